/*
 * Fills a combo-box model with one chooser entry per discretisable variable of a registry, for the
 * discretisation dialog. Value-range criteria become DiscretisationTableFactory entries and
 * date-range descriptors become SimpleDiscretisationOption entries. Both kinds are collected
 * first, then sorted together by variable name before being added, so the combo order does not
 * follow registry order.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;


public final  class DiscretisationComboModel extends DefaultComboBoxModel {




        public DiscretisationComboModel(DiscretisationDialog parent,VariableRegistry reference) {
            super();

            // A null registry leaves the model empty, so getSelectedOption returns null and the
            // dialog falls back to a blank editor.
            if(reference!=null){

            VariableRegistry modelreference= DiscretisationCreator.removeEmpty(reference);

            List<DiscretisationOption> elements=new ArrayList<DiscretisationOption>(
                    modelreference.getVariables().size());
            Collection discretisables;
            discretisables=ObjectFilter.filter(modelreference.getVariables(),ValueRangeCriterion.class);
            for(Iterator i=discretisables.iterator();i.hasNext();){
                ValueRangeCriterion criterion=(ValueRangeCriterion) i.next();
                elements.add(new DiscretisationTableFactory(parent,criterion));
            }
            discretisables=ObjectFilter.filter(modelreference.getVariables(),DateRangeDescriptor.class);
            for(Iterator i=discretisables.iterator();i.hasNext();){
                DateRangeDescriptor descriptor=(DateRangeDescriptor) i.next();
                elements.add(new SimpleDiscretisationOption(parent,descriptor));
            }
            // Sorting runs after both kinds are collected, so value and date variables are
            // interleaved by name rather than grouped by kind.
            Collections.sort(elements,new EntryComparator(this));


            // DefaultComboBoxModel selects the first element added when nothing is selected yet,
            // so the first option by name becomes the initial selection.
            for(Iterator i=elements.iterator();i.hasNext();){
                Object obj=i.next();
                addElement(obj);
            }

            }

        }
        /**
         * Returns null when the combo is empty or has no selection. Any non-null item is cast to
         * DiscretisationOption.
         */
        public final DiscretisationOption getSelectedOption(){
            Object obj=getSelectedItem();
            if(obj!=null){
                return (DiscretisationOption) obj;
            }
            else return null;
        }

}
