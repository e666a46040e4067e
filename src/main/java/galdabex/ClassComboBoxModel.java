/*
 * Builds a combo-box model of the ResultGroup entries found in a variable registry, sorted by
 * VariableNameComparator. Each entry is wrapped in a ClassComboItem, whose toString gives the
 * displayed name. getSelectedValue unwraps the current selection back into its ResultGroup.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Modèle pour la ComboBox affichant la liste des class disponibles.
 */
public final class ClassComboBoxModel
    extends DefaultComboBoxModel
{
    /**
     * Constructeur.
     * @param variables La liste des variables existentes.
     */
    public
    ClassComboBoxModel(final RegroupementDialog dialog,
                       final VariableRegistry variables)
    {
        // A null registry leaves the model empty, so getSelectedValue then returns null.
        if (variables == null) {
            return;
        }
        final List list = new ArrayList(variables.getVariables().size());
        // The cast in the loop below relies on every entry passed through this filter with
        // ResultGroup.class being a ResultGroup.
        list.addAll(ObjectFilter.filter(variables.getVariables(),
                                                   ResultGroup.class));
        // Items are added after sorting. DefaultComboBoxModel selects the first element added, so
        // the first group in name order starts out selected.
        Collections.sort(list, new VariableNameComparator());
        for (final Iterator it = list.iterator(); it.hasNext(); ) {
            final ResultGroup cls = (ResultGroup) it.next();
            addElement(new ClassComboItem(this, cls));
        }
    }

    /** Le class correspondant à la sélection courante. */
    public final ResultGroup
    getSelectedValue()
    {
        final Object item = getSelectedItem();
        if (item != null) {
            // The cast holds because the constructor adds only ClassComboItem objects.
            final ClassComboItem cbi = (ClassComboItem) item;
            return cbi.value;
        } else {
            return null;
        }
    }
}
