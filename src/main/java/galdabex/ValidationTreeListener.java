package galdabex;

/**
 * Handlers chain from most to least specific: flag calls length, length calls end, end calls
 * start, and start calls onChanged. Each returns early when its value already matches the stored
 * context. Each stores its own view only after the deeper call returns, so the outermost handler's
 * context ends up in store.
 */
final class ValidationTreeListener extends EventAdapter

{

	private ValidationListPanel panel;

	ValidationTreeListener(ValidationListPanel paramValidationListPanel) {
		this.panel = paramValidationListPanel;
	}

	public final void onLengthChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getPathway() == this.panel.store.getPathway())
			return;
		// A pathway that has not started is handled as an end change.
		if (!localContext.getPathway().isStarted())
			localContext = localContext.asEnd();
		onEndChanged(localContext);
		localContext = localContext.asLength();
		this.panel.store = localContext;
		this.panel.refreshLabels();
		this.panel.refreshThresholdFields();
		this.panel.refreshCharts();
		this.panel.refreshDisplay();
	}

	public final void onStartChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getStart() == this.panel.store.getStart()) {
			return;
		}
		onChanged(localContext);
		this.panel.store = localContext;
		this.panel.refreshLabels();
		this.panel.refreshThresholdFields();
		this.panel.refreshCharts();
		this.panel.refreshDisplay();
	}

	public final void onFlagChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getFlag() == this.panel.store.getFlag())
			return;
		// After the length chain has refreshed labels and charts, a flag change also reloads
		// values, recomputes and returns to chart 1.
		onLengthChanged(localContext);
		localContext = localContext.asSlot();
		this.panel.store = localContext;
		this.panel.reloadValues();
		this.panel.recompute();
		this.panel.showChart(1);
	}

	public final void onChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getProject() == this.panel.store.getProject())
			return;
		localContext = localContext.asStart();
		this.panel.store = localContext;
		this.panel.refreshLabels();
		this.panel.refreshThresholdFields();
		this.panel.refreshCharts();
		this.panel.refreshDisplay();
	}

	public final void onEndChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getEnd().equals(this.panel.store.getEnd())) {
			return;
		}
		onStartChanged(localContext);
		localContext = localContext.asEnd();
		this.panel.store = localContext;
		this.panel.refreshLabels();
		this.panel.refreshThresholdFields();
		this.panel.refreshCharts();
		this.panel.refreshDisplay();
	}

	/**
	 * A slot change goes through the length handler, using the length view of the context.
	 */
	public final void onSlotChanged(Context paramContext) {
		onLengthChanged(paramContext.asLength());
	}
}
