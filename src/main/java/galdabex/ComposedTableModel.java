/*
 * Base for tables whose first column identifies each row and whose other columns come from
 * AppHelpers.createChildNodes over a set of magnitudes. Subclasses supply the id column name, the
 * row labels, the row objects, the row count and the title. Column 0 maps to getItemLabel, and a
 * column c > 0 maps to the ResultColumn at index c - 1 applied to getItem(row).
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ComposedTableModel implements TableData {


    /**
     * Entetes de colonne.
     */
    private ArrayList extraColumns = null;


    public abstract String getItemLabel(int row);


    public abstract Registry getItem(int row);


    public abstract String getIdColumnName();


    public ComposedTableModel(Collection grandeurs, ValueFormatter formatter) {

        // If filling the registry fails, the error is printed and construction goes on to build
        // the columns.
        MagnitudeRegistry worker = new MagnitudeRegistry();
        try {
            worker.addAll(grandeurs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Ajout des colonnes
        this.extraColumns = new ArrayList();

        this.extraColumns.addAll(AppHelpers.createChildNodes(grandeurs, formatter));
    }


    @Override
    public final int getLineCount() {
        return 4;
    }


    @Override
    public final int getColumnCount() {
        // One id column plus one per result column. For example, three result columns give 4
        // columns, and column 2 reads extraColumns.get(1).
        return 1 + this.extraColumns.size();
    }


    @Override
    public final String getCellValue(int row, int column) {
        String text = null;
        if (column <= 0) {
            if (row == 0) {
                text = this.getIdColumnName();
            }
        } else {
            ResultColumn extraColumn = (ResultColumn)this.extraColumns.get(column - 1);

            switch (row) {
                case 0:
                    text = extraColumn.getDescriptor().getName();
                    break;
                case 1:
                    text = extraColumn.getDescriptor().getSymbol();
                    break;
                case 2:
                    text = extraColumn.getTypeName();
                    break;
                case 3:
                    text = extraColumn.getUnit();
                    break;
            }
        }
        return text;
    }


    @Override
    public final String getCellText(int row, int column) {
        String text = null;

        if (column <= 0) {
            text = this.getItemLabel(row);
        } else {
            ResultColumn extraColumn = (ResultColumn)this.extraColumns.get(column - 1);
            Registry carrier = this.getItem(row);
            text = extraColumn.getValue(carrier);
        } // else
        return text;
    }


}
