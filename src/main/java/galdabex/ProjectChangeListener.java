/*
 * Refreshes the descriptions of an ExploLotsPanel's three tabs when a node is cleared.
 */
package galdabex;

final class ProjectChangeListener extends EmptyListener {
	
    private ExploLotsPanel panel;
    
    ProjectChangeListener (ExploLotsPanel p) {
		panel = p;
    }
    
    @Override
    public final void onNodeCleared (Context sender) {
		
		// do not take into accound other tabs
		if (panel.project.getExplorationGroup() != sender.getExplorationGroup()) {
			return;
		}
		String description =
			AppHelpers.describeNode(panel.project, FormatConfig.getProjectFormat());
		panel.getTroncons().setDescription(description);
		panel.getCasses().setDescription(description);
		panel.getPrevision().setHeaderText(description);
		
    }
	
}
