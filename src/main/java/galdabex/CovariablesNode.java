/*
 * Builds the covariables branch of a project tree from one ProjectInfo, with a qualitative child
 * node followed by a quantitative one. Its export shows every value of the model in a single
 * panel. Its popup menu puts an add submenu, filled by AppHelpers.createNodes, before the
 * inherited entries. Path lookups ask the qualitative child first and fall back to the
 * quantitative one.
 */
package galdabex;

import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public final class CovariablesNode
  extends ProjectNode
{
  ProjectInfo model;
  QualitativeCovariablesNode qualitativesNode;
  CovariablesQuantitativesNode quantitativesNode;
  
  public CovariablesNode(ProjectInfo model)
  {
    super(MetierMessages.getMessage("COVARIABLES"));
    this.model = model;
    this.qualitativesNode = new QualitativeCovariablesNode(this.model);
    add(this.qualitativesNode);
    this.quantitativesNode = new CovariablesQuantitativesNode(this.model);
    add(this.quantitativesNode);
  }
  
  @Override
  public final void exportTo(PanelAdder adder)
  {
    ValuesPanel panel = new ValuesPanel(true);
    panel.showData(AppHelpers.withColon(MetierMessages.getMessage("COVARIABLES")), this.model.getValues());
    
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
    super.populateMenu(menu, parentFrame, node);
  }
  
  public final TreePath findPath(Magnitude marker) {
    return findPathInChildren(marker);
  }
  
  public final TreePath findNodePath(Magnitude marker) {
    return findPathInChildren(marker);
  }
  
  /**
   * Returns the qualitative child's path when that child holds the marker, else whatever the
   * quantitative child returns, which is null when neither holds it.
   */
  private TreePath findPathInChildren(Magnitude marker) {
    TreePath result = this.qualitativesNode.findPath(marker);
    if (result != null) {
      return result;
    }
    return this.quantitativesNode.findPath(marker);
  }
}
