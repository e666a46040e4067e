/*
 * Presents the import messages of a MessageCollector as an eight-column table. It reads the
 * collector's list on every call instead of copying it, so the row count and values reflect the
 * list as it is at the time of each call.
 */
package galdabex;

import java.util.Date;

public final class MessageTableModel extends BaseTableModel2 {
    private MessageCollector results;

    public MessageTableModel(MessageCollector messages) {
        this.results = messages;
    }

    @Override
    public final Class getColumnClass(int index) {
        Class output;
        switch (index) {
        case 0:
            output = String.class;
            break;
        case 1:
            output = String.class;
            break;
        case 2:
            output = String.class;
            break;
        case 3:
            output = String.class;
            break;
        case 4:
            output = String.class;
            break;
        case 5:
            output = String.class;
            break;
        case 6:
            output = Date.class;
            break;
        case 7:
            output = Integer.class;
            break;
        default:
            output = null;
            break;
        }
        return output;
    }

    @Override
    public final String getColumnName(int index) {
        return ColumnCodes.codes[index];
    }

    @Override
    public final int getColumnCount() {
        // Fixed at eight, matching the column classes defined for indexes 0 through 7.
        return 8;
    }

    @Override
    public final int getRowCount() {
        return results.getMessages().size();
    }

    @Override
    public final Object getValueAt(int row, int col) {
        // Each row is cast to ImportMessage, so the collector list must hold only that type.
        ImportMessage data = (ImportMessage) results.getMessages().get(row);
        switch (col) {
        case 0:
            return data.getCode();
        case 1:
            return data.getCan();
        case 2:
            // the D.6 message takes a numeric parameter
            if (data.getCan().equals("D.6")) {
                // The D.6 text is a format pattern filled with ConfigLoader.maxModalites.
                return String.format(Messages2.getMessage("CAN_D.6"),
                        ConfigLoader.maxModalites);
            }
            // Every other code maps directly to a message key; a code X is looked up as CAN_X with
            // no formatting.
            return Messages2.getMessage("CAN_" + data.getCan());

        case 3:
            return data.getSeverity();
        case 4:
            return data.getGroup();
        case 5:
            return data.getIndex();
        case 6:
            return data.getDate();
        case 7:
            return data.getLineNumber();
        }
        // Column indexes beyond 7 produce null.
        return null;
    }
}
