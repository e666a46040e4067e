package galdabex;

import java.awt.Frame;

/**
 * Dialogue de création d'un lot de tronçons : les critères portent sur les grandeurs des
 * tronçons.
 */
public final class SectionsCreationDialog extends LotCreationDialog {

	public SectionsCreationDialog(Frame owner) {
		super(owner, CreationsBundle.lookup("JDialogCreationLotTroncons.0"));
	}

	@Override
	protected final VariableRegistry getDescriptors(ProjectInfo node) {
		return node.getValues();
	}

	@Override
	protected final void create(Project workspace, String name, ConditionList conditions, String comment) {
		workspace.addEntry(name, conditions, comment);
	}
}
