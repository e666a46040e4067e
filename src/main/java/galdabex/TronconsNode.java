/*
 * Tree node that holds one TronconNode for each project category, created from the context's
 * category list at construction. addTroncon appends a child for a new section. selectTroncon
 * refreshes an existing child's label and returns its tree path, and findTronconNode finds a child
 * by equals on its section. Its panel lists every category with the project parameters, and its
 * popup puts the section lots action before the inherited entries.
 */
package galdabex;

import java.awt.Frame;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public final class TronconsNode extends ProjectNode {

	private Context context;

	public TronconsNode(Context paramContext) {
		super(MetierMessages.getMessage("LOTS_TRONCONS"));

		this.context = paramContext;
		Iterator localIterator = this.context.getProject().getCategories()
				.iterator();
		while (localIterator.hasNext()) {
			SectionLot section = (SectionLot) localIterator.next();

			add(new TronconNode(this.context.forSection(section)));
		}
	}

	public final void exportTo(PanelAdder paramPanelAdder) {
		LotsPanel2 localLotsPanel2 = new LotsPanel2(this.context
				.getCurrent(), this.context.getProject()
				.getCategories(), this.context.getProject()
				.getParameters());

		paramPanelAdder.addPanel(localLotsPanel2);
	}

	public final void populateMenu(JPopupMenu paramJPopupMenu, Frame paramFrame,
			Project paramProject) {
		SectionLotsAction localSectionLotsAction = new SectionLotsAction(
				paramProject, this.context.getProject());

		paramJPopupMenu.add(new JMenuItem(localSectionLotsAction));
		super.populateMenu(paramJPopupMenu, paramFrame, paramProject);
	}

	public final ProjectNode addTroncon(SectionLot paramSectionLot) {
		TronconNode localTronconNode = new TronconNode(
				this.context.forSection(paramSectionLot));
		add(localTronconNode);
		return localTronconNode;
	}

	public final TreePath selectTroncon(SectionLot paramSectionLot) {
		TronconNode localTronconNode;
		// A section with no child gives a null path, which callers must check before selecting it.
		if ((localTronconNode = findTronconNode(paramSectionLot)) != null) {
			localTronconNode.refreshLabel();
			return new TreePath(localTronconNode.getPath());
		}
		return null;
	}

	public final TronconNode findTronconNode(SectionLot paramSectionLot) {
		// Linear scan in child order: the first equal section wins, and every child must be a
		// TronconNode for the cast to work.
		for (int i = 0; i < getChildCount(); i++) {
			TronconNode localTronconNode;
			if ((localTronconNode = (TronconNode) getChildAt(i))
					.getTroncon().equals(paramSectionLot))
				return localTronconNode;
		}
		return null;
	}
}
