/*
 * Builds a non-resizable dialog that shows a two-column table of runtime and system information
 * above a single close button. The constructor stores the formatter and then calls initialize,
 * which pulls in the panels through lazily created getters. Each getter builds its component on
 * the first call and returns the cached one afterwards. The formatter must be stored before
 * initialize runs, because the table model is created from it inside getInfoTable.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

final public class SystemInfoDialog extends javax.swing.JDialog
{
  private JPanel mainPanel = null;
  private JPanel tablePanel = null;
  private JPanel buttonPanel = null;
  private JButton closeButton = null;
  private JScrollPane scrollPane = null;
  private JTable infoTable = null;
  private ValueFormatter infoModel;



/**
 * Constructeur principal.
 *
 * @param owner fenêtre parente.
 * @param frm infos et formateurs.
 */
  public SystemInfoDialog(Frame owner, ValueFormatter frm)
  {
    super(owner);

    infoModel=frm;
    initialize();
  }


  private void initialize()
  {
    setContentPane(getMainPanel());
    setTitle(ActionMessages.getMessage("ActionAfficherInfosSysteme.3"));
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setResizable(false);

    // Renderers go onto the same table instance that the content pane already holds, since
    // getInfoTable returns the cached table; pack then sizes the dialog to that content.
    ExportAction.installRenderers(getInfoTable());
    pack();
  }

  private JPanel getMainPanel()
  {
    if (mainPanel == null)
    {
      GridBagConstraints constraints;
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridy = 1;

      GridBagConstraints constraints1;
      constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.fill = GridBagConstraints.HORIZONTAL;
      constraints1.gridy = 0;

      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());

      // The table panel goes in grid row 0 and the button panel in row 1 below it, each filling
      // the column width.
      mainPanel.add(getTablePanel(), constraints1);
      mainPanel.add(getButtonPanel(), constraints);
    }

    return mainPanel;
  }

  private JPanel getTablePanel()
  {
    if (tablePanel == null)
    {
      GridBagConstraints constraints2;
      constraints2 = new GridBagConstraints();
      constraints2.gridx = 0;
      constraints2.fill = GridBagConstraints.BOTH;
      constraints2.gridy = 0;
      constraints2.insets = LayoutUtil.defaultInsets();

      tablePanel = new JPanel();
      tablePanel.setLayout(new GridBagLayout());

      tablePanel.add(getScrollPane(), constraints2);
    }

    return tablePanel;
  }

  private JPanel getButtonPanel()
  {
    if (buttonPanel == null)
    {
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());

      buttonPanel.add(getCloseButton(), null);
    }
    return buttonPanel;
  }

  private JButton getCloseButton()
  {
    if (closeButton == null)
    {
      closeButton = new JButton();
      closeButton.setText(ButtonLabels.getOkLabel());
      // The listener disposes this dialog, matching the DISPOSE_ON_CLOSE behaviour of the window's
      // close box.
      closeButton.addActionListener(new CloseListener4(this));
    }
    return closeButton;
  }

  private JScrollPane getScrollPane()
  {
    if (scrollPane == null)
    {
      scrollPane = new JScrollPane();
      scrollPane.setViewportView(getInfoTable());
    }
    return scrollPane;
  }

  private JTable getInfoTable()
  {
    if (infoTable == null)
    {
      infoTable = new JTable(new SystemInfoTableModel(infoModel) );
    }
    return infoTable;
  }
}
