package galdabex;

/** Grandeur temporelle. Une ligne du tableau qui montre les grandeurs.*/
public final class DateGrandeurRow extends GrandeurRow {
     private DateRangeDescriptor grandeur = null;
    
    /**
     * Constructeur. 
     * @param grandeur DateRangeDescriptor
     */
    public DateGrandeurRow(@SuppressWarnings("hiding") DateRangeDescriptor grandeur) {
        super();
        this.grandeur = grandeur;
    }
    
    /**
     * The key.
     * @return Marker
     */
    public final Magnitude getKey() {
        // The key is the descriptor's variable; it names the row and drives the sorting.
        return this.grandeur.getVariable2();
    }

    /**
     * La valeur d'une cellule.
     * @param column int
     * @return String
     */
    public final String getCellValue(int column) {
        switch(column) {
        case 2: return MetierMessages.getMessage("GRANDEUR.DATE");
        // The unit column shows the localized date pattern.
        case 3: return FormatConfig.getDateFormat().getLocalizedPattern();
        default: return super.getCellValue(column);
        }
    }

    /**
     * The detail text.
     * @return String
     */
    public final String getDetailText() {
        // An empty descriptor gets a fixed message instead of start and end dates.
        if (grandeur.isEmpty()) {
            return ExploMessages.getMessage("GrandeursTableModel.10");
        }
        DateFormatter formatter = FormatConfig.getDateFormat();
        StringBuilder text = new StringBuilder();
        text.append(ExploMessages.getMessage("GrandeursTableModel.11"));
        text.append(String.format(" %s", formatter.formatDate(this.grandeur.getStartDate())));
        // Start and end are separated by a blank line.
        text.append("\n\n");
        text.append(ExploMessages.getMessage("GrandeursTableModel.12"));
        text.append(String.format(" %s", formatter.formatDate(this.grandeur.getEndDate())));
        return text.toString();
    }

}
