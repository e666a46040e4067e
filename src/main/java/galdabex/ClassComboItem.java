package galdabex;

/**
 * Classe décrivant un class (libellé et groupes).
 */
public final class ClassComboItem {

    /** Le class décrit. */
    public ResultGroup value;

    /**
     * Constructeur.
     * @param value Le class que l'on encapsule.
     */
    public ClassComboItem(final ClassComboBoxModel model, 
                          final ResultGroup value) {
        this.value = value;
    }

    /** @return Retourne le texte d'affichage de l'variable dans la ComboBox. */
    public final String
    toString()
    {
        // The combo box shows this text, so value must not be null.
        return value.getKey().getName();
    }
}
