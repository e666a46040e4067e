/*
 * Abstract JPanel base for panels that each hand out a ProjectListener through getListener.
 */
package galdabex;

import javax.swing.JPanel;

public abstract class ModelPanel extends JPanel
{

  public abstract ProjectListener getListener();

}
