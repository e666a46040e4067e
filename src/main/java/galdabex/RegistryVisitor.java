package galdabex;

/**
 * Operation applied to a Registry, with a label produced through a ValueFormatter.
 */
public interface RegistryVisitor {

    public boolean visit(Registry registry);

    public String label(ValueFormatter formatter);

}
