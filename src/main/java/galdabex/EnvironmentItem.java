package galdabex;

/**
 * List entry wrapping an environment. The JList shows its name through toString.
 */
public final class EnvironmentItem
{
    private Project3 environment;

    public EnvironmentItem(final Project3 environment)
    {
        super();
        this.environment = environment;
    }

    public final String toString()
    {
        return this.environment.getName();
    }

    public final Project3 getEnvironment()
    {
        return this.environment;
    }
}
