package galdabex;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Ajuste la largeur des colonnes d'un tableau à leur contenu.
 */
public final class TableColumns
{

  private TableColumns()
  {
  }

  /**
   * Donne à chaque colonne la largeur préférée de son en-tête ou de sa plus large cellule.
   */
  public static void fit(JTable table)
  {
    TableColumnModel columns = table.getColumnModel();
    int margin = columns.getColumnMargin();

    for (int col = 0; col < columns.getColumnCount(); col++) {
      TableColumn column = columns.getColumn(col);

      TableCellRenderer header = column.getHeaderRenderer();
      if (header == null && table.getTableHeader() != null)
        header = table.getTableHeader().getDefaultRenderer();
      int width = 0;
      if (header != null) {
        Component c = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
        width = c.getPreferredSize().width;
      }

      for (int row = 0; row < table.getRowCount(); row++) {
        Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
        width = Math.max(width, c.getPreferredSize().width);
      }
      column.setPreferredWidth(width + margin);
    }
  }
}
