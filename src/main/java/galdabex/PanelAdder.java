package galdabex;

import javax.swing.JPanel;

/**
 * Single-method callback that receives a JPanel to add.
 */
public interface PanelAdder
{
  /**
   * Ajoute un panneau
   * 
   * @param panel
   */
  public void addPanel(JPanel panel);

}
