/*
 * Editor option for a numeric value-range criterion: createEditor builds a
 * NumericDiscretisationTableModel over that criterion, the given values and the owning dialog's
 * study.
 */
package galdabex;

import java.awt.Dialog;
import java.util.Collection;

public final class DiscretisationTableFactory extends DiscretisationOption {

   private ValueRangeCriterion source;
   private DiscretisationDialog owner;
   
   public DiscretisationTableFactory(DiscretisationDialog discretisationDialog, ValueRangeCriterion criterion) {
      super(discretisationDialog);
      this.owner = discretisationDialog;
      this.source = criterion;
   }

   @Override
   public final AbstractCriterion getSource() {
      return source;
   }

   /**
    * Each call returns a new model, so edits made in an earlier model are not carried over.
    */
   @Override
   public final DiscretisationTableModel createEditor(Dialog dialog, Collection cachedValues) {
      return new NumericDiscretisationTableModel(source, dialog, cachedValues, owner.study);
   }
   
}
