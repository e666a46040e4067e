package galdabex;

import java.text.DateFormat;
import java.util.List;

/**
 * Générateur de discrétisation d'une variable date.
 * 
 */
public final class DateDiscretisationCreator
    extends DiscretisationCreator
{
  /**
   * Echelle de valeurs.
   */
  private RangeList levels;

  /**
   * Variable source.
   */
  private DateVariable source;

  /**
   * Constructeur.
   * 
   * @param source
   *          variable quantitative source
   * @param levels
   *          échelle
   * @param names
   *          nom des tranches
   * @param name
   *          nom de la variable
   * @param code
   *          code de la variable
   * @param formatter
   *          formateur de clases
   * @throws Exception
   *           si l'échelle est invalide
   */
  public DateDiscretisationCreator(final DateVariable source, final RangeList levels, final List names,
                                   final String name, final String code, final DateFormat formatter)
      throws Exception
  {
    super(source, names, name, code);
    this.source = source;
    this.levels = levels;
    // Each slice needs exactly one name, because names and levels are paired by position.
    if (this.levels.size() != names.size())
    {
      throw new Exception(Messages4.getMessage("CreateurDiscretisation.2"));
    }
    // A scale must have at least two slices.
    if (levels.size() < 2)
    {
      throw new Exception(Messages4.getMessage("CreateurDiscretisation.3"));
    }
    // The unit text is a header with the source name, then one "<range> : <name>" line per slice,
    // in scale order.
    StringBuilder buff = new StringBuilder();
    buff.append(String.format(Messages4.getMessage("CreateurDiscretisation.4"), this.source.getName()));
    buff.append("\n");
    for (int x = 0, bound = this.levels.size(); x < bound; x++)
    {
      // Every entry of the scale must be a DateRange, or the cast fails.
      DateRange r = (DateRange)this.levels.get(x);
      buff.append(r.toDisplayString(formatter));
      buff.append(String.format(" : %s\n", names.get(x)));
    }
    covariable.setUnit(buff.toString());
  }

  
  /**
   * Retourne l'index de la tranche dans l'échelle.
   * 
   * @param reg
   *          registre
   * @return index de la tranche dans l'échelle ou -1
   */
  @Override
  protected final int indexOf(final Registry reg)
  {
    // The slice index, or -1 when the date falls in no slice of the scale. A missing date (a DHS
    // left empty at import) counts as the far date that a project file gives it, so it falls in the
    // DHS future class.
    DateValue value = source.getDateValue(reg);
    if (value == null)
    {
      return levels.findRange(RangeBounds.FAR_FUTURE_DATE);
    }
    return levels.findRange(value.getDate());
  }
}
