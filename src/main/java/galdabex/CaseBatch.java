package galdabex;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Batch of observations, selected either by conditions or given directly.
 */
final public class CaseBatch extends LabeledItem
{
  private Collection cases;           // Collection<Observation>

/**
 * Crée un lot de cas.
 * @param name nom.
 * @param cond conditions de création.
 * @param comment commentaire.
 * @param children projets associés.
 */
  public CaseBatch(String name, ConditionList cond, String comment, Collection children) {
    // The label is the text description of the selection conditions.
    super(name, cond.describe(Formatters.getFormatters()), comment);

    Iterator it, it2;
    Troncon project;
    Observation obs;
    List children2;

    //
    // Construction
    //
    cases=new LinkedList();

    //
    // Recherche tous les cas de toutes les observations qui correspondent.
    //
    for (it=children.iterator(); it.hasNext();) {
      // Every child must be a section (Troncon) whose items are all Observations; anything else fails the
      // cast.
      project=(Troncon)it.next();
      children2=project.getItems();
      for (it2=children2.iterator(); it2.hasNext();) {
        obs=(Observation)it2.next();
        if (cond.matches(obs))
          cases.add(obs);
      }
    }

    //
    // Vérifie
    //
    if (cases.size()==0)
      throw rethrow(new Exception(ReglesMessages.getMessage("LotCasses.0")));
  }


  public CaseBatch(String name, String label, String comment, Collection cases) {
    super(name, label, comment);
    // The collection is stored as given, so later changes made by the caller show through.
    this.cases=cases;
  }


  /**
   * Keyed by obs.getId(). Each list keeps the iteration order of cases.
   */
  public final Map groupByBatch() {
    Map map;
    List list;
    Iterator it;
    Observation obs;

    map=new HashMap();
    for (it=cases.iterator(); it.hasNext();) {
      obs=(Observation)it.next();
      list=(List)map.get(obs.getId());
      if (list==null) {
        list=new LinkedList();
        map.put(obs.getId(), list);
      }

      list.add(obs);
    }

    //
    // Result
    //
    return map;
  }

  public final Collection getCases() {
    return cases;
  }

  public final int caseCount() {
    return cases.size();
  }

/**
 * Lève une exception contrôlée sans qu'elle soit déclarée.
 */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
