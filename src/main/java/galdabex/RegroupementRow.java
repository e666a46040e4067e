package galdabex;

/**
 * Classe modélisant une ligne de la table des regroupements lors de la
 * cr√©ation d'un class.
 */
public final class RegroupementRow {

    /** L'entr√©e de regroupement. */
    GroupEntry entry = new GroupEntry();

    /** Le nombre d'√©l√©ment de la cat√©gorie. */
    double count;

    /**
     * The model argument is not kept; the row starts with a fresh entry and a count of zero.
     */
    public RegroupementRow(final RegroupementTableModel model) {
    }
}
