package galdabex;

/**
 * Classe de description d'une ligne du tableau r√©capitulatif d'un class.
 */
public final class ModalityRow {

    /** La mod√©lit√© d√©crite par la ligne. */
    public QualitativeValue modality;
    /** Le nombre d'√©l√©ments de cette mod√©lit√©. */
    public double value;

    /** 
     * Constructeur.
     * @param modality La mod√©lit√©.
     * @param value Le nombre d'√©l√©ments de la mod√©lit√©. 
     */
    public ModalityRow(final ModalityTableModel model,
                       final QualitativeValue modality,
                       final double value) {
        // Both values are fixed when the table model is built. The model argument is not kept.
        this.modality = modality;
        this.value = value;
    }
}
