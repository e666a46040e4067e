package galdabex;

/**
 * Plain holder for one row of QuantificationTableModel. Its fields are read and written directly
 * by the model.
 */
public final class QuantificationRow {
		
	/** modality */
	public QualitativeValue item;
	
	/** value set by user */
	public double value;
	
	/** computed value */
	public double computed;
	
	public QuantificationRow(QuantificationTableModel model) {
	}
	
}
