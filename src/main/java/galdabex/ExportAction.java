package galdabex;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * La classe <i>ExportAction</i> réalise l'export CSV d'un modèle de données
 * vers un fichier choisi par l'utilisateur.
 *
 * Importation de fichiers. Le résultat est un projet.
 * Affiche aussi, selon le résultat, les messages d'erreur.
 */
public final class ExportAction extends AbstractAction {

	/** A definition of the data that will be exported if executed. */
	private TableData networkModel;
	
	/** The initial location of the file chooser, or {@code null}. */
	private File targetFile;

	/**
	 * Constructor.
	 * @param network
	 *            the data to export
	 * @param initialTarget
	 *            the initial location of the file chooser, or {@code null}
	 */
	public ExportAction(final TableData network, final File initialTarget) {
		// The action's display name comes from the message bundle, so the menu or button label
		// changes with the locale.
		super(ExploMessages.getMessage("JPanelExploLotsIElements.3")); // $NON-NLS-1$
		this.networkModel = network;
		this.targetFile = initialTarget;
	}

	/**
	 * Executes the action.
	 * @param event
	 *            fired event
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// This frame is the parent of the chooser and of the error dialog, and it also carries the
		// wait cursor during the write.
		final Frame mainFrame = LayoutUtil.getFrameFromEvent(event);

		// Create the user dialog
		JFileChooser chooser = new RestrictedFileChooser();

		// Sur le répertoire par défaut : emplacement fourni s'il existe, sinon
		// le dernier répertoire de projet.
		if (this.targetFile != null)
			RestrictedFileSystemView.install(this.targetFile, chooser);
		else
			chooser.setCurrentDirectory(FormatConfig.getLastProjectDir());

		chooser.setApproveButtonToolTipText(ActionMessages2.getMessage("ActionExporterCSV.1")); // $NON-NLS-1$
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(ActionMessages2.getMessage("ActionExporterCSV.0")); // $NON-NLS-1$
		// With the accept-all filter turned off, the CSV filter is the only filter the user can
		// pick.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(new CsvFileFilter());
		chooser.setApproveButtonText(ActionMessages2.getMessage("ActionExporterCSV.1")); // $NON-NLS-1$

		// Activate user dialog and wait for response
		int returnVal = chooser.showOpenDialog(mainFrame);

		// If approve (yes, ok) is chosen, save the file
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// The chosen name may lack an extension; it is normalised before the file is opened.
			File target = chooser.getSelectedFile();

			// The writer is declared outside the try so that finally can close it. It stays null
			// if the FileWriter constructor throws.
			FileWriter out = null;
			try {
				mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// The reassigned target ends in ".csv", and the error message below reports this
				// adjusted path rather than the raw selection.
				target = AppHelpers.withExtension(target, "csv");

				// Build the export writer		
				out = new FileWriter(target);

				// The separator is always ";" and does not depend on the locale or on the export
				// format settings.
				final String separator = ";"; // Le séparateur est constant
				CsvWriter exporter = new CsvWriter(out, separator, this.networkModel, true, true);
					
				exporter.write();
					
			} catch (Exception e) {
				// The final file cannot be written
				final String message = String.format(
						ActionMessages2.getMessage("ActionExporterCSV.2"), 
						target.getAbsolutePath());
				// Any exception, including one from the extension step or from the writer, is
				// shown to the user here and is not propagated.
				JOptionPane.showMessageDialog(mainFrame, message);
			} finally {
				mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// Be sure to close the stream in any case
				if (out != null)
					try { out.close(); } catch (IOException e1) { }
			}
		}
	}
	
	/**
	 * Crée une action d'export pour un {@link BreakRateTableModel}.
	 * @param context The context providing the study.
	 * @return The export action instance.
	 */
	public static ExportAction createMultiExportAction(final Context context) {
		// The CSV header is the name of the current project file, without its path, or an empty
		// string when no file is open.
		File file = Project.getInstance().getCurrentFile();
		
		String header = "";
		
		if (file != null)
			header = file.getName();
		
		final BreakRateTableModel network = new BreakRateTableModel(
				context.getStudy(), 
				FormatConfig.getInstance().getExportFormat(), 
				FormatConfig.getProjectFormat(), header);
		
		ExportAction result;
		
		// The multi and network exports open in the configured work directory. The CSV and basic
		// exports always pass null and start in the last project directory.
		if (WorkDirectory.isConfigured()) 
			result = new ExportAction(network, WorkDirectory.getInstance().getDirectory());
		else
			result = new ExportAction(network, null);
		
		return result;
	}

	/**
	 * Crée une action d'export pour un {@link NetworkBreakTableModel}.
	 * @param context The context providing the study.
	 * @return The export action instance.
	 */
	public static ExportAction createNetworkExportAction(final Context context) {
		File file = Project.getInstance().getCurrentFile();
		
		String header = "";
		
		if (file != null)
			header = file.getName();
		
		final NetworkBreakTableModel network = new NetworkBreakTableModel(
				context.getStudy(), 
				FormatConfig.getInstance().getExportFormat(), 
				FormatConfig.getProjectFormat(), header);
		
		ExportAction result;
		
		if (WorkDirectory.isConfigured()) 
			result = new ExportAction(network, WorkDirectory.getInstance().getDirectory());
		else
			result = new ExportAction(network, null);
		
		return result;
	}

	
	/**
	 * Crée une action d'export pour un {@link GrandeurTableModel}.
	 * @param context The context providing the study.
	 * @return The export action
	 */
	public static ExportAction createCsvExportAction(final Context context) {
		File file = Project.getInstance().getCurrentFile();
		
		String header = "";
		
		if (file != null)
			header = file.getName();
		
		final GrandeurTableModel network = new GrandeurTableModel(
				context.getStudy(), 
				FormatConfig.getInstance().getExportFormat(), 
				FormatConfig.getProjectFormat(), header);
		
		// No work directory is passed here, so this export always falls back to the last project
		// directory.
		return new ExportAction(network, null);
	}
	
	/**
	 * Crée une action d'export pour un {@link CalageDetailTableModel}.
	 * @param context The context providing the study.
	 * @return The export action
	 */
	public static ExportAction createBasicExportAction(final Context context) {
		File file = Project.getInstance().getCurrentFile();
		
		String header = "";
		
		if (file != null)
			header = file.getName();
		
		final CalageDetailTableModel network = new CalageDetailTableModel(
				context.getStudy(), 
				FormatConfig.getInstance().getExportFormat(), 
				FormatConfig.getProjectFormat(), header);
		
		return new ExportAction(network, null);
	}

    /**
     * Workspace used both to build the result and to receive it.
     */
    private Project exporter;
    private ProjectInfo result;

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
             Project xpoPrj) {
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
      frm=LayoutUtil.getFrameFromEvent(e);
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
        result=Project.createProject(sourceFile, secondaryFile, collector, frm);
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

              codeMdl=new CodeTableModel(collector, FormatConfig.getInstance().getExportFormat());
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
        LayoutUtil.centerOn(dlg, frm, true);
        dlg.setModal(true);
        dlg.setVisible(true);
        // Refusal returns before setModel. result stays set, so getResult can be non-null when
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
      exporter.setModel(result);
      fileWriter=null;
      writer=null;
      try
      {
        // Every completed run rewrites the messages to this file, whether or not outputFile was
        // given.
        fileWriter=new FileWriter(FormatConfig.getRimpFile());
        codeMdl=new CodeTableModel(collector, FormatConfig.getInstance().getExportFormat());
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
  public final ProjectInfo getResult() {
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
