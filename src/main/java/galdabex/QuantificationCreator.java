package galdabex;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Générateur de quantifications.
 * 
 */
public final class QuantificationCreator
    extends AbstractBase
{
  /**
   * Accesseur sur la variable quantitative.
   * 
   * @return une variable quantitative
   */
  public final DoubleVariable getCovariable()
  {
    return covariable;
  }

  /**
   * Variable quantitative.
   */
  private DoubleVariable covariable;

  /**
   * Source qualitative.
   */
  private QualitativeQuantity source;

  /**
   * Map des valeurs quantitatives.
   */
  private Map valueMap;

  /**
   * Constructeur.
   * 
   * @param source
   *          variable qualitative source
   * @param valueMap
   *          valeur quantitative associée à chaque variable qualitative
   * @param name
   *          nom de la variable
   * @param code
   *          code de la variable
   * @param unit
   *          unité de la variable
   * @param nf
   *          formateur de nombres
   */
  public QuantificationCreator(final QualitativeQuantity source, final Map valueMap, final String name,
                               final String code, final String unit, final DecimalFormat nf)
  {
    super();
    this.source = source;
    this.valueMap = valueMap;
    // donnees generales
    if (code == null)
    {
      // With no code given, the code is built from a localized pattern and the source variable
      // name.
      covariable =
          new DoubleVariable(name, String.format(Messages4.getMessage("CreateurQuantification.0"), source.getName()),
                             unit);
    }
    else
    {
      covariable = new DoubleVariable(name, code, unit);
    }
    covariable.setEditable(true);
    covariable.setComment(String.format(Messages4.getMessage("CreateurQuantification.1"), source.getName()));
    StringBuilder buff = new StringBuilder();
    buff.append(String.format(Messages4.getMessage("CreateurQuantification.2"), source.getName()));
    buff.append("\n");
    // The unit text has one "code --> number" line per mapped value, in map iteration order. For
    // example, a value coded A mapped to 2.0 gives "A --> " followed by 2.0 as formatted by nf.
    for (Iterator i = this.valueMap.keySet().iterator(); i.hasNext();)
    {
      QualitativeValue v = (QualitativeValue)i.next();
      buff.append(String.format("%s --> %s\n", v.getCode(), nf.format(this.valueMap.get(v))));
    }
    covariable.setUnit(buff.toString());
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
        // Map values must be Double, or the cast fails.
        Double val = (Double)valueMap.get(qval);
        // A source value with no mapped number aborts the whole batch.
        if (val == null)
        {
          throw new Exception(Messages4.getMessage("CreateurQuantification.5"));
        }
        covariable.storeValue(val.doubleValue(), reg);
      }
    }
    catch (Exception e)
    {
      // rollback
      for (Iterator i = regs.iterator(); i.hasNext();)
      {
        Registry reg = (Registry)i.next();
        covariable.applyTo(reg);
      }
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Retire les quantifications vides.
   * 
   * @param ref
   *          référentiel
   * @return référentiel filtré
   */
  public static VariableRegistry removeEmpty(final VariableRegistry ref)
  {
    VariableRegistry res = new VariableRegistry();
    for (Iterator i = ObjectFilter.filter(ref.getVariables(), ResultGroup.class).iterator(); i.hasNext();)
    {
      ResultGroup q = (ResultGroup)i.next();
      // Only result groups that are not empty are kept; other variable types are
      // dropped.
      if (!q.isEmpty())
      {
        res.add(q);
      }
    }
    return res;
  }
}
