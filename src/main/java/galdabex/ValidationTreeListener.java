package galdabex;

/**
 * Handlers chain from most to least specific: mark (the validation) calls length, length calls
 * end, end calls start, and start calls onChanged. Each returns early when its value already matches the stored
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
		ValidationListPanel.refreshCalageLists(this.panel);
		ValidationListPanel.selectCurrentCalageList(this.panel);
		ValidationListPanel.updateActionButton(this.panel);
		ValidationListPanel.refreshValidations(this.panel);
	}

	public final void onStartChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getStart() == this.panel.store.getStart()) {
			return;
		}
		onChanged(localContext);
		this.panel.store = localContext;
		ValidationListPanel.refreshCalageLists(this.panel);
		ValidationListPanel.selectCurrentCalageList(this.panel);
		ValidationListPanel.updateActionButton(this.panel);
		ValidationListPanel.refreshValidations(this.panel);
	}

	public final void onMarkChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getMark() == this.panel.store.getMark())
			return;
		// After the length chain has refreshed the combo, the button and the table, a validation
		// change also selects its row, recomputes and returns to chart 1.
		onLengthChanged(localContext);
		localContext = localContext.withMark();
		this.panel.store = localContext;
		ValidationListPanel.selectCurrentSection(this.panel);
		this.panel.computeStatistics();
		this.panel.showChart(1);
	}

	public final void onChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getProject() == this.panel.store.getProject())
			return;
		localContext = localContext.asStart();
		this.panel.store = localContext;
		ValidationListPanel.refreshCalageLists(this.panel);
		ValidationListPanel.selectCurrentCalageList(this.panel);
		ValidationListPanel.updateActionButton(this.panel);
		ValidationListPanel.refreshValidations(this.panel);
	}

	public final void onEndChanged(Context paramContext) {
		Context localContext = paramContext;
		if (localContext.getEnd().equals(this.panel.store.getEnd())) {
			return;
		}
		onStartChanged(localContext);
		localContext = localContext.asEnd();
		this.panel.store = localContext;
		ValidationListPanel.refreshCalageLists(this.panel);
		ValidationListPanel.selectCurrentCalageList(this.panel);
		ValidationListPanel.updateActionButton(this.panel);
		ValidationListPanel.refreshValidations(this.panel);
	}

	/**
	 * A slot change goes through the length handler, using the length view of the context.
	 */
	public final void onSlotChanged(Context paramContext) {
		onLengthChanged(paramContext.asLength());
	}
}
