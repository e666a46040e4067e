/*
 * Transfer handler that copies a JTable selection, or a whole table model, as both tab-separated
 * text and HTML. The chosen rows and columns are wrapped in a FilteredTableModel, and a subclass
 * turns that into export data through getExportFormat. CsvWriter and HtmlTableWriter each render
 * the export data into a string, and both strings go into one TableTransferable. copyToClipboard
 * uses the same path to put a whole model on the system clipboard.
 */
package galdabex;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.TableModel;

public abstract class TableTransferHandler2 extends TransferHandler
{
	
    public TableTransferHandler2()
    {
    	super();
    }

    @Override
   	public int getSourceActions(JComponent c)
    {
       	// Only copying is offered as a source action.
       	return TransferHandler.COPY;
    }

    @Override
   	protected Transferable createTransferable(JComponent c)
    {
    	if (c instanceof JTable) {
            JTable table = (JTable) c;
            // If neither rows nor columns can be selected, nothing is exported.
            if (table.getRowSelectionAllowed() || table.getColumnSelectionAllowed()) {
                int[] rows = null;
                // When row selection is off, every row is taken, and columns below follow the same
                // rule. So a table that allows only column selection exports those columns in
                // full.
                if (!table.getRowSelectionAllowed()) {
                	int l2 = table.getRowCount();
            		rows = new int[l2];
            		for (int i = 0; i < l2; i++) {
            			rows[i] = i;
            		}
            	} else {
            		rows = table.getSelectedRows();
            	}
            	int[] columns = null;
            	if (!table.getColumnSelectionAllowed()) {
            		int l2 = table.getColumnCount();
            		columns = new int[l2];
            		for (int i = 0; i < l2; i++) {
            			columns[i] = i;
            		}
            	} else {
            		columns = table.getSelectedColumns();
            	}
            	
            	// An empty selection returns null, which tells Swing there is nothing to transfer.
            	if (rows == null || columns == null || rows.length == 0 || columns.length == 0) {
            		return null;
            	}
            	else {
            		TableModel tm = table.getModel();
                    FilteredTableModel ftm = new FilteredTableModel(tm,rows,columns);
                    return buildTransferable(ftm);
            	}
            }
        }
    	return null;
    }
    
    private Transferable buildTransferable(TableModel tableModel) {
    	
    	// Préparer le contenu csv
        String csvText = "";
        Writer w = null;
        try {
	        w = new StringWriter();
	        // Tab is the separator, so pasting into a spreadsheet splits the text into cells.
	        CsvWriter csv = new CsvWriter(w,"\t",getExportFormat(tableModel),false,false);
	        csv.write();
	        csvText = w.toString();
        }
        catch (IOException ex) {
        }
        finally {
        	if (w != null) {
        		try {
    				w.close();
    			} catch (IOException ignored) {
    			}
    			w = null;
        	}
        }
        
        // Préparer le contenu html
        String htmlText = "";
        w = null;
        try {
	        w = new StringWriter();
	        // getExportFormat is called a second time, so the HTML pass gets its own export
	        // object.
	        HtmlTableWriter html = new HtmlTableWriter(w,getExportFormat(tableModel));
	        html.writeHtml();
	        htmlText = w.toString();
        }
        catch (IOException ex) {
        }
        finally {
        	if (w != null) {
        		try {
    				w.close();
    			} catch (IOException ignored) {
    			}
    			w = null;
        	}
        }
        
        // Either string can be empty if its writer failed.
        return new TableTransferable(csvText,htmlText);
    	
    }
    
    /**
     * Subclasses decide how model values become export data; this is called once for each output
     * format.
     */
    public abstract TableData getExportFormat(TableModel tableModel);
    
    /**
     * Copies the whole given model rather than a selection, going straight to buildTransferable.
     */
    public static void copyToClipboard(TableModel tableModel,TableTransferHandler2 h) {
    	Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		Transferable transferable = h.buildTransferable(tableModel);
		// The wrapper is registered as the clipboard owner for this content.
		clipboard.setContents(transferable,new TransferableWrapper(transferable));
    }
}
