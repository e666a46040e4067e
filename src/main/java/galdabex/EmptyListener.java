/*
 * Implements every ProjectListener callback with an empty body, so a subclass overrides only the
 * events it handles. The callbacks for model loaded, entry and group added or updated, entry
 * replaced or moved, node reordered or reparented, and item added, changed or deleted are final
 * and cannot be overridden. The others stay open, such as onRefreshed, onModelReset and the node,
 * nested and linked callbacks.
 */
package galdabex;

/**
 * Classe simple implémentant l'interface ProjectListener, exécutant un comportement par défaut vide pour
 * chaque événement définit.
 */
public class EmptyListener implements ProjectListener {

	/**
	 * Project fires this from loadFile, setModel and reset; after reset the context carries a null
	 * model.
	 */
	@Override
	public final void onModelLoaded(Context context) {}

	@Override
	public final void onEntryAdded(Context context) {}

	@Override
	public final void onGroupAdded(Context context) {}

	/**
	 * Project.notifyRefresh is the only caller shown here.
	 */
	@Override
	public void onRefreshed(Context context) {
	}

	@Override
	public final void onItemDeleted(Magnitude context) {}


	@Override
	public final void onEntryUpdated(Context context) {}

	@Override
	public final void onGroupUpdated(Context context) {}

	@Override
	public final void onEntryReplaced(Context item) {}

	@Override
	public final void onEntryMoved(Context item) {}

	@Override
	public final void onItemAdded(Magnitude context) {}

	@Override
	public final void onNodeReordered(Context item) {}

	@Override
	public final void onNodeReparented(Context item) {}

	@Override
	public void onNodeInserted(Context context) {}

	@Override
	public void onItemsCleared(Magnitude context) {}

	@Override
	public void onItemsReset(Magnitude context) {}

	@Override
	public final void onItemChanged(Magnitude context) {}

	@Override
	public void onNestedAdded(Context context) {}

	@Override
	public void onEntryRenamed(Context context) {}

	@Override
	public void onGroupRemoved(Context context) {}

	@Override
	public void onEntryRemoved(Context context) {}

	@Override
	public void onNodeCleared(Context context) {}

	/**
	 * Can be overridden; Project fires this on every setDirty call, so after each edit, load,
	 * reset and successful save.
	 */
	@Override
	public void onModelReset(Context context) {}

	@Override
	public void onNodeSwapped(Context context) {}

	@Override
	public void onNodeAdded(Context context) {}

	@Override
	public void onAltNodeAdded(Context context) {}

	@Override
	public void onTypedNodeAdded(Context context) {}

	@Override
	public void onLinkedAdded(Context context) {}

	/**
	 * The only callback that takes a Network; Project.notifyFinished fires it.
	 */
	@Override
	public void onTaskFinished(Network context) {}
}
