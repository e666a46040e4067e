/*
 * One row of ValueTableModel: the value plus its label and code copied at construction; name is
 * edited in the table, then written back by saveOrder.
 */
package galdabex;

public final class RowEntry {

    public QualitativeValue element;
    public String name;
    public String symbol;

    public RowEntry(ValueTableModel model, QualitativeValue e) {
        super();
        element = e;
        name = new String(element.getLabel());
        symbol = new String(element.getCode());
    }

}
