package galdabex;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

/**
 * Group node of the environments. Its subtree is environment, sub-project, pathway, then the
 * validations and previsions. Each lookup below walks down that subtree along the levels of the
 * given Context and returns null when a level has no node; the add methods attach the new node
 * without a tree event, which the caller fires.
 */
public final class EnvironnementsNode extends ProjectNode {

  private Context context;

  /**
   * One EnvironnementNode per project environment, in the project's order.
   */
  public EnvironnementsNode(Context context) {
    super(MetierMessages.getMessage("ENVIRONNEMENTS"));
    this.context = context;
    for (Environment environment : (Collection<Environment>) this.context.getProject()
        .getAssociations()) {
      add(new EnvironnementNode(this.context.withAssociation(environment)));
    }
  }

  /**
   * Shows the list of every environment of the project.
   */
  @Override
  public final void exportTo(PanelAdder en1) {
    en1.addPanel(new EnvironnementsPanel(this.context));
  }

  @Override
  public final void populateMenu(JPopupMenu menu, Frame parent, Project project) {
    menu.add(new JMenuItem(new NodeDialogAction(project, this.context, NavigationMessages
        .getMessage("NavigationNode.0"))));
    super.populateMenu(menu, parent, project);
  }

  private EnvironnementNode findEnvironnement(Context item) {
    if (item == null || item.getEnvironment() == null) {
      return null;
    }
    for (int index = 0; index < getChildCount(); index++) {
      EnvironnementNode node = (EnvironnementNode) getChildAt(index);
      if (node.getEnvironment().equals(item.getEnvironment())) {
        return node;
      }
    }
    return null;
  }

  private SubProjectNode findSubProject(Context item) {
    EnvironnementNode node = findEnvironnement(item);
    if (node == null || item.getSubProject() == null) {
      return null;
    }
    return node.findChild(item.getSubProject());
  }

  private RouteNode findRoute(Context item) {
    SubProjectNode node = findSubProject(item);
    if (node == null || item.getPathway() == null) {
      return null;
    }
    return node.findChild(item.getPathway());
  }

  /**
   * The prevision or validation node of the Context, or null.
   */
  private ProjectNode findLeaf(Context item) {
    RouteNode node = findRoute(item);
    if (node == null) {
      return null;
    }
    if (item.getPrevision() != null) {
      return node.findChildNode(item.getPrevision());
    }
    for (int index = 0; index < node.getChildCount(); index++) {
      TreeNode child = node.getChildAt(index);
      if (child instanceof ValidationNode
          && ((ValidationNode) child).getValidation().equals(item.getValidation())) {
        return (ValidationNode) child;
      }
    }
    return null;
  }

  /**
   * The node of a deleted environment.
   */
  public final ProjectNode refreshEnvironnement(Context item) {
    return findEnvironnement(item);
  }

  /**
   * The node of a deleted sub-project.
   */
  public final ProjectNode getChild(Context item) {
    return findSubProject(item);
  }

  /**
   * The node of a deleted pathway.
   */
  public final ProjectNode getLotItem(Context item) {
    return findRoute(item);
  }

  /**
   * The node of a deleted prevision.
   */
  public final ProjectNode resetLot(Context item) {
    return findLeaf(item);
  }

  /**
   * The node of a changed pathway, with its label read again.
   */
  public final ProjectNode getChildOfLot(Context item) {
    RouteNode node = findRoute(item);
    if (node != null) {
      node.refreshUserObject();
    }
    return node;
  }

  /**
   * The node of a changed environment, with its label read again.
   */
  public final ProjectNode refreshEnvironnementItem(Context item) {
    EnvironnementNode node = findEnvironnement(item);
    if (node != null) {
      node.refreshLabel();
    }
    return node;
  }

  /**
   * The node of a changed prevision or validation, with its label read again.
   */
  public final ProjectNode refreshLotItem(Context item) {
    ProjectNode node = findLeaf(item);
    if (node instanceof PrevisionNode) {
      node.setUserObject(item.getPrevision().getName());
    } else if (node != null) {
      node.setUserObject(item.getValidation().getName());
    }
    return node;
  }

  /**
   * The node of a changed sub-project, with its label read again.
   */
  public final ProjectNode refreshLot(Context item) {
    SubProjectNode node = findSubProject(item);
    if (node != null) {
      node.setUserObject(item.getSubProject().getName());
    }
    return node;
  }

  /**
   * Attaches the node of a new pathway to its sub-project.
   */
  public final ProjectNode addChildNode(Context item) {
    SubProjectNode parent = findSubProject(item);
    if (parent == null) {
      return null;
    }
    RouteNode node = new RouteNode(item);
    parent.add(node);
    return node;
  }

  /**
   * Attaches the node of a new prevision to its pathway.
   */
  public final ProjectNode addLotItem(Context item) {
    RouteNode parent = findRoute(item);
    if (parent == null) {
      return null;
    }
    PrevisionNode node = new PrevisionNode(item);
    parent.add(node);
    return node;
  }

  /**
   * Attaches the node of a new validation to its pathway.
   */
  public final ProjectNode addTronconItem(Context item) {
    RouteNode parent = findRoute(item);
    if (parent == null) {
      return null;
    }
    ValidationNode node = new ValidationNode(item);
    parent.add(node);
    return node;
  }

  /**
   * Attaches the node of a new sub-project to its environment.
   */
  public final ProjectNode addEnvironnementNode(Context item) {
    EnvironnementNode parent = findEnvironnement(item);
    if (parent == null) {
      return null;
    }
    SubProjectNode node = new SubProjectNode(item);
    parent.add(node);
    return node;
  }

  /**
   * The deepest node of the Context's levels: the prevision or validation, else the pathway, the
   * sub-project, then the environment. A calibration has no node of its own and gives its
   * pathway.
   */
  public final ProjectNode findOrCreateNode(Context item) {
    ProjectNode node = findLeaf(item);
    if (node == null) {
      node = findRoute(item);
    }
    if (node == null) {
      node = findSubProject(item);
    }
    if (node == null) {
      node = findEnvironnement(item);
    }
    return node;
  }
}
