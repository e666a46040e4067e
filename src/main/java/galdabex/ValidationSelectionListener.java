/*
 * Keeps the validation panel in step with context events, comparing each event against the context
 * stored in the panel.
 */
package galdabex;

public final class ValidationSelectionListener extends EmptyListener {

	private ValidationListPanel panel;

	public ValidationSelectionListener(ValidationListPanel paramValidationListPanel) {
		this.panel = paramValidationListPanel;
	}

	public final void onNodeInserted(Context paramContext) {
		// An inserted node adds its pathway to the panel only when its end equals the stored end
		// and the pathway has started.
		if (!paramContext.getEnd().equals(this.panel.store.getEnd()))
			return;
		if (!paramContext.getPathway().isStarted())
			return;
		ValidationListPanel.addCalageList(this.panel, paramContext.getPathway());
	}

	public final void onAltNodeAdded(Context paramContext) {
		// Pathways are compared by reference, and null is allowed on either side, so two nulls
		// count as a match. A match refreshes the validations.
		if ((paramContext == null ? null : paramContext.getPathway()) != (this.panel.store == null ? null
				: this.panel.store.getPathway()))
			return;
		ValidationListPanel.refreshValidations(this.panel);
	}
}
