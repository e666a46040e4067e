package galdabex;

/**
 * Un item dans la JComboBox de chaque ligne de la table de droite.
 */
public final class ValueChoice
{
    public QualitativeValue item;

    /**
     * The comboModel argument is not kept; only item is stored and later displayed.
     */
    public ValueChoice(ItemComboBoxModel comboModel, QualitativeValue item)
    {
        this.item = item;
        
    }

    @Override
    public final String toString()
    {
        // The combo box shows this text, so item must not be null here.
        return this.item.getLabel();
    }
}
