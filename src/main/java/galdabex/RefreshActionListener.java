/*
 * Button handler that exchanges the contents of the dialog's two transfer lists: it copies each
 * side into a new list model and installs the two models crosswise.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class RefreshActionListener implements ActionListener {
   
   private QualitativeSizeFilterDialog dialog;

   RefreshActionListener(QualitativeSizeFilterDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      DualListPanel lists = dialog.getQualitativePanel().getLists();
      
      DefaultListModel leftModel = new DefaultListModel();
      for (Object o : lists.getLeftItems()) {
         leftModel.addElement(o);
      }
      
      DefaultListModel rightModel = new DefaultListModel();
      for (Object o : lists.getRightItems()) {
         rightModel.addElement(o);
      }
      
      // Left items now show in the right list, and right items in the left.
      lists.getRightList().setModel(leftModel);
      lists.getLeftList().setModel(rightModel);
   }
   
}
