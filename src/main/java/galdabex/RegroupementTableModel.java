/*
 * Backs the regrouping table, with one row per element that QuantityCalculator derives from a
 * ResultGroup. Each row shows the element's label, its code, how many results fall in its
 * partition, and a target group name the user can edit. The group name column's editor is a combo
 * box built on the shared choices model. addChoice and removeChoice keep that model up to date,
 * and removeChoice also clears rows that pointed at a removed name. setupEditor must be called
 * with the table's column model to install that editor. getEntries returns the rows' GroupEntry
 * objects in row order.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Modèle de la table des regroupements.
 */
public final class RegroupementTableModel
    extends AbstractTableModel
{
    /** Les libellés des colonnes. */
    private final static String [] columnNames = new String [] {
        BundleMessages.getMessage("JDialogRegroupement.0"),
        ExploMessages.getMessage("GrandeursTableModel.20"),
        BundleMessages.getMessage("JDialogRegroupement.1"),
        BundleMessages.getMessage("JDialogRegroupement.2")
    };

    /** La liste des lignes. */
    private List rows = new LinkedList();
    /** Le modèle de ComboBox des choix. */
    private DefaultComboBoxModel choices = new DefaultComboBoxModel();

    public
    RegroupementTableModel(final ResultGroup elements,
                           final Collection results)
    {
        // A null group leaves rows empty, and the model still answers as a zero-row table.
        if (elements == null) {
            return;
        }
        // Création des lignes.
        final QuantityCalculator calculator = new QuantityCalculator(elements);
        // The partition list is aligned by index with calculator.getElements(), so entry i holds
        // the results for element i.
        final List counts = calculator.partition(results);
        // Remplissage des lignes.
        for (int i = 0; i < calculator.getElements().size(); i++) {
            final RegroupementRow row = new RegroupementRow(this);
            row.entry.covariable = (QualitativeValue) calculator.getElements().get(i);
            // If 3 results fall in element 0, row 0 shows 3.0 in the count column.
            row.count = ((Collection) counts.get(i)).size();
            rows.add(row);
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
        final RegroupementRow r = (RegroupementRow) rows.get(row);

        switch (column) {
            case 0: 
                // covariable is set for every row by the constructor, so it is never null here.
                return r.entry.covariable.getLabel();
            case 1: 
                return r.entry.covariable.getCode();
            case 2: 
                return new Double(r.count);
            case 3: 
                // Stays null until the user picks a group, or after its choice is removed.
                return r.entry.groupName;
        }

        return "N/A";
    }

    public final Class
    getColumnClass(final int column)
    {
        switch (column) {
            case 0: case 1: case 3: 
                return String.class;
            case 2: 
                return Double.class;
        }

        return super.getColumnClass(column);
    }

    public final String
    getColumnName(final int column)
    {
        return columnNames[column];
    }

    public final boolean
    isCellEditable(final int row,
                   final int column)
    {
        // Only the group name column accepts edits; the label, code and count are fixed.
        if (column == 3) {
            return true;
        } else {
            return false;
        }
    }

    public final void
    setValueAt(final Object value,
               final int row,
               final int column)
    {
        if (column == 3) {
            final RegroupementRow r = (RegroupementRow) rows.get(row);

            if (value != null) {
                // The combo editor hands back the chosen String. Any other object is stored
                // through toString, and null clears the assignment.
                r.entry.groupName = value.toString();
            } else {
                r.entry.groupName = null;
            }
        }
    }

    /**
     * Ajout d'un choix au modèle de ComboBox.
     */
    public final void
    addChoice(final String choice)
    {
        // DefaultComboBoxModel does not reject duplicates, so the same name can be added twice.
        choices.addElement(choice);
    }

    /**
     * Suppression d'un choix du modèle de ComboBox.
     */
    public final void
    removeChoice(final String choice)
    {
        // removeElement drops only the first entry equal to choice.
        choices.removeElement(choice);
        for (int row = 0; row < getRowCount(); row++) {
            final RegroupementRow r = (RegroupementRow) rows.get(row);
            // A null groupName makes equalsIgnoreCase return false, so unassigned rows are
            // skipped. The match ignores case, so a row set to "GROUP" is cleared when "group" is
            // removed.
            if (choice.equalsIgnoreCase(r.entry.groupName)) {
                r.entry.groupName = null;
                // Firing per row makes the table repaint each cleared cell.
                fireTableRowsUpdated(row, row);
            }
        }
    }

    /** Installe l'éditeur de cellules de la table spécifiée. */
    public final void
    setupEditor(final TableColumnModel columns)
    {
        // Installation de la comboBox qui fournit les choix des libellés des
        // groupes.
        TableColumn col = columns.getColumn(3);
        // The JComboBox shares the choices model, so later calls to addChoice or removeChoice
        // appear in the editor without reinstalling it.
        col.setCellEditor(new DefaultCellEditor(new JComboBox(choices)));
    }

    /**
     * Fourniture de la collection des regroupements des éléments initiaux.
     */
    public final Collection
    getEntries()
    {
        // The returned collection holds the same GroupEntry objects as the rows, so later edits to
        // the table show through it.
        final Collection entries = new ArrayList(rows.size());
        for (final Iterator it = rows.iterator(); it.hasNext(); ) {
            final RegroupementRow row = (RegroupementRow) it.next();
            entries.add(row.entry);
        }
        return entries;
    }
}
