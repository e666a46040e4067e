package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Interface defining the contract to be implemented for a table to be displayed.
 */
public interface TableModelInterface {

	/**
     * give the number of column of the table
     * @return number of column
     */
	int getColumnCount();

	/**
	 * give the number of row in the table
	 * @return number of row
	 */
	int getRowCount();
	/**
	 * return the name of the column
	 * @param i index of the column
	 * @return header
	 */
	String getColumnName(int i);
	/**
	 * return the values in the table in the index given
	 * @param row index of row
	 * @param column  : index of the column
	 * @return value
	 */
	Object getValueAt(@SuppressWarnings("hiding") int row, int column);

	/**
     * give the listof item of the given type
     * @param nested list of items in the source
     * @param type item type to process
     * @return list of item
     */
	List getItemsOfType(@SuppressWarnings("hiding") Collection nested, Class type);
	/**
     * give the type of the data in the column
     * @return type of data in the column
     */
	Class getColumnClass();
}
