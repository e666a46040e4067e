/*
 * Refreshes the matching lot row in the owning LotsPanel when a group is removed, ignoring events
 * that come from another project.
 */
package galdabex;

final class LotEventListener extends EmptyListener {

    private LotsPanel owner;

    LotEventListener(LotsPanel panel) {
        owner = panel;
    }

    @Override
    public final void onGroupRemoved(Context context) {
        if (owner.context.getProject() != context.getProject()) {
            return;
        }
        owner.refreshLot(context.getCaseBatch());
    }

}
