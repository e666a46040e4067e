/*
 * Tabbed panel for an exploration group. Its sections, breaks and prevision tabs are created once
 * and filled in the constructor from the group's entries and two registries supplied by the
 * caller. The first registry feeds both the sections tab and the prevision tab; the second feeds
 * the breaks tab. ProjectChangeListener later pushes a fresh description into all three tabs.
 */
package galdabex;

import java.awt.Component;
import java.util.Collection;

import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class ExploLotsPanel extends ModelPanel {
	
	/**
	 * Package-private; ProjectChangeListener reads it to compare exploration groups and to rebuild
	 * the description.
	 */
	Context project;
	private ProjectChangeListener listener = new ProjectChangeListener(this);
	private JTabbedPane tabbedPane = null;
	private LinkedTablePanel casesPanel = null;
	private TableCopyPanel previsionPanel = null;
	private ValueTablePanel tronconsPanel = null;
    
    public ExploLotsPanel (Context p,MagnitudeRegistry v1, MagnitudeRegistry v2) {
		project=p;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			tabbedPane.setTabPlacement(SwingConstants.TOP);
			tabbedPane.addTab(MetierMessages.getMessage("TRONCONS"), null, getTroncons(), null);
			tabbedPane.addTab(MetierMessages.getMessage("CASSES"), null, getCasses(), null);
			tabbedPane.addTab(MetierMessages.getMessage("PREVISION"), null, getPrevision(), null);
		}
		this.add(tabbedPane, null);
		String description =
			AppHelpers.describeNode(project, FormatConfig.getProjectFormat());
		// The same entry collection filters both table tabs. The breaks tab is loaded with false,
		// where ValidationPanel's constated tab passes true.
		Collection allLots = project.getExplorationGroup().getEntries();
		getTroncons().loadWithFilter(description, v1, allLots);
		
		getCasses().loadWithFilter(description, v2, allLots, false);
		getPrevision().showExploration(description, project.getPrevisionModel(), v1);
		
    }

	final LinkedTablePanel getCasses() {
		if (casesPanel == null) {
			casesPanel = new LinkedTablePanel();
		}
		return casesPanel;
	}
	final TableCopyPanel getPrevision() {
		if (previsionPanel == null) {
			previsionPanel = new TableCopyPanel();
		}
		return previsionPanel;
	}
	final ValueTablePanel getTroncons() {
		if (tronconsPanel == null) {
			tronconsPanel = new ValueTablePanel();
		}
		return tronconsPanel;
	}

	@Override
	public final ProjectListener getListener() {
		return listener;
	}
}
