/*
 * Qualitative variable that owns a list of values, each with a code, a label and an index, plus an
 * empty value created on demand. addValue checks a new value against the existing ones before
 * createValue appends it. appendValue and getOrCreateValue derive the code and index from a label.
 * The empty value sits in the same list as the others, which is why getValueCount subtracts one
 * for it and clearValues resets both.
 */
package galdabex;

/**
 * Grandeur qualitative
 */

public class QualitativeQuantity extends galdabex.Magnitude  // grandeurs qualitatives
{
  /**
   * Holds QualitativeValue objects, including the empty value once getEmptyValue has run;
   * getValues returns this same list.
   */
  private java.util.ArrayList values = new java.util.ArrayList();

  /**
   * modalité vide, créée à la demande par getEmptyValue()
   */
  private galdabex.QualitativeValue emptyValue;

  // --------------------------------------------------------------------------
  public QualitativeQuantity(String name, String code)
  {
    super(name, code);
  }
  // --------------------------------------------------------------------------
  @Override
  public final ResultGroup createEvaluator(java.util.Collection measures)
  {
    ResultGroup ta = new ResultGroup(this);
    ta.addMatching(measures);

    return ta;
  }
  // --------------------------------------------------------------------------
  public final QualitativeValue addValue(final String code, final String labelp, final int index) throws Exception
  {
     // Blank or null labels are rejected; the trimmed label is the one that gets checked and
     // stored.
     if (galdabex.AppHelpers.trimToNull(labelp) == null)
       throw new Exception(galdabex.ReglesMessages.getMessage("GrandeurQualitative.0")); // texte vide

     String label = labelp.trim();

     if (findValueByLabel(label) != null)
       throw new Exception(String.format(galdabex.ReglesMessages.getMessage("GrandeurQualitative.1"), label)); // label affiché en double

     // An empty or null code hits findValueByCode's empty-key branch, which returns the empty
     // value. Such a code is therefore refused as a duplicate, and the empty value is created as a
     // side effect.
     if (findValueByCode(code) != null)
       throw new Exception(String.format(galdabex.ReglesMessages.getMessage("GrandeurQualitative.3"), index)); // id (= index) en double

     // Interdit de mettre le code d'une valeur comme label d'une autre valeur
     // (sinon si il y a une colonne avec le label et une autre avec le code,
     // ca fait n'importe quoi)

     if (findValueByLabel(code) != null)
       throw new Exception(String.format(galdabex.ReglesMessages.getMessage("GrandeurQualitative.1"), label)); // label affiché en double

     // Checks the reverse direction too: the new label must not equal any existing code, ignoring
     // case.
     if (findValueByCode(label) != null)
       throw new Exception(String.format(galdabex.ReglesMessages.getMessage("GrandeurQualitative.3"), index)); // id (= index) en double

     // Indexes must be unique; once the empty value exists, its -1 index is refused as well.
     if (findValueByIndex(index) != null)
       throw new Exception(String.format(galdabex.ReglesMessages.getMessage("GrandeurQualitative.3"), index)); // id (= index) en double

     // The limit counts the empty value too, since values.size() includes it; createValue repeats
     // the same check.
     if (values.size() >= galdabex.ConfigLoader.maxModalites)
       throw new Exception(String.format(galdabex.ReglesMessages.getMessage("GrandeurQualitative.2"), label, galdabex.ConfigLoader.maxModalites)); // label affiché, maximum

     return createValue(code, label, index);
  }
  // --------------------------------------------------------------------------
  public final QualitativeValue appendValue(String label) throws Exception
  {
    // The label serves as the code as well, and the index is one past the count of non-empty
    // values. With values A and B plus the empty value, the list size is 3, the count is 2 and the
    // new index is 3.
    return addValue(label, label, getValueCount() + 1);
  }
  // --------------------------------------------------------------------------
  public final QualitativeValue getOrCreateValue(final String label) throws Exception
  {
    QualitativeValue v;

    // A blank or null label returns null, not the empty value.
    if (galdabex.AppHelpers.trimToNull(label) == null)
      v = null; // {pas d'affectation}
    else
    {
      String name = label.trim();
      // A known label, matched ignoring case, returns the existing value. An unknown one is
      // created directly with the trimmed label as its code, without addValue's duplicate code and
      // index checks.
      v = findValueByLabel(name);

      if  (v == null)
      {
        v = createValue(name, name, getValueCount() + 1);
      }
    }
    return v;
  }
  // --------------------------------------------------------------------------
  private galdabex.QualitativeValue findValueByLabel(final String label)
  {
    // A null or zero-length key maps to the empty value and creates it if needed, so any lookup
    // with an empty key adds it to the list.
    if ((label == null)  || (label.length() <= 0))
      return getEmptyValue();

    galdabex.QualitativeValue value = null;

    for(java.util.Iterator iter = values.iterator(); iter.hasNext(); )
    {
      galdabex.QualitativeValue val = (QualitativeValue)iter.next();

      if (val.getLabel().equalsIgnoreCase(label))
      {
        value = val;
        break;
      }
    }
    return value;
  }
  // --------------------------------------------------------------------------
  private galdabex.QualitativeValue findValueByCode(final String code)
  {
    if ((code == null)  || (code.length() <= 0))
      return getEmptyValue();

    galdabex.QualitativeValue value = null;

    for(java.util.Iterator iter = values.iterator(); iter.hasNext(); )
    {
      galdabex.QualitativeValue val = (QualitativeValue)iter.next();

      if (val.getCode().equalsIgnoreCase(code))
      {
        value = val;
        break;
      }
    }
    return value;
  }
  // --------------------------------------------------------------------------
  private galdabex.QualitativeValue findValueByIndex(int index)
  {
    galdabex.QualitativeValue value = null;

    for(java.util.Iterator iter = values.iterator(); iter.hasNext(); )
    {
      galdabex.QualitativeValue val = (QualitativeValue)iter.next();

      if (val.getIndex() == index)
      {
        value = val;
        break;
      }
    }
    return value;
  }
  // --------------------------------------------------------------------------
  public final java.util.List getValues()
  {
    return values;
  }
  // --------------------------------------------------------------------------
  private int getValueCount()
  {
    return (emptyValue != null)
            ? values.size() - 1 // si il y a une modalité vide, on ne la compte pas
            : values.size();
  }
  // --------------------------------------------------------------------------
  private galdabex.QualitativeValue createValue(final String code, final String label, final int index) throws Exception
  {
    galdabex.QualitativeValue val = null;

    // Also guards getOrCreateValue, which reaches this method without passing through addValue.
    if (values.size() >= galdabex.ConfigLoader.maxModalites)
     throw new Exception(String.format(galdabex.ReglesMessages.getMessage("GrandeurQualitative.2"), code, galdabex.ConfigLoader.maxModalites)); // id (= index), maximum

    val = new QualitativeValue(code, label, this, index);
    values.add(val);

    return val;
  }
  // --------------------------------------------------------------------------
  public final QualitativeValue getEmptyValue()
  {
    if (emptyValue == null)
    {
      // Code and label are both (vide), and the index is -1, below the indexes from appendValue
      // and getOrCreateValue, which start at 1.
      emptyValue = new QualitativeValue("(vide)", this, -1);
      values.add(emptyValue);
    }
    return emptyValue;
  }
  // --------------------------------------------------------------------------
  public final QualitativeValue getValueFor(galdabex.Registry r)
  {
    return r.getReading(getName());
  }
  // --------------------------------------------------------------------------
  @Override
  public final void applyTo(galdabex.Registry r)
  {
    r.removeReading(getName());
  }
  // --------------------------------------------------------------------------
  public final void clearValues()
  {
    // emptyValue is reset with the list; otherwise getEmptyValue would return a value no longer in
    // values, and getValueCount would be off by one.
    values.clear();
    emptyValue = null;
  }
  // --------------------------------------------------------------------------
  @Override
  public final boolean isCumulative()
  {
    return true;
  }
  // --------------------------------------------------------------------------
  @Override
  public final Class getValueType()
  {
    return String.class;
  }
  // --------------------------------------------------------------------------
  @Override
  public final Object evaluate(Registry reg)
  {
    QualitativeValue value = getValueFor(reg);

    // Returns the label, matching getValueType of String, or null when the reading holds no value
    // for this variable.
    return (value != null)
            ? value.getLabel()
            : null;
  }
}
