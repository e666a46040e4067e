package galdabex;

import lombok.SneakyThrows;
import java.awt.Window;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * La classe Project regroupe les données du projet actif ainsi que les instruction d'usage
 * permettant l'exécution des différentes tâches.
 * 
 * Project possède également un champ listener capable de distribuer les notification
 * au utilisateur du projet.
 */
public abstract class Project {
	
	/** indique que le modèle a changé depuis la dernière sauvegarde */
	private boolean dirty = false;
	/** indice de l'unique instance de la classe Project */
	private static Project instance = null; 
	/** Le modèle du projet actif */
	private ProjectInfo model;
	/** Contient le fichier en cours lors de l'utilisation du programme. null si aucun */
	private File currentFile = null;
	/** Notifie les changements aux composants abonnés */
	private List<ProjectListener> listeners = new LinkedList<>();
	
	/**
	 * Permet d'obtenir le modèle du projet actif.
	 * @return Ce modèle.
	 */
	public final ProjectInfo getModel() {
		// Null until a model is loaded or set, and again after reset().
		return model;
	}
	
	/**
	 * Obtient le fichier encours d'utilisation.
	 * @return Le fichier en cours.
	 */
	public final File getCurrentFile() {
		// Null after reset() or setModel(); set only by loadFile and a successful saveFile.
		return currentFile;
	}

	/**
	 * Ajoute une nouvelle entrée au modèle actif.
	 * @param key Les paramètres de discrétisation.
	 * @param keyedItem La référence à attribuer à l'entrée.
	 * @param comment La description à attribuer à l'entrée.
	 * @return L'entrée ainsi créée.
	 */
	public final SectionLot addEntry(String key, ConditionList keyedItem, String comment) {

		// Every mutator keeps this order: change the model, call setDirty(true), which itself
		// sends onModelReset to all listeners, then send the specific event. Listeners thus see
		// onModelReset before onEntryAdded.
		SectionLot section = model.addCategory(key, keyedItem, comment);
		setDirty(true);
		Context context = new Context(model).withSection(section);

		for (ProjectListener o : listeners) {
			o.onEntryAdded(context);
		}
		return section;
	}

	/**
	 * Ajoute un nouveau groupe au modèle.
	 * @param name Le nom a attribuer au groupe (identifiant).
	 * @param list La liste d'entrée constituant le groupe.
	 * @param shortname Le nom court du groupe (nom lisible par un humain)
	 * @return Le groupe ainsi créé.
	 */
	public final CaseBatch addGroup(String name, ConditionList list, String shortname) {

		CaseBatch group = model.addGroup(name, list, shortname);
		setDirty(true);
		Context context = new Context(model).withBatch(group);

		for (ProjectListener o : listeners) {
			o.onGroupAdded(context);
		}
		return group;
	}

	
	/**
	 * Détermine si le modèle est actif a changé depuis la dernière sauvegarde
	 * @return True si des modifications ont été appliquées au modèle.
	 */
	public final boolean isDirty() {
		return dirty;
	}

	/**
	 * Assigne la valeur du flag dirty.
	 * @param dirty la nouvelle valeur.
	 */
	private void setDirty(boolean dirty) {
		// Listeners get onModelReset on every call, even when the flag keeps its value.
		this.dirty = dirty;
		Context context = new Context(model);
		for (ProjectListener o : listeners) {
			o.onModelReset(context);
		}
	}

	/**
	 * Envoie une notification de rafraichissement aux composants abonnés.
	 */
	public final void notifyRefresh() {
		Context context = new Context(model);
		for (ProjectListener o : listeners) {
			o.onRefreshed(context);
		}
	}

	/**
	 * Cree un nouvel element keyed suivant les parametres donnés et l'ajoute au projet en cours
	 * d'utilisation. 
	 * @param expr
	 * @param literals
	 * @param ref
	 * @param comment
	 * @param mean
	 */
	@SneakyThrows
	public final void addKeyedItem(
			String expr, 
			Collection literals, String ref, String comment, String mean) {

		ExpressionCreator compute = new ExpressionCreator(expr, literals, ref, comment, mean);
		DoubleVariable item = compute.getCovariable();
		// Listeners receiving onItemAdded run only after both the model and the site collection
		// are updated.
		register(item, compute);
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemAdded(item);
		}
	}
	
	/**
	 * Crée un nouvel élement de type Collectionnable suivant les paramètres fournis et l'ajoute au projet.
	 * @param target
	 * @param grouped
	 * @param id
	 * @param description
	 */
	@SneakyThrows
	public final void addCollectionItem(
			QualitativeQuantity target, 
			Collection grouped,
			String id,
			String description) {
		GroupingCreator grouping = new GroupingCreator(target, grouped, id, description);
		QualitativeQuantity ref = grouping.getGroupedCovariable();
		register(ref, grouping);
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemAdded(ref);
		}
	}	
	
	/**
	 * Crée un nouvel élément Collectionnable suivant les paramètres fournis et l'ajoute au projet.
	 * @param target
	 * @param mode
	 * @param marks
	 * @param extra
	 * @param description
	 * @param df
	 */
	@SneakyThrows
	public final void addDatedItem(DateVariable target, RangeList mode, List marks, String extra, String description, DateFormat df) {
		DateDiscretisationCreator timeDiscretizer = new DateDiscretisationCreator(
				target, mode, marks, extra, description, df);
		// build() gives the quantity to register; apply() numbers the slices it fills.
		QualitativeQuantity q = timeDiscretizer.build();
		register(q, timeDiscretizer);
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemAdded(q);
		}
	}
	
	/**
	 * Crée un nouvel élément Collectionnable suivant les paramètres donnés et l'ajoute au projet.
	 * @param target
	 * @param mode
	 * @param marks
	 * @param extra
	 * @param description
	 * @param df
	 */
	@SneakyThrows
	public final void addFormattedItem(DoubleVariable target, RangeList mode, List marks, String extra, String description, DecimalFormat df) {
		DecimalDiscretisationCreator numericalDiscretizer = new DecimalDiscretisationCreator(
				target, mode, marks, extra, description, df);
		QualitativeQuantity q = numericalDiscretizer.build();
		register(q, numericalDiscretizer);
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemAdded(q);
		}
	}
	
	/**
	 * Crée un nouvel élément Collectionnable (numérisation) suivant les paramètres fournis et 
	 * l'ajoute au projet. 
	 * @param target
	 * @param quantity
	 * @param id
	 * @param description
	 * @param seed
	 * @param format
	 */
	@SneakyThrows
	public final void addMappedItem(
			QualitativeQuantity target,
			Map quantity,
			String id,
			String description, String seed, DecimalFormat format) {
		QuantificationCreator quantifier = new QuantificationCreator(target, quantity, id, description, seed, format);
		DoubleVariable q = quantifier.getCovariable();
		register(q, quantifier);
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemAdded(q);
		}
	}
	
	/**
	 * Crée un nouvel élément Collectionnable suivant les paramètres fournis et l'ajoute au projet.
	 * @param first
	 * @param second
	 * @param id
	 * @param description
	 */
	@SneakyThrows
	public final void addPairItem(
			QualitativeQuantity first, 
			QualitativeQuantity second,
			String id,
			String description) {
		CombinationCreator associator = new CombinationCreator(first, second, id, description);
		QualitativeQuantity ref = associator.getCombined();
		register(ref, associator);
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemAdded(ref);
		}
	}
	
	/**
	 * Enregistre la grandeur dans le modèle, puis le générateur écrit ses valeurs sur les tronçons :
	 * un nom refusé laisse le projet tel qu'il était, une écriture en échec retire la grandeur.
	 */
	private void register(Magnitude item, AbstractBase creator) throws Exception {
		model.add(item);
		try {
			creator.apply(model.getSiteCollection());
		} catch (Exception e) {
			model.getParameters().remove(item);
			throw e;
		}
	}

	/**
	 * Ajoute une nouvelle projection entre une distribution et une collection.
	 * @param dist La distribution de destination.
	 * @param coll La collection de destination.
	 * @return La projection ainsi créée.
	 */
	public final Environment addNestedEntry(Context context, String id, String description, SectionLot dist, CaseBatch coll) {
		// The association goes into the model held by the context, not one read from this
		// project's model field.
		Environment e = context.getModel().addAssociation(id, dist, coll);
		e.setComment(description);
		setDirty(true);
		Context ctxt = context.withAssociation(e);
		for (ProjectListener listener : listeners) {
			listener.onNestedAdded(ctxt);
		}
		return e;
	}

	/**
	 * Créer un nouveau lien dans le projet suivant les paramètres fournis.
	 * @param e Le contexte duquel part le nouveau lien.
	 * @param name
	 * @param description
	 * @param entryInterval
	 * @param incidentInterval
	 * @return
	 */
	public final CalibrationContext addLinkedNode(Context e, String name, String description, DateInterval entryInterval, DateInterval incidentInterval) {		
		// The context must carry an association; createSubProject is called on it directly.
		CalibrationContext g = e.getAssociation().createSubProject(name, entryInterval, incidentInterval);
		g.setComment(description);
		setDirty(true); 
		Context ctxt = e.withSubProject(g);
		for (ProjectListener listener : listeners) {
			listener.onLinkedAdded(ctxt);
		}
		return g;
	}

	/**
	 * Créé un nouvel élément dans le contexte courant suivant les paramètres donnés.
	 * @param context Context ciblé par l'opération.
	 * @param id
	 * @param name
	 * @param source
	 * @param target
	 * @param formule
	 * @return
	 */
	public final CalageList addCollectionNode(Context context, String id, String name,	Collection source, List target, Constraints formule) {
		// The context must carry collections; the pathway is added to them directly.
		CalageList node = context.getCollections().addEntry(id, source, target, formule);
		node.setTitle(name);

		setDirty(true);
		Context ctxt = context.withPathway(node);
		for (ProjectListener listener : listeners) {
			listener.onNodeAdded(ctxt);
		}
		return node;
	}
	
	/**
	 * Crée une prévision au sein du contexte courant.
	 * @param context Le contexte.
	 * @param id La référence de la prévision.
	 * @param name Le label de la prévision.
	 * @param forecastTime L'intervalle de prévisions.
	 * @return La prévision ainsi créée.
	 */
	public final Prevision addTypedNode(Context context, String id, String name, DateInterval forecastTime) {
		Prevision p = context.getPathway().addPrevision(id, forecastTime);
		p.setComment(name);
		LineBuffer doub = new LineBuffer();
		// compute() runs before listeners are told, so they receive an already computed prevision.
		p.compute(doub);
		setDirty(true);
		Context ctxt = context.withPrevision(p);
		for (ProjectListener listener : listeners) {
			listener.onTypedNodeAdded(ctxt);
		}
		return p;
	}

	public final Validation addAltNode(Context e, String id, String name, DateInterval interval) {
		Validation a = e.getPathway().addForecast(id, interval);
		a.setComment(name);
		LineBuffer message = new LineBuffer();
		// The forecast is computed and validated before any listener receives onAltNodeAdded.
		a.compute(message);
		a.validate();
		setDirty(true);
		Context ctxt = e.withForecast(a);
		for (ProjectListener listener : listeners) {
			listener.onAltNodeAdded(ctxt);
		}
		return a;
	}
	
	public final void applyRemoval(Magnitude e) {
		// When the model reports no removal, nothing is marked dirty and no listener is notified.
		// The update, refresh, move, reorder and reparent methods below follow the same rule with
		// their own check.
		if (!model.remove(e)) {
			return;
		}
		setDirty(true); 
		for (ProjectListener listener : listeners) {
			listener.onItemDeleted(e);
		}
	}
	
	public final void applyDeletion(Magnitude e) {
		if (!model.delete(e)) {
			return;
		}
		setDirty(true);
		for (ProjectListener listener : listeners) {
			listener.onItemChanged(e);
		}
	}

	public final void updateEntry(SectionLot reducedProjection) {
		if (!model.removeCategory(reducedProjection)) {
			return;
		}
		setDirty(true);
		Context context = new Context(model).withSection(reducedProjection);
		for (ProjectListener o : listeners) {
			o.onEntryUpdated(context);
			
		}
	}

	public final void updateGroup(CaseBatch reducedGroup) {
		if (!model.removeGroup(reducedGroup)) {
			return;
		}
		setDirty(true);
		Context context = new Context(model).withBatch(reducedGroup);
		for (ProjectListener o : listeners) {
			o.onGroupUpdated(context);
		}
	}

	public final void refreshItem(Context context) {
		if (!model.removeAssociation(context.getAssociation())) {
			return;
		}
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onEntryReplaced(context);
		}
	}

	public final void moveItem(Context context) {
		if (!context.getAssociation().removeSubProject(context.getCollections())) {
			return;
		}
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onEntryMoved(context);
		}
	}

	public final void reorderItem(Context context) {
		if (!context.getCollections().removeEntry(context.getPathway())) {
			return;
		}
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onNodeReordered(context);
		}
	}

	public final void reparentItem(Context context) {
		if (!context.getPathway().removePrevision(context.getMarker())) {
			return;
		}
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onNodeReparented(context);
		}
	}
	/**
	 * These notify methods do not touch the model; they only mark the project dirty and pass the
	 * context to the single listener event called in their loop.
	 */
	public final void notifyAdded(Context context) {
		setDirty(true);
		
		for (ProjectListener o : listeners) {
			o.onGroupRemoved(context);
		}
	}

	public final void notifyChanged(Context context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onEntryRemoved(context);
		}
	}

	public final void notifyReplaced(Context context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onModelReset(context);
		}
	}

	public final void notifyMoved(Context context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onEntryRenamed(context);
		}
	}

	public final void notifyReordered(Context context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onNodeSwapped(context);
		}
	}

	public final void notifyInserted(Context context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onNodeInserted(context);
		}
	}

	public final void notifyCleared(Context context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onNodeCleared(context);
		}
	}

	public final void notifyRemoved(Magnitude context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemsCleared(context);
		}
	}

	public final void notifyDiscarded(Magnitude context) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onItemsReset(context);
		}
	}

	public final void notifyFinished(Network source) {
		setDirty(true);
		for (ProjectListener o : listeners) {
			o.onTaskFinished(source);
		}
	}

	
	/**
	 * Renvoie le projet en cours d'utilisation.
	 * @return
	 */
	public static Project getInstance() {
		// Null until setInstance is called; both entry points set it before scheduling the
		// launcher.
		return instance;
	}
	/**
	 * Assigne la valeur de l'instane unique du projet en cours d'utilisation.
	 * @param instance
	 */
	public static void setInstance(Project instance) {
		// Only the static field changes; listeners and model stay with the previous instance.
		Project.instance = instance;
	}

	/**
	 * Ajoute un nouveau listener au projet en tant que premier.
	 * Le premier listener ainsi ajouté sera le premier a être notifié.
	 * @param l Le listener à ajouter.
	 */
	public final void addListener(ProjectListener l) {
		// Inserting at index 0 means the listener added last through this method is notified
		// first; addListenerLast appends, so those run after. Listeners must not add or remove
		// listeners during a notification, since the for-each over the LinkedList would then throw
		// ConcurrentModificationException.
		listeners.add(0, l);
	}
	
	/**
	 * Ajout un nouveau listener au projet en tant que dernier.
	 * Le premier listener ainsi ajouté sera le dernier à être notifié.
	 * @param l Le listener à ajouter
	 */
	public final void addListenerLast(ProjectListener l) {
		listeners.add(l);
	}
	
	/**
	 * Enlève le listener passé en argument.
	 * @param l Le listener a enlever.
	 */
	public final void removeListener(ProjectListener l) {
		// Removes only the first matching entry, so a listener added twice stays registered once.
		listeners.remove(l);
	}
	
	/**
	 * Réinitialise les données liées au projet courant et notifie les listeners.
	 */
	public final void reset() {
		// Model and file are cleared before notification, so listeners get a Context on a null
		// model: first onModelReset from setDirty(false), then onModelLoaded.
		model = null;
		currentFile = null;
		setDirty(false);
		Context context = new Context(model);
		for (ProjectListener o : listeners) {
			o.onModelLoaded(context);

		}
	}
	
	/**
	 * Retourne le lecteur de modèle relatif a l'implémentation actuelle.
	 * @param file Le fichier lié au modèle.
	 * @return Le lecteur du modèle.
	 */
	public abstract ProjectReader readModel(File file);
	/**
	 * Détermine si l'application est disponible suivant les conditions d'utilisation.
	 * @return True si l'application est accessible à l'utilisateur.
	 */
	public abstract boolean isAvailable();
	/**
	 * Cette méthode a pour tâche de générer une nouvelle instance du modèle de compatible
	 * avec l'implémentation en cours.
	 * @param source
	 * @param tab
	 * @param sira
	 * @param uid
	 * @param parent
	 * @return
	 */
	public abstract ProjectInfo createModel(File source, File tab, File sira, MessageCollector uid, Window parent);

	/**
	 * saveFile and saveCurrent count the project as saved only when isSuccess() of the returned
	 * value is true.
	 */
	public abstract CollectionUtil computeResult(ProjectInfo model, File file, ValueFormatter pair);
	
	public abstract String describe();
	

	public abstract String getKind();
	
	public final boolean loadFile(File source, LineBuffer buffer) {
		ProjectInfo mod;
		try {
			// Any exception from building or running the reader is caught; its message goes into
			// buffer, and the current model stays in place.
			ProjectReader reader = readModel(source);
			mod = reader.read();
		} catch (Exception e) {
			buffer.add(e.getMessage());
			return false;
		}
		// A null model fails the load without adding any message to buffer.
		if (mod==null) {
			return false;
		}
		// Listeners get onModelLoaded, then onModelReset from setDirty(false), then onModelReset
		// again; only the last round runs after currentFile points to source.
		model = mod;
		
		Context context = new Context(model);
		for (ProjectListener l : listeners) {
			l.onModelLoaded(context);
		}
		setDirty(false);
		currentFile = source;
		for (ProjectListener l : listeners) {
			l.onModelReset(context);
		}
		return true;
		
	}

	/**
	 * Fabrique un nouveau modèle de prévision en fonction de paramètres donnée.
	 * Si la création du modèle s'avère impossible, null est renvoyé.
	 * @param source
	 * @param tab
	 * @param uid Le gestionnaire d'erreur.
	 * @param parent La fenêtre parente.
	 * @return Le modèle de prévision ainsi créé.
	 */
	public static ProjectInfo createProject(File source, File tab, MessageCollector uid, Window parent) {
		// Null when loading fails, and reference and label are then left unset. Both take bare
		// file names: a source at /x/data.csv gives the reference data.csv.
		ProjectInfo prediction = AppHelpers.loadPredictionModel(source, tab, uid, parent, FormatConfig.getDateFormat());
		
		if (prediction!=null) {
			prediction.setReference(source.getName());
			prediction.setLabel(tab.getName());
		}
		
		return prediction;
	}
	
	/**
	 * Retourne le modèle donné en argument pour en faire le modèle en cours.
	 * @param loaded Le modèle à utiliser.
	 */
	public final void setModel(ProjectInfo loaded) {
		// A model set this way counts as unsaved: dirty becomes true and currentFile is cleared,
		// so saveCurrent cannot be used until saveFile succeeds. The first onModelReset still sees
		// the old file; the second sees null.
		model = loaded;

		Context context = new Context(model);
		for (ProjectListener o : listeners) {
			o.onModelLoaded(context);

		}
		setDirty(true);
		currentFile = null;
		for (ProjectListener o : listeners) {
			o.onModelReset(context);
		}
	}

	public final boolean saveFile(File file, ValueFormatter formats) {
		// On failure the dirty flag, currentFile and listeners are left untouched. On success the
		// first onModelReset, from setDirty, still sees the previous file; the second sees the new
		// one.
		CollectionUtil mc = computeResult(model, file, formats);
		boolean res = mc.isSuccess();
		if (res) {
			setDirty(false);
			currentFile = file;
			Context context = new Context(model);
			for (ProjectListener l : listeners) {
				l.onModelReset(context);
			}
		}
		return res;
	}

	public final boolean saveCurrent(ValueFormatter pair) {
		// Without a current file this throws a plain checked Exception that the signature does not
		// declare; callers should test getCurrentFile() first.
		if (currentFile==null) {
			throw sneakyThrow(new Exception());
		}
		CollectionUtil mc = computeResult(model, currentFile, pair);
		boolean res = mc.isSuccess();
		// On success only the dirty flag changes; currentFile stays as it was.
		if (res) {
			setDirty(false);
		}
		return res;
	}

	/** Lance une exception vérifiée sans la déclarer. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so no throws clause is needed. The
		// cast is erased, so the original Throwable propagates unchanged. The return type only
		// lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
