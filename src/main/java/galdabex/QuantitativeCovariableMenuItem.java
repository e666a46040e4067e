/*
 * Tree entry for one quantitative covariable, labelled with the name of its AbstractCriterion's
 * target. That target is the quantity handed to the inherited Delete and Modify actions. Export
 * shows a panel over a new registry that holds only this criterion.
 */
package galdabex;

import java.awt.Frame;

import javax.swing.AbstractAction;

public final class QuantitativeCovariableMenuItem
  extends CovariableMenuItemBase
{
  private AbstractCriterion covariable;
  
  public QuantitativeCovariableMenuItem(AbstractCriterion covariable)
  {
    super(covariable.getTarget().getName());
    this.covariable = covariable;
  }
  
  @Override
  protected final AbstractAction createAction(Frame frame, Project node)
  {
    return new EditQuantitativeCovariableAction(this, node, frame);
  }
  
  @Override
  public final void exportTo(PanelAdder adder)
  {
    ValuesPanel panel = new ValuesPanel(true);
    VariableRegistry registry = new VariableRegistry();
    registry.add(this.covariable);
    panel.showData(AppHelpers.withColon(NavigationMessages.getMessage("CovariableQuantitativeNode.0")), registry);
    adder.addPanel(panel);
  }
  
  @Override
  protected final Magnitude getParentNode() {
    return this.covariable.getTarget();
  }
}
