package galdabex;

import java.util.Collection;

import javax.swing.tree.TreePath;

/**
 * Tree node for the break data of the project: the default parameters, one child each. Children
 * are created once, here.
 */
public final class DonneesCassesNode
  extends ProjectNode
{
  private ProjectInfo model;

  public DonneesCassesNode(ProjectInfo model)
  {
    super(NavigationMessages.getDonneesCassesNodeLabel());
    this.model = model;
    for (Magnitude parameter : (Collection<Magnitude>) this.model.getDefaultParameters().all())
      add(new ParameterNode(parameter));
  }

  /**
   * Shows the values of every default parameter.
   */
  @Override
  public final void exportTo(PanelAdder adder)
  {
    ValuesPanel panel = new ValuesPanel(true);
    panel.showData(AppHelpers.withColon(NavigationMessages.getDonneesCassesNodeLabel()), this.model.getDefaultValues());
    adder.addPanel(panel);
  }

  /**
   * Behaves exactly like findNodePath. Both return null when no child holds the marker.
   */
  public final TreePath findPath(Magnitude marker) {
    return findNodePath(marker);
  }

  public final TreePath findNodePath(Magnitude marker) {
    for (int i = 0; i < getChildCount(); i++) {
      ParameterNode child = (ParameterNode) getChildAt(i);
      if (child.parameter.equals(marker)) {
        return child.getTreePath();
      }
    }
    return null;
  }

  /**
   * Leaf for one default parameter; it shows that parameter's values alone.
   */
  private final class ParameterNode
    extends ProjectNode
  {
    private Magnitude parameter;

    ParameterNode(Magnitude parameter)
    {
      super(parameter.getName());
      this.parameter = parameter;
    }

    @Override
    public final void exportTo(PanelAdder adder)
    {
      ValuesPanel panel = new ValuesPanel(true);
      VariableRegistry registry = new VariableRegistry();
      registry.add(model.getDefaultValues().getDescriptor(this.parameter));
      panel.showData(AppHelpers.withColon(NavigationMessages.getDonneesCassesNodeLabel()), registry);
      adder.addPanel(panel);
    }
  }
}
