/*
 * Builds the main window: a menu bar, plus a split pane with the navigation tree on the left and a
 * swappable panel on the right. The constructor registers the forwarding and state listeners on
 * the Project and the ObservableRange. It then calls notifyRefresh, so that through
 * ForwardingListener.onRefreshed the title and content visibility are set once before the window
 * is shown. Each getter creates its component on first call and then returns the same instance.
 */
package galdabex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;

/**
 * Aggregates the major panels
 */
public final class MainFrame extends JFrame implements PanelAdder {
	
	private JPanel contentPanel = null;
	private MainMenuBar importPanel = null;
	private JScrollPane splitPane = null;
	private JSplitPane leftScroll = null;
	private NavigationTree viewPanel = null;
	
	/**
	 * Set by MainFrameResizeListener once it has placed the divider the first time.
	 */
	boolean dividerInitialized = false;
	WindowCloseListener closeListener;

	ForwardingListener forwarder;
	
	public MainFrame() {
	
		closeListener = new WindowCloseListener(this);
		forwarder = new ForwardingListener(this);
		
		final Project m = Project.getInstance();
		final ObservableRange s = ObservableRange.getInstance();
		
		// The icon resource path depends on the project's kind.
		String name = String.format("/fr/quadetia/casses/%s/res/icon.png", m.getKind());
		ImageIcon icon = new ImageIcon(getClass().getResource(name));
		
		setIconImage(icon.getImage());
		
		JMenuBar jb = getImportPanel();
		
		this.setJMenuBar(jb);
		this.setContentPane(getContentPanel());
		// Closing does nothing by default, so WindowCloseListener decides whether to exit.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		getViewPanel();
		
		addWindowListener(closeListener);
		
		m.addListener(forwarder);
		
		// WindowCloseListener removes these same listeners, so any listener added here must also
		// be removed there.
		m.addListener(getImportPanel().stateUpdater);
		s.addListener(getImportPanel());
		s.addListener(getViewPanel().getSelectionListener());
		// Fires the first refresh only after every listener is attached, so the frame and the menu
		// bar both see it.
		m.notifyRefresh();
		
		LayoutUtil.centerOnParent(this, true);
	}

	public final void updateTitle(Context evt) {

		evt.getPanel();
		File file = Project.getInstance().getCurrentFile();
		String title;
		
		if (file != null) {
			title = AppHelpers.labelValue(UiMessages.translate("Application"), file.getName());
		} else {
			title = UiMessages.translate("Application");
		}
		
		this.setTitle(title);
	}

	/**
	 * This method initializes the content panel
	 * 	
	 * @return javax.swing.JPanel	
	 */
	final JPanel getContentPanel() {
		if (this.contentPanel == null) {
			GridBagConstraints c = new GridBagConstraints();
			// BOTH fill with weights of 1.0 makes the split pane take all of the content panel's
			// space.
			c.fill = GridBagConstraints.BOTH;
			c.gridy = 0;
			c.weightx = 1.0d;
			c.weighty = 1.0d;
			c.gridx = 0;
			
			this.contentPanel = new JPanel();
			this.contentPanel.setLayout(new GridBagLayout());
			this.contentPanel.add(getSplitPane(), c);
			this.contentPanel.addComponentListener(new MainFrameResizeListener(this));
		}
		
		return this.contentPanel;
	}

	/**
	 * This method initializes the menu bar
	 * 	
	 * @return MainMenuBar
	 */
	final MainMenuBar getImportPanel() {
		if (this.importPanel == null) {
			this.importPanel = new MainMenuBar();
		}
		
		return this.importPanel;
	}

	/**
	 * This method initializes the split pane
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	final JSplitPane getSplitPane() {
		if (this.leftScroll == null) {
			this.leftScroll = new JSplitPane();
			this.leftScroll.setLeftComponent(getScrollPane());
			this.leftScroll.setRightComponent(new JPanel());
			this.leftScroll.setContinuousLayout(true);
		}
		
		return this.leftScroll;
	}

	private JScrollPane getScrollPane() {
		if (this.splitPane == null) {
			this.splitPane = new JScrollPane();
			this.splitPane.setViewportView(getViewPanel());
		}
		
		return this.splitPane;
	}

	/**
	 * This method initializes the navigation tree
	 * 
	 * @return NavigationTree
	 */
	final NavigationTree getViewPanel() {
		
		if (this.viewPanel == null) {
			Project m = Project.getInstance();
			ObservableRange s = ObservableRange.getInstance();
			this.viewPanel = new NavigationTree(m, this, s);
		}
		
		return this.viewPanel;
	}

	@Override
	public final void addPanel(JPanel jp) {
		// Replacing the right component can move the divider, so its location is saved first and
		// restored after.
		int dl = getSplitPane().getDividerLocation();
		
		// A null panel is replaced by an empty JPanel, which ForwardingListener treats as having
		// no panel.
		if (jp == null) {
			jp = new JPanel();
		}
		
		getSplitPane().setRightComponent(jp);
		getSplitPane().setDividerLocation(dl);
	}

	public final void updateView(Context evt) {
		
		updateTitle(evt);
		
		// With no panel in the event, the content is hidden and the right side is cleared.
		if (evt.getPanel() == null) {
			getContentPane().setVisible(false);
			addPanel(null);
		} else {
			getContentPane().setVisible(true);
		}
	}

	public final void handleRefresh(Context evt) {
		updateView(evt);
	}
}
