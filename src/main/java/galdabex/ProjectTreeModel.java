/*
 * Swing tree model over a RootNode built from the project's ProjectInfo; registered as a Project
 * listener, it turns each project event into a tree insertion, removal, redraw or full rebuild,
 * locating the affected node through RootNode. It also routes selection to a PanelAdder, supplies
 * node descriptions as tooltips and fills popup menus from the clicked node. Events that select a
 * node need selectionModel assigned first.
 */
package galdabex;

import java.awt.Frame;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class ProjectTreeModel extends DefaultTreeModel implements ProjectListener {

  private PanelAdder visitor;
  private Project project;
  /**
   * Package-visible selection model used to select newly inserted nodes; nothing in this class
   * assigns it, so it must be set before onEntryAdded, onGroupAdded or onItemAdded run.
   */
  TreeSelectionModel selectionModel;

  public ProjectTreeModel(Project project, PanelAdder visitor) {
    // The superclass needs a root before the project can be read, so an empty RootNode is
    // installed first and replaced when the project already has a model.
    super(new RootNode());
    this.project = project;
    this.visitor = visitor;

    ProjectInfo info = this.project.getModel();
    if (info != null) {
      setRoot(new RootNode(info));
    }
    // Registering last means events only arrive once the root is in place; refresh undoes this
    // registration.
    this.project.addListener(this);
  }
  
  @Override
  public final void onModelLoaded(Context project) {
    ProjectInfo info = project.getProjectInfo();
    if (info != null) {
      setRoot(new RootNode(info));
    } else {
      setRoot(new RootNode());
    }
    RootNode rootNode = (RootNode) getRoot();
    fireTreeStructureChanged(rootNode, rootNode.getPath(), null, null);
  }

  public ProjectTreeModel() {
    // Empty model with no project, visitor or listener registration; selectNode uses the visitor
    // and populateMenu passes the project on, both null here.
    super(new RootNode());
  }

  /**
   * Returns the HTML description of the last node on the path, which must be a ProjectNode, or
   * null for a null path so no tooltip shows.
   */
  public static String getNodeTooltip(TreePath path) {
    if (path != null) {
      Object node = path.getLastPathComponent();
      if (node != null) {
        ProjectNode itemNode = (ProjectNode) node;
        return itemNode.getDescription();
      }
    }
    return null;
  }

  /**
   * Asks the selected node to export its panel to the visitor; with no selection, null is handed
   * to the visitor instead.
   */
  public final void selectNode(TreePath path) {
    if (path != null) {
      ProjectNode itemNode = (ProjectNode) path.getLastPathComponent();
      itemNode.exportTo(visitor);
    } else {
      visitor.addPanel(null);
    }
  }

  public final void refresh() {
    project.removeListener(this);
  }

  /**
   * Adds all menu items for this node.
   */
  public final void populateMenu(TreePath path, JPopupMenu menu, Frame parent) {
    // Clearing first keeps items from a previous call out of the menu; a null path leaves it
    // empty.
    menu.removeAll();
    if (path != null) {
      ProjectNode node = (ProjectNode) path.getLastPathComponent();
      node.populateMenu(menu, parent, project);
    }
  }

  @Override
  public final void onEntryAdded(Context project) {
    RootNode rootNode = (RootNode) root;
    TreePath path = null;
    // The node comes from TronconsNode.addTroncon for the context's section lot; its path is
    // announced as an insertion and then selected. onGroupAdded follows the same steps for the
    // case batch through LotsNode.addLot.
    ProjectNode node = rootNode.findLineNode(project.getSectionLot());
    if (node != null) {
      path = node.getTreePath();
      fireNodesInserted(path);
    }
    selectionModel.setSelectionPath(node.getTreePath());
  }

  @Override
  public final void onGroupAdded(Context project) {
    RootNode rootNode = (RootNode) root;
    TreePath path = null;
    ProjectNode node = rootNode.findPointNode(project.getCaseBatch());
    if (node != null) {
      path = node.getTreePath();
      fireNodesInserted(path);
    }
    selectionModel.setSelectionPath(node.getTreePath());
  }
  
  private void fireNodesInserted(TreePath path) {
    // TreeChangeInfo splits the node's path into the parent, the parent's path, and the child
    // indices and children, which is the shape the DefaultTreeModel fire methods take.
    TreeChangeInfo info = TreeChangeInfo.createForInsertion(path);
    fireTreeNodesInserted(info.getParent(),
            info.getParentPath(),
            info.getChildIndices(),
            info.getChildren());
  }

  private void fireNodesRemoved(TreePath path) {
    // The info is taken before the child is detached so its index still reflects the old position;
    // the removal happens ahead of the event because listeners expect it done. Only the first
    // index is removed.
    TreeChangeInfo info = TreeChangeInfo.createForRemoval(path);
    ProjectNode parent = (ProjectNode) info.getParent();
    parent.remove(info.getChildIndices()[0]);
    fireTreeNodesRemoved(info.getParent(),
            info.getParentPath(),
            info.getChildIndices(),
            info.getChildren());
  }

  @Override
  public final void onRefreshed(Context project) {
    onModelLoaded(project);
  }

  @Override
  public final void onItemsCleared(Magnitude project) {
    RootNode rootNode = (RootNode) root;
    // A covariable change redraws the node found under CovariablesNode for this magnitude; a
    // deletion removes that node instead.
    TreePath path = rootNode.findNodePath(project);
    fireNodesChanged(path);
  }

  @Override
  public final void onItemDeleted(Magnitude project) {
    RootNode rootNode = (RootNode) root;
    TreePath path = rootNode.findBindingPath(project);
    fireNodesRemoved(path);
  }

  @Override
  public final void onGroupUpdated(Context project) {
    RootNode rootNode = (RootNode) root;
    // Updates to a lot or troncon remove the existing node from the tree rather than redrawing it;
    // nothing happens when no node has that key.
    ProjectNode node = rootNode.findPointNodeByKey(project.getCaseBatch());
    if (node != null) {
      fireNodesRemoved(node.getTreePath());
    }
  }

  @Override
  public final void onEntryUpdated(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.findLineNodeByKey(project.getSectionLot());
    if (node != null) {
      fireNodesRemoved(node.getTreePath());
    }
  }

  @Override
  public final void onEntryReplaced(Context project) {
    RootNode rootNode = (RootNode) root;
    // Replace, move, reorder and reparent events for items under EnvironnementsNode all remove
    // whatever node RootNode returns, if any.
    ProjectNode node = rootNode.refreshEnvironnement(project);
    if (node != null) {
      fireNodesRemoved(node.getTreePath());
    }
  }

  @Override
  public final void onEntryMoved(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.getChild(project);
    if (node != null) {
      fireNodesRemoved(node.getTreePath());
    }
  }

  @Override
  public final void onItemAdded(Magnitude project) {
    RootNode rootNode = (RootNode) root;
    // Adds a qualitative or quantitative covariable node, announces it and selects it; RootNode
    // returns null for any other descriptor type.
    TreePath path = rootNode.addCovariableNode(project);
    fireNodesInserted(path);
    selectionModel.setSelectionPath(path);
  }

  @Override
  public final void onNodeReordered(Context project) {
    // A deleted pathway (Project.reorderItem): its node is removed.
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.getLotItem(project);
    if (node != null) {
      fireNodesRemoved(node.getTreePath());
    }
  }

  @Override
  public final void onNodeReparented(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.resetLot(project);
    if (node != null) {
      fireNodesRemoved(node.getTreePath());
    }
  }

  @Override
  public final void onNodeInserted(Context project) {
    // A changed pathway (edited or calibrated): its node is refreshed.
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.getChildOfLot(project);
    if (node != null) {
      fireNodesChanged(node.getTreePath());
    }
  }

  @Override
  public final void onItemsReset(Magnitude project) {
    RootNode rootNode = (RootNode) root;
    // For root-level data items under DonneesCassesNode, a reset redraws the node while a change
    // removes it.
    TreePath path = rootNode.findDataPath(project);
    fireNodesChanged(path);
  }

  @Override
  public final void onItemChanged(Magnitude project) {
    RootNode rootNode = (RootNode) root;
    TreePath path = rootNode.findNodePathInRoot(project);
    fireNodesRemoved(path);
  }

  @Override
  public final void onEntryRenamed(Context project) {
    RootNode rootNode = (RootNode) root;
    // Rename, clear, swap and batch-removal events only redraw the found node, without
    // restructuring its children.
    ProjectNode node = rootNode.refreshEnvironnementItem(project);
    if (node != null) {
      TreePath path = node.getTreePath();
      fireNodesChanged(path);
    }
  }

  @Override
  public final void onGroupRemoved(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.showLot(project.getCaseBatch());
    if (node != null) {
      TreePath path = node.getTreePath();
      fireNodesChanged(path);
    }
  }

  @Override
  public final void onEntryRemoved(Context project) {
    RootNode rootNode = (RootNode) root;
    TreePath path = rootNode.selectTroncon(project.getSectionLot());
    fireNodesChanged(path);
  }

  @Override
  public final void onNodeCleared(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.refreshLotItem(project);
    if (node != null) {
      TreePath path = node.getTreePath();
      fireNodesChanged(path);
    }
  }

  /**
   * Ignored: the tree is left as it is.
   */
  @Override
  public final void onModelReset(Context project) {
  }

  @Override
  public final void onNodeSwapped(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.refreshLot(project);
    if (node != null) {
      TreePath path = node.getTreePath();
      fireNodesChanged(path);
    }
  }

  private void fireNodesChanged(TreePath path) {
    TreeChangeInfo info = TreeChangeInfo.createForChange(path);
    fireTreeNodesChanged(info.getParent(),
            info.getParentPath(),
            info.getChildIndices(),
            info.getChildren());
  }

  @Override
  public final void onNodeAdded(Context project) {
    RootNode rootNode = (RootNode) root;
    // Each add event lets RootNode create the node in the environments group and announces its
    // insertion; no event fires when RootNode returns null.
    ProjectNode node = rootNode.addChildNode(project);
    if (node != null) {
      fireNodesInserted(node.getTreePath());
    }
  }

  @Override
  public final void onNestedAdded(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.createEnvironnementNode(project);
    if (node != null) {
      fireNodesInserted(node.getTreePath());
    }
  }

  @Override
  public final void onAltNodeAdded(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.addTronconItem(project);
    if (node != null) {
      fireNodesInserted(node.getTreePath());
    }
  }

  @Override
  public final void onTypedNodeAdded(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.addLotItem(project);
    if (node != null) {
      fireNodesInserted(node.getTreePath());
    }
  }

  @Override
  public final void onLinkedAdded(Context project) {
    RootNode rootNode = (RootNode) root;
    ProjectNode node = rootNode.addEnvironnementNode(project);
    if (node != null) {
      fireNodesInserted(node.getTreePath());
    }
  }

  /**
   * Retrieves a metier item from a tree path.
   *
   * @return the item selected in the tree.
   */
  public static Context getItem(TreePath path) {
    // A null path yields a Context over null project info rather than null, so callers always get
    // an object.
    if (path != null) {
      ProjectNode node = ((ProjectNode) path.getLastPathComponent());
      return node.getContext();
    }
    return new Context(null);
  }

  /**
   * Retrieves the full tree path of an item.
   *
   * @return the tree path for this item.
   */
  public final TreePath findPath(Context item) {
    TreePath path = null;
    ProjectNode tmpNode = null;
    // Returns null when the item or the root is missing or when no node matches the item.
    if (item == null || (RootNode) root == null) {
      return path;
    }
    tmpNode = ((RootNode) root).findNode(item);
    if (tmpNode != null) {
      path = tmpNode.getTreePath();
    }
    return path;
  }

  public final boolean isSameItem(Context item, TreePath path) {
    Context item2 = getItem(path);
    boolean isSameItem = false;
    // Two nulls count as the same; otherwise Context.equals decides. For a null path getItem
    // returns a Context, so a null item does not match it.
    if (item == null) {
      if (item2 == null) {
        isSameItem = true;
      }
    } else {
      isSameItem = (item.equals(item2));
    }
    return isSameItem;
  }

  @Override
  public final void onTaskFinished(Network project) {
  }
}
