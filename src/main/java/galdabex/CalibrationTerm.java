package galdabex;

/**
 * Un terme de calage : une modalité d'une covariable qualitative ou une covariable quantitative,
 * portant un paramètre estimé.
 */
public interface CalibrationTerm {

    public String getLabel();

    public String getDescription();

    /**
     * Le paramètre estimé du terme.
     */
    public CalcValue getParameterSet();

    /**
     * Valeur du terme pour un registre (tronçon).
     */
    public double evaluate(Registry area);

    public Magnitude getOwner();

}
