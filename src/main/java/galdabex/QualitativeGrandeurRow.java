package galdabex;

import java.util.Collection;
import java.util.Iterator;

/**Grandeur qualitative. Une ligne du tableau qui montre les grandeurs.*/ 
public final class QualitativeGrandeurRow extends GrandeurRow {
    // ### fields ###
    private ResultGroup grandeur = null;
    /**
     * Reference modality from the calage list; null when there is none, shown as an empty cell.
     */
    private QualitativeValue qualitative;

    /**
     * Constructor : Constructeur. 
     * @param grandeur ResultGroup
     * @param qualitative reference modality, may be null
     */
    public QualitativeGrandeurRow(ResultGroup grandeur, QualitativeValue qualitative) {
        super();
        this.grandeur = grandeur;
        this.qualitative = qualitative;
    }
    
    /**
     * La valeur d'une cellule.
     * @param column int
     * @return String
     */
    public final String getCellValue(int column) {
        switch (column) {
            case 2: return MetierMessages.getMessage("GRANDEUR.QUALITATIF");
            case 3: return "";
            case 4:
                return qualitative != null ? qualitative.getLabel() : "";
            default: return super.getCellValue(column);
        }
    }

    /**
     * The detail text.
     * @return String
     */
    public final String getDetailText() {
        // An empty group gets a fixed message and its members are not listed.
        if (this.grandeur.isEmpty()) {
            return ExploMessages.getMessage("GrandeursTableModel.3");
        }
        // tri sur les modalites
        this.grandeur.sortMembers();
        Collection modalites = this.grandeur.getMembers();
        // affichage
        StringBuilder text = new StringBuilder();
        // The message is a format string that takes the member count.
        text.append(String.format(ExploMessages.getMessage("GrandeursTableModel.4"), modalites.size()));
        text.append("\n\n");
        text.append(ExploMessages.getMessage("GrandeursTableModel.19")+" / (" + ExploMessages.getMessage("GrandeursTableModel.20") + ")" + "\n\n");
        // One line per modality, with the label, then the code in parentheses, each line ending
        // with a newline.
        for (Iterator iterator = modalites.iterator(); iterator.hasNext();) {
            QualitativeValue modalite = (QualitativeValue) iterator.next();
            text.append(modalite.getLabel()+" / (" + modalite.getCode() + ")" + "\n");
        }
        return text.toString();
    }

    /**
     * The key.
     * @return Marker
     */
    public final Magnitude getKey() {
        return this.grandeur.getKey();
    }

}
