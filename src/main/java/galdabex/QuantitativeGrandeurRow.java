package galdabex;

/**Grandeur quantitative. Une ligne du tableau qui montre les grandeurs.*/
public final class QuantitativeGrandeurRow extends GrandeurRow {
    private ValueRangeCriterion grandeur = null;
    /**
     * Constructeur. 
     * @param grandeur ValueRangeCriterion
     */
    public QuantitativeGrandeurRow(@SuppressWarnings("hiding") ValueRangeCriterion grandeur) {
        super();
        this.grandeur = grandeur;
    }
    
    /**
     * La valeur d'une cellule.
     * @param column int
     * @return String
     */
    public final String getCellValue(int column) {
        switch (column) {
        case 2: return MetierMessages.getMessage("GRANDEUR.QUANTITATIF");
        // The unit column comes from the criterion's source.
        case 3: return this.grandeur.getSource().getUnit2();
        default: return super.getCellValue(column);
        }
    }

    /**
     * The detail text.
     * @return String
     */
    public final String getDetailText() {
        // An empty criterion gets a fixed message instead of its bounds.
        if (this.grandeur.isEmpty()) {
            return ExploMessages.getMessage("GrandeursTableModel.6");
        }
        StringBuilder text = new StringBuilder();
        text.append(ExploMessages.getMessage("GrandeursTableModel.7"));
        // Bounds are boxed to Double and formatted by the shared three-decimal formatter; min and
        // max are separated by a blank line.
        text.append(FormatConfig.getDecimal3().formatObject(Double.valueOf(this.grandeur.getMinValue())));
        text.append("\n\n");
        text.append(ExploMessages.getMessage("GrandeursTableModel.8"));
        text.append(FormatConfig.getDecimal3().formatObject(Double.valueOf(this.grandeur.getMaxValue())));
        return text.toString();
    }

    /**
     * The key.
     * @return Marker
     */
    public final Magnitude getKey() {
        // The key is the criterion's source, the same object the unit label comes from.
        return this.grandeur.getSource();
    }

}
