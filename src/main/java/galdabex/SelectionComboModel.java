/*
 * Fills the combo with one ModalityItem per ResultGroup found in the registry, after passing it
 * through QuantificationCreator.removeEmpty, sorted with ModalityItemComparator. A null registry
 * gives an empty model, which QuantityDialog uses as a placeholder. getSelected returns the
 * current entry typed as a ModalityItem, or null.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Selection combo model.
 *
 */
public final class SelectionComboModel extends DefaultComboBoxModel {

    /**
     * Constructor.
     *
     * @param registry the variable registry
     */
    public SelectionComboModel(QuantityDialog dlg, VariableRegistry registry) {
        if (registry != null) {
            registry = QuantificationCreator.removeEmpty(registry);
            List<ModalityItem> items = new ArrayList<ModalityItem>(registry.getVariables().size());
            Collection<ResultGroup> groups = ObjectFilter.filter(registry.getVariables(), ResultGroup.class);
            for (ResultGroup rg : groups) {
                items.add(new ModalityItem(dlg, rg));
            }

            // Sorting happens before insertion because the model keeps insertion order and selects
            // the first element added.
            Collections.sort(items, new ModalityItemComparator(this));
            for (ModalityItem item : items) {
                addElement(item);
            }
        }
    }

    /**
     * Return the selected item.
     *
     * @return a ModalityItem or null
     */
    public final ModalityItem getSelected() {
        Object item = getSelectedItem();
        ModalityItem returned = null;
        // The cast is applied only when there is a selected item; an empty model has none and
        // yields null.
        if (item != null) {
            returned = (ModalityItem) item;
        }
        return returned;
    }
}
