/*
 * Lays out a single split pane that fills the whole panel, with each side wrapped in a bordered
 * scroll pane created lazily on first use. Callers put content on either side through setLeftPanel
 * and setRightPanel, which replace that scroll pane's viewport view. Until one is called, that
 * side shows an empty viewport. The constructor builds the split pane and both scroll panes at
 * once, so the setters always find them in place.
 */
package galdabex;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

/**
 * A split pane containing two panels.
 * It additionnally provides configured scroll panes.
 */
public final class SplitTablePanel2 extends JPanel {

  private JPanel leftPanel = null;
  private JPanel rightPanel = null;
  private JScrollPane leftScroll = null;
  private JScrollPane rightScroll = null;
  private JSplitPane splitPane = null;

  /**
   * Constructor.
   */
  public SplitTablePanel2() {
    // A single cell with weights of 1.0 and BOTH fill makes the split pane take all the space the
    // panel is given.
    this.setLayout(new GridBagLayout());

    GridBagConstraints gridBagConstraint = new GridBagConstraints();
    gridBagConstraint.fill = GridBagConstraints.BOTH;
    gridBagConstraint.gridy = 0;
    gridBagConstraint.weightx = 1.0;
    gridBagConstraint.weighty = 1.0;
    gridBagConstraint.gridx = 0;
    this.add(this.getSplitPane(), gridBagConstraint);
  }

  private JSplitPane getSplitPane() {
    if (this.splitPane == null) {
      this.splitPane = new JSplitPane();
      this.splitPane.setAlignmentX(0.0F);
      this.splitPane.setLeftComponent(this.getLeftScroll());
      this.splitPane.setRightComponent(this.getRightScroll());
      // A weight of 0.5 shares extra width equally: widening the pane by 200 pixels gives each
      // side 100 more.
      this.splitPane.setResizeWeight(0.5);
    }
    return this.splitPane;
  }

  private JScrollPane getLeftScroll() {
    if (this.leftScroll == null) {
      this.leftScroll = new JScrollPane();
      // Called first from the constructor while leftPanel is still null, so the viewport starts
      // with no view.
      this.leftScroll.setViewportView(this.leftPanel);
      this.leftScroll.setBorder(createPanelBorder());
    }
    return this.leftScroll;
  }

  private JScrollPane getRightScroll() {
    if (this.rightScroll == null) {
      this.rightScroll = new JScrollPane();
      this.rightScroll.setViewportView(this.rightPanel);
      this.rightScroll.setBorder(createPanelBorder());
    }
    return this.rightScroll;
  }

  /**
   * Sets the left panel.
   * @param panel the new panel.
   */
  public final void setLeftPanel(JPanel panel) {
    // The getter returns the scroll pane built in the constructor. setViewportView then swaps the
    // displayed view, and a null panel leaves that side empty.
    JScrollPane scroll = this.getLeftScroll();
    if (this.leftPanel != null) {
      scroll.remove(this.leftPanel);
    }
    this.leftPanel = panel;
    scroll.setViewportView(this.leftPanel);
  }

  /**
   * Sets the right panel.
   * @param panel the new panel.
   */
  public final void setRightPanel(JPanel panel) {
    // Same swap as setLeftPanel, on the right-hand scroll pane.
    JScrollPane scroll = this.getRightScroll();
    if (this.rightPanel != null) {
      scroll.remove(this.rightPanel);
    }
    this.rightPanel = panel;
    scroll.setViewportView(this.rightPanel);
  }

  /**
   * Builds a fresh border for each scroll pane: a 10-pixel empty margin, a 1-pixel black line,
   * then 15 pixels of padding. Content therefore sits 10+1+15 = 26 pixels inside each edge of the
   * scroll pane.
   */
  private static Border createPanelBorder() {
    Border b1 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    Border b2 = BorderFactory.createLineBorder(Color.BLACK);
    Border b3 = BorderFactory.createCompoundBorder(b1, b2);

    Border b4 = BorderFactory.createEmptyBorder(15, 15, 15, 15);

    return BorderFactory.createCompoundBorder(b3, b4);
  }
}
