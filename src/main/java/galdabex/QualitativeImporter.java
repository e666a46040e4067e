package galdabex;

import java.util.HashMap;
import java.util.Map;

/**
 * Importateur de données de modalité
 * 
 * 
 * 
 */

public final class QualitativeImporter extends ValueImporter
{
    /* Grandeur qualitative servant à définir les résultats */

    private QualitativeQuantity qualitativeVariable;

    /**
     * Maps trimmed text to its modality, so each distinct value is looked up or created only once.
     * "(vide)" is the key for the empty modality.
     */
    private Map valueCache = new HashMap();

/*..............................................................................................*/

    /**
     * Crée un importateur de variable qualitative
     * 
     * @param settings paramètres d'importation
     */

    public QualitativeImporter(final CompletionSettings settings)
    {
        super(settings);
        qualitativeVariable = new QualitativeQuantity(settings.describe(), settings.getFirstField());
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
        return qualitativeVariable;
    }

/*..............................................................................................*/

    /**
     * Importe une valeur qualitative. Les valeurs qualitatives sont automatiquement créées si elles
     * n'existent pas
     * 
     * @param datum la data à analyser
     */

    @Override
    protected final void parseValue(final String datum, final ParameterStore data)
    {
        final String cleValeur;
        QualitativeValue qualitatif;
        // Trimmed, so " A" and "A " map to the same modality.
        cleValeur = datum.trim();

        qualitatif = (QualitativeValue) valueCache.get(cleValeur);

        if (qualitatif == null)
        {
            try
            {
                // Creates the modality on first sight. Later rows with the same text are served
                // from the cache.
                qualitatif = qualitativeVariable.getOrCreateValue(cleValeur);
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
            }
            valueCache.put(cleValeur, qualitatif);
        }

        data.putReading(qualitatif, qualitativeVariable.getName());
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
        QualitativeValue qualitatif;
        // The empty modality is fetched from the variable once and then served from the cache
        // under "(vide)".
        qualitatif = (QualitativeValue) valueCache.get("(vide)");

        if (qualitatif == null)
        {
            qualitatif = qualitativeVariable.getEmptyValue();
            valueCache.put("(vide)", qualitatif);
        }

        data.putReading(qualitatif, qualitativeVariable.getName());
    }

/*..............................................................................................*/

    /**
     * Teste le contenu d'une valeur qualitative
     */

    @Override
    public final boolean validate(final String testValue)
        throws CodedException
    {
        // Validation has side effects. It creates and caches the modalities it meets, so a later
        // import of the same text finds them.
        if (testValue == null)
        {
            if (!isAllowNull())
            {
                throw new NullPointerException();
            }
            else
            {
                QualitativeValue qual = (QualitativeValue) valueCache.get("(vide)");

                if (qual == null)
                {
                    qual = qualitativeVariable.getEmptyValue();
                    valueCache.put("(vide)", qual);
                }
            }
        }
        else
        {
            final String normalise = testValue.trim();
            QualitativeValue qual = (QualitativeValue) valueCache.get(normalise);

            if (qual == null)
            {
                /* Crée la nouvelle modalité */

                try
                {
                    // Any failure to create the modality is reported as a CodedException built
                    // from ConfigLoader.maxModalites.
                    qual = qualitativeVariable.getOrCreateValue(normalise);
                }
                catch (Exception exp)
                {
                    /* Alerte si pas possible d'ajouter un modalité */

                    throw new CodedException(ConfigLoader.maxModalites);
                }

                valueCache.put(normalise, qual);
            }
        }

        return true;
    }
}
// END OF QualitativeImporter
