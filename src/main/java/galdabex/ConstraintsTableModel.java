/*
 * Table model for the path constraints. The first four rows are the fixed flags, in the order
 * alpha, delta, zeta0 and zeta1, as read from the Constraints getters. After them comes one row
 * per available section, where a checked box means the section is excluded. Column 0 holds the
 * label, column 1 the editable checkbox, and column 2 a text shown only when the box is checked.
 * The selected array is shared by row index and is read back, live, by
 * PathConstraintsDialog.buildConstraints.
 */
package galdabex;

import java.util.Collection;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * Modèle de données pour la carte des contraintes
 * 
 */
public final class ConstraintsTableModel extends AbstractTableModel
{

    private String[] columnNames = {CreationsBundle.lookup("JDialogContraintesCheminement.0"),
                                    CreationsBundle.lookup("JDialogContraintesCheminement.1"),
                                    CreationsBundle.lookup("JDialogContraintesCheminement.2")};

    private Magnitude[] items;
    private boolean[] selected;

    public ConstraintsTableModel(Constraints constraints, Collection<Magnitude> availableSections)
    {
        items = new Magnitude[availableSections.size()];
        availableSections.toArray(items);
        // Four extra slots hold the fixed flags; for example, 3 sections give 7 entries, with
        // sections at indices 4 to 6.
        selected = new boolean[items.length + 4];
        selected[0] = constraints.getAlphaFixed();
        selected[1] = constraints.getDeltaFixed();
        selected[2] = constraints.getZeta0Fixed();
        selected[3] = constraints.getZeta1Fixed();
        Collection<Magnitude> excludes = constraints.getExcludedSections().all();
        // An excluded section that is not among the available sections gets no row, so it is not
        // carried into the table.
        for (int i = 0; i < items.length; i++)
            selected[i + 4] = excludes.contains(items[i]);
    }

    public final int getColumnCount()
    {
        return columnNames.length;
    }

    public final int getRowCount()
    {
        return 4 + items.length;
    }

    public final Object getValueAt(int row, int col)
    {
        switch (col)
        {
        case 0:
            if (row < 4)
                switch (row)
                {
                case 0:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.3");

                case 1:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.4");

                case 2:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.50");

                case 3:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.51");

                default:
                    return null;
                }
            else
                return String.format(CreationsBundle.lookup("JDialogContraintesCheminement.6"), items[row - 4].getName());
        case 1:
            // The value is boxed as a Boolean, which matches the class reported for column 1, so
            // it renders as a checkbox.
            return selected[row];
        case 2:
            // Unchecked rows show an empty text in the third column.
            if (!selected[row])
                return "";
            if (row < 4)
                switch (row)
                {
                case 0:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.7");

                case 1:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.8");

                case 2:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.90");

                case 3:
                    return CreationsBundle.lookup("JDialogContraintesCheminement.91");
                }
            else
                return CreationsBundle.lookup("JDialogContraintesCheminement.10");
        }
        return null;
    }

    @Override
    public final String getColumnName(int col)
    {
        return columnNames[col];
    }

    // Renvoie un objet de même type que la colonne
    @Override
    public final Class<?> getColumnClass(int c)
    {
        if (c == 1)
            return Boolean.class;
        else
            return super.getColumnClass(c);
    }

    @Override
    public final boolean isCellEditable(int row, int col)
    {
        // Row 2 is locked while row 0 is checked, and row 3 while row 2 is checked; checking row 0
        // also forces row 2 on, so rows 2 and 3 are then both locked.
        if (col == 1)
            if (row == 2)
                if (selected[0])
                    return false;
                else
                    return true;
            else if (row == 3)
                if (selected[2])
                    return false;
                else
                    return true;
            else
                return true;
        else
            return false;
    }

    @Override
    public final void setValueAt(Object value, int row, int col)
    {
        if (col != 1)
            return;

        // The unboxing assumes a Boolean, which the checkbox editor supplies for column 1.
        boolean sSelected = (Boolean) value;
        selected[row] = sSelected;
        fireTableRowsUpdated(row, row);

        // Unchecking row 0 leaves rows 2 and 3 checked but makes row 2 editable again; the update
        // event refreshes their display either way.
        if (row == 0)
        {
            if (sSelected)
            {
                selected[2] = true;
                selected[3] = true;
            }
            fireTableRowsUpdated(2, 3);
        }
        if (row == 2)
        {
            if (sSelected)
                selected[3] = true;
            fireTableRowsUpdated(3, 3);
        }
    }

    /**
     * Returns the internal array itself, so any changes the caller makes to it show up in the
     * table.
     */
    public final boolean[] getSelected()
    {
        return selected;
    }

    public final Magnitude[] getItems()
    {
        return items;
    }
}
