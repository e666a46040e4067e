package galdabex;

/**
 * base for the classes  {@link DateTableModel2} and {@link ValueTableModel2}.
 * The table has two column representing the bounds of the ranges of the counted items.
 * it implements the {@link TableModelInterface} interface.
 */
public abstract class BaseTableModel implements TableModelInterface {

	/**
	 * Static, so the headers are translated once, when the class loads, in the locale current at
	 * that time.
	 */
	private static final String[] headers = {
        ExploMessages.getMessage("EnTeteQuantitatif.0"), ExploMessages.getMessage("EnTeteQuantitatif.1")
    };

	
	/**
     * give the number of column of the table
     * @return number of column
     */
    public final int getColumnCount() {
        return headers.length;
    }

    /**
     * give the number of row of the table 
     * @return  number of row of the table 
     */
    public int getRowCount() {
        // Subclasses with data override this; the base has no rows.
        return 0;
    }
    
    /**
     * get the name of the header of the table
     * @param columnIndex index of column
     * @return name of the header
     */
    public final String getColumnName(int columnIndex) {
        // Only 0 and 1 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return headers[columnIndex];
    }
}
