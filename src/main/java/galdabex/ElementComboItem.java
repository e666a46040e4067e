package galdabex;

/**
 * Classe d√©crivant une grandeur qualitative (libell√© et mod√©lit√©s).
 */
public final class ElementComboItem {

    /** La grandeur d√©crite. */
    public ResultGroup value;

    /**
     * Constructeur.
     * @param value La grandeur que l'on encapsule.
     */
    public ElementComboItem(final ElementComboBoxModel model, 
                            final ResultGroup value) {
        this.value = value;
    }

    /** @return Retourne le texte d'affichage de l'variable dans la ComboBox. */
    public final String
    toString()
    {
        // The combo box shows this text, so value must not be null. Two groups with the same
        // variable name look the same in the list.
        return value.getKey().getName();
    }
}
