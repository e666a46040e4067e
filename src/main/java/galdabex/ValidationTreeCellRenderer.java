/*
 * Tree renderer that starts from the default label and replaces its icon for validation, route and
 * sub-project nodes when the node supplies one.
 */
package galdabex;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class ValidationTreeCellRenderer extends DefaultTreeCellRenderer {

	public final Component getTreeCellRendererComponent(JTree paramJTree,
			Object paramObject, boolean paramBoolean1, boolean paramBoolean2,
			boolean paramBoolean3, int paramInt, boolean paramBoolean4) {
		Component localComponent = super.getTreeCellRendererComponent(
				paramJTree, paramObject, paramBoolean1, paramBoolean2,
				paramBoolean3, paramInt, paramBoolean4);
		Icon localIcon;
		// ValidationNode takes its icon from a static getter, so all such nodes share one icon. A
		// null icon leaves the default icon in place.
		if ((paramObject instanceof ValidationNode)
				&& (paramObject != null)
				&& ((localIcon = ValidationNode.getIcon()) != null))
			setIcon(localIcon);
		Icon localIcon1;
		if ((paramObject instanceof RouteNode)
				&& (paramObject != null)
				&& ((localIcon1 = ((RouteNode) paramObject).getIcon()) != null)) {
			setIcon(localIcon1);
		}

		// The checks run in order, so a node matching more than one type would end with the icon
		// of the last match.
		Icon localIcon2;
		if ((paramObject instanceof SubProjectNode)
				&& (paramObject != null)
				&& ((localIcon2 = ((SubProjectNode) paramObject).getIcon()) != null)) {
			setIcon(localIcon2);
		}

		// DefaultTreeCellRenderer returns itself, so this is the renderer after the icon change.
		return localComponent;
	}
}
