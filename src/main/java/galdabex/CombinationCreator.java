package galdabex;

import java.util.Collection;
import java.util.Iterator;

/**
 * Générateur de combinaisons de deux variables qualitatives.
 * 
 */
public final class CombinationCreator
    extends AbstractBase
{
  /**
   * Sources qualitatives.
   */
  private QualitativeQuantity first;

  private QualitativeQuantity second;

  /**
   * Variable qualitative combinée.
   */
  private QualitativeQuantity combined;

  /**
   * Constructeur.
   * 
   * @param first
   *          première variable qualitative source
   * @param second
   *          seconde variable qualitative source
   * @param name
   *          nom de la variable
   * @param code
   *          code de la variable
   */
  public CombinationCreator(final QualitativeQuantity first, final QualitativeQuantity second, final String name,
                            final String code)
  {
    super();
    this.first = first;
    this.second = second;
    combined = new QualitativeQuantity(name, code);
    combined.setEditable(true);
    combined.setComment(String.format(Messages4.getMessage("CreateurCombinaison.0"), first.getName(),
                                      second.getName()));
    combined.setUnit(String.format(Messages4.getMessage("CreateurCombinaison.1"), first.getName(), second.getName()));
  }

  /**
   * Accesseur sur la variable qualitative combinée.
   * 
   * @return une variable qualitative
   */
  public final QualitativeQuantity getCombined()
  {
    return combined;
  }

  /**
   * Applique l'opération aux registres listés : chaque registre prend la modalité dont le libellé
   * joint ceux de ses deux modalités sources. Un registre sans l'une d'elles n'en prend aucune.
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
        QualitativeValue left = first.getValueFor(reg);
        QualitativeValue right = second.getValueFor(reg);
        if (left != null && right != null)
        {
          reg.putReading(combined.getOrCreateValue(left.getLabel() + right.getLabel()), combined.getName());
        }
      }
    }
    catch (Exception e)
    {
      // rollback
      for (Iterator i = regs.iterator(); i.hasNext();)
      {
        Registry reg = (Registry)i.next();
        combined.applyTo(reg);
      }
      combined.clearValues();
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Retient les variables qualitatives non vides, s'il y en a au moins deux à combiner.
   * 
   * @param ref
   *          référentiel
   * @return référentiel filtré
   */
  public static VariableRegistry createCombinations(final VariableRegistry ref)
  {
    VariableRegistry nref = new VariableRegistry();
    for (Iterator i = ObjectFilter.filter(ref.getVariables(), ResultGroup.class).iterator(); i.hasNext();)
    {
      ResultGroup q = (ResultGroup)i.next();
      if (!q.isEmpty())
      {
        nref.add(q);
      }
    }
    return (nref.getVariables().size() >= 2) ? nref : new VariableRegistry();
  }
}
