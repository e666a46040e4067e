package galdabex;

import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;

/**
 * Two tabs for one Context, a CheminementPanel and a LotDetailPanel. The ParamChangeListener
 * returned by getListener refreshes them on insertions.
 */
public final class ParamTabsPanel extends ModelPanel
{
  
  /** Le listener */
  private ParamChangeListener listener = new ParamChangeListener(this);

  /** Les onglets */
  private JTabbedPane tabbedPane = null;

  /** Le panneau de parametrage */
  private CheminementPanel paramPanel = null;
  
  /** Le panneau de modele */
  private LotDetailPanel modelPanel = null;
  
  Context study;

  /**
   * Constructeur du panneau d'onglets
   */
  public ParamTabsPanel(Context node_)
  {
    // Kept because the listener compares this node's CalageList on later insertions and
    // redescribes it.
    this.study = node_;
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    if (this.tabbedPane == null)
    {
      this.tabbedPane = new JTabbedPane();
      this.tabbedPane.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
      this.tabbedPane.setTabPlacement(JTabbedPane.TOP);
      this.tabbedPane.addTab(MetierMessages.getMessage("PARAMETRAGE"), null, this.getParamPanel(), null); //$NON-NLS-1$
      this.tabbedPane.addTab(MetierMessages.getMessage("MODELE"), null, this.getModelPanel(), null); //$NON-NLS-1$
    }
    this.add(this.tabbedPane, null);

    // Both panels read the pathway of node_, as ParamChangeListener does on later insertions.
    String nodeDescription = AppHelpers.describeNode(node_, FormatConfig.getProjectFormat());
    getParamPanel().display(nodeDescription,node_);
    getModelPanel().refresh(nodeDescription,node_);
  }

  /**
   * @return le panneau de parametrage
   */
  final CheminementPanel getParamPanel()
  {
    if (this.paramPanel == null)
    {
      this.paramPanel = new CheminementPanel();
    }
    return this.paramPanel;
  }

  /**
   * @return le panneau de modele
   */
  final LotDetailPanel getModelPanel()
  {
    if (this.modelPanel == null)
    {
      this.modelPanel = new LotDetailPanel();
    }
    return this.modelPanel;
  }

  @Override
  public final ProjectListener getListener()
  {
    return this.listener;
  }

}
