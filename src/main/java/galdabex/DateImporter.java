package galdabex;

import java.text.ParseException;
import java.util.Date;

/**
 * Importateur de données de dates
 * 
 * 
 * 
 */

public final class DateImporter extends ValueImporter
{
    private DateParser dateParser;

    private DateRangeDescriptor dateValueStore;

    /**
     * Grandeur date pour les résultats
     */

    private DateVariable dateVariable;

/*..............................................................................................*/

    /**
     * Crée une importation de dates
     * 
     * @param settings paramètres d'importation
     */

    public DateImporter(final CompletionSettings settings)
    {
        super(settings);
        dateVariable = new DateVariable(settings.describe(), settings.getFirstField());
        // The parser takes its pattern from the third settings field. The first field goes to the
        // variable.
        dateParser = new DateParser(settings.getThirdField());

        // For a year-only pattern, the parser completes the rest of the date from the completion
        // mode, defaulting to mid-year. The variable is flagged as completed.
        if (dateParser.isYearOnly())
        {
            CompletionMode mode = settings.getCompletionMode();

            if (mode == null)
                mode = CompletionMode.COMPLETION_MILIEU_ANNEE;

            dateParser.complete(mode);
            dateVariable.setFlag(true);
        }
        
        // Built after the flag is set, on the same variable.
        dateValueStore = new DateRangeDescriptor(dateVariable);
    }

/*..............................................................................................*/

    @Override
    public final Magnitude getColumn()
    {
        return dateVariable;
    }

/*..............................................................................................*/

    /**
     * Analyse une date. L'analyse est soumise au masque défini pour la donnée
     * 
     * @param datum la data à analyser
     * 
     * @throws ParseException en cas de problème d'analyse de la data
     */

    @Override
    protected final void parseValue(final String datum, final ParameterStore data)
        throws ParseException
    {
        // Parsing comes first, so a bad date throws before anything is stored or added to the
        // range.
        final Date date = dateParser.parse(datum);
        data.putParameter(new DateValue(date), dateVariable.getName());
        dateValueStore.addDate(date);
        return;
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
        data.putParameter(null, dateVariable.getName());
    }

/*..............................................................................................*/

    /**
     * Teste une date
     */

    @Override
    public final boolean validate(final String testValue)
        throws ParseException
    {
        // Returns true or throws, never false. Unlike importValue, an empty string is passed to
        // the parser.
        if (testValue == null)
        {
            if (!isAllowNull())
            {
                throw new NullPointerException();
            }
        }
        else
        {
            dateParser.parse(testValue);
        }

        return true;
    }
}
// END OF DateImporter
