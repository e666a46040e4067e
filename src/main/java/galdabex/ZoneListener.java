/*
 * Keeps a PrevisionPanel2's selection in step with context changes, replacing its selection field
 * before calling refresh. Each handler skips when its aspect already matches the selection.
 * Otherwise it first delegates along the chain flag, length, end, start, value, then assigns the
 * matching with-variant of the context and refreshes. A flag change can thus refresh the owner up
 * to five times, and the outermost assignment takes effect last.
 */
package galdabex;

final class ZoneListener extends EventAdapter {
    private PrevisionPanel2 owner;

    private ZoneListener(PrevisionPanel2 panel) {
        this.owner = panel;
    }

    @Override
    public final void onLengthChanged(Context context) {
        if (context.getPathway() == owner.selection
                .getPathway()) {
            return;
        }
        onEndChanged(context);
        owner.selection = context.withLength();
        owner.refresh();
    }

    @Override
    public final void onStartChanged(Context context) {
        if (context.getStart() == owner.selection
                .getStart()) {
            return;
        }
        onChanged(context);
        owner.selection = context.withStart();
        owner.refresh();
    }

    @Override
    public final void onFlagChanged(Context context) {
        if (context.getFlag() == owner.selection
                .getFlag()) {
            return;
        }
        onLengthChanged(context);
        owner.selection = context.withFlag();
        owner.refresh();
    }

    @Override
    public final void onChanged(Context context) {
        if (context.getValue() == owner.selection
                .getValue()) {
            return;
        }
        owner.selection = context.withValue();
        owner.refresh();
    }

    @Override
    public final void onEndChanged(Context context) {
        if (context.getCalibration().equals(
                owner.selection.getCalibration())) {
            return;
        }
        onStartChanged(context);
        owner.selection = context.withEnd();
        owner.refresh();
    }

    @Override
    public final void onSlotChanged(Context context) {
        // Slot changes enter the chain at the length step, with the context already narrowed by
        // withLength.
        onLengthChanged(context.withLength());
    }

    ZoneListener(PrevisionPanel2 panel2, byte b2) {
        this(panel2);
    }
}
