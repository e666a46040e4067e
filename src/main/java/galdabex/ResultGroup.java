/*
 * Gathers the distinct modalities a qualitative key takes, either one at a time or from the
 * registries it reads, and can then put them in index order. The members list is the only state,
 * and every call works on that one list. The emptiness checks report whether it holds no modality,
 * or at most one.
 */
package galdabex;

/**
 * Critère sur les modalités prises par une grandeur qualitative
 */
public class ResultGroup implements VariableDescriptor
{
  private QualitativeQuantity key;

  /**
   * Modalités prises, sans doublon, dans l'ordre d'ajout jusqu'à sortMembers().
   */
  private java.util.List members = new java.util.ArrayList();

  // --------------------------------------------------------------------------
  public ResultGroup(QualitativeQuantity key)
  {
    this.key = key;
  }
  // --------------------------------------------------------------------------
  public final QualitativeQuantity getKey()
  {
    return key;
  }
  // --------------------------------------------------------------------------
  public final java.util.List getMembers()
  {
    // The list itself is returned, not a copy, so callers see later additions and sorting.
    return members;
  }
  // --------------------------------------------------------------------------
  public final void addMember(QualitativeValue value)
  {
    // Duplicates are found with contains, so a repeated modality keeps its first position.
    if (!members.contains(value))
    {
      members.add(value);
    }
  }
  // --------------------------------------------------------------------------
  /**
   * Adds the modality that each registry holds for the key; registries without one are skipped.
   */
  public final void addMatching(java.util.Collection lectures)
  {
    for (java.util.Iterator iter = lectures.iterator(); iter.hasNext(); )
    {
      QualitativeValue value = key.getValueFor((Registry)iter.next());

      if (value != null)
      {
        addMember(value);
      }
    }
  }
  // --------------------------------------------------------------------------
  public final void sortMembers()
  {
    // Sorts in place; modalities added afterwards are appended after the sorted ones.
    java.util.Collections.sort(members, new QualitativeValueIndexComparator());
  }
  // --------------------------------------------------------------------------
  @Override
  public final boolean isEmptyOrSingle()
  {
    return members.size() <= 1;
  }
  // --------------------------------------------------------------------------
  @Override
  public final boolean isEmpty()
  {
    return members.isEmpty();
  }
  // --------------------------------------------------------------------------
  @Override
  public final galdabex.Magnitude getVariable()
  {
    return key;
  }
}
