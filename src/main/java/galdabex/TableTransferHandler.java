package galdabex;

import javax.swing.table.TableModel;

/**
 * Copie d'un tableau avec le format d'export des projets (séparateur décimal et format de date
 * choisis pour l'export).
 */
public final class TableTransferHandler extends TableTransferHandler2
{

  public TableTransferHandler()
  {
    super();
  }

  @Override
  public final TableData getExportFormat(TableModel tableModel)
  {
    return new TableModelAdapter(tableModel, FormatConfig.getInstance().getExportFormat());
  }

  /**
   * Copie tout le modèle dans le presse-papier.
   */
  public static void install(TableModel tableModel)
  {
    copyToClipboard(tableModel, new TableTransferHandler());
  }
}
