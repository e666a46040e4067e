package galdabex;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Catalogue of markers keyed by name. Names are non-empty and unique, and each name maps to
 * exactly one marker.
 */
final public class MagnitudeRegistry
{
  private Map magnitudes = new HashMap();

/**
 * Ajoute la grandeur donnée.
 *
 * @param marker la grandeur.
 */
  public final void register(Magnitude marker) {
    String name;

    // Null or zero-length names are rejected. A name made only of spaces passes, because only the
    // length is checked.
    if ((name=marker.getName())==null || name.length()==0)
      throw rethrow(new Exception(ReglesMessages.getMessage("ListeGrandeurs.0")));

    // A duplicate name throws and leaves the marker already registered in place.
    if (find(name)!=null)
      throw rethrow(new Exception(String.format(ReglesMessages.getMessage("ListeGrandeurs.1"), name)));

    magnitudes.put(name, marker);
  }

/**
 * Trouve une grandeur par nom.
 * @param name nom de la grandeur.
 * @return ce qui a été trouvé ou null.
 */
  public final Magnitude find(String name) {
    return (Magnitude)magnitudes.get(name);
  }

/**
 * Trouve une grandeur par nom
 * @param name nom de la grandeur.
 * @param targetType type cible.
 * @return ce qui a été trouvé ou null. Si la grandeur a été trouvé mais n'est pas du bon type, lève une exception.
 */
  public final Magnitude findAs(String name, Class targetType) {
    Magnitude marker;

    //
    // Cherche dans la liste courante
    //
    if ((marker=(Magnitude)magnitudes.get(name))==null)
      return null;

    //
    // La trouve ?
    //
    try
    {
      // Succeeds when the marker is an instance of targetType or of one of its subclasses.
      return (Magnitude)targetType.cast(marker);
    }
    catch(ClassCastException ex)
    {
      // A type mismatch raises an exception with no message, unlike the other errors in this
      // class.
      throw rethrow(new Exception());
    }
  }

/**
 * Enumère toutes les grandeurs.
 *
 */
  public final Collection all() {
    // Returns a live view of the map values. Calling register or remove while iterating over it
    // breaks the iteration.
    return magnitudes.values();
  }

/**
 * Ajoute tous les grandeurs d'un autre catalogue à celui-ci.
 * @param m autre catalogue.
 */
  public final void addAllFrom(MagnitudeRegistry m) {
    Iterator it;
    Magnitude marker;

    // Stops at the first duplicate name. Markers registered before that point stay, so a failed
    // merge is partial.
    it=m.all().iterator();
    while (it.hasNext()) {
      marker=(Magnitude)it.next();
      register(marker);
    }
  }

/**
 * Ajoute des grandeurs.
 * @param magnitudes liste des grandeurs à ajouter.
 */
  public final void addAll(Collection magnitudes) {
    Iterator it;

    it=magnitudes.iterator();
    while (it.hasNext())
      register((Magnitude)it.next());
  }


/**
 * Détermine le nombre total de magnitudes.
 * @return un entier.
 */
  public final int count() {
    return magnitudes.size();
  }

/**
 * Supprime une grandeur.
 * @param marker grandeur.
 */
  public final void remove(Magnitude marker) {
    // Removes whatever marker holds that name, even if it is a different object.
    magnitudes.remove(marker.getName());
  }

/**
 * Supprime une collection de grandeurs.
 * @param coll collection ou liste, ou autre.
 */
  public final void removeAll(Collection coll) {
    Iterator it;
    Magnitude marker;

    for (it=coll.iterator(); it.hasNext();) {
      marker=(Magnitude)it.next();
      magnitudes.remove(marker.getName());
    }
  }


/**
 * Génère des noms uniques, absents du catalogue.
 * @param approxQty quantité souhaitée.
 * @return liste des noms.
 */
  public final List generateNames(int approxQty)
  {
    StringBuilder sb;
    String name;
    List names;

    sb=new StringBuilder();
    names=new LinkedList();

    // Candidates run from NKOV0 to NKOV9999. If that range runs out, fewer than approxQty names
    // come back. Example: with NKOV0 and NKOV1 taken, a request for 2 yields NKOV2 and NKOV3.
    for (int v=0; v<10000; v++) {
      sb.setLength(0);
      sb.append("NKOV");
      sb.append(String.valueOf(v));

      //
      // Exclut le nom généré
      //
      name=sb.toString();
      if (find(name)!=null)
        continue;

      //
      // Ok
      //
      names.add(name);

      //
      // Assez ?
      //
      if (names.size()>=approxQty)
        break;
    }

    return names;
  }


/**
 * Détermine si une grandeur particulière est contenue dans le catalogue.
 * @param marker marqueur.
 * @return vrai si contenue.
 */
  public final boolean contains(Magnitude marker)
  {
    // Membership is by name only. A different marker with the same name counts as contained.
    if (find(marker.getName())!=null)
      return true;
    return false;
  }


/**
 * Détermine si une grandeur de nom donné est contenue dans le catalogue.
 * @param markerName nom.
 * @return vrai si contenu.
 */
  public final boolean containsName(String markerName)
  {
    if (find(markerName)!=null)
      return true;
    return false;
  }

/**
 * Lève une exception contrôlée sans qu'elle soit déclarée.
 */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception escape without a throws clause. The
    // RuntimeException return type lets callers write "throw rethrow(...)", but the method never
    // returns.
    throw (T)thrown;
  }

}
