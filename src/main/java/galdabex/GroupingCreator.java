package galdabex;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Générateur de regroupements.
 * 
 */
public final class GroupingCreator
    extends AbstractBase
{
  /**
   * Source qualitative.
   */
  private QualitativeQuantity source;

  /**
   * Nom de groupe associé à chaque valeur qualitative.
   */
  private Map names = new HashMap();

  /**
   * Accesseur sur la variable qualitative.
   * 
   * @return une variable qualitative
   */
  public final QualitativeQuantity getGroupedCovariable()
  {
    return groupedCovariable;
  }

  /**
   * Variable qualitative regroupée.
   */
  private QualitativeQuantity groupedCovariable;

  /**
   * Valeurs qualitatives.
   */
  private Map groupedCache = new HashMap();

  /**
   * Constructeur.
   * 
   * @param source
   *          variable qualitative source
   * @param entries
   *          liste d'entrées
   * @param name
   *          nom de la variable
   * @param code
   *          code de la variable
   * @throws Exception
   *           si un nom de groupe est vide
   */
  public GroupingCreator(final QualitativeQuantity source, final Collection entries, final String name,
                         final String code)
      throws Exception
  {
    super();
    this.source = source;
    for (Iterator i = entries.iterator(); i.hasNext();)
    {
      GroupEntry e = (GroupEntry)i.next();
      // The name is normalised by trimToNull and written back into the entry. A null result
      // rejects the whole grouping before any variable is built.
      e.groupName = AppHelpers.trimToNull(e.groupName);
      if (e.groupName == null)
      {
        throw new Exception(Messages4.getMessage("CreateurRegroupement.5"));
      }
      // If two entries share the same source value, the later group name replaces the earlier one.
      names.put(e.covariable, e.groupName);
    }
    // The code is used as given; unlike the other creators, there is no default when it is null.
    groupedCovariable = new QualitativeQuantity(name, code);
    groupedCovariable.setEditable(true);
    groupedCovariable.setComment(String.format(Messages4.getMessage("CreateurRegroupement.0"), source.getName()));
    StringBuilder buff = new StringBuilder();
    buff.append(String.format(Messages4.getMessage("CreateurRegroupement.1"), source.getName()));
    buff.append("\n");
    // This second pass runs only after every group name has been checked and normalised by the
    // first.
    for (Iterator i = entries.iterator(); i.hasNext();)
    {
      GroupEntry e = (GroupEntry)i.next();
      buff.append(String.format("%s --> %s\n", e.covariable.getCode(), e.groupName));
    }
    groupedCovariable.setUnit(buff.toString());
  }

  /**
   * Applique l'opération aux registres listés.
   * 
   * @param regs
   *          liste de registres
   * @throws Exception
   *           si un problème est détecté
   */
  public final void apply(final Collection regs)
      throws Exception
  {
    try
    {
      for (Iterator i = regs.iterator(); i.hasNext();)
      {
        Registry reg = (Registry)i.next();
        QualitativeValue qval = source.getValueFor(reg);
        // The cache maps each source value to its grouped value, so the name lookup and
        // getOrCreateValue run only once per source value.
        QualitativeValue val = (QualitativeValue)groupedCache.get(qval);
        if (val == null)
        {
          String groupName = (String)names.get(qval);
          // A source value that belongs to no group aborts the whole batch.
          if (groupName == null)
          {
            throw new Exception(Messages4.getMessage("CreateurRegroupement.4"));
          }
          try
          {
            val = groupedCovariable.getOrCreateValue(groupName);
            groupedCache.put(qval, val);
          }
          catch (Exception e)
          {
            throw new Exception(Messages4.getMessage("CreateurRegroupement.4"));
          }
        }
        reg.putReading(val, groupedCovariable.getName());
      }
    }
    catch (Exception e)
    {
      // rollback
      for (Iterator i = regs.iterator(); i.hasNext();)
      {
        Registry reg = (Registry)i.next();
        groupedCovariable.applyTo(reg);
      }
      groupedCovariable.clearValues();
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Retire les groupements réduits à un élément.
   * 
   * @param ref
   *          référentiel
   * @return référentiel filtré
   */
  public static VariableRegistry removeSingletons(final VariableRegistry ref)
  {
    VariableRegistry nref = new VariableRegistry();
    for (Iterator i = ObjectFilter.filter(ref.getVariables(), ResultGroup.class).iterator(); i.hasNext();)
    {
      ResultGroup q = (ResultGroup)i.next();
      // Only groups with at least two members are kept.
      if (q.getMembers().size() >= 2)
      {
        nref.add(q);
      }
    }
    return nref;
  }
}
