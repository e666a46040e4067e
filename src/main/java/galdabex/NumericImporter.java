package galdabex;

public final class NumericImporter extends ValueImporter
{
    /**
     * Grandeur numérique de résultat
     */

    private DoubleVariable numericVariable;

    /**
     * Associe des bornes flottantes à la grandeur
     */

    private ValueRangeCriterion numericValueStore;

    /**
     * Analyseur de valeurs numériques
     */

    private DoubleParser numberParser;

    /**
     * Créateur d'importateur de nombres
     * 
     * @param settings paramètres d'importation
     */

    public NumericImporter(final CompletionSettings settings)
    {
        super(settings);
        // The first and third settings fields go to the numeric variable. The range store below is
        // bound to that variable.
        numericVariable =
            new DoubleVariable(settings.describe(),
                                 settings.getFirstField(),
                                 settings.getThirdField());
        numericValueStore = new ValueRangeCriterion(numericVariable);
        numberParser = new DoubleParser();
    }

/*..............................................................................................*/

    /**
     * Retourne la colonne associée à l'importateur
     * 
     * @return la colonne des résultats
     */

    @Override
    public final Magnitude getColumn()
    {
        return numericVariable;
    }

/*..............................................................................................*/

    /**
     * Importe une valeur flottante
     * 
     * @param datum la data à analyser
     */

    @Override
    protected final void parseValue(final String datum, final ParameterStore data)
    {
        // Parsing with the locale-aware static parser comes first, so invalid text throws before
        // the value is stored or widens the recorded range.
        final Double value = DoubleParser.parseLocalizedDouble(datum);
        numericVariable.storeValue(value.doubleValue(), data);
        numericValueStore.addValue(value);
    }

/*..............................................................................................*/

    /**
     * Termine l'importation d'une valeur vide. La méthode n'est appelée que si vide est autorisé.
     * 
     * @param data l'entrée des données de module
     */

    @Override
    protected final void applyEmpty(final ParameterStore data)
    {
        // Null marks the missing value, and the range store is left untouched.
        data.putParameter(null, numericVariable.getName());
    }

/*..............................................................................................*/

    /**
     * Teste une valeur numérique
     */

    @Override
    public final boolean validate(final String testValue)
    {
        // Returns true or throws, never false. A null passes only when nulls are allowed, and an
        // empty string goes to the parser.
        if (testValue == null)
        {
            if (!isAllowNull())
            {
                throw new NullPointerException();
            }
        }
        else
        {
            DoubleParser.parseLocalizedDouble(testValue);
        }

        return true;
    }
}
// END OF NumericImporter
