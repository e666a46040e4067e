/*
 * Table model that divides a numeric variable into consecutive value classes, with one range per
 * row in intervals and its count in cachedValues at the same index. It starts with the criterion's
 * span cut in half. Bound edits, splits, merges and automatic rebuilds each update intervals
 * before recounting the affected rows and re-keying custom labels. Export passes the ranges and
 * their displayed names to the project, with the export number format.
 */
package galdabex;

import java.awt.Dialog;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

final class NumericDiscretisationTableModel extends DiscretisationTableModel {
   
   private RangeList intervals = new RangeList();
   private ValueRangeCriterion source;
   
   /**
    * The range objects also serve as the keys of the custom label map.
    */
   @Override
   protected final Object getRowItem(int rowIndex) {
      return intervals.get(rowIndex);
   }
   
   @Override
   protected final Boolean getClosedFlag(int rowIndex) {
      Range2 r = (Range2)intervals.get(rowIndex);   
      return r.maxInclusive;
   }

   @Override
   protected final Object getUpperBound(int rowIndex) {
      Range2 r = (Range2)intervals.get(rowIndex);
      return r.max;
   }

   @Override
   protected final Object getLowerBound(int rowIndex) {
      Range2 r = (Range2)intervals.get(rowIndex);
      return r.min;
   }

   public NumericDiscretisationTableModel(ValueRangeCriterion criterion, Dialog dialog, Collection coll, Project study) {
      super(dialog, coll, study);
      this.source = criterion;
      
      double min = source.getMinValue();
      double max = source.getMaxValue();
      // Midpoint of the span: for min 0 and max 10 the classes become [0, 5] and (5, 10].
      double mid = min + (max-min)/2;
      
      DoubleRange r1 = new DoubleRange();
      r1.minInclusive = true;
      r1.min = min;
      r1.maxInclusive = true;
      r1.max = mid;
      intervals.add(r1);
      cachedValues.add(NumericIntervalCounter.countIntervals(source.getSource(), r1, coll));
   
      // The open start keeps the midpoint in the first class only.
      DoubleRange r2 = new DoubleRange();
      r2.minInclusive = false;
      r2.min = mid;
      r2.maxInclusive = true;
      r2.max = max;
      intervals.add(r2);
      cachedValues.add(NumericIntervalCounter.countIntervals(source.getSource(), r2, coll));
      
      this.rekeyLabels();
   }
   
   public final int getRowCount() {
      return intervals.size();
   }
   
   /**
    * Columns 1 to 3 change a range's lower bound, upper bound or closed flag through updateBounds,
    * and a rejected change leaves the table as it was. On success the row's custom label is
    * dropped, and the row plus the neighbour sharing the changed edge are recounted and repainted.
    */
   public final void setValueAt(Object value, int rowIndex, int columnIndex) {
      switch(columnIndex) {
      case 1: // lower bound
         if (value != null ) {
            // The value is cast to Double, the class getColumnClass reports for this column.
            Double max = (Double)value;
            if (intervals.updateBounds(rowIndex, max, null, null, null)) {
               removeLabel(intervals.get(rowIndex));
               this.refreshRow(rowIndex);
               if (rowIndex > 0) this.refreshRow(rowIndex - 1);
               this.fireTableRowsUpdated(rowIndex > 0 ? rowIndex - 1 : rowIndex, rowIndex);
            }
         }
         break;
      
      case 2:  // upper bound
         if (value != null ) {
            Double max = (Double)value;
            if (intervals.updateBounds(rowIndex, null, null, max, null)) {
               removeLabel(intervals.get(rowIndex));
               this.refreshRow(rowIndex);
               // The last row has no next row, so only that row is recounted.
               if (rowIndex+1 < getRowCount()) this.refreshRow(rowIndex + 1);
               this.fireTableRowsUpdated(rowIndex, rowIndex+1 < getRowCount() ? rowIndex + 1 : rowIndex);
            }
         }
         break;
         
      case 3:
         if (value != null) {
            // Any text other than "true", ignoring letter case, becomes false.
            Boolean flag = Boolean.valueOf(value.toString());
            if (intervals.updateBounds(rowIndex, null, null, null, flag)) {
               removeLabel(intervals.get(rowIndex));
               this.refreshRow(rowIndex);
               if (rowIndex+1 < getRowCount()) this.refreshRow(rowIndex + 1);
               this.fireTableRowsUpdated(rowIndex, rowIndex+1 < getRowCount() ? rowIndex + 1 : rowIndex);
            }
         }
         break;
         
      default:
         super.setValueAt(value, rowIndex, columnIndex);
      }
   }
   
   /**
    * Rebuilds the whole table from DoubleRange.split of the criterion's full range into target
    * parts. Fewer than two parts leaves the table untouched and returns false. Otherwise custom
    * labels are cleared and every row is recounted against existingValues.
    */
   @Override
   protected final boolean autoDiscretize(int target) {
      DoubleRange r = new DoubleRange();
      r.min = source.getMinValue();
      r.minInclusive = true;
      r.max = source.getMaxValue();
      r.maxInclusive = true;
      
      List newIntervals = DoubleRange.split(r, target);
      if (newIntervals.size() >= 2) {
         intervals.clear();
         intervals.addAll(newIntervals);
         this.userLabels.clear();
         this.cachedValues.clear();
         for (int i = 0; i < intervals.size(); i += 1) {
            cachedValues.add(NumericIntervalCounter.countIntervals(source.getSource(), (Range2)intervals.get(i), existingValues));
         }
         this.rekeyLabels();
         return true;
      } else return false;
   }
   
   /**
    * Splits a row at its midpoint. The new part starts, open, at r.min plus half the length and
    * keeps the old end and closed flag, and insertRange puts it at rowIndex+1. Example: if length
    * gives 10 for [0, 10], the new part is (5, 10].
    */
   @Override
   protected final boolean splitRow(int rowIndex) {
      if (!this.canSplit(rowIndex)) return false;
      
      DoubleRange r = (DoubleRange)intervals.get(rowIndex);
      double diff = r.length();
      
      DoubleRange newRange = new DoubleRange();
      newRange.min = (Double)r.min+diff/2;
      newRange.minInclusive = false;
      newRange.max = (Double)r.max;
      newRange.maxInclusive = r.maxInclusive;
      
      if (intervals.insertRange(newRange, rowIndex, true)) {
         removeLabel(r);
         this.refreshRow(rowIndex);
         // Inserting the new count at rowIndex+1 keeps cachedValues aligned with intervals.
         cachedValues.add(rowIndex+1, NumericIntervalCounter.countIntervals(source.getSource(), (Range2)intervals.get(rowIndex+1), existingValues));
         this.rekeyLabels();
         return true;
      } else return false;
   }
   
   /**
    * Merges rows start through end into one class. The ranges are collected first, so their custom
    * labels can be removed after mergeRange replaces them. The counts for rows start+1 to end are
    * then dropped and row start is recounted over the merged range.
    */
   @Override
   protected final boolean removeRange(int start, int end) {
      Collection toRemove = new LinkedList();
      for (int i = start; i <= end; i += 1) toRemove.add((DoubleRange)intervals.get(i));
      
      if (intervals.mergeRange(start, end)) {
         for (Object o : toRemove) removeLabel(o);
         cachedValues.subList(start+1, end+1).clear();
         this.refreshRow(start);
         this.rekeyLabels();
         return true;
      } else return false;
   }
   
   /**
    * A row must be under the base row limit and have a length above zero.
    */
   @Override
   protected final boolean canSplit(int rowIndex) {
      if (!super.canSplit(rowIndex)) return false;
      
      DoubleRange r = (DoubleRange)intervals.get(rowIndex);
      if (r.length() > 0) {
         return true;
      } else {
         return false;
      }
   }
   
   @Override
   public final boolean hasEditableBounds() {
      return true;
   }

   /**
    * Exported names are the displayed labels, custom ones included, and the bounds use the export
    * number format.
    */
   public final void exportTable(String varName, String aliasName) {
      discretizer.addFormattedItem(source.getSource(), intervals, this.getRowNames(), varName, aliasName, FormatConfig.getInstance().getExportFormat().getNumberFormatter().getFormat());
   }

   /**
    * Overwrites the count of a row that already has an entry.
    */
   private void refreshRow(int row) {
      cachedValues.set(row, NumericIntervalCounter.countIntervals(source.getSource(), (Range2)intervals.get(row), existingValues));
   }
   
   @Override
   protected final Class getValueClass() {
      return Double.class;
   }
   
   /**
    * Generated label, built from the range in plain decimal format.
    */
   @Override
   protected final String getRowLabel(int rowIndex) { 
      DoubleRange d = (DoubleRange)intervals.get(rowIndex); 
      return d.toDisplayString(FormatConfig.getPlainDecimal().getFormat());
   }

}
