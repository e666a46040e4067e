package galdabex;

import java.awt.Frame;
import java.util.LinkedList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Tree node for one break lot. The label is the lot name taken at construction, so refreshLabel
 * is needed after a rename.
 */
public final class LotNode extends ProjectNode {

	Context item;

	public LotNode(Context paramContext) {
		super(paramContext.getCaseBatch().getName());
		this.item = paramContext;
	}

	/**
	 * Shows a lots panel limited to this single lot.
	 */
	public final void exportTo(PanelAdder paramPanelAdder) {
		LinkedList localLinkedList;
		(localLinkedList = new LinkedList())
				.add(this.item.getCaseBatch());
		LotsPanel localLotsPanel = new LotsPanel(this.item.getCurrent(),
				localLinkedList, this.item.getProject().getDefaultParameters());
		paramPanelAdder.addPanel(localLotsPanel);
	}

	protected final CaseBatch getBatch() {
		return this.item.getCaseBatch();
	}

	public final void populateMenu(JPopupMenu paramJPopupMenu, Frame paramFrame,
			Project paramProject) {
		// The delete entry is offered only when no environment uses this lot.
		if (this.item.getProject().isGroupUnused(this.item.getCaseBatch()))
			paramJPopupMenu.add(new JMenuItem(new ApplyLotAction(this,
					paramProject)));
		super.populateMenu(paramJPopupMenu, paramFrame, paramProject);
	}

	public final void refreshLabel() {
		setUserObject(this.item.getCaseBatch().getName());
	}
}
