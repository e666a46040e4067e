package galdabex;

/**
 * Handlers chain: renamed calls modified, modified calls moved, and moved calls sorted. Each
 * nested handler compares against owner.dataModel before the outer one replaces it.
 */
final class ParameterChangeListener extends EventAdapter {

	private CalagePanel owner;

	private ParameterChangeListener(CalagePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onRenamed(Context renamedOne) {
		if (renamedOne.getId() == owner.dataModel.getId()) {
			return;
		}
		onModified(renamedOne);
		// This assignment runs after the nested handlers, so the outermost handler's item is the
		// one kept.
		owner.dataModel = renamedOne.itemWithId();
		owner.configureStatusDisplay();
		owner.refreshDataModelView();
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}

	@Override
	public final void onMoved(Context movedOne) {
		if (movedOne.getParentId() == owner.dataModel.getParentId()) {
			return;
		}
		onSorted(movedOne);
		owner.dataModel = movedOne.parentItem();
		owner.configureStatusDisplay();
		owner.refreshDataModelView();
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}

	@Override
	public final void onDeleted(Context deletedOne) {
		onRenamed(deletedOne.itemWithId());
	}

	@Override
	public final void onSorted(Context sortedOne) {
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
	public final void onModified(Context moddedOne) {
		if (moddedOne.getName().equals(owner.dataModel.getName())) {
			return;
		}
		onMoved(moddedOne);
		owner.dataModel = moddedOne.itemNamed();
		owner.configureStatusDisplay();
		owner.refreshDataModelView();
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}

	@Override
	public final void onGroupChanged(Context groupChangeOne) {
		if (groupChangeOne.getId().equals(owner.dataModel.getId())) {
			return;
		}
		onRenamed(groupChangeOne);
		owner.dataModel = groupChangeOne.itemInGroup();
		// Unlike the other handlers, this one only reconfigures the status combo box and skips the
		// view refreshes.
		owner.configureTableStatusComboBox(groupChangeOne.getStatus());
	}
}
