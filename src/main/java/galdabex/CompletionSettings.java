package galdabex;

/**
 * Paramètres de complétion d'une variable.
 */
public final class CompletionSettings implements Describable {


    /**
     * Colonne de configuration source
     */
    private CsvColumn source = null;

    /**
     * Un drapeau, vrai si la règle est active
     */
    private boolean enabled = false;

    /**
     * Mode de complétion, milieu d'année par défaut.
     */
    private CompletionMode completionMode = CompletionMode.COMPLETION_MILIEU_ANNEE;


    /**
     * Construit les paramètres depuis la colonne de configuration
     *
     * @param source colonne de configuration
     */
    public CompletionSettings(CsvColumn source) {
        // Fields 1 to 3 are read from and written to the source column. The enabled flag and the
        // mode are held only in this object.
        this.source = source;
    }


    /**
     * Field positions 1, 2 and 3 are fixed. describe uses the column's first value instead.
     */
    public final String getFirstField() {
        return this.source.getValue(1);
    }


    public final String getSecondField() {
        return this.source.getValue(2);
    }


    public final void setSecondField(String field) {
        // Writes into the source column, not into this object.
        this.source.setValue(2, field);
    }


    public final String getThirdField() {
        return this.source.getValue(3);
    }


    public final CompletionMode getCompletionMode() {
        return this.completionMode;
    }


    /**
     * Détermine le mode de complétion
     *
     * @param value mode de complétion
     */
    public final void setCompletionMode(CompletionMode value) {
        this.completionMode = value;
    }


    public final boolean isEnabled() {
        return this.enabled;
    }


    /**
     * Active la complétion
     *
     * @param value drapeau, vrai si la règle doit être active
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }


    @Override
    public final String describe() {
        return this.source.getFirstValue();
    }


    public final int getCount() {
        // Returns the source column's index.
        return this.source.getIndex();
    }


}
