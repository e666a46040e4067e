/*
 * On a node swap, rebuilds a CassesPanel's description and pushes it to its sections,
 * observed-breaks and prevision panels.
 */
package galdabex;

final class ProjectChangeListenerTwo extends EmptyListener {
	
    private CassesPanel panel;
    
    ProjectChangeListenerTwo (CassesPanel p) {
		panel = p;
    }
    
    @Override
    public final void onNodeSwapped (Context sender) {
		
		// do not take into accound other tabs
		if (panel.project.getSubProject() != sender.getSubProject()) {
			return;
		}
		String description =
			AppHelpers.describeNode(panel.project, FormatConfig.getProjectFormat());
		panel.getTroncons().setDescription(description);
		panel.getObservedCasses().setDescription(description);
		
		panel.getPrevision().setMessage(description);
	    
    }
	
    
}
