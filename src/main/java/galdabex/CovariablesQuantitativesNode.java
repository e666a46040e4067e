/*
 * Tree node for the model's quantitative covariables, meaning its variables that are
 * AbstractCriterion instances. It adds one child per such variable at construction, so later
 * changes to the model do not add or remove children. Its panel shows those variables, its popup
 * menu offers an add submenu, and findPath locates the child holding a given quantity.
 */
package galdabex;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public final class CovariablesQuantitativesNode
  extends ProjectNode
{
  private ProjectInfo model;
  
  public CovariablesQuantitativesNode(ProjectInfo model)
  {
    super(NavigationMessages.getMessage("CovariablesQuantitativesNode.0"));
    this.model = model;
    // This must follow the assignment of model, because getParentNode reads it.
    Collection<AbstractCriterion> col = ObjectFilter.filter(getParentNode().getVariables(), AbstractCriterion.class);

    for (AbstractCriterion criterion : col)
      add(new QuantitativeCovariableMenuItem(criterion));
  }
  
  @Override
  public final void exportTo(PanelAdder adder)
  {
    ValuesPanel panel = new ValuesPanel(true);
    // The filtered registry is rebuilt on each export, so the panel reflects the model's current
    // variables, unlike the children.
    panel.showData(AppHelpers.withColon(NavigationMessages.getMessage("CovariablesQuantitativesNode.0")), getParentNode());
    adder.addPanel(panel);
  }
  
  @Override
  public final void populateMenu(JPopupMenu menu, Frame parentFrame, Project node)
  {
    JMenu addMenu = new JMenu(NavigationMessages.getMessage("CovariablesNode.5"));
    for (AbstractAction action : AppHelpers.createNodes(node, this.model)) {
      addMenu.add(new JMenuItem(action));
    }
    menu.add(addMenu);
    // Called after the add submenu is appended, so that submenu appears above the inherited
    // entries.
    super.populateMenu(menu, parentFrame, node);
  }
  
  /**
   * Builds a new registry on every call, holding only the model's AbstractCriterion variables.
   */
  private VariableRegistry getParentNode() {
    VariableRegistry registry = this.model.getValues();
    VariableRegistry res = new VariableRegistry();
    res.addAll(ObjectFilter.filter(registry.getVariables(), AbstractCriterion.class));
    return res;
  }
  
  /**
   * Linear scan comparing each child's quantity to the marker with equals. Returns null when
   * nothing matches.
   */
  public final TreePath findPath(Magnitude marker) {
    for (int i = 0; i < getChildCount(); i++) {
      // The cast requires every child to be a CovariableMenuItemBase.
      CovariableMenuItemBase child = (CovariableMenuItemBase)getChildAt(i);
      if (child.getParentNode().equals(marker)) {
        return new TreePath(child.getPath());
      }
    }
    return null;
  }
}
