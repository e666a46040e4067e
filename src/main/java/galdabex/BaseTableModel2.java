package galdabex;

import javax.swing.table.AbstractTableModel;

/**
 * Une classe de base pour les modèles de table.
 * Par défaut, aucune ligne n'est fixée.
 */
public abstract class BaseTableModel2 extends AbstractTableModel
{

  /**
   * Passed by ConfigurableTable to TableSorter.setRowLimit. The default of 0 fixes no rows.
   */
  public int getFixedRowCount() {
    return 0;
  }

}
