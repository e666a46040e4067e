/*
 * Supplies a fixed two-column table of label/value pairs about the running JVM and host: heap
 * sizes, runtime name and version, operating system and user name. The constructor fills two
 * parallel lists once, so the rows reflect memory at construction time and are not refreshed. Row
 * i pairs labels[i] with values[i].
 */
package galdabex;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modèles affichant des infos systèmes.
 *
 */
final class SystemInfoTableModel extends AbstractTableModel
{
  private List labels;        // List<String>
  private List values;        // List<String>
  private ValueFormatter formatter;
  private String[] columnNames;


/**
 * Constructeur principal.
 *
 * @param formatter formateur servant à formater les valeurs.
 */
  public SystemInfoTableModel(ValueFormatter formatter) {
    super();

    //
    // Init
    //
    labels=new LinkedList();
    values=new LinkedList();
    this.formatter=formatter;
    columnNames=new String[] {
                        ActionMessages.getMessage("ActionAfficherInfosSysteme.7"),
                        ActionMessages.getMessage("ActionAfficherInfosSysteme.8")
                    };

    //
    // Construit
    //
    labels.add(ActionMessages.getMessage("ActionAfficherInfosSysteme.1"));
    // totalMemory is the heap currently reserved, and maxMemory is the upper limit the JVM will
    // try to use.
    values.add(formatSize(Runtime.getRuntime().totalMemory(), formatter));

    labels.add(ActionMessages.getMessage("ActionAfficherInfosSysteme.2"));
    values.add(formatSize(Runtime.getRuntime().maxMemory(), formatter));

    labels.add(ActionMessages.getMessage("ActionAfficherInfosSysteme.4"));
    values.add(System.getProperty("java.runtime.name"));

    labels.add(ActionMessages.getMessage("ActionAfficherInfosSysteme.5"));
    values.add(System.getProperty("java.runtime.version"));

    labels.add(ActionMessages.getMessage("ActionAfficherInfosSysteme.51"));
    // The parts are joined as name / v-version / arch; an absent property would appear as the text
    // null.
    values.add(System.getProperty("os.name") + " / v-" + System.getProperty("os.version") + " / " + System.getProperty("os.arch"));

    labels.add(ActionMessages.getMessage("ActionAfficherInfosSysteme.6"));
    values.add(System.getProperty("user.name"));
  }


  public final String getColumnName(int columnIndex) {
    return columnNames[columnIndex];
  }


  public final int getColumnCount() {
    return columnNames.length;
  }


  public final int getRowCount() {
    return labels.size();
  }


  /**
   * Columns other than 0 and 1 yield null.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    switch(columnIndex)
    {
      case 0: return labels.get(rowIndex);
      case 1: return values.get(rowIndex);
    }
    return null;
  }


  /**
   * Picks the largest binary unit the size reaches, dividing by 1024 per step: 1536 bytes is below
   * 1048576 but at least 1024, so it becomes 1.5 formatted plus Ko; sizes under 1024 keep the raw
   * count with o.
   */
  private static String formatSize(long size, ValueFormatter frm)
  {
    if (size>=1073741824L)
      return frm.formatDouble(Double.valueOf(((double)size)/1073741824d)) + " Go";
    if (size>=1048576L)
      return frm.formatDouble(Double.valueOf(((double)size)/1048576d)) + " Mo";
    if (size>=1024L)
      return frm.formatDouble(Double.valueOf(((double)size)/1024d)) + " Ko";

    return frm.formatDouble(Double.valueOf((double)size)) + " o";
  }


  public final Class getColumnClass(int columnIndex) {
    switch(columnIndex)
    {
      case 0: return String.class;
      case 1: return Orderable.class;
    }

    // Other indexes fall back to AbstractTableModel, which answers Object.
    return super.getColumnClass(columnIndex);
  }

}
