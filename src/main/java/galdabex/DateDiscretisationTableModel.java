/*
 * Table model that divides a date variable into consecutive date classes. Each row is one range in
 * intervals, and its count of matching values sits at the same index in cachedValues. The
 * constructor starts with the criterion's date span cut in two, plus a future-date class when
 * isDhs is true. Bound edits, splits, merges and automatic rebuilds all change intervals first,
 * then recount the affected rows and re-key custom labels, so counts and labels keep lining up
 * with the rows. Export hands the ranges and their displayed row names to the project.
 */
package galdabex;

import java.awt.Dialog;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

final class DateDiscretisationTableModel extends DiscretisationTableModel {

   private DateRangeDescriptor source;
   /**
    * Ordered classes; table row i is element i of this list, as getRowItem shows.
    */
   private RangeList intervals = new RangeList();
   
   public DateDiscretisationTableModel(DateRangeDescriptor criterion, Dialog dialog, Collection coll, Project study) {
      super(dialog, coll, study);
      this.source = criterion;
      
      Date min = source.getStartDate();
      Date max = source.getEndDate();
      
      // Half the day span, rounded down after adding one: a difference of 9 or of 10 days both
      // give an offset of 5.
      int middle = (int)((AppHelpers.dayDifference(max, min)+1)/2);
      Date mid = AppHelpers.addDays(min, middle);
      
      // The first class covers min through mid, with both ends included.
      DateRange r1 = new DateRange();
      r1.minInclusive = true;
      r1.min = min;
      r1.maxInclusive = true;
      r1.max = mid;
      intervals.add(r1);
      cachedValues.add(DateIntervalCounter.countIntervals(source.getVariable2(), r1, coll));
      
      // The second class starts just after mid, so mid belongs only to the first class.
      DateRange r2 = new DateRange();
      r2.minInclusive = false;
      r2.min = mid;
      r2.maxInclusive = true;
      r2.max = max;
      intervals.add(r2);
      cachedValues.add(DateIntervalCounter.countIntervals(source.getVariable2(), r2, coll));
      
      // The extra last class spans the fixed future-date bounds, open at its start and closed at
      // its end.
      if (source.isDhs()) {
         DateRange r3 = new DateRange();
         r3.min = RangeBounds.FUTURE_DATE;
         r3.minInclusive = false;
         r3.max = RangeBounds.FAR_FUTURE_DATE;
         r3.maxInclusive = true;
         intervals.add(r3);
         cachedValues.add(DateIntervalCounter.countIntervals(source.getVariable2(), r3, coll));
      }
      
      // Builds the label map keyed by the new ranges; every row starts with no custom label.
      this.rekeyLabels();
   }
   
   public final int getRowCount() {
      return intervals.size();
   }
   
   public final boolean isCellEditable(int rowIndex, int columnIndex) {
      // for DHS, prevent editing of last class bounds and of future date class
      int futureIndex = 0;
      // futureIndex widens the locked tail from one row to two when the future-date class is
      // present.
      if (source.isDhs()) {
         futureIndex = 1;
      }
      
      switch(columnIndex) {
         case 0:
            return true;  // label
         case 1: case 2: case 3: case 4:
            // Example: with 3 rows and isDhs true, only row 0 passes 0 < 3-1-1, so the last class
            // and the future class keep their bounds. Rows that fail fall into the default case
            // and are read-only.
            if (rowIndex < getRowCount()-1-futureIndex) { // min and max values
               return true;
            }
         default:
            return false;
      }
   }
   
   /**
    * Columns 1 to 3 change a range's lower bound, upper bound or closed flag through
    * RangeList.updateBounds, and label edits go to the base class. A change that updateBounds
    * rejects leaves the table untouched.
    */
   public final void setValueAt(Object value, int rowIndex, int columnIndex) {
      switch(columnIndex) {
      case 1:  // lower bound
         if (value != null ) {
            Date max = (Date)value;
            // The new date goes in the lower-bound position. On success the row's custom label is
            // dropped, and this row and the one above are recounted and repainted, since the edge
            // they share may have moved.
            if (intervals.updateBounds(rowIndex, max, null, null, null)) {
               removeLabel(intervals.get(rowIndex));
               this.refreshRow(rowIndex);
               if (rowIndex > 0) this.refreshRow(rowIndex - 1);
               this.fireTableRowsUpdated(rowIndex > 0 ? rowIndex - 1 : rowIndex, rowIndex);
            }
         }
         break;
      
      case 2: // upper bound
         if (value != null ) {
            Date max = (Date)value;
            // Moving an upper bound affects this row and the next one, so both are recounted; on
            // the last row only the row itself is recounted.
            if (intervals.updateBounds(rowIndex, null, null, max, null)) {
               removeLabel(intervals.get(rowIndex));
               this.refreshRow(rowIndex);
               if (rowIndex+1 < getRowCount()) this.refreshRow(rowIndex + 1);
               this.fireTableRowsUpdated(rowIndex, rowIndex+1 < getRowCount() ? rowIndex + 1 : rowIndex);
            }
         }
         break;
      
      case 3:  // max included flag
         if (value != null) {
            // Any text other than "true", in any letter case, becomes false.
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
    * Replaces every class with DateRange.split of the full criterion span into numModalites parts,
    * passing isDhs on to it. A result with fewer than two classes is rejected: the current table
    * is kept and false is returned. Otherwise all custom labels are cleared and every row is
    * recounted against existingValues.
    */
   @Override
   protected final boolean autoDiscretize(int numModalites) {      
      DateRange r = new DateRange();
      r.min = source.getStartDate();
      r.minInclusive = true;
      r.max = source.getEndDate();
      r.maxInclusive = true;
      
      List newIntervals = DateRange.split(r, numModalites, source.isDhs());
      if (newIntervals.size() >= 2) {
         intervals.clear();
         intervals.addAll(newIntervals);
         this.userLabels.clear();
         this.cachedValues.clear();
         for (int i = 0; i < intervals.size(); i += 1) {
            cachedValues.add(DateIntervalCounter.countIntervals(source.getVariable2(), (Range2)intervals.get(i), existingValues));
         }
         this.rekeyLabels();
         return true;
      } else return false;
   }
   
   /**
    * Cuts a row in two. The new upper part starts at r.min plus half the length, truncated to
    * whole days, and keeps the old end and its closed flag; insertRange places it after the row.
    * Example: a length of 5 gives an offset of (int)2.5 = 2 days.
    */
   @Override
   protected final boolean splitRow(int rowIndex) {
      if (!this.canSplit(rowIndex)) return false;
      
      DateRange r = (DateRange)intervals.get(rowIndex);
      double diff = r.length();
      
      DateRange newRange = new DateRange();
      newRange.min = AppHelpers.addDays((Date)r.min, (int)(diff/2));
      newRange.max = (Date)r.max;
      newRange.maxInclusive = r.maxInclusive;
      
      if (diff == 2 && r.minInclusive && r.maxInclusive) {
         // adjacent dates can be split by making the upper interval min inclusive
         newRange.minInclusive = true;
      } else {
         // In every other case the new part's start is open, so the split date itself is left out
         // of the new upper part.
         newRange.minInclusive = false;
      }
      
      // On success the old range's custom label is dropped and the lower part is recounted. A
      // count for the new row is inserted at rowIndex+1, so cachedValues stays index-aligned with
      // intervals.
      if (intervals.insertRange(newRange, rowIndex, true)) {
         removeLabel(r);
         this.refreshRow(rowIndex);
         
         cachedValues.add(rowIndex+1, DateIntervalCounter.countIntervals(source.getVariable2(), (Range2)intervals.get(rowIndex+1), existingValues));
         this.rekeyLabels();
         return true;
      } else return false;
   }
   
   /**
    * Merges rows start through end into one class. When the merge reaches the last row and isDhs
    * is true, the user is asked first, and any answer but Yes cancels and returns false.
    */
   @Override
   protected final boolean removeRange(int start, int end) {
      // confirm when merging the last date
      if (source.isDhs() && end == getRowCount()-1) {
         int opt = JOptionPane.showConfirmDialog(null, 
               BundleMessages.getMessage("JDialogDiscretisation.24"),
               BundleMessages.getMessage("JDialogDiscretisation.25"),
               JOptionPane.YES_NO_OPTION);
         if (opt != JOptionPane.YES_OPTION) {
            return false;
         }
      }
      
      // The ranges are collected before merging, so their custom labels can still be found and
      // removed after mergeRange has replaced them.
      Collection toRemove = new LinkedList();
      for (int i = start; i <= end; i += 1) toRemove.add((DateRange)intervals.get(i));
      
      if (intervals.mergeRange(start, end)) {
         for (Object o : toRemove) removeLabel(o);
         // Drops the counts of the merged-away rows. With start 1 and end 3 this clears indices 2
         // and 3, and row 1 is then recounted over its widened range.
         cachedValues.subList(start+1, end+1).clear();
         this.refreshRow(start);
         this.rekeyLabels();
         return true;
      } else return false;
   }
   
   /**
    * A row can be split only while the base row limit allows it, never when it is the last row and
    * isDhs is true, and only when its length is at least 2.
    */
   @Override
   protected final boolean canSplit(int rowIndex) {
      if (!super.canSplit(rowIndex)) return false;
      
      // for DHS, prevent splitting of future date class
      if (source.isDhs() && rowIndex == getRowCount()-1) return false;
      
      DateRange r = (DateRange)intervals.get(rowIndex);
      if (r.length() >= 2) {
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
    * Row names come from getRowNames, so custom labels replace generated ones in the export; dates
    * use the export date format.
    */
   public final void exportTable(String varName, String aliasName) {
      discretizer.addDatedItem(source.getVariable2(), intervals, this.getRowNames(), varName, aliasName, FormatConfig.getInstance().getExportFormat().getDateFormatter().getFormat());
   }

   /**
    * Recounts one row in place; the row must already have an entry in cachedValues.
    */
   private void refreshRow(int row) {
      cachedValues.set(row, DateIntervalCounter.countIntervals(source.getVariable2(), (Range2)intervals.get(row), existingValues));
   }
   
   @Override
   protected final Class getValueClass() {
      return Date.class;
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

   @Override
   protected final Object getRowItem(int rowIndex) {
      return intervals.get(rowIndex);
   }
   
   /**
    * Generated label, built from the range's display string in the configured date format; it is
    * shown whenever no custom label is set.
    */
   @Override
   protected final String getRowLabel(int rowIndex) {
      DateRange d = (DateRange)intervals.get(rowIndex);
      return d.toDisplayString(FormatConfig.getDateFormat().getFormat());
   }
   
}
