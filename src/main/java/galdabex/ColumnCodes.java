package galdabex;

/**
 * Codes d'en-tete des colonnes d'une table.
 */
public final class ColumnCodes {

    /**
     * The index is the column: codes[i] heads column i of CodeTableModel. The eight entries must
     * match its column count and the order of getCellText.
     */
    public static final String[] codes = {"CFT", "CAN", "LIB", "SEV", "NCG", "IDX", "DDC", "NLI"};

}
