package galdabex;

import javax.swing.table.TableModel;

/**
 * Copie d'un tableau avec le format d'affichage des cellules (format de date de saisie, nombres
 * sans précision fixée).
 */
public final class CellTransferHandler extends TableTransferHandler2
{

  public CellTransferHandler()
  {
    super();
  }

  @Override
  public final TableData getExportFormat(TableModel tableModel)
  {
    return new TableModelAdapter(tableModel, FormatConfig.getProjectFormat());
  }

  /**
   * Copie tout le modèle dans le presse-papier.
   */
  public static void install(TableModel tableModel)
  {
    copyToClipboard(tableModel, new CellTransferHandler());
  }
}
