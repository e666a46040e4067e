/*
 * Named group of Troncon sections. The first constructor keeps, from all sections, those matching
 * a condition list, passes the list's formatted description to LabeledItem, and fails if nothing
 * matches. The second constructor adopts a given collection as is. getSectionMap indexes the
 * sections by name.
 */
package galdabex;

import java.util.Collection;

/**
 * Un groupe de tronçons
 */
public final class SectionLot extends galdabex.LabeledItem
{
  private java.util.Collection sections; // Collection<galdabex.Troncon>
  // --------------------------------------------------------------------------
  public SectionLot(String identifiant, ConditionList conditionList, String description, Collection allSections) throws Exception
  {
    super(identifiant, conditionList.describe(galdabex.Formatters.getFormatters()), description);
    sections = new java.util.LinkedList();

    for(java.util.Iterator iter = allSections.iterator(); iter.hasNext(); )
    {
      galdabex.Troncon section = (Troncon)iter.next();

      if (conditionList.matches(section))
        this.sections.add(section);
    }
    // An empty selection is an error, so a lot built this way holds at least one section.
    if (sections.size() == 0)
      throw new Exception(galdabex.ReglesMessages.getMessage("LotTroncons.0"));  // aucun tronçon ne correspond à cette définition
  }
  // --------------------------------------------------------------------------
  public SectionLot(String identifiant, String description, String definition, java.util.Collection sc)
  {
    super(identifiant, description, definition);
    // The caller's collection is kept, not copied, so later changes to it show through
    // getSections.
    sections = sc; // Collection<galdabex.Troncon>
  }
  // --------------------------------------------------------------------------
  public final java.util.Collection getSections()
  {
    return sections; // Collection<galdabex.Troncon>
  }
  // --------------------------------------------------------------------------
  public final java.util.Map getSectionMap()
  {
    // renvoie une table indexée par le nom du tronçon
    java.util.Map list = new java.util.HashMap(); // Map<String, galdabex.Troncon>

    for (java.util.Iterator iter = sections.iterator(); iter.hasNext(); )
    {
      galdabex.Troncon section = (Troncon)iter.next();
      // Sections that share a name collapse to the last one iterated.
      list.put(section.getName(), section);
    }
    return list;
  }
  // --------------------------------------------------------------------------
  public final int getSectionCount()
  {
    return sections.size();
  }
}
