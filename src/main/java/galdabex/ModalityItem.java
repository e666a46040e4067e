package galdabex;

/**
 * Wraps a Group so that lists and combos show its key's name.
 */
public final class ModalityItem {
	
	Group source;
	
	/** class constructor
	 */
	public ModalityItem(QuantityDialog dialog, Group source) {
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
	 * @return Group
	 */
	public final Group getSource() {
		return source;
	}

}
