package galdabex;

/**
 * Copies the element's label and code; both must be non-null.
 */
public final class RowEntry {

    public Element2 element;
    public String name;
    public String symbol;

    public RowEntry(ValueTableModel model, Element2 e) {
        super();
        element = e;
        name = new String(element.getLabel());
        symbol = new String(element.getCode());
    }

}
