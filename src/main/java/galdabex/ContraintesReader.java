package galdabex;

import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Reads the <Contraintes> part of a cheminement: which parameters are fixed and which covariables
 * are excluded.
 */
public final class ContraintesReader
{
    /**
     * Registre des covariables du cheminement
     */

    private MagnitudeRegistry covariables;

/*..............................................................................................*/

    /**
     * Crée un lecteur de contraintes. Les covariables autorisées pour les exclusions doivent être
     * spécifiées dans la liste
     * 
     * @param covariables les variables ou un subset autorisé
     */

    public ContraintesReader(final Collection covariables)
    {
        this.covariables = new MagnitudeRegistry();

        try
        {
            // An exception while filling the registry is dropped. Reading continues with whatever
            // the registry holds at that point.
            this.covariables.addAll(covariables);
        }
        catch (Exception exp)
        {
            /* Ignoré */
        }
    }

/*..............................................................................................*/

    /**
     * Lit les données de contraintes
     * 
     * @param element l'élément XML contenant les data du cheminement
     */

    public final Constraints readContraintes(final Element element)
    {
        final Constraints conds;
        final Element elemConds;

        /* Structure de données */

        conds = new Constraints(false);

        // Starts with nothing fixed and no exclusions. An absent <Contraintes> returns it
        // unchanged.
        elemConds = element.getChild("Contraintes");

        if (elemConds != null)
        {
            /* Contraintes d'alpha, delta et zeta */

            for (Iterator passer =
                                   elemConds.getChildren("ContrainteParametre")
                                            .iterator(); passer.hasNext();)
            {
                final Element elemContrainte;
                final String parametre;

                /* Contrainte suivante */

                elemContrainte = (Element) passer.next();
                // Missing or unknown Contenu values are ignored. "Zeta" and "Zeta0" both fix
                // zeta0.
                parametre = elemContrainte.getAttributeValue("Contenu");

                /* Remplit les contraintes */

                if ("Alpha".equals(parametre))
                {
                    conds.setAlphaFixed(true);
                }

                if ("Delta".equals(parametre))
                {
                    conds.setDeltaFixed(true);
                }

                if ("Zeta".equals(parametre))
                {
                    conds.setZeta0Fixed(true);
                }

                if ("Zeta0".equals(parametre))
                {
                    conds.setZeta0Fixed(true);
                }

                if ("Zeta1".equals(parametre))
                {
                    conds.setZeta1Fixed(true);
                }
            }

            /* Ajoute les covariables exclues */

            for (Iterator passer =
                                   elemConds.getChildren("ContrainteCovariable")
                                            .iterator(); passer.hasNext();)
            {
                Element elemContrainte;
                String idGrandeur;
                Magnitude covariable;

                elemContrainte = (Element) passer.next();
                // Only covariables found in this cheminement's registry are excluded. Other ids
                // are skipped, and a failed add is ignored.
                idGrandeur = elemContrainte.getAttributeValue("Contenu");

                /* Covariable exclue si elle figure dans le registre */

                if ((covariable = covariables.find(idGrandeur)) != null)
                {
                    try
                    {
                        conds.getExcludedSections().register(covariable);
                    }
                    catch (Exception exp)
                    {
                        /* Rien */
                    }
                }
            }
        }

        /* Retourne les données */

        return conds;
    }
}
