package galdabex;

/*
 * Rows in the grandeurs list.
 */
public final class QualitativeGrandeur
  extends Grandeur
{

  private ResultGroup grandeur;

  public QualitativeGrandeur(ResultGroup grandeur)
  {
    this.grandeur = grandeur;
  }

  @Override
  public final Comparable getMinimum()
  {
    // Qualitative rows have no value range, so both bounds are null.
    return null;
  }

  @Override
  public final Comparable getMaximum()
  {
    return null;
  }

  @Override
  public final Comparable getCount()
  {

    // When empty, a message text replaces the member count. The count column therefore mixes
    // strings and Integers.
    if (this.grandeur.isEmpty())
      {
        return ExploMessages.getMessage("ValeursPrisesTableModel.0");
      }

    else
      {
        return Integer.valueOf(this.grandeur.getMembers().size());
      }

  }

  @Override
  public final String getTypeLabel()
  {
    return MetierMessages.getMessage("GRANDEUR.QUALITATIF");
  }

  @Override
  public final String getUnit()
  {
    return "";
  }

  @Override
  public final TableModelInterface createEditor()
  {
    return new ModalitesColumnSet(this.grandeur);
  }

  @Override
  public final VariableDescriptor getSource()
  {
    return this.grandeur;
  }

}
