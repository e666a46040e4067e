/*
 * Maps each Magnitude to its single descriptor. Descriptors come in directly through add and
 * addAll, or are built by addResolved, which asks each variable for an evaluator over a set of
 * readings. buildList then copies the variables into a MagnitudeRegistry.
 */
package galdabex;

/**
 * Table des grandeurs, avec leur critère
 */
public final class VariableRegistry
{
  /**
   * Keyed by the descriptor's own variable, so adding a second descriptor for the same variable
   * replaces the first.
   */
  private java.util.Map variables = new java.util.HashMap(); // Map<Magnitude, VariableDescriptor>
  // --------------------------------------------------------------------------
  public final java.util.Collection getVariables()
  {
    // Returns a live view of the map's values, in no fixed order.
    return variables.values();
  }
  // --------------------------------------------------------------------------
  public final VariableDescriptor getDescriptor(final galdabex.Magnitude var)
  {
    return (VariableDescriptor)variables.get(var);
  }
  // --------------------------------------------------------------------------
  public final galdabex.MagnitudeRegistry buildList()
  {
    MagnitudeRegistry list = new MagnitudeRegistry();

    for(java.util.Iterator iter = variables.values().iterator(); iter.hasNext(); )
    {
      VariableDescriptor var = (VariableDescriptor)iter.next();

      // A variable that register rejects is dropped silently, and the loop goes on with the rest.
      try
      {
        list.register(var.getVariable());
      }
      catch (Exception e)
      {
        // grandeur ignorée si elle ne peut pas être enregistrée
      }
    }
    return list;
  }
  // --------------------------------------------------------------------------
  public final void addAll(java.util.Collection cri)
  {
    for(java.util.Iterator iter = cri.iterator(); iter.hasNext(); )
    {
      VariableDescriptor ch = (VariableDescriptor)iter.next();

      add(ch);
    }
  }
  // --------------------------------------------------------------------------
  public final void addResolved(java.util.Collection vars, java.util.Collection lectures)  // Collection<Magnitude>
  {
    // ajoute le critère de chaque grandeur
    for(java.util.Iterator iter = vars.iterator(); iter.hasNext(); )
    {
      galdabex.Magnitude var = (Magnitude)iter.next();

      // Each evaluator goes through add, so it replaces any descriptor already held for that
      // variable.
      add(var.createEvaluator(lectures));
    }
  }
  // --------------------------------------------------------------------------
  public final void add(VariableDescriptor ch)
  {
     variables.put(ch.getVariable(), ch);
  }
  // --------------------------------------------------------------------------
  public final void remove(galdabex.Magnitude var)
  {
    variables.remove(var);
  }
}
