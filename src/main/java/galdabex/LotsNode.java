/*
 * Tree node that holds one LotNode child for each case batch of the project, built from the
 * context's group list at construction. addLot appends a child for a new batch, showLot refreshes
 * the label of an existing child, and findLotNode locates a child by equals on its batch. Its
 * panel lists all groups with the default parameters, and its popup menu puts lot definition
 * before the inherited entries.
 */
package galdabex;

import java.awt.Frame;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class LotsNode extends ProjectNode {

	private Context context;

	public LotsNode(Context paramContext) {
		super(MetierMessages.getMessage("LOTS_CASSES"));
		this.context = paramContext;
		Iterator localIterator = this.context.getProject().getGroups()
				.iterator();
		while (localIterator.hasNext()) {
			CaseBatch batch = (CaseBatch) localIterator.next();

			add(new LotNode(this.context.forLot(batch)));
		}
	}

	public final void exportTo(PanelAdder paramPanelAdder) {
		LotsPanel localLotsPanel = new LotsPanel(this.context,
				this.context.getProject().getGroups(), this.context
						.getProject().getDefaultParameters());

		paramPanelAdder.addPanel(localLotsPanel);
	}

	public final void populateMenu(JPopupMenu paramJPopupMenu, Frame paramFrame,
			Project paramProject) {
		LotDefinitionAction localLotDefinitionAction = new LotDefinitionAction(
				paramProject, this.context.getProject());

		paramJPopupMenu.add(new JMenuItem(localLotDefinitionAction));
		super.populateMenu(paramJPopupMenu, paramFrame, paramProject);
	}

	public final ProjectNode addLot(CaseBatch paramLot) {
		LotNode localLotNode = new LotNode(this.context.forLot(paramLot));

		add(localLotNode);
		return localLotNode;
	}

	public final ProjectNode showLot(CaseBatch paramLot) {
		LotNode localLotNode;
		// Returns null when no child holds the batch, so callers must handle a batch that was
		// never added.
		if ((localLotNode = findLotNode(paramLot)) != null) {
			localLotNode.refreshLabel();
			return localLotNode;
		}
		return null;
	}

	public final LotNode findLotNode(CaseBatch paramLot) {
		for (int i = 0; i < getChildCount(); i++) {
			LotNode localLotNode;
			// This is a linear scan that needs every child to be a LotNode for the cast to work.
			// If batches repeat, the first match wins.
			if ((localLotNode = (LotNode) getChildAt(i)).getBatch()
					.equals(paramLot))
				return localLotNode;
		}
		return null;
	}
}
