package galdabex;

/**
 * List entry wrapping an environment. The JList shows its label through toString.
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
        return this.environment.getLabel();
    }

    public final Project3 getEnvironment()
    {
        return this.environment;
    }
}
