package galdabex;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Importation de fichiers. Le résultat est un projet.
 * Affiche aussi, selon le résultat, les messages d'erreur.
 *
 */
public class ExportAction
{
    /**
     * Workspace used both to build the result and to receive it.
     */
    private Workspace exporter;
    private AbstractProject result;

    private File sourceFile,
                 secondaryFile,
                 tertiaryFile,
                 outputFile;

    private MessageCollector collector;
    private boolean cancelled=false;


/**
 * Constructeur principal.
 *
 * @param src fichier principal.
 * @param secondary fichier secondaire.
 * @param tertiary fichier tertiaire.
 * @param output fichier de sortie utilisé si importation échouée.
 * @param xpoPrj Projet pour l'exportation.
 */
  public ExportAction(File src, File secondary, File tertiary, File output,
             Workspace xpoPrj) {
    this.sourceFile=src;
    this.secondaryFile=secondary;
    this.tertiaryFile=tertiary;
    this.outputFile=output;
    this.exporter=xpoPrj;
  }


/**
 * Exécute le traitement.
 *
 * @param e contexte.
 */
    public final void perform(ActionEvent e)
    {
      CodeTableModel codeMdl;
      ImportReportDialog dlg;
      CsvWriter writer;
      Frame frm;
      FileWriter fileWriter;

      //
      // Ressources
      //
      fileWriter=null;
      writer=null;
      frm=GuiUtils.getFrameFromEvent(e);
      collector=new MessageCollector();


      //
      // Importe ...
      //
      frm.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // A tertiary file selects the workspace's three-file model. Otherwise a two-file project is
      // built.
      if (tertiaryFile!=null)
        result=exporter.createModel(sourceFile, secondaryFile, tertiaryFile, collector, frm);
      else
        result=Workspace.createProject(sourceFile, secondaryFile, collector, frm);
      frm.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); // fin attente

      //
      // Erreur ou Anomalie ?
      //
      if (result==null || collector.getMessages().size()>0)
      {
        // The output file is written only on this path and holds the collected messages, separated
        // by ';'.
        if (outputFile!=null)
          try
          {
            // Write errors are ignored, so the report dialog is still shown.
            try
            {
              fileWriter=new FileWriter(outputFile);

              codeMdl=new CodeTableModel(collector, FormatConfig.getExportFormat());
              writer=new CsvWriter(
                      fileWriter,
                      ";",
                      codeMdl,
                      false,
                      false
                );

              writer.write();
            }
            catch(IOException ex)
            {
            }
          }
          finally
          {
            // Closed in finally so the file is released even if writing fails.
            if (fileWriter!=null)
              try
              {
                fileWriter.close();
              }
              catch(IOException ex)
              {ex.printStackTrace();}
          }

        // The last argument tells the dialog whether a result exists.
        dlg=new ImportReportDialog(frm, new CsvFileSelectionModel(collector, sourceFile, secondaryFile, tertiaryFile, result!=null));
        GuiUtils.centerOn(dlg, frm, true);
        dlg.setModal(true);
        dlg.setVisible(true);
        // Refusal returns before addProject. result stays set, so getResult can be non-null when
        // isCancelled is true.
        if (dlg.isAccepted()==false)
        {
          cancelled=true;
          return;  // failure
        }
      }

      //
      // Ajoute
      //
      exporter.addProject(result);
      fileWriter=null;
      writer=null;
      try
      {
        // Every completed run rewrites the messages to this file, whether or not outputFile was
        // given.
        fileWriter=new FileWriter(FormatConfig.getRimpFile());
        codeMdl=new CodeTableModel(collector, FormatConfig.getExportFormat());
        writer=new CsvWriter(
                fileWriter,
                ";",
                codeMdl,
                false,
                false
          );
        writer.write();
      }
      catch(IOException ex)
      {
      }
      finally
      {
        if (fileWriter!=null)
          try
          {fileWriter.close();}
          catch(IOException ex)
          {ex.printStackTrace();}
      }
    }


/**
 * Retourne le résultat.
 * @return le résultat.
 */
  public final AbstractProject getResult() {
    return result;
  }


/**
 * Détermine si l'opération a été annulée.
 *
 * @return vrai si c'est le cas.
 */
  public final boolean isCancelled() {
    return cancelled;
  }

/**
 * Installe les renderers adécats dans une table.
 *
 * @param table table.
 */
  public static void installRenderers(JTable table)
  {
    Class<?> cls;
    TableColumn col;
    TableColumnModel mdl;
    TableModel model;

    model=table.getModel();
    mdl=table.getColumnModel();
    for (int v=0; v<model.getColumnCount(); v++)
    {
      cls=model.getColumnClass(v);
      col=mdl.getColumn(v);

      //
      // Chiffrés
      //
      if (Orderable.class.equals(cls))
      {
        col.setCellRenderer(new RightAlignRenderer());
      }
    }
  }
}
