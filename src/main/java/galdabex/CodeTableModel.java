/*
 * Lays out the import messages held by a MessageCollector as an eight-column table with a single
 * header line of codes from ColumnCodes. Rows are read from the collector on every call, not
 * copied, so the row count and the cells follow its current message list. getName gives no title.
 */
package galdabex;

public final class CodeTableModel implements TableData {

    private MessageCollector source = null;

    private ValueFormatter formatter = null;


    public CodeTableModel(MessageCollector source, ValueFormatter formatter) {
        this.source = source;
        this.formatter = formatter;
    }


    @Override
    public final int getLineCount() {
        return 1;
    }


    @Override
    public final int getColumnCount() {
        return 8;
    }


    @Override
    public final String getCellValue(int row, int column) {
        // The row is ignored. The column must be 0 to 7, the range of ColumnCodes.codes, or the
        // array access throws.
        return ColumnCodes.codes[column];
    }


    @Override
    public final String getName() {
        return null;
    }


    @Override
    public final int getHeaderCount() {
        return this.source.getMessages().size();
    }


    @Override
    public final String getCellText(int row, int column) {
        String text = null;

        ImportMessage message = (ImportMessage)this.source.getMessages().get(row);
        switch (column) {
            case 0:
                text = message.getCode();
                break;
            case 1:
                text = message.getCan();
                break;
            case 2:
                // The label key is the message's CAN value with a "CAN_" prefix, so a CAN of "12"
                // looks up "CAN_12".
                text = Messages2.getMessage("CAN_" + message.getCan());
                break;
            case 3:
                text = message.getSeverity();
                break;
            case 4:
                text = message.getGroup();
                break;
            case 5:
                text = message.getIndex();
                break;
            case 6:
                text = this.formatter.formatDate(message.getDate());
                break;
            case 7:
                // A missing line number leaves the cell null. Otherwise the number is converted to
                // double for formatDouble.
                if (message.getLineNumber() != null) {
                    text = this.formatter.formatDouble(Double.valueOf(message.getLineNumber().doubleValue()));

                }
                break;
        }
        return text;
    }


}
