// Small stand-in for the org.mbertoli.jfep expression parser, written for this project from its callers.
package org.mbertoli.jfep;

/** Named constants. */
public class ConstantNode {
	public static final String[] CONSTANTS = {"pi", "e"};
	static final double[] VALUES = {Math.PI, Math.E};

	/** Index of a constant name, or -1. */
	static int indexOf(String name) {
		for (int i = 0; i < CONSTANTS.length; i++)
			if (CONSTANTS[i].equals(name))
				return i;
		return -1;
	}
}
