/*
 * Supplies a read-only table with one row per member QualitativeValue of a ResultGroup, ordered by
 * QualitativeValueIndexComparator. The columns show the label, the code, and a number computed by
 * QuantityCalculator.valueFor against the given collection. All rows are built once in the
 * constructor, so a change in the group or collection needs a new model. A null group yields an
 * empty table.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Mod√®le pour la table du panneau r√©capitulatif d'un class.
 */
public final class ModalityTableModel
    extends AbstractTableModel
{
    /** Les libell√©s des colonnes. */
    private final static String [] columnNames = new String [] {
        MetierMessages.getMessage("MODALITE"),
        ExploMessages.getMessage("GrandeursTableModel.20"),
        BundleMessages.getMessage("JPanelGrandeurQualitative.1")
    };

    /** La liste des lignes de la table. */
    private List rows;

    /** 
     * Constructeur.
     */
    public
    ModalityTableModel(final ResultGroup value,
                       final Collection collection)
    {
        super();

        if (value != null) {

            // Sorting a copy leaves the order of the group's own member collection untouched.
            final List list = new ArrayList(value.getMembers().size());
            list.addAll(value.getMembers());
            Collections.sort(list, new QualitativeValueIndexComparator());

            rows = new ArrayList(list.size());
            for (final Iterator it = list.iterator(); it.hasNext(); ) {
                final QualitativeValue modality = (QualitativeValue) it.next();
                // Computed once per row here, not on each getValueAt call.
                final double number = 
                    QuantityCalculator.valueFor(value.getKey(), modality, collection);
                rows.add(new ModalityRow(this, modality, number));
            }
        } else {
            // An empty list instead of null lets getRowCount return 0 without a check.
            rows = new ArrayList(0);
        }
    }

    public final int
    getColumnCount()
    {
        return columnNames.length;
    }

    public final int
    getRowCount()
    {
        return rows.size();
    }

    public final Object
    getValueAt(final int row,
               final int column)
    {
        // An out-of-range row makes get throw IndexOutOfBoundsException.
        final ModalityRow r = (ModalityRow) rows.get(row);
        switch (column) {
            case 0: 
                return r.modality.getLabel();
            case 1: 
                return r.modality.getCode();
            case 2: 
                // Boxed to match Double.class from getColumnClass, so JTable uses its number
                // renderer.
                return new Double(r.value);
        }
        // Reached only for a column index outside 0 to 2.
        return "N/A";
    }

    public final String
    getColumnName(final int column)
    {
        // A column beyond the three names throws ArrayIndexOutOfBoundsException.
        return columnNames[column];
    }

    public final Class
    getColumnClass(final int column)
    {
        switch (column) {
            case 0: 
                return String.class;
            case 2: 
                return Double.class;
        }
        // Column 1, the code, falls back to the AbstractTableModel default of Object.class and is
        // shown through toString.
        return super.getColumnClass(column);
    }
}
