/*
 * Dialog that lets the user pick qualitative values by moving them between the two lists of a
 * TransferPanel; the right list holds the selected values. Callers fill it with setLists and read
 * the right list back with getSelectedValues. Each component is built once by its lazy getter. The
 * main panel stacks a bordered panel, holding the lists and the button wired to
 * RefreshActionListener, above a panel with the close button.
 */
package galdabex;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public final class QualitativeSizeFilterDialog extends JDialog {

   private JPanel jJPanelPrincipale = null;
   private TransferPanel jQualitativePanel = null;
   private JPanel jJPanel3 = null;
   private JButton jActualiserButton = null;
   private JPanel jJPanel7 = null;
   private JButton jFermerButton = null;
   private JPanel jJPanel8 = null;

   /**
    * This is the default constructor
    */
   public QualitativeSizeFilterDialog() {
      super();
      initialize();
   }

   /**
    * @param dialog owner
    */
   public QualitativeSizeFilterDialog(Dialog dialog) {
      super(dialog);
      initialize();
   }

   /**
    * @param frame owner
    */
   public QualitativeSizeFilterDialog(Frame frame) {
	   super(frame);
	   initialize();
   }
   
   /**
    * This method initializes this
    * 
    * @return void
    */
   private void initialize() {
      // Closing disposes the window. The content is built and sized here, so all three
      // constructors end with the same layout.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      this.setTitle(CreationsBundle.lookup("JDialogFiltreGrandeurQualitative.0"));
      this.setContentPane(getJJPanelPrincipale());
      this.pack();
   }

   /**
    * This method initializes jJPanelPrincipale	
    * 	
    * @return javax.swing.JPanel 	
    */    
   private JPanel getJJPanelPrincipale() {
      if (jJPanelPrincipale == null) {
         jJPanelPrincipale = new JPanel();
         // The field is already assigned, so this nested getter call returns the same panel
         // instead of building another.
         jJPanelPrincipale.setLayout(new BoxLayout(getJJPanelPrincipale(), BoxLayout.Y_AXIS));
         jJPanelPrincipale.add(getJJPanel8(), null);
         jJPanelPrincipale.add(getJJPanel7(), null);
      }
      return jJPanelPrincipale;
   }

   /**
    * This method initializes jQualitativePanel	
    * 	
    * @return galdabex.TransferPanel	
    */    
   final TransferPanel getQualitativePanel() {
      // Package-visible so that RefreshActionListener can reach the lists through it.
      if (jQualitativePanel == null) {
         jQualitativePanel = new TransferPanel();
         jQualitativePanel.setLeftTitle(CreationsBundle.lookup("JDialogFiltreGrandeurQualitative.1"));
         jQualitativePanel.setRightTitle(CreationsBundle.lookup("JDialogFiltreGrandeurQualitative.2"));
         jQualitativePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
      }
      return jQualitativePanel;
   }

   /**
    * @param values the list of available values for the criterion
    * @param selected the list of criterion values already selected
    */
   @SuppressWarnings("unchecked")
public final void setLists(Collection values, Collection<String> selected) {
	      // Without a selection, every value goes to the left list as given.
	      Collection<String> available = values;
	      if (selected != null) {
	         // With a selection, the left list gets a copy of the values minus the selected ones,
	         // leaving the caller's collection unchanged, and the selected values go to the right
	         // list.
	         available = new LinkedList<String>();
	         available.addAll(values);
	         available.removeAll(selected);
	         getQualitativePanel().getLists()
	            .addRightItems(NodeWrapper.wrapAll(selected));
      }
      // Items are wrapped with NodeWrapper before they enter the lists.
      getQualitativePanel().getLists().addLeftItems(NodeWrapper.wrapAll(available));
	      // Repacks so that the dialog fits the filled lists.
	      this.pack();
   }
   
   /**
    * @return the currently selected criterion values
    */
   public final Collection getSelectedValues() {
	      // Unwraps each right-list NodeWrapper back to its item and returns them in a new list.
	      List selected = new LinkedList();
      for (Object w : getQualitativePanel().getLists().getRightItems()) {
         selected.add(((NodeWrapper)w).getItem());
      }
      return selected;
   }
   
   /**
    * This method initializes jJPanel8	
    * 	
    * @return javax.swing.JPanel 	
    */    
   private JPanel getJJPanel8() {
      if (jJPanel8 == null) {
         jJPanel8 = new JPanel();
         // As with the main panel, the field is set first, so this nested getter call returns this
         // same panel.
         jJPanel8.setLayout(new BoxLayout(getJJPanel8(), BoxLayout.Y_AXIS));
         jJPanel8.setAlignmentX(JPanel.LEFT_ALIGNMENT);
         jJPanel8.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
         jJPanel8.add(getQualitativePanel(), null);
         jJPanel8.add(getJJPanel3(), null);
      }
      return jJPanel8;
   }

   /**
    * This method initializes jJPanel3	
    * 	
    * @return javax.swing.JPanel 	
    */    
   private JPanel getJJPanel3() {
      if (jJPanel3 == null) {
         jJPanel3 = new JPanel();
         jJPanel3.setLayout(new FlowLayout());
         jJPanel3.setAlignmentX(JPanel.LEFT_ALIGNMENT);
         jJPanel3.setBorder(LayoutUtil.createDialogBorder());
         jJPanel3.add(getJActualiserButton(), null);
      }
      return jJPanel3;
   }

   /**
    * This method initializes jActualiserButton	
    * 	
    * @return javax.swing.JButton	
    */    
   private JButton getJActualiserButton() {
      if (jActualiserButton == null) {
         jActualiserButton = new JButton();
         jActualiserButton.setText(CreationsBundle.lookup("JDialogFiltreGrandeurQualitative.3"));
         // The listener gets this dialog so it can reach the transfer panel's lists.
         jActualiserButton.addActionListener(new RefreshActionListener(this));
      }
      return jActualiserButton;
   }

   /**
    * This method initializes jJPanel7	
    * 	
    * @return javax.swing.JPanel 	
    */    
   private JPanel getJJPanel7() {
      if (jJPanel7 == null) {
         jJPanel7 = new JPanel();
         jJPanel7.setLayout(new FlowLayout());
         jJPanel7.setAlignmentX(JPanel.LEFT_ALIGNMENT);
         jJPanel7.add(getJFermerButton(), null);
      }
      return jJPanel7;
   }

   /**
    * This method initializes jFermerButton	
    * 	
    * @return javax.swing.JButton	
    */    
   private JButton getJFermerButton() {
      if (jFermerButton == null) {
         jFermerButton = new JButton();
         jFermerButton.setText(CreationsBundle.lookup("JDialogFiltreGrandeurQualitative.4"));
         // Closing is handled by a CloseDialogListener given this dialog.
         jFermerButton.addActionListener(new CloseDialogListener(this));
      }
      return jFermerButton;
   }

}
