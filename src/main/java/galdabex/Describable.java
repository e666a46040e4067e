/*
 * Contract for objects that return a text description of themselves.
 */
package galdabex;

public interface Describable {
	public String describe();
}
