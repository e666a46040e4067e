/*
 * Keeps a ForecastPanel's selection in step with context changes. Each handler returns early when
 * its aspect of the incoming context matches the current selection. Otherwise it first runs the
 * next handler of the chain mark, length, end, start, value, then replaces the selection with the
 * matching with-variant of the context and refreshes. A single mark change can therefore refresh
 * the panel up to five times, and the assignment from the outermost handler, made last, wins.
 */
package galdabex;

final class PanelListener extends EventAdapter {
    private ForecastPanel panel;

    private PanelListener(ForecastPanel panel2) {
        this.panel = panel2;
    }

    @Override
    public final void onChanged(Context context) {
        if (context.getValue() == panel.selection
                .getValue()) {
            return;
        }
        panel.selection = context.withValue();
        panel.refresh();
    }

    @Override
    public final void onStartChanged(Context context) {
        if (context.getStart() == panel.selection
                .getStart()) {
            return;
        }
        onChanged(context);
        panel.selection = context.withStart();
        panel.refresh();
    }

    @Override
    public final void onLengthChanged(Context context) {
        if (context.getPathway() == panel.selection
                .getPathway()) {
            return;
        }
        onEndChanged(context);
        panel.selection = context.withLength();
        panel.refresh();
    }

    @Override
    public final void onMarkChanged(Context context) {
        if (context.getMark() == panel.selection
                .getMark()) {
            return;
        }
        onLengthChanged(context);
        panel.selection = context.withMark();
        panel.refresh();
    }

    @Override
    public final void onEndChanged(Context context) {
        // Calibration is compared with equals, while the other aspects are compared by reference.
        if (context.getCalibration().equals(
                panel.selection.getCalibration())) {
            return;
        }
        onStartChanged(context);
        panel.selection = context.withEnd();
        panel.refresh();
    }

    @Override
    public final void onSlotChanged(Context context) {
        onLengthChanged(context.withLength());
    }

    PanelListener(ForecastPanel panel2, byte b2) {
        this(panel2);
    }
}
