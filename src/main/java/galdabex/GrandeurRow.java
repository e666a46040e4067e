package galdabex;

/** A row of the grandeurs table: qualitative, quantitative or date grandeur. */
public abstract class GrandeurRow {

    /**
     * The unique key.
     * @return Marker
     */
    public abstract Magnitude getKey();

    /**
     * Returns the value contained in the specified cell.
     * @param column int
     * @return String
     */
    public String getCellValue(int column) {
        // Cells common to all rows; subclasses handle 2 and 3, and qualitative rows also handle 4.
        // Comment column 6 is filled only for editable keys, and unknown columns give an empty
        // string.
        switch (column) {
        case 0: return getKey().getName();
        case 1: return getKey().getSymbol();
        case 4: return "";
        case 5:
            if (getKey().isEditable()) {
                return ExploMessages.getMessage("GrandeursTableModel.0");
            } 
            return ExploMessages.getMessage("GrandeursTableModel.1");
        case 6:
            if (getKey().isEditable()) {
                return getKey().getComment();
            } 
            return "";
        default: return "";
        }
    }

    /**
     * The detailed text for this grandeur row - a readable description.
     * @return String
     */
    public abstract String getDetailText();

}
