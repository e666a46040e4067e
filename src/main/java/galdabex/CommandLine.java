package galdabex;

import java.util.HashMap;
import java.util.Map;

/**
 * Ligne de commande.
 */
public final class CommandLine {

    private String command;

    private Map options = new HashMap();

    /**
     * Constructeur.
     * @param args tableau de valeurs fournies sur la ligne de commande.
     */
    public CommandLine(final String[] args)
    {
        // The first argument is the command unless it starts with "-". "-name value" stores a
        // pair, and an option with no value is stored with null. A value not preceded by an option
        // is ignored, and a repeated option keeps its last value. Example: run -v -o out.txt stray
        // gives command "run", v=null, o="out.txt".
        if (args == null || args.length == 0) {
            return;
        }
        int i = 0;
        if (!CommandLine.isOption(args[0])) {
            this.command = args[0];
            i++;
        }
        String key = null;
        for (; i < args.length; i++) {
            if (!CommandLine.isOption(args[i])) {
                if (key != null) {
                    options.put(key, args[i]);
                    key = null;
                }
            } else {
                if (key != null) {
                    // Pas de valeur pour l'option précédente.
                    options.put(key, null);
                }
                key = CommandLine.optionName(args[i]);
                if (i + 1 == args.length) {
                    // Fin de la ligne de commande : pas de valeur.
                    options.put(key, null);
                }
            }
        }
    }

    /**
     * Récupérer le nom de l'option.
     * @param text option saisie dans la ligne de commande.
     * @return son nom s'il y en a un.
     */
    private static String optionName(final String text)
    {
        // A lone "-" is not an option, so it is treated as a value.
        if (text == null || text.length() < 2) {
            return null;
        }
        if ("-".equals(text.substring(0, 1))) {
            return text.substring(1);
        }
        return null;
    }

    /**
     * Tester une option.
     * @param text option saisie dans la ligne de commande.
     * @return vrai s'il s'agit d'un nom d'option.
     */
    private static boolean isOption(final String text)
    {
        String optName = CommandLine.optionName(text);
        if (optName != null) {
            return true;
        }
        return false;
    }

    /**
     * Tester la présence d'une commande.
     * @return vrai si a la ligne a une commande.
     */
    public final boolean hasCommand()
    {
        if (this.command != null) {
            return true;
        }
        return false;
    }

    /**
     * Commande extraite.
     * @return la commande ou null si pas de commande.
     */
    public final String getCommand()
    {
        return this.command;
    }

    /**
     * Tester la présence d'une option.
     * @param optionName nom de l'option à tester.
     * @return présence de l'option.
     */
    public final boolean hasOption(final String optionName)
    {
        // This is the only way to tell an option given without a value from an absent one.
        // getOptionValue returns null for both.
        if (this.options.containsKey(optionName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Récupérer une option.
     * @param optionName nom de l'option à tester.
     * @return valeur de l'option.
     */
    public final String getOptionValue(final String optionName)
    {
        return (String) this.options.get(optionName);
    }

    /**
     * Nombre d'options.
     * @return nombre d'options.
     */
    public final int getOptionCount()
    {
        return this.options.size();
    }
}
