/*
 * Copy-button handler: on each click it passes the model that TronconsPanel's table holds at that
 * moment to TableTransferHandler.install.
 */
package galdabex;

final class CopyTableAction implements java.awt.event.ActionListener {
	
    private TronconsPanel panel;
    
    
    CopyTableAction (TronconsPanel p) {
		panel = p;
    }
    
    @Override
    public final void actionPerformed (java.awt.event.ActionEvent e) {
		TableTransferHandler.install(panel.getTable().getModel());
    }
    
}
