/*
 * Exposes a Swing TableModel as TableData, with one header line made of the model's column names.
 * Sizes and cells are read from the model on every call, and each cell value is turned into text
 * according to its type by the formatter.
 */
package galdabex;

import java.util.Date;

import javax.swing.table.TableModel;

public final class TableModelAdapter implements TableData {

    private TableModel table = null;

    private ValueFormatter formatter = null;


    public TableModelAdapter(TableModel table, ValueFormatter formatter) {
        this.table = table;
        this.formatter = formatter;
    }


    @Override
    public final int getLineCount() {
        return 1;
    }


    @Override
    public final int getColumnCount() {
        return this.table.getColumnCount();
    }


    @Override
    public final String getCellValue(int row, int column) {
        String text = null;

        if (row == 0) {
            text = this.table.getColumnName(column);
        }
        return text;
    }


    @Override
    public final String getName() {
        return null;
    }


    @Override
    public final int getHeaderCount() {
        return this.table.getRowCount();
    }


    @Override
    public final String getCellText(int row, int column) {
        // A null cell, or a MixedValue holding null, yields an empty string rather than null.
        String text = "";

        Object value = this.table.getValueAt(row, column);
        if (value != null) {
            if (value instanceof Number) {
                text = this.formatter.formatNumber((Number)value);
            } else if (value instanceof Date) {
                text = this.formatter.formatDate((Date)value);
            } else if (value instanceof MixedValue) {
                MixedValue composite = (MixedValue)value;
                if (composite.getValue() != null) {
                    if (composite.getValue() instanceof Number) {
                        text = this.formatter.formatNumber((Number)composite.getValue());
                    } else if (Date.class.equals(composite.getValue().getClass())) {
                        text = this.formatter.formatDate((Date)composite.getValue());
                    } else {
                        text = composite.getValue().toString();
                    }
                }
            } else {
                text = value.toString();
            }
        } // if

        return text;
    }


}
