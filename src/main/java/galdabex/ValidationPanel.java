/*
 * Tabbed validation view with five tabs: validation sections, observed breaks, constated breaks, a
 * detail tab holding the project path and a validation list, and a prevision detail tab. The
 * constructor builds the tabs, then fills them from the validation group's entries, the
 * subproject's default settings and sites, and two registries supplied by the caller. The path
 * panel and the validation list live in the detail tab, which getDetailPerformPanel creates.
 */
package galdabex;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class ValidationPanel extends ModelPanel {
	
	private Context project;
	private ValidationListener listener = new ValidationListener(this);
	private JTabbedPane tabbedPane = null;
	private LinkedTablePanel constatedCassesPanel = null;
	private SelectionTablePanel observedCassesPanel = null;
	private DetailPrevisionPanel tronconsPanel = null;
	private ValueTablePanel validationPanel = null;
	private ValidationListPanel validationTable;
 	private JPanel detailPanel;
	public ValidationPanel (Context p,MagnitudeRegistry v1, MagnitudeRegistry v2) {
		project=p;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			tabbedPane.setTabPlacement(SwingConstants.TOP);
			// getDetailPerformPanel is called while the tabs are added, so the path panel already
			// exists when its text is set below.
			tabbedPane.addTab(MetierMessages.getMessage("TRONCONS"), null, getValidation(), null);
			tabbedPane.addTab(MetierMessages.getMessage("CASSES_OBSERVEES"), null, getObservedCasses(), null);
			tabbedPane.addTab(MetierMessages.getMessage("CASSES_CONSTATEES"), null, getConstatedCasses(), null);
			tabbedPane.addTab(
							  ExploMessages.getMessage("JPanelExploDetailValidation.10"), null, getDetailPerformPanel(),null);

			tabbedPane.addTab(ExploMessages.getMessage("JPanelExploDetailValidation.0"), null, getTroncons(), null);
		}
		this.add(tabbedPane, null);
		String description=AppHelpers.describeNode(project, FormatConfig.getProjectFormat());
		  
		// The path tab shows the project description as plain, read-only text.
		getPathPanel().getTextArea().setText(description);
		
		String description_2 = AppHelpers.describeNode(project, FormatConfig.getProjectFormat());
		// The validation group's entries filter both the sections tab and the constated-breaks
		// tab, paired with v1 and v2 respectively.
		Collection allLots = project.getValidationGroup().getEntries();
        getValidation().loadWithFilter(description_2, v1, allLots);
			// Unlike the other tabs, the observed breaks come from the subproject's default
			// settings and its sites flattened by AppHelpers.flattenSubItems.
			getObservedCasses().loadWithFilter(
									description_2, 
									   this.project.getSubProject().getDefaultSettings(), 
									   this.project.getSubProject().getSites(),
									   AppHelpers.flattenSubItems(this.project.getSubProject().getSites()),
									   false);

		// Loaded with true, while ExploLotsPanel's breaks tab passes false to the same
		// loadWithFilter call.
		getConstatedCasses().loadWithFilter(description_2, v2, allLots, true);
				
		
		// The prevision detail tab uses the project's prevision model with v1, the same registry
		// as the sections tab.
		getTroncons().update(description_2, project.getPrevisionModel(), v1);
	}

	private PathPanel pathPanel = null;
	
	private JPanel getDetailPerformPanel() {
		if (detailPanel == null) {
			// Built once: the path panel and then the validation list are placed in a single
			// grid-bag panel with tight insets.
			Insets insets = LayoutUtil.tightInsets();
			detailPanel = new JPanel();
			detailPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = LayoutUtil.createConstraints(0, 0, 1, 1, insets, 21, 2, 0.0, 0.0);
			detailPanel.add(getPathPanel(), constraints);
			GridBagConstraints constraints1 = LayoutUtil.createConstraints(0, 1, 1, 1, insets, 21, 1, 10.0, 10.0);
			detailPanel.add(getValidationTable(), constraints1);
		}
		return detailPanel;
	}
	
	// the list is bound to the current project each time it is laid out
	private ValidationListPanel getValidationTable() {
		if (validationTable == null) {
			// Created once with the shared Project instance and a new ObservableRange; setStore
			// then points it at this panel's context on every call.
			validationTable = new ValidationListPanel(Project.getInstance(), new ObservableRange());
		}
		validationTable.setStore(project);
		return validationTable;
	}
	
	private PathPanel getPathPanel() {
		// A single PathPanel instance serves both the detail tab and the description set in the
		// constructor.
		if (pathPanel == null) {
			pathPanel = new PathPanel();
		}
		return pathPanel;
	}
	 
	private SelectionTablePanel getObservedCasses() {
		if (observedCassesPanel == null) {
			observedCassesPanel = new SelectionTablePanel();
		}
		return observedCassesPanel;
	}
	private LinkedTablePanel getConstatedCasses() {
		if (constatedCassesPanel == null) {
			constatedCassesPanel = new LinkedTablePanel();
		}
		return constatedCassesPanel;
	}
	
	private DetailPrevisionPanel getTroncons() {
		if (tronconsPanel == null) {
			tronconsPanel = new DetailPrevisionPanel();
		}
		return tronconsPanel;
	}
	
	private ValueTablePanel getValidation() {
		if (validationPanel  == null) {
			validationPanel  = new ValueTablePanel();
		}
		return validationPanel;
	}
	@Override
	public final ProjectListener getListener() {
		return listener;
	}
}
