/*
 * Abstract base for a named quantity with a symbol, unit, comment and editable, derived and fixed
 * flags. Subclasses supply evaluation, the value type, the evaluator and how the quantity is
 * applied to a Registry. The constructor runs validateName first, so no instance is created with a
 * name that fails the identifier rules. Those rules raise checked exceptions through sneakyThrow
 * without a throws clause.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class Magnitude {

    public Magnitude(String name, String symbol) {
        // The name is stored as given, not in the whitespace-removed form that validateName
        // checks.
        validateName(name);
        this.name = name;
        this.symbol = symbol;
    }

    /**
     * Checks the value after AppHelpers.removeWhitespace. It must be non-null, at most
     * ConfigLoader.maxIdLength characters, start with a letter or underscore, and contain only
     * letters, digits or underscores after that. The first three rules throw at once. Bad later
     * characters are collected, each message formatted with its 1-based position, and thrown
     * together; "ab-c" reports position 3. An empty result reaches charAt(0) and throws
     * StringIndexOutOfBoundsException. Returns true whenever it returns at all.
     */
    public static boolean validateName(String value) {

        // not null
        value = AppHelpers.removeWhitespace(value);
        if (value == null)
            throw sneakyThrow(
                new Exception(ReglesMessages.getMessage("Grandeur.0")));

        // max length
        if (value.length() > ConfigLoader.maxIdLength)
            throw sneakyThrow(new Exception(String.format(
                ReglesMessages.getMessage("Grandeur.1"),
                ConfigLoader.maxIdLength)));

        // issues
        List issues = new LinkedList();

        // first char must be a letter or an underscore
        char first = value.charAt(0);
        if (!Character.isLetter(first) && first != '_')
            throw sneakyThrow(
                new Exception(ReglesMessages.getMessage("Grandeur.2")));

        // other chars must be letters, digits or underscores
        for (int i = 1; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetter(c) || Character.isDigit(c) || c == '_')
                continue;
            else
                issues.add(String.format(
                    ReglesMessages.getMessage("Grandeur.3"), i + 1));
        }

        // throw exception
        if (issues.size() != 0) {
            StringBuilder b = new StringBuilder();
            for (Iterator i = issues.iterator(); i.hasNext();) {
                // Each collected message is followed by one space in the combined text.
                b.append(((String) i.next()) + " ");
            }
            throw sneakyThrow(new Exception(b.toString()));
        }

        // ok
        return true;

    }

    public final boolean isEditable() {
        return editable;
    }

    public final boolean isDerived() {
        return derived;
    }

    public final String getName() {
        return name;
    }

    public final String getSymbol() {
        return symbol;
    }

    public abstract VariableDescriptor createEvaluator(
            Collection targets);

    public final void setEditable(boolean value) {
        this.editable = value;
    }

    public final void markDerived(boolean value) {
        this.derived = value;
    }

    public final boolean isFixed() {
        return fixed;
    }

    public final void markFixed(boolean value) {
        this.fixed = value;
    }

    public abstract void applyTo(Registry target);

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Defaults to false; unlike the final accessors, subclasses may override it.
     */
    public boolean isCumulative() {
        return false;
    }

    /**
     * Calls applyTo on each target in iteration order; every element must be a Registry.
     */
    public final void applyAll(Collection targets) {
        for (Iterator i = targets.iterator(); i.hasNext();) {
            applyTo((Registry) i.next());
        }
    }

    public final void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public abstract Object evaluate(Registry target);

    public abstract Class getValueType();

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private String name;

    private String symbol;

    private boolean editable = false;

    private boolean derived = false;

    private boolean fixed = false;

    private String comment;

    private String unit;

}
