/*
 * Keeps a CalagePanel's data model in step with change events. Each handler compares one key of
 * the event context with the panel's current model: id, parent id, index or name. It returns at
 * once when they match. Otherwise, except in onChanged, it first runs the next handler in a chain
 * (length, end, start, then index). It then replaces the model and refreshes the status display,
 * model view, reference check and calage list.
 */
package galdabex;

final class ParameterChangeListener extends EventAdapter {

	private CalagePanel owner;

	ParameterChangeListener(CalagePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onLengthChanged(Context renamedOne) {
		if (renamedOne.getId() == owner.dataModel.getId()) {
			return;
		}
		// The chained call runs first, so its model assignment is overwritten by the one below,
		// and each handler that passes its check refreshes the panel again.
		onEndChanged(renamedOne);
		owner.dataModel = renamedOne.itemWithId();
		owner.configureStatusDisplay();
		owner.refreshDataModelView();
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}

	@Override
	public final void onStartChanged(Context movedOne) {
		if (movedOne.getParentId() == owner.dataModel.getParentId()) {
			return;
		}
		onChanged(movedOne);
		owner.dataModel = movedOne.parentItem();
		owner.configureStatusDisplay();
		owner.refreshDataModelView();
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}

	@Override
	public final void onSlotChanged(Context deletedOne) {
		onLengthChanged(deletedOne.itemWithId());
	}

	@Override
	public final void onChanged(Context sortedOne) {
		if (sortedOne.getIndex() == owner.dataModel.getIndex()) {
			return;
		}
		owner.dataModel = sortedOne.itemAtIndex();
		owner.configureStatusDisplay();
		owner.refreshDataModelView();
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}

	@Override
	public final void onEndChanged(Context moddedOne) {
		if (moddedOne.getName().equals(owner.dataModel.getName())) {
			return;
		}
		onStartChanged(moddedOne);
		owner.dataModel = moddedOne.itemNamed();
		owner.configureStatusDisplay();
		owner.refreshDataModelView();
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}

	@Override
	public final void onFlagChanged(Context groupChangeOne) {
		if (groupChangeOne.getId().equals(owner.dataModel.getId())) {
			return;
		}
		// The panel refreshes happen inside onLengthChanged, before this assignment.
		onLengthChanged(groupChangeOne);
		owner.dataModel = groupChangeOne.itemInGroup();
		// A forecast selection carries no calage, so the calage list selection is cleared.
		owner.selectCalage(groupChangeOne.getSlot());
	}
}
