/*
 * Table model listing every pairing of one member of the left group with one member of the right
 * group, each with a score from QuantityCalculator. Both member lists are copied and sorted with
 * QualitativeValueIndexComparator. Rows are built left-major: for left members A, B and right
 * members x, y, the rows come out as Ax, Ay, Bx, By. The rows are fixed at construction, so
 * showing a new pair needs a new model.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class CombinationTableModel extends AbstractTableModel {

    private List rows;

    /**
     * Headers are resolved once, when the class loads; their order matches the column indices used
     * in getValueAt and getColumnClass.
     */
    private static final String columnNames[] = new String[] {
        MetierMessages.getMessage("MODALITE"), // NOI18N
        BundleMessages.getMessage("JDialogCombinaison.1"), // NOI18N
        BundleMessages.getMessage("JDialogCombinaison.2"), // NOI18N
        BundleMessages.getMessage("JDialogCombinaison.3") // NOI18N
    };

    /**
     * Creates a table model for a pair of groups; empty if either one is null.
     */
    public CombinationTableModel(ResultGroup left, ResultGroup right, Collection classes) {
        if (left == null || right == null) {
            rows = new ArrayList(0);
            return;
        }

        List leftMembers;
        List rightMembers;

        // Sorting the copy leaves the order of the group's own member collection unchanged.
        leftMembers = new ArrayList(left.getMembers().size());
        leftMembers.addAll(left.getMembers());
        Collections.sort(leftMembers, new QualitativeValueIndexComparator());

        rightMembers = new ArrayList(right.getMembers().size());
        rightMembers.addAll(right.getMembers());
        Collections.sort(rightMembers, new QualitativeValueIndexComparator());

        // The capacity is the product of the sizes; for example, 3 by 2 members give 6 rows.
        rows = new ArrayList(left.getMembers().size() * right.getMembers().size());

        for (Iterator iterator = leftMembers.iterator(); iterator.hasNext(); ) {
            QualitativeValue leftMember = (QualitativeValue) iterator.next();
            for (Iterator subIterator = rightMembers.iterator(); subIterator.hasNext(); ) {
                QualitativeValue rightMember = (QualitativeValue) subIterator.next();
                // The score uses both group keys along with the classes collection handed in by
                // the dialog.
                rows.add(new CombinationRow(this, leftMember, rightMember, QuantityCalculator.computeScore(left.getKey(), leftMember, right.getKey(), rightMember, classes)));
            }
        }
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    public final int getRowCount() {
        return rows.size();
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        CombinationRow row = (CombinationRow) rows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return row.label;
            case 1:
                return row.left.getLabel();
            case 2:
                return row.right.getLabel();
            case 3:
                // Autoboxed to Double, matching getColumnClass, so the table can use its numeric
                // renderer.
                return row.score;
            default:
                return "N/A"; // NOI18N
        }
    }

    public final String getColumnName(int columnIndex) {
        // An index past 3 throws here, since the array has only four entries.
        return columnNames[columnIndex];
    }

    public final Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Double.class;
            default:
                return super.getColumnClass(columnIndex);
        }
    }
}
