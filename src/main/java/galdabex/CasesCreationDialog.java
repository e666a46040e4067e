package galdabex;

import java.awt.Frame;

/**
 * Dialogue de création d'un lot de casses : les critères portent sur les grandeurs des casses.
 */
public final class CasesCreationDialog extends LotCreationDialog {

	public CasesCreationDialog(Frame owner) {
		super(owner, CreationsBundle.lookup("JDialogCreationLotCasses.0"));
	}

	@Override
	protected final VariableRegistry getDescriptors(ProjectInfo node) {
		return node.getDefaultValues();
	}

	@Override
	protected final void create(Project workspace, String name, ConditionList conditions, String comment) {
		workspace.addGroup(name, conditions, comment);
	}
}
