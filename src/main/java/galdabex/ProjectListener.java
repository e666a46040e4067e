package galdabex;

/** L'interface Listener 
 * Précise les différentes méthodes utiles afin de notifier un objet abonné des changements ayant lieu au sein 
 * du projet.
 */
public interface ProjectListener {
	/**
	 * Indique que le modèle a été chargé.
	 */
	public void onModelLoaded(Context context);

	/**
	 * Project sends this on every dirty-flag change. It follows nearly every model change, load
	 * and successful save, and precedes the specific event.
	 */
	public void onModelReset(Context context);

	/**
	 * Callbacks run synchronously inside the Project method, on the caller's thread, in
	 * listener-list order.
	 */
	public void onEntryAdded(Context context);

	public void onEntryRemoved(Context context);

	public void onEntryUpdated(Context context);

	public void onGroupAdded(Context context);

	public void onGroupUpdated(Context context);

	/**
	 * Receives the new item itself rather than a Context.
	 */
	public void onItemAdded(Magnitude withTextField);

	public void onItemsCleared(Magnitude active);

	public void onItemsReset(Magnitude active);

	public void onItemDeleted(Magnitude item);

	public void onTaskFinished(Network source);
	
	public void onNestedAdded(Context context);

	public void onEntryRenamed(Context context);

	public void onGroupRemoved(Context context);

	public void onEntryReplaced(Context context);

	public void onLinkedAdded(Context context);

	public void onNodeSwapped(Context context);
	
	public void onEntryMoved(Context item);

	public void onNodeAdded(Context context);
	
	public void onNodeReordered(Context item);

	public void onNodeReparented(Context item);

	public void onNodeInserted(Context context);
	public void onNodeCleared(Context context);
	public void onRefreshed(Context context);
	public void onAltNodeAdded(Context context);
	public void onTypedNodeAdded(Context context);
	public void onItemChanged(Magnitude item);
}
