/*
 * Base tree node for the project tree. Subclasses override exportTo and populateMenu, whose
 * defaults do nothing. getContext climbs the parent chain until some node overrides it, and
 * returns null at the root. getParent returns the parent cast to ProjectNode, so every parent must
 * be a ProjectNode.
 */
package galdabex;

import java.awt.Frame;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class ProjectNode extends DefaultMutableTreeNode {

	public ProjectNode(String paramString) {
		super(paramString);
	}

	public void exportTo(PanelAdder paramPanelAdder) {
	}

	public void populateMenu(JPopupMenu paramJPopupMenu, Frame paramFrame,
			Project paramProject) {
	}

	private ProjectNode getParentNode() {
		if (this.parent != null)
			return (ProjectNode) this.parent;
		return null;
	}

	public String getDescription() {
		return null;
	}

	public Context getContext() {
		ProjectNode localNode;
		if ((localNode = getParentNode()) != null)
			return localNode.getContext();
		return null;
	}

	public final TreePath getTreePath() {
		return new TreePath(getPath());
	}

	public TreeNode getParent() {
		return getParentNode();
	}
}
