/*
 * Tabbed panel that shows a subproject's sections and observed breaks, and, where they apply, its
 * constated breaks and a prevision tab; all of them are loaded once in the constructor from the
 * Context's subproject. Every load shares one description string, built by AppHelpers.describeNode
 * from the project and the project format. The tab set depends on the subproject. With a
 * completion range the three base tabs stay. Without one, the third tab is removed and the second
 * is renamed. A prevision tab is appended only when the subproject has settings.
 * ProjectChangeListenerTwo later reads the project field and the getters to push a fresh
 * description.
 */
package galdabex;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class CassesPanel extends ModelPanel {
	
	/**
	 * Package-private; ProjectChangeListenerTwo reads it to compare subprojects and to rebuild the
	 * description.
	 */
	Context project;

	/**
	 * Created by the field initializer with this panel, before the constructor body runs, and
	 * returned by getListener.
	 */
	private ProjectChangeListenerTwo listener = new ProjectChangeListenerTwo(this);
	private JTabbedPane tabbedPane = null;
	private WeightTablePanel tronconsPanel = null;
	private SelectionTablePanel observedCassesPanel = null;
	private SelectionTablePanel constatedCassesPanel = null;
	private ValuesPanel previsionPanel = null;
	
    public CassesPanel (Context p) {
		project=p;
	
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (tabbedPane == null)
		{
			
			tabbedPane = new JTabbedPane();
			tabbedPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			tabbedPane.setTabPlacement(SwingConstants.TOP);
			// Tabs 0 to 2 are added in this order, and the later setTitleAt, setEnabledAt and
			// removeTabAt calls depend on these indices.
			tabbedPane.addTab(MetierMessages.getMessage("TRONCONS"), null, getTroncons(), null);
			tabbedPane.addTab(MetierMessages.getMessage("CASSES_OBSERVEES"), null, getObservedCasses(), null);
			
			tabbedPane.addTab(MetierMessages.getMessage("CASSES_CONSTATEES"), null, getConstatedCasses(), null);
		}
		this.add(tabbedPane, null);
		String description =
			AppHelpers.describeNode(this.project, FormatConfig.getProjectFormat());
        // The sections tab is loaded with the merged settings, while both break tabs use the
        // default settings.
        getTroncons().loadWithFilter(
									 description, 
									 this.project.getSubProject().getMergedSettings(),
									 this.project.getSubProject().getSites());
	
        getObservedCasses().loadWithFilter(
										   description, 
										   this.project.getSubProject().getDefaultSettings(), 
										   this.project.getSubProject().getSites(),
										   AppHelpers.flattenSubItems(this.project.getSubProject().getSites()),
										   false);
		if (this.project.getSubProject().hasCompletionRange()) {
			try {
				tabbedPane.setTitleAt(1, MetierMessages.getMessage("CASSES_OBSERVEES"));
				tabbedPane.setEnabledAt(2, true);
			} catch(Exception e) {
				tabbedPane.addTab(MetierMessages.getMessage("CASSES_CONSTATEES"), null, getConstatedCasses(), null);
				tabbedPane.setEnabledAt(2, true);
			}
			// The constated tab is loaded with the breaks of the environment's section lot that fall
			// in the subproject's completion range.
			getConstatedCasses().loadWithFilter(
												description, 
												this.project.getSubProject().getDefaultSettings(), 
												this.project.getSubProject().getSites(),
												Observation.filterIn(
																	 AppHelpers.flattenSubItems(this.project.getEnvironment().getSection().getSections()), 
																	 this.project.getSubProject().getCompletionRange()),
												true);
		}
		else {
			// Without a completion range, tab 1 gets the generic breaks title and tab 2 is
			// removed, so a prevision tab added below lands at index 2.
			try {
				tabbedPane.setTitleAt(1, MetierMessages.getMessage("CASSES"));
				tabbedPane.setEnabledAt(2, false);
				tabbedPane.removeTabAt(2);
			} catch(Exception e) {
				
			}	
		}
		
		MagnitudeRegistry mr;
		if ((mr = this.project.getSubProject().getSettings()).count() != 0) {
			tabbedPane.addTab(
							  ExploMessages.getMessage("JPanelExploSousProjet.0"), null, getPrevision(), null);
			// The prevision data are the subproject settings resolved against its sites.
			VariableRegistry vr = new VariableRegistry();
			vr.addResolved(this.project.getSubProject().getSettings().all(), this.project.getSubProject().getSites());
			getPrevision().showData(description, vr);
			
		}
    }

	/**
	 * Each lazy getter returns a single instance, so the tabs and the listener work on the same
	 * panels.
	 */
	final WeightTablePanel getTroncons() {
		if (tronconsPanel == null) {
			tronconsPanel = new WeightTablePanel();
		}
		return tronconsPanel;
	}
	final SelectionTablePanel getObservedCasses() {
		if (observedCassesPanel == null) {
			observedCassesPanel = new SelectionTablePanel();
		}
		return observedCassesPanel;
	}
	private SelectionTablePanel getConstatedCasses() {
		if (constatedCassesPanel == null) {
			constatedCassesPanel = new SelectionTablePanel();
		}
		return constatedCassesPanel;
	}
	
    final ValuesPanel getPrevision() {
		if (previsionPanel == null) {
			previsionPanel = new ValuesPanel(false);
		}
		return previsionPanel;
	}
	@Override
	public final ProjectListener getListener() {
		return listener;
	}
}
