package galdabex;

/**
 * Écouteur de sélection : chaque événement de ChangeListener2 est transmis au gestionnaire du
 * niveau correspondant, sous le nom qu'emploient les panneaux (projet, environnement, sous-projet,
 * cheminement, prévision, puis calage ou validation). Les gestionnaires ne font rien par défaut ;
 * une sélection de lot ne concerne pas ces panneaux.
 */
abstract class AbstractSelectionListener implements ChangeListener2 {

	@Override
	public final void onChanged(Context context) { onModelLoaded(context); }

	@Override
	public final void onStartChanged(Context context) { onEntryAdded(context); }

	@Override
	public final void onEndChanged(Context context) { onGroupUpdated(context); }

	@Override
	public final void onLengthChanged(Context context) { onGroupAdded(context); }

	@Override
	public final void onFlagChanged(Context context) { onRefreshed(context); }

	@Override
	public final void onSlotChanged(Context context) { onEntryReplaced(context); }

	@Override
	public final void onMarkChanged(Context context) { onEntryReplaced(context); }

	@Override
	public final void onSpanChanged(Context context) {}

	@Override
	public final void onCoverChanged(Context context) {}

	/** Projet sélectionné. */
	public void onModelLoaded(Context context) {}

	/** Environnement sélectionné. */
	public void onEntryAdded(Context context) {}

	/** Sous-projet sélectionné. */
	public void onGroupUpdated(Context context) {}

	/** Cheminement sélectionné. */
	public void onGroupAdded(Context context) {}

	/** Prévision sélectionnée. */
	public void onRefreshed(Context context) {}

	/** Calage ou validation sélectionné. */
	public void onEntryReplaced(Context context) {}
}
