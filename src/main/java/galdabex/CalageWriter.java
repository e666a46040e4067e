package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Ecrivain XML format pivot v1 de calages
 */
public final class CalageWriter extends ElementWriter {

    // couches
    // ·crit les estimations de distributions
    private EstimWriter distributionWriter;
    // ·crit les covariables de base
    private QualitativeCalageWriter covariableWriter;
    // écrit les calages de covariables quantitatives
    private CalageCovariableQuantitativeWriter quantitativeWriter;

    /**
     @param maps les maps data -> xml
     @param formats les formats supportÈs
    */
    public CalageWriter(Map maps, ValueFormatter formats) {
        // The sub-writers share this format pair, so every number inside one Calage element uses
        // the same format.
        super(formats);
        distributionWriter = new EstimWriter(formats);
        covariableWriter = new QualitativeCalageWriter(maps, formats);
        quantitativeWriter = new CalageCovariableQuantitativeWriter(formats);
    }

    /**
     Construit et renvoie un element reprÈsentant ce calage
     @param calage le calage ‡ Ècrire
     @param numCal le numÈro du calage ‡ Ècrire
     @return l'element construit reprÈsentant le calage
    */
    public final Element writeCalage(Calage calage, int numCal) {
        // crÈation de l'ÈlÈment
        Element result = new Element("Calage");

        // vraisemblance et numero
        result.setAttribute("Id", String.valueOf(numCal));
        // Id comes from the caller's numCal, not from the calage. The log-likelihood written is
        // calage.getValue().
        result.setAttribute("LogVraisemblance", formatDouble(
            calage.getValue()));
        // conseils
        String conseils = calage.getLabel();
        // Conseil is written only for a non-null label. Children then follow a fixed order: Alpha,
        // Delta, Zeta0, Zeta1, Beta0, CalagesCovariable, and last StatutCalcul.
        if (conseils != null) {
            Element conseilElt = new Element("Conseil");
            conseilElt.setText(conseils);
            result.addContent(conseilElt);
        }
        // alpha
        addElement(calage.getMainRange(), "Alpha", result);
        // delta
        addElement(calage.getLowRange(), "Delta", result);
        // zˆta Z
        addElement(calage.getHighRange(), "Zeta0", result);
        // zˆta N
        addElement(calage.getMinRange(), "Zeta1", result);
        // bˆta Z
        addElement(calage.getMaxRange(), "Beta0", result);

        // covariables
        addCovariables(calage, result);

        // StatutCalcul is written only when calculation info exists.
        if (calage.getInfo() != null) {
            // crÈe l'Ètat du calcul
            Element stat = new Element("StatutCalcul");
            // convergent ?
            switch (calage.getInfo().type) {
                // Only a convergent result records NbIters.
                case CONVERGENT:
                    stat.setAttribute("Etat", "CONV");
                    // ajoute le nombre d'iterations
                    stat.setAttribute("NbIters", String.valueOf(calage.getInfo().iterations));
                    break;
                case NON_CONVERGENT:
                    stat.setAttribute("Etat", "NO_CONV");
                    break;
                case COMBINAISON_LINEAIRE:
                    stat.setAttribute("Etat", "CL");
                    break;
                // Any other type still adds a StatutCalcul element, with no Etat attribute.
                default:
            }
            // ajoute au calage
            result.addContent(stat);
        }
        return result;
    }

    /**
     * Wraps the estimate of one range in an element named after that parameter.
     */
    private void addElement(CalcValue r, String name, Element result) {
        Element el = new Element(name);
        el.addContent(distributionWriter.write(r));
        result.addContent(el);
    }

    /**
     * Qualitative covariables are written before quantitative ones, whatever their order in the
     * segments. CalagesCovariable is added even when both lists are empty.
     */
    private void addCovariables(Calage calage, Element calElt) {
        Element covars = new Element("CalagesCovariable");
        Segments segs = calage.getConditions();
        
        // ajoute chaque noeud
        Collection nodes = ObjectFilter.filter(segs.getItems(),
                                                 NodeLink.class);
        for (Iterator iter = nodes.iterator(); iter.hasNext();) {
            NodeLink nlk = (NodeLink)iter.next();
            covars.addContent(covariableWriter.writeQualitative(nlk));
        }

        // ajoute les calages quantitatifs
        Collection qCalages = ObjectFilter.filter(segs.getItems(),
                                                    CalibrationCovariate.class);
        for (Iterator iter = qCalages.iterator(); iter.hasNext();) {
            CalibrationCovariate current = (CalibrationCovariate)iter.next();
            covars.addContent(quantitativeWriter.write(current));
        }

        calElt.addContent(covars);
    }
}
