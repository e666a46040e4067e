package galdabex;

import java.text.ParseException;

/**
 * Méthodes génériques d'importation pour une colonne. Les valeurs sont enregistrées dans un
 * {@link ParameterStore} par {@link ValueImporter#importValue(String, ParameterStore)}
 * 
 * 
 */

public abstract class ValueImporter
{
    /**
     * Précision des données
     */

    private int precision;

    /**
     * Nom de la grandeur importée
     */

    private String name;

    /**
     * Vaut <code>true</code> si la valeur peut être <code>null</code>,
     * <code>false</code> sinon
     */

    private boolean allowNull = false;

/*..............................................................................................*/

    /**
     * Createur d'importateur de valeurs
     * 
     * @param settings informations sur la méthode d'importation de la colonne
     */

    public ValueImporter(final CompletionSettings settings)
    {
        // Precision comes from the settings count. Nulls are allowed when the settings are
        // enabled.
        precision = settings.getCount();
        name = settings.describe();
        allowNull = settings.isEnabled();
        return;
    }

/*..............................................................................................*/

    /**
     * Retourne la colonne associée à l'importateur
     * 
     * @return la colonne des résultats
     */

    public abstract Magnitude getColumn();

/*..............................................................................................*/

    /**
     * Vaut <code>true</code> s'il est possible d'importer un contenu null dans la colonne,
     * <code>false</code> sinon
     * 
     * @return <code>true</code> ssi les valeurs peuvent être nulles
     */

    public final boolean isAllowNull()
    {
        return allowNull;
    }

/*..............................................................................................*/

    /**
     * Définit le paramètre de la donnée
     * 
     * @param datum le donnée à analyser
     * @param data l'entrée des données de module
     */

    public final void importValue(String datum, final ParameterStore data)
    {
        try
        {
            // Null and the empty string are handled alike: both go to applyEmpty when nulls are
            // allowed, and both fail otherwise. Whitespace-only text is not empty here and reaches
            // parseValue.
            if (datum == null)
            {
                if (allowNull)
                {
                    applyEmpty(data);
                }
                else
                {
                    // Raised inside the try, so it leaves through sneakyThrow just like parse
                    // errors.
                    throw new Exception(Messages.getMessage("ImportateurBase.2"));
                }
            }
            else if (datum.length() == 0)
            {
                if (allowNull)
                {
                    applyEmpty(data);
                }
                else
                {
                    throw new Exception(Messages.getMessage("ImportateurBase.2"));
                }
            }
            else
            {
                parseValue(datum, data);
            }
        }
        catch (final Throwable exp)
        {
            // Rethrows the original exception without wrapping, including a checked
            // ParseException. Callers receive it even though importValue declares nothing.
            throw sneakyThrow(exp);
        }
    }

/*..............................................................................................*/

    /**
     * Implémente l'importation de la valeur spécifique à la méthode réelle d'importation
     * 
     * @param datum la data constituant la valeur à importer
     * @param data l'entrée des données de module
     * 
     * @throws ParseException en cas de problème d'analyse des données
     */

    protected abstract void parseValue(String datum, ParameterStore data)
        throws ParseException;

/*..............................................................................................*/

    /**
     * Termine l'importation d'une valeur vide. La méthode n'est appelée que si vide est autorisé.
     * 
     * @param data l'entrée des données de module
     */

    protected abstract void applyEmpty(ParameterStore data);

/*..............................................................................................*/

    /**
     * Vérifie qu'une valeur peut être importée
     * 
     * @param testValue la valeur à tester
     */

    public abstract boolean validate(String testValue)
        throws CodedException,
            ParseException;

/*..............................................................................................*/

    /**
     * Retourne le nom de la grandeur
     * 
     * @return le nom de la grandeur
     */

    public final String getName()
    {
        return name;
    }

/*..............................................................................................*/

    /**
     * Vaut <code>true</code> si les valeurs peuvent être nulles, <code>false</code> sinon
     * 
     * @param allowNull mettre à <code>true</code> pour permettre les valeurs nulles
     */

    public final void setAllowNull(final boolean allowNull)
    {
        // Overrides the value taken from the settings, and affects only later imports and
        // validations.
        this.allowNull = allowNull;
    }

    public final int getPrecision()
    {
        return precision;
    }

/*..............................................................................................*/

    /* Relance l'exception sans la déclarer */

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown)
        throws T
    {
        // The cast to T is erased at runtime, so the Throwable is thrown unchanged and no value is
        // ever returned.
        throw (T) thrown;
    }
}
