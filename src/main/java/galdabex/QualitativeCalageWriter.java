package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Ecrivain de rÈf NodeLink XML format pivot v1
 */
public final class QualitativeCalageWriter extends GrandeurRefWriter {

    // couches
    private EstimWriter valueWriter;
    // table des rÈfÈrences de modalitÈs de base
    private Map refMaps;

    /**
     @param maps les maps data -> xml
     @param formats les formats supportÈs
    */
    public QualitativeCalageWriter(Map maps, ValueFormatter formats) {
        super(formats);
        valueWriter = new EstimWriter(formats);
        refMaps = maps;
    }

    /**
     * refMaps must hold an entry for this node's covariable. That entry is a map from values or
     * sections to RefM strings, and both writers below read from it.
     */
    public final Element writeQualitative(NodeLink node) {
        Element qualitElt = new Element("CalageCovariableQualitative");
        setGrandeurRef(node, qualitElt);

        // retrouve les refs pour la covariable courante
        Map moVal = (Map)refMaps.get(node.getMagnitude());

        // ModalitesReference always comes before PModalites.
        writeModalites(node, moVal, qualitElt);
        writePModalites(node, moVal, qualitElt);
        return qualitElt;
    }

    private static void writeModalites(NodeLink node, Map refs, Element top) {
        Element refsElt = new Element("ModalitesReference");
        // ajoute chaque valeur des refs
        Collection values = node.getValues();
        for (Iterator iter = values.iterator(); iter.hasNext();) {
            QualitativeValue current = (QualitativeValue)iter.next();
            Element refElt = new Element("ModaliteReference");
            // The lookup key is the QualitativeValue object itself.
            refElt.setAttribute("RefM", (String)refs.get(current));
            refsElt.addContent(refElt);
        }
        top.addContent(refsElt);
    }

    private void writePModalites(NodeLink node, Map refs, Element top){
        Element pModalites = new Element("PModalites");
        // ajoute chaque valeur des refs
        for (Iterator iter = node.getModalities().iterator();
                                                     iter.hasNext();){
            Modality mod = (Modality)iter.next();
            // The reference is looked up by the modality's section, not by the modality.
            String refMod = (String)refs.get(mod.getSection());
            Element nextMod = new Element("PModalite");
            nextMod.setAttribute("RefM", refMod);
            nextMod.addContent(valueWriter.write(mod.getParameters()));
            pModalites.addContent(nextMod);
        }
        top.addContent(pModalites);
    }

}
