package galdabex;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Table de données qui peut être manipulée de façon abstraite.
 *
 */
public class ConfigurableTable extends JTable
{

  /**
   * Constructeur par défaut.
   */
  public ConfigurableTable()
  {
    super();
  }
  
/**
 * Constructeur principal
 * @param mdl modèle de données.
 */
  public ConfigurableTable(BaseTableModel2 mdl) {
    super();
    setDataModel(mdl);
  }

  
/**
 * Modifie le modèle de données affiché.
 * Enveloppe le modèle de données afin de le rendre triable.
 * @param mdl modèle à installer.
 */
  public final void setDataModel(BaseTableModel2 mdl) {
    TableSorter srt;
    
    //
    // Détruit l'ancien
    //
    if ((srt=getWrappedModel())!=null) {
      // The old sorter is detached from the header and from its model before it is replaced.
      srt.setTableHeader(null);
      srt.setModel(null);
    }
    
    //
    // Installe le nouveau
    //
    if (mdl!=null) {
      srt=new TableSorter(mdl);
      // The model's fixed row count becomes the sorter's row limit.
      srt.setRowLimit(mdl.getFixedRowCount());
      super.setModel(srt);
      // The header is attached only after the sorter is installed as the table model.
      srt.setTableHeader(getTableHeader());
    }
    else 
      super.setModel(new DefaultTableModel());
  }

  
/**
 * Retourne la ligne sélectionnée dans le modèle de données sous-jacent.
 *
 * @return numéro de ligne ou -1 si aucune valeur n'est sélectionnée.
 */
  public final int getSelectedModelRow() {
    TableSorter srt;
    int row;

    if ((row=super.getSelectedRow())==-1)
      return -1;
      
    if ((srt=getWrappedModel())==null)
      return row;

    // The selection is in view order. When sorted, it is converted to the row index of the wrapped
    // model.
    return srt.viewToModel(row);
  }


/**
 * Retourne le modèle de données sous-jacent.
 *
 * @return le modèle de données affiché ou null s'il n'y en a pas.
 */
  public final TableModel getUnderlyingModel()  {
    TableModel model;


    if ((model=getModel())==null)
      return null;
      
    if ((model instanceof TableSorter)==false)
      return model;
    
    // Unwraps the sorter to return the model given to setDataModel.
    return ((TableSorter)model).getModel();
  }


  private TableSorter getWrappedModel()
  {
    TableModel model;

    if (!((model=getModel()) instanceof TableSorter))
      return null;
    return (TableSorter)model;
  }
}
