/*
 * A predicate over a Registry that can also describe itself through a ValueFormatter.
 */
package galdabex;

public interface RegistryVisitor {

    public boolean matches(Registry registry);

    public String describe(ValueFormatter formatter);

}
