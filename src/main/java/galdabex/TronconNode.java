/*
 * Tree node for one section lot held in its context, labelled with the section's name. Its panel
 * shows only that section. Its popup offers apply only when the project reports the category
 * unused, then edit, then export of a structure table built from the section, all project
 * parameters and the configured export format.
 */
package galdabex;

import java.awt.Frame;
import java.util.LinkedList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class TronconNode extends ProjectNode {

	Context item;

	public TronconNode(Context paramContext) {
		super(paramContext.getTroncon().getName());
		this.item = paramContext;
	}

	public final void exportTo(PanelAdder paramPanelAdder) {
		LinkedList localLinkedList;
		(localLinkedList = new LinkedList())
				.add(this.item.getTroncon());
		LotsPanel2 localLotsPanel2 = new LotsPanel2(this.item.getCurrent(),
				localLinkedList, this.item.getProject().getParameters());
		paramPanelAdder.addPanel(localLotsPanel2);
	}

	protected final SectionLot getTroncon() {
		return this.item.getTroncon();
	}

	public final void populateMenu(JPopupMenu paramJPopupMenu, Frame paramFrame,
			Project paramProject) {
		ProjectInfo localAbstractProject;
		if ((localAbstractProject = this.item.getProject()).isCategoryUnused(this.item
				.getTroncon()))
			paramJPopupMenu.add(new JMenuItem(new ApplyTronconAction(
					this, paramProject)));
		paramJPopupMenu.add(new JMenuItem(new EditLotAction(this, paramProject,
				paramFrame)));
		ExportAction localCsvExportAction = new ExportAction(
				new StructureTableModel(this.item.getTroncon(),
						this.item.getProject().getParameters().all(),
						FormatConfig.getInstance().getExportFormat()), null);
		paramJPopupMenu.add(new JMenuItem(localCsvExportAction));
		super.populateMenu(paramJPopupMenu, paramFrame, paramProject);
	}

	/**
	 * Reads the name from the context again, so the label follows a renamed section;
	 * TronconsNode.selectTroncon calls this before returning the node's path.
	 */
	public final void refreshLabel() {
		setUserObject(this.item.getTroncon().getName());
	}
}
