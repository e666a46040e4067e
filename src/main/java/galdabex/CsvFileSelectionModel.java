/*
 * Lists the files chosen for a CSV project import as rows of a label and a canonical path, and
 * builds table models over a message collector. The constructor fills two parallel lists, so row i
 * of getLabel and row i of getValue describe the same file. getRowCount counts the labels, which
 * gives two or three rows. bindTable and getTableData both build their models from the same
 * collector, and isValid only echoes the header flag passed in.
 */
package galdabex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public final class CsvFileSelectionModel implements ReportSource {

  private MessageCollector project;
  private List labels = new ArrayList();
  /**
   * Kept the same length as labels: a path that cannot be resolved is stored as "?" rather than
   * skipped.
   */
  private List paths = new ArrayList();
  private boolean hasHeader;

  public CsvFileSelectionModel(MessageCollector project,
                               File metierFile,
                               File calageFile,
                               File manningFile,
                               boolean hasHeader) {
    this.project = project;
    this.hasHeader = hasHeader;

    this.labels.add(Messages.getMessage("JDialogEditionProjet.9"));
    try {
      // getCanonicalPath can throw IOException. The catch still adds an entry so the label and
      // path indices stay aligned.
      String canonicalPath = metierFile.getCanonicalPath();
      this.paths.add(canonicalPath);
    } catch (IOException e) {
      this.paths.add("?");
    }

    this.labels.add(Messages.getMessage("JDialogEditionProjet.10"));
    try {
      String canonicalPath = calageFile.getCanonicalPath();
      this.paths.add(canonicalPath);
    } catch (IOException e) {
      this.paths.add("?");
    }

    // The third file is optional. When it is null, neither a label nor a path is added, so
    // getRowCount returns 2.
    if (manningFile != null) {
      this.labels.add(Messages.getMessage("JDialogEditionProjet.11"));
      try {
        String canonicalPath = manningFile.getCanonicalPath();
        this.paths.add(canonicalPath);
      } catch (IOException e) {
        this.paths.add("?");
      }
    }
  }

  @Override
  public final void bindTable(JTable table) {
    // A ConfigurableTable receives the model through setDataModel; any other JTable gets a plain
    // setModel. Both branches then share the renderer and transfer-handler setup.
    if (table instanceof ConfigurableTable) {
      ConfigurableTable t = (ConfigurableTable)table;
      t.setDataModel(new MessageTableModel(this.project));
    } else {
      table.setModel(new MessageTableModel(this.project));
    }
    AppHelpers.setColumnRenderers(table);
    table.setTransferHandler(new TableTransferHandler());
  }

  @Override
  public final File getDefaultDirectory() {
    return FormatConfig.getLastProjectDir();
  }

  @Override
  public final String getValue(int rowIndex) {
    // rowIndex must be in 0..getRowCount()-1, the same range getLabel accepts.
    return (String)this.paths.get(rowIndex);
  }

  @Override
  public final String getLabel(int rowIndex) {
    return (String)this.labels.get(rowIndex);
  }

  @Override
  public final int getRowCount() {
    return this.labels.size();
  }

  @Override
  public final TableData getTableData() {
    return new CodeTableModel(this.project, FormatConfig.getInstance().getExportFormat());
  }

  @Override
  public final boolean isValid() {
    // Reports only the header flag given to the constructor; the file paths play no part.
    return this.hasHeader;
  }
}
