/*
 * Process-wide holder for one static string, null until setValue is first called; every caller
 * reads and replaces the same value.
 */
package galdabex;

public final class SharedValue {

	private static String value=null;

	public static String getValue() {
		return value;
	}

	public static void setValue(String value) {
		SharedValue.value = value;
	}
	
	
	
}
