package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Mod√®le pour la ComboBox affichant la liste des class disponibles.
 */
public final class ElementComboBoxModel
    extends DefaultComboBoxModel
{
    /**
     * Constructeur.
     * @param elements La liste des √©l√©ments (grandeurs qualitatives).
     */
    public
    ElementComboBoxModel(final SelectionPanel selectionPanel,
                         final Collection elements)
    {
        // A null collection leaves the model empty; the panel starts this way until setData is
        // called.
        if (elements == null) {
            return;
        }
        // Sorting a copy leaves the caller's collection in its own order. Every element must be a
        // ResultGroup.
        final List list = new ArrayList(elements.size());
        list.addAll(elements);
        Collections.sort(list, new VariableNameComparator());
        for (final Iterator it = list.iterator(); it.hasNext(); ) {
            final ResultGroup group = (ResultGroup) it.next();
            addElement(new ElementComboItem(this, group));
        }
    }

    /** Le class correspondant √  la s√©lection courante. */
    public final ResultGroup
    getSelectedValue()
    {
        // Null when the list is empty or nothing is selected.
        final Object item = getSelectedItem();
        if (item != null) {
            final ElementComboItem cbi = (ElementComboItem) item;
            return cbi.value;
        } else {
            return null;
        }
    }
}
