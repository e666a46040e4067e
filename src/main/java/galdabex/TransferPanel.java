/*
 * Lays out two scrolled lists from one shared DualListPanel, with a column of buttons between
 * them, in a GridBagLayout: left list at column 0, buttons at 1, right list at 2. The ">>" and
 * "<<" buttons call the DualListPanel's move methods through listeners that hold this panel. A
 * ResizeListener brings the two scroll panes back to equal size after each resize. Each component
 * is built on the first call to its getter and reused afterwards.
 */
package galdabex;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/*
 * Visual panel for moving objects from one collection to the other.
 */
public final class TransferPanel
  extends JPanel
{

  private JPanel buttonPanel = null;

  private JButton moveRightButton = null;

  private JButton moveLeftButton = null;

  private JScrollPane leftScroll = null;

  private JScrollPane rightScroll = null;

  /**
   * Package-visible so the move listeners can reach it. It is created in a field initialiser, so
   * it exists before the constructor calls the scroll-pane getters.
   */
  DualListPanel lists = new DualListPanel();

  /**
   * Receives this panel before construction ends, but reads it only on resize events, which come
   * later.
   */
  private ResizeListener resizeListener = new ResizeListener(this);

  /**
   * This is the default constructor
   */
  public TransferPanel()
  {
    super();

    GridBagConstraints gbc3 = new GridBagConstraints();
    gbc3.fill = GridBagConstraints.BOTH;
    gbc3.gridx = 2;
    gbc3.gridy = 0;
    // The left and right panes share the same weights, so extra space is split evenly between the
    // two lists.
    gbc3.weightx = 1.0D;
    gbc3.weighty = 1.0D;
    gbc3.insets = LayoutUtil.defaultInsets();

    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.fill = GridBagConstraints.BOTH;
    gbc1.gridy = 0;
    gbc1.gridx = 0;
    gbc1.weightx = 1.0D;
    gbc1.weighty = 1.0D;
    gbc1.insets = LayoutUtil.defaultInsets();

    GridBagConstraints gbc2 = new GridBagConstraints();
    gbc2.gridx = 1;
    gbc2.gridy = 0;
    // The button column has no horizontal weight and no fill, so it stays at its preferred width.
    gbc2.fill = GridBagConstraints.NONE;
    gbc2.weighty = 1.0;
    gbc2.insets = LayoutUtil.defaultInsets();


    this.setLayout(new GridBagLayout());

    // The gridx and gridy values in each constraint set the position, so the order of these add
    // calls does not change the layout.
    this.add(this.getButtonPanel(), gbc2);
    this.add(this.getLeftScroll(), gbc1);
    this.add(this.getRightScroll(), gbc3);

    // Registered last, once both scroll panes exist, because the listener reads their bounds.
    this.addComponentListener(this.resizeListener);

  }

  /**
   * This method initializes the button panel	
   * 	
   * @return javax.swing.JPanel	
   */
  final JPanel getButtonPanel()
  {

    if (this.buttonPanel == null)
      {

        this.buttonPanel = new JPanel();
        // This inner getter call returns the field that was just assigned because it is no longer
        // null, so it does not recurse again.
        this.buttonPanel.setLayout(new BoxLayout(this.getButtonPanel(), BoxLayout.Y_AXIS));
        this.buttonPanel.add(this.getMoveRightButton(), null);
        this.buttonPanel.add(this.getMoveLeftButton(), null);
      }

    return this.buttonPanel;

  }

  /**
   * This method initializes the ">>" button	
   * 	
   * @return javax.swing.JButton	
   */
  private JButton getMoveRightButton()
  {

    if (this.moveRightButton == null)
      {
        this.moveRightButton = new JButton();
        this.moveRightButton.setText(">>");
        this.moveRightButton.addActionListener(new MoveRightListener(this));
      }

    return this.moveRightButton;

  }

  /**
   * This method initializes the "<<" button	
   * 	
   * @return javax.swing.JButton	
   */
  private JButton getMoveLeftButton()
  {

    if (this.moveLeftButton == null)
      {

        this.moveLeftButton = new JButton();
        this.moveLeftButton.setText("<<");
        this.moveLeftButton.addActionListener(new MoveLeftListener(this));

      }

    return this.moveLeftButton;

  }

  /**
   * This method initializes the left scroll pane	
   * 	
   * @return javax.swing.JScrollPane	
   */
  final JScrollPane getLeftScroll()
  {

    if (this.leftScroll == null)
      {

        this.leftScroll = new JScrollPane();

        // The default title is replaced whenever setLeftTitle is called.
        this.leftScroll.setBorder(BorderFactory.createTitledBorder(null, "Gauche :", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
                "Dialog", Font.BOLD, 12), new Color(51, 51, 51)));

        // Shows the DualListPanel's left list, which must already exist when this getter first
        // runs.
        this.leftScroll.setViewportView(lists.getLeftList());

      }

    return this.leftScroll;

  }

  /**
   * This method initializes the right scroll pane	
   * 	
   * @return javax.swing.JScrollPane	
   */
  final JScrollPane getRightScroll()
  {

    if (this.rightScroll == null)
      {

        this.rightScroll = new JScrollPane();
        this.rightScroll.setBorder(BorderFactory.createTitledBorder(null, "Droit", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
                "Dialog", Font.BOLD, 12), new Color(51, 51, 51)));

        this.rightScroll.setViewportView(lists.getRightList());

      }

    return this.rightScroll;

  }

  public final DualListPanel getLists()
  {
    return this.lists;
  }

  public final void setLeftTitle(String text)
  {
    // Goes through the getter, so it also works before the pane has been built. Each call replaces
    // the whole border, using the same font and colour as the default.
    getLeftScroll().setBorder(BorderFactory.createTitledBorder(null, text, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
            "Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
  }

  public final void setRightTitle(String text)
  {
    getRightScroll().setBorder(BorderFactory.createTitledBorder(null, text, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
            "Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
  }

}
