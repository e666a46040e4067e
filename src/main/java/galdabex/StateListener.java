/*
 * Adapter registered with Project that forwards a few model events to its ObservableRange. The
 * node-adding callbacks pass a snapshot of the event Context through setState, model load and
 * refresh replace the stored state directly, and every other callback does nothing.
 */
package galdabex;

import java.util.Collection;
import java.util.Objects;

final class StateListener implements ProjectListener {
    private ObservableRange owner;

    private StateListener(ObservableRange outer) {
        owner = outer;
    }

    /**
     * Every node-adding callback goes through setState, so one arriving while listeners are being
     * notified is dropped.
     */
    @Override
    public final void onNodeAdded(Context context) {
        owner.setState(context.snapshot());
    }

    @Override
    public final void onNodeInserted(Context context) {
    }

    @Override
    public final void onNodeReordered(Context context) {
    }

    @Override
    public final void onItemAdded(Magnitude magnitude) {
    }

    @Override
    public final void onItemsCleared(Magnitude magnitude) {
    }

    @Override
    public final void onItemDeleted(Magnitude magnitude) {
    }

    @Override
    public final void onItemsReset(Magnitude magnitude) {
    }

    @Override
    public final void onItemChanged(Magnitude magnitude) {
    }

    @Override
    public final void onNestedAdded(Context context) {
        owner.setState(context.snapshot());
    }

    @Override
    public final void onEntryRenamed(Context context) {
    }

    @Override
    public final void onEntryReplaced(Context context) {
    }

    @Override
    public final void onGroupAdded(Context context) {
    }

    @Override
    public final void onGroupRemoved(Context context) {
    }

    @Override
    public final void onGroupUpdated(Context context) {
    }

    @Override
    public final void onEntryAdded(Context context) {
    }

    @Override
    public final void onEntryRemoved(Context context) {
    }

    @Override
    public final void onEntryUpdated(Context context) {
    }

    @Override
    public final void onAltNodeAdded(Context context) {
        owner.setState(context.snapshot());
    }

    @Override
    public final void onTypedNodeAdded(Context context) {
        owner.setState(context.snapshot());
    }

    @Override
    public final void onNodeCleared(Context context) {
    }

    @Override
    public final void onNodeReparented(Context context) {
    }

    @Override
    public final void onModelLoaded(Context context) {
        // Returns early only when both values are null. A context without a value is compared
        // null-safely below.
        if (context.getValue() == null && owner.state.getValue() == null) {
            return;
        }
        // Values are compared with equals here, so an equal but distinct value is ignored, unlike
        // the reference checks in setState.
        if (Objects.equals(context.getValue(), owner.state.getValue())) {
            return;
        }
        // Written straight to the field, bypassing setState and its notifying guard, so listeners
        // calling getState already see the new state.
        owner.state = context.normalized();
        for (ChangeListener2 listener : (Collection<ChangeListener2>) owner.listeners) {
            ChangeListener2 listener2;
            (listener2 = listener).onChanged(owner.state);
        }
    }

    @Override
    public final void onModelReset(Context context) {
    }

    @Override
    public final void onLinkedAdded(Context context) {
        owner.setState(context.snapshot());
    }

    @Override
    public final void onNodeSwapped(Context context) {
    }

    @Override
    public final void onEntryMoved(Context context) {
    }

    @Override
    public final void onRefreshed(Context context) {
        // A refresh is handled exactly like a model load.
        onModelLoaded(context);
    }

    @Override
    public final void onTaskFinished(Network network) {
    }

    /**
     * Package-visible constructor through which ObservableRange creates the handler, since the
     * one-argument constructor is private; the byte is ignored.
     */
    StateListener(ObservableRange observableRange, byte unused) {
        this(observableRange);
    }
}
