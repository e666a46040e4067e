/*
 * Refreshes a CalagePanel's reference check and calage list when a node is inserted for the id of
 * the panel's current model; other ids are ignored.
 */
package galdabex;

final class ReferenceCheckListener extends EmptyListener {
	
	private CalagePanel owner;

	ReferenceCheckListener(CalagePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onNodeInserted(Context ps2) {
		if (ps2.getId() != owner.dataModel.getId()) {
			return;
		}
		owner.refreshReferenceCheck();
		owner.refreshCalageList();
	}
}
