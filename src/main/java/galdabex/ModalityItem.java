package galdabex;

/**
 * Wraps a ResultGroup so that lists and combos show its key's name.
 */
public final class ModalityItem {
	
	ResultGroup source;
	
	/** class constructor
	 */
	public ModalityItem(QuantityDialog dialog, ResultGroup source) {
		this.source = source;
	}
	
	/**
	 * Get string representation of Item
	 * @return variable name as defined in variable registry
	 */
	@Override
	public final String toString() {
		// source and its key must not be null, or the display call throws.
		return source.getKey().getName();
	}
	
	/**
	 * Get variable group
	 * @return ResultGroup
	 */
	public final ResultGroup getSource() {
		return source;
	}

}
