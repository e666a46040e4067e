package galdabex;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Navigation tree over the project. Selecting a node shows its panel and makes its item the
 * current selection; the current selection, changed elsewhere, selects its node; a right click
 * opens the node's menu.
 */
public final class NavigationTree extends JTree {

	private ProjectTreeModel model;
	private Frame frame;
	private ObservableRange selection;
	private SelectionFollower selectionListener = new SelectionFollower();

	public NavigationTree(Project project, MainFrame frame, ObservableRange selection) {
		super(new ProjectTreeModel(project, frame));
		this.model = (ProjectTreeModel) getModel();
		this.frame = frame;
		this.selection = selection;
		// The model selects the nodes it inserts through this selection model.
		this.model.selectionModel = getSelectionModel();
		setCellRenderer(new ValidationTreeCellRenderer());
		// The root has no label; its groups show at the top level.
		setRootVisible(false);
		setShowsRootHandles(true);
		ToolTipManager.sharedInstance().registerComponent(this);
		addTreeSelectionListener(new NodeSelectionListener());
		addMouseListener(new PopupListener());
	}

	@Override
	public final String getToolTipText(MouseEvent e) {
		return ProjectTreeModel.getNodeTooltip(getPathForLocation(e.getX(), e.getY()));
	}

	/**
	 * The listener to register on the current selection, so that the tree follows it.
	 */
	public final ChangeListener2 getSelectionListener() {
		return selectionListener;
	}

	/**
	 * Detaches the tree model from the project.
	 */
	public final void refreshModel() {
		model.refresh();
	}

	/**
	 * Selects the node of the given item, unless it is already the selected one.
	 */
	private void follow(Context context) {
		if (model.isSameItem(context, getSelectionPath())) {
			return;
		}
		TreePath path = model.findPath(context);
		setSelectionPath(path);
		if (path != null) {
			scrollPathToVisible(path);
		}
	}

	private final class NodeSelectionListener implements TreeSelectionListener {
		@Override
		public final void valueChanged(TreeSelectionEvent e) {
			TreePath path = getSelectionPath();
			model.selectNode(path);
			selection.setState(ProjectTreeModel.getItem(path));
		}
	}

	private final class PopupListener extends MouseAdapter {
		@Override
		public final void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		@Override
		public final void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		/**
		 * The node under the pointer is selected first, so the menu acts on the node shown.
		 */
		private void showPopup(MouseEvent e) {
			if (!e.isPopupTrigger()) {
				return;
			}
			TreePath path = getPathForLocation(e.getX(), e.getY());
			if (path == null) {
				return;
			}
			setSelectionPath(path);
			JPopupMenu menu = new JPopupMenu();
			model.populateMenu(path, menu, frame);
			if (menu.getComponentCount() > 0) {
				menu.show(NavigationTree.this, e.getX(), e.getY());
			}
		}
	}

	private final class SelectionFollower implements ChangeListener2 {
		@Override
		public final void onChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onSpanChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onCoverChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onStartChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onEndChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onLengthChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onSlotChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onFlagChanged(Context context) {
			follow(context);
		}

		@Override
		public final void onMarkChanged(Context context) {
			follow(context);
		}
	}
}
