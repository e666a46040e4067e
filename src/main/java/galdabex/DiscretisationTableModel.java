/*
 * Base Swing table model for a list of classes, where each row shows a label, a lower and an upper
 * bound, a closed flag and a value count. Subclasses supply the rows through getRowItem,
 * getRowLabel and the bound hooks, and they keep cachedValues index-aligned with their rows.
 * Custom labels live in userLabels, keyed by the row item rather than by index, so a label
 * survives row shifts while its item stays in the table. The split, remove and add actions hold
 * this model, act on its selectionModel and call updateActions after each change.
 */
package galdabex;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

class DiscretisationTableModel extends AbstractTableModel {

   DiscretisationAction splitAction = new DiscretisationAction(this);
   RemoveClassAction removeAction = new RemoveClassAction(this);
   AddClassAction addAction = new AddClassAction(this);
   
   private static String[] columnNames = {BundleMessages.getMessage("JDialogDiscretisation.3"), //$NON-NLS-1$
                                          BundleMessages.getMessage("JDialogDiscretisation.4"), //$NON-NLS-1$
                                          BundleMessages.getMessage("JDialogDiscretisation.5"), //$NON-NLS-1$
                                          BundleMessages.getMessage("JDialogDiscretisation.6"), //$NON-NLS-1$
                                          BundleMessages.getMessage("JDialogDiscretisation.7")}; //$NON-NLS-1$
   /**
    * Set from outside the model; until it is set, updateActions does nothing.
    */
   ListSelectionModel selectionModel;
   protected Dialog dialog = null;
   protected Collection existingValues;
   protected Project discretizer;

   /**
    * Count per row, at the same index as the row.
    */
   protected List cachedValues = new LinkedList();
   
   /**
    * Maps a row item to its custom label; a missing or null value means the generated label is
    * shown.
    */
   protected Map userLabels = new HashMap();
   
   static {
      BundleMessages.getMessage("JDialogDiscretisation.8");
   }
   
   public DiscretisationTableModel(Dialog dialog, Collection coll, Project discretizer) {
      super();
      this.dialog = dialog;
      this.existingValues = coll;
      this.discretizer = discretizer;
   }
   
   @Override
   public int getColumnCount() {
      return columnNames.length;
   }
   
   /**
    * The bound columns take the subclass's value class, which lets JTable pick a matching editor
    * and renderer; column 4 is typed Double.
    */
   public Class getColumnClass(int columnIndex) {
      Class columnClass;
      switch(columnIndex) {
      case 0: columnClass = String.class; break;
      case 1: case 2: columnClass = this.getValueClass(); break;
      case 3: columnClass = Boolean.class; break;
      case 4: columnClass = Double.class; break;
      default: columnClass = super.getColumnClass(columnIndex); break;
      }
      return columnClass;
   }
   
   @Override
   public String getColumnName(int columnIndex) {
      return columnNames[columnIndex];
   }
   
   public int getRowCount() {
      return 0;
   }
   
   /**
    * Only the label is always editable. The upper bound and closed flag are editable on every row
    * except the last; the last row's cases fall through to the default and stay read-only.
    */
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      switch(columnIndex) {
      case 0:
         return true;  // label
      case 2: case 3:
         if (rowIndex < getRowCount()-1) { // upper bounds
            return true;
         }       
      default:
         return false;
      }
   }
   
   public void setValueAt(Object value, int rowIndex, int columnIndex) {
      switch(columnIndex) {
      case 0:  // user label
         Object item = this.getRowItem(rowIndex);
         if (value == null) {
            this.userLabels.remove(item);
         } else {
            // Labels are stored trimmed.
            String text = value.toString().trim();
            // Text equal to the generated label drops any custom label, so that row follows its
            // bounds again.
            if (text.equals(getRowLabel(rowIndex))) {
               this.userLabels.remove(item);
               return;
            }
   
            // The label is keyed by the row item, so it follows that range until a subclass
            // removes it.
            this.userLabels.put(item, text);
         }
         break;
      default:
         // AbstractTableModel ignores this call, so other columns change only if a subclass
         // handles them.
         super.setValueAt(value, rowIndex, columnIndex);
      }
   }
   
   /**
    * Enables split for a single selected row that canSplit accepts, and remove for a multi-row
    * selection that leaves at least one row out. Example: with 4 rows, selecting rows 1 to 2
    * enables remove, but selecting 0 to 3 does not. Only the first and last selected index are
    * read, so a selection with gaps counts as its whole span.
    */
   protected final void updateActions() {      
      if (selectionModel == null) {
         // no selection model attached yet
         return;
      }
      
      int minSel = selectionModel.getMinSelectionIndex();
      int maxSel = selectionModel.getMaxSelectionIndex();
      
      if (minSel == -1) {
         splitAction.setEnabled(false);
         removeAction.setEnabled(false);
         
      } else if (minSel == maxSel) {
         splitAction.setEnabled(this.canSplit(minSel));
         removeAction.setEnabled(false);
         
      } else {
         splitAction.setEnabled(false);
         removeAction.setEnabled((getRowCount() < 2 ? false : maxSel-minSel+1 != getRowCount()));
      }
   }
   
   /**
    * Default hooks: splitting is refused, while removing and rebuilding report success without
    * changing anything; subclasses override them.
    */
   protected boolean splitRow(int rowIndex) {
      return false;
   }
   
   protected boolean removeRange(int start, int end) {
      return true;
   }
   
   protected boolean autoDiscretize(int target) {
      return true;
   }

   /**
    * Refuses splits once the table holds ConfigLoader.maxModalites rows or more.
    */
   protected boolean canSplit(int rowIndex) {
      if (getRowCount() >= ConfigLoader.maxModalites) {
         return false;
      } else {
         return true;
      }
   }

   public boolean hasEditableBounds() {
      return false;
   }

   public void exportTable(String varName, String aliasName) {
   }
   
   public Object getValueAt(int rowIndex, int columnIndex) {
      Object value;
      switch (columnIndex) {
         case 0  : 
            // A custom label wins over the generated one.
            String text = (String)userLabels.get(getRowItem(rowIndex));
            if (text == null) {
               value = getRowLabel(rowIndex);
            } else {
               value = text;
            }
            break;
         case 1  : value = getLowerBound(rowIndex); break;
         case 2  : value = getUpperBound(rowIndex); break;
         case 3  : value = getClosedFlag(rowIndex); break;
         case 4  : value = cachedValues.get(rowIndex); break;
         default : value = "N/A"; //$NON-NLS-1$
      }
      return value;
   }
   
   protected Class getValueClass() {
      return String.class;
   }
   
   protected Object getLowerBound(int rowIndex) {
      return null;
   }
   
   protected Object getUpperBound(int rowIndex) {
      return null;
   }

   protected Boolean getClosedFlag(int rowIndex) {
      return null;
   }
   
   protected String getRowLabel(int rowIndex) {
      return null;
   }
   
   protected Object getRowItem(int rowIndex) {
      return null;
   }
   
   /**
    * Rebuilds userLabels to hold exactly the current row items, carrying over each item's custom
    * label and discarding entries for items no longer in the table. Subclasses call it after every
    * change to the row list.
    */
   protected final void rekeyLabels() {
      Map newMap = new HashMap();
      for (int i = 0; i < this.getRowCount(); i += 1) {
         Object o = this.getRowItem(i);
         newMap.put(o, (String)userLabels.get(o));
      }
      this.userLabels = newMap;
   }
   
   /**
    * Labels as displayed, so custom labels take precedence; the subclasses' exports use this list.
    */
   protected final List getRowNames() {
      List labels = new ArrayList(this.getRowCount());
      for (int i = 0; i < this.getRowCount(); i += 1) {
         labels.add(this.getValueAt(i, 0).toString());
      }
      return labels;
   }
   
   protected final void removeLabel(Object o) {
      this.userLabels.remove(o);
   }

}
