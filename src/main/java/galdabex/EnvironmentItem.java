package galdabex;

/**
 * List entry wrapping an environment. The JList shows its name through toString.
 */
public final class EnvironmentItem
{
    private Environment environment;

    public EnvironmentItem(final Environment environment)
    {
        super();
        this.environment = environment;
    }

    public final String toString()
    {
        return this.environment.getName();
    }

    public final Environment getEnvironment()
    {
        return this.environment;
    }
}
