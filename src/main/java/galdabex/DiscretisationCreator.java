package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Générateur de discrétisations.
 * 
 */
public abstract class DiscretisationCreator
    extends AbstractBase
{
  /**
   * Valeurs qualitatives.
   */
  private QualitativeValue values[];

  /**
   * Noms des variables.
   */
  private List names;

  /**
   * Variable qualitative.
   */
  protected QualitativeQuantity covariable;

  /**
   * Constructeur.
   * 
   * @param source
   *          variable quantitative source
   */
  public DiscretisationCreator(final NumericVariable source, final List names, final String name, final String code)
  {
    super();
    this.names = names;
    // One slot per slice name, matched by position; a slot stays null until some register falls in
    // that slice.
    values = new QualitativeValue[names.size()];
    // donnees generales
    if (code == null)
    {
      // With no code given, the code is built from a localized pattern and the source variable
      // name.
      covariable =
          new QualitativeQuantity(name, String.format(Messages4.getMessage("CreateurDiscretisation.0"), source
              .getName()));
    }
    else
    {
      covariable = new QualitativeQuantity(name, code);
    }
    covariable.setEditable(true);
    covariable.setComment(String.format(Messages4.getMessage("CreateurDiscretisation.1"), source.getName()));
  }

  /**
   * Retourne la variable qualitative.
   * 
   * @return variable qualitative
   */
  public final QualitativeQuantity build()
  {
    // Only slices that received a value are numbered, in scale order, so the indexes have no gaps:
    // if slices 0 and 2 were used and slice 1 was not, they get indexes 0 and 1.
    int vindex = 0;
    for (int x = 0; x < names.size(); x++)
    {
      if (values[x] != null)
      {
        values[x].setIndex(vindex++);
      }
    }
    return covariable;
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
        int idx = indexOf(reg);
        // An index of -1 means the register lies in no slice; it gets no reading.
        if (idx != -1)
        {
          QualitativeValue val = values[idx];
          if (val == null)
          {
            // Values are created only for slices that are actually hit, then kept so later
            // registers reuse them.
            val = covariable.getOrCreateValue((String)names.get(idx));
            values[idx] = val;
          }
          reg.putReading(val, covariable.getName());
        }
      }
      // The slices that were hit are numbered in scale order.
      build();
    }
    catch (Exception e)
    {
      // rollback
      for (Iterator i = regs.iterator(); i.hasNext();)
      {
        Registry reg = (Registry)i.next();
        covariable.applyTo(reg);
      }
      covariable.clearValues();
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Retire les variables qualitatives vides.
   * 
   * @param registry
   *          référentiel
   * @return référentiel filtré
   */
  public static VariableRegistry removeEmpty(final VariableRegistry registry)
  {
    VariableRegistry ref = new VariableRegistry();
    for (Iterator i = ObjectFilter.filter(registry.getVariables(), AbstractCriterion.class).iterator();
         i.hasNext();)
    {
      AbstractCriterion q = (AbstractCriterion)i.next();
      // Only criteria that are not empty are kept; other variable types are dropped.
      if (!q.isEmpty())
      {
        ref.add(q);
      }
    }
    return ref;
  }

  /**
   * Retourne l'index de la tranche dans l'échelle.
   * 
   * @param reg
   *          registre
   * @return index de la tranche dans l'échelle ou -1
   */
  protected abstract int indexOf(Registry reg);
}
