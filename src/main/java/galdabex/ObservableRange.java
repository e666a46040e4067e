/*
 * Keeps the current Context and fans changes out to registered ChangeListener2 objects.
 * getInstance hands its StateListener to Project.addListenerLast, so project events reach
 * setState, which compares the new Context with the stored one, picks one callback for the kind of
 * change and stores the new Context afterwards. addListener replays the current state to a
 * newcomer, and setState calls made while listeners are being notified are dropped.
 */
package galdabex;

import java.util.Collection;
import java.util.LinkedList;

public final class ObservableRange {
    /**
     * Package-visible so StateListener can replace it directly on model loads.
     */
    Context state = new Context();
    Collection listeners = new LinkedList();
    private StateListener handler = new StateListener(this, (byte)0);
    /**
     * Set for the whole of setState; calls arriving while it is set return at once.
     */
    private boolean notifying = false;
    private static ObservableRange instance = null;

    public final ProjectListener getHandler() {
        return handler;
    }

    /**
     * Replays the stored state by picking one callback from which fields are present: no value or
     * no start gives onChanged, start without end onStartChanged, end without length onEndChanged,
     * length with no slot, mark or flag onLengthChanged, and otherwise flag wins over mark, which
     * wins over slot. Span and cover callbacks are never replayed.
     */
    public final void addListener(ChangeListener2 listener) {
        listeners.add(listener);
        ChangeListener2 target = listener;
        ObservableRange self = this;
        if (state.getValue() == null) {
            target.onChanged(self.state);
        } else if (self.state.getStart() == null) {
            target.onChanged(self.state);
        } else if (self.state.getEnd() == null) {
            target.onStartChanged(self.state);
        } else if (self.state.getLength() == null) {
            target.onEndChanged(self.state);
        } else if (self.state.getSlot() == null && self.state.getMark() == null && self.state.getFlag() == null) {
            target.onLengthChanged(self.state);
        } else if (self.state.getFlag() != null) {
            target.onFlagChanged(self.state);
        } else if (self.state.getMark() != null) {
            target.onMarkChanged(self.state);
        } else if (self.state.getSlot() != null) {
            target.onSlotChanged(self.state);
        }
    }

    /**
     * The first matching shape decides the callback: a normalized context, then a non-null span or
     * cover, then a context holding only start, end, length, slot, flag or mark. Each fires only
     * if the old state had a different shape or the field differs by reference, so an equal but
     * distinct value still notifies. Listeners see the old state through getState, since it is
     * replaced only after notifying.
     */
    public final void setState(Context newState) {
        Context context;
        if (notifying) {
            return;
        }
        if (newState == null) {
            newState = new Context();
        }
        notifying = true;
        context = newState;
        ObservableRange self = this;
        if (context.equals(context.normalized())) {
            if (!self.state.equals(self.state.normalized()) || context.getValue() != self.state.getValue()) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onChanged(context);
                }
            }
        } else if (context.getSpan() != null) {
            if (!context.getSpan().equals(self.state.getSpan())) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onSpanChanged(context);
                }
            }
        } else if (context.getCover() != null) {
            if (!context.getCover().equals(self.state.getCover())) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onCoverChanged(context);
                }
            }
        } else if (context.equals(context.startOnly())) {
            if (!self.state.equals(self.state.startOnly()) || context.getStart() != self.state.getStart()) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onStartChanged(context);
                }
            }
        } else if (context.equals(context.endOnly())) {
            if (!self.state.equals(self.state.endOnly()) || context.getEnd() != self.state.getEnd()) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onEndChanged(context);
                }
            }
        } else if (context.equals(context.lengthOnly())) {
            if (!self.state.equals(self.state.lengthOnly()) || context.getLength() != self.state.getLength()) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onLengthChanged(context);
                }
            }
        } else if (context.equals(context.slotOnly())) {
            if (!self.state.equals(self.state.slotOnly()) || context.getSlot() != self.state.getSlot()) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onSlotChanged(context);
                }
            }
        } else if (context.equals(context.flagOnly())) {
            if (!self.state.equals(self.state.flagOnly()) || context.getFlag() != self.state.getFlag()) {
                for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                    ChangeListener2 listener2;
                    (listener2 = listener).onFlagChanged(context);
                }
            }
        } else if (context.equals(context.markOnly()) && (!self.state.equals(self.state.markOnly()) || context.getMark() != self.state.getMark())) {
            for (ChangeListener2 listener : (Collection<ChangeListener2>) self.listeners) {
                ChangeListener2 listener2;
                (listener2 = listener).onMarkChanged(context);
            }
        }
        // If a listener throws, these two lines are skipped: the state stays old and the flag
        // stays set, so later calls are ignored until endUpdate clears it.
        this.state = newState;
        notifying = false;
    }

    public final void endUpdate() {
        this.notifying = false;
    }

    /**
     * Created lazily; registering the handler here is what connects project events to setState.
     */
    public static ObservableRange getInstance() {
        if (instance == null) {
            instance = new ObservableRange();
            ObservableRange self;
            Project.getInstance().addListenerLast((self = instance).handler);
        }
        return instance;
    }

    public final void removeListener(ChangeListener2 listener) {
        listeners.remove(listener);
    }

    public final Context getState() {
        return state;
    }
}
