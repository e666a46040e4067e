/*
 * A row of the grandeurs list that wraps a VariableDescriptor. Subclasses give its type label,
 * unit, bounds, count and editor, while the name is always read through the source's variable.
 */
package galdabex;

/*
 * Base class for rows in the grandeurs list.
 */
public abstract class Grandeur
{

  public abstract VariableDescriptor getSource();

  public final String getName()
  {
    return this.getSource().getVariable().getName();
  }

  public abstract String getTypeLabel();

  public abstract String getUnit();

  public abstract Comparable getMaximum();

  public abstract Comparable getMinimum();

  public abstract Comparable getCount();

  public abstract TableModelInterface createEditor();

}
