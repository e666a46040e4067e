/*
 * Root of the navigation tree: built from a ProjectInfo, it creates the fixed group nodes and
 * offers the lookup, add and refresh operations ProjectTreeModel uses to find the node behind each
 * project event, mostly by delegating to the group that holds that kind of item. It also resolves
 * a whole context to its node through findNode.
 */
package galdabex;

import javax.swing.tree.TreePath;

/**
 * Le noeud racine de l'arbre de navigation.
 */
public final class RootNode extends ProjectNode {

  private ProjectInfo data;
  private NetworksNode networksNode;
  private TronconsNode lineGroupNode;
  private LotsNode pointGroupNode;
  private CovariablesNode bindingNode;
  private EnvironnementsNode itemGroupNode;
  private DonneesCassesNode rootItemsNode;

  public RootNode(ProjectInfo data) {
    super("");
    this.data = data;


    // One context over the project info feeds the troncon, lot and environment groups.
    Context item = new Context(this.data);
    // Children are added in this order, so troncons sit at index 0, lots at 1, environments at 2,
    // covariables at 3, root data at 4, and networks at 5 only when the info has sites.
    lineGroupNode = new TronconsNode(item.getLot());
    add(lineGroupNode);

    pointGroupNode = new LotsNode(item.getLot());
    add(pointGroupNode);

    itemGroupNode = new EnvironnementsNode(item);
    add(itemGroupNode);

    bindingNode = new CovariablesNode(this.data);
    add(bindingNode);

    rootItemsNode = new DonneesCassesNode(this.data);
    add(rootItemsNode);

    if (this.data.getSites() != null) {
      networksNode = new NetworksNode(this.data);
      add(networksNode);
    }
  }

  /**
   * Constructeur pour un noeud vide.
   */
  public RootNode() {
    // An empty root has no children and leaves every group field null, so the delegating methods
    // below apply only to a root built from project info.
    super("");
  }

  public final ProjectNode findLineNode(SectionLot context) {
    return lineGroupNode.addTroncon(context);
  }

  public final ProjectNode findPointNode(CaseBatch context) {
    return pointGroupNode.addLot(context);
  }

  public final TreePath findBindingPath(Magnitude item) {
    return bindingNode.findPath(item);
  }

  public final ProjectNode findLineNodeByKey(SectionLot context) {
    return lineGroupNode.findTronconNode(context);
  }

  public final ProjectNode findPointNodeByKey(CaseBatch context) {
    return pointGroupNode.findLotNode(context);
  }

  public final TreePath selectTroncon(SectionLot sectionLot) {
    return lineGroupNode.selectTroncon(sectionLot);
  }

  public final ProjectNode refreshEnvironnement(Context item) {
    return itemGroupNode.refreshEnvironnement(item.getItem());
  }

  public final ProjectNode getChild(Context item) {
    return itemGroupNode.getChild(item);
  }

  public final ProjectNode getLotItem(Context item) {
    return itemGroupNode.getLotItem(item);
  }
  
  public final ProjectNode resetLot(Context item) {
    return itemGroupNode.resetLot(item);
  }
  
  public final ProjectNode getChildOfLot(Context item) {
    return itemGroupNode.getChildOfLot(item);
  }

	public final ProjectNode refreshEnvironnementItem(Context item) {
		return itemGroupNode.refreshEnvironnementItem(item);
	}

	public final ProjectNode refreshLotItem(Context item) {
    return itemGroupNode.refreshLotItem(item);
  }
  
  public final ProjectNode refreshLot(Context item) {
    return itemGroupNode.refreshLot(item);
  }
  
  public final ProjectNode addChildNode(Context item) {
    return itemGroupNode.addChildNode(item);
  }
	
	public final ProjectNode addLotItem(Context item) {
		return itemGroupNode.addLotItem(item);
	}
	
  public final ProjectNode addTronconItem(Context item) {
		return itemGroupNode.addTronconItem(item);
	}
	
	public final ProjectNode addEnvironnementNode(Context item) {
		return itemGroupNode.addEnvironnementNode(item);
	}
	
	public final ProjectNode createEnvironnementNode(Context item) {
		// Unlike the other add methods, this builds the node here from the context's lot and
		// appends it as the last child of the environments group; the caller announces the
		// insertion.
		EnvironnementNode node = new EnvironnementNode(item.getLot());
		itemGroupNode.add(node);
		return node;
	}
	
	public final ProjectNode showLot(CaseBatch project) {
		return pointGroupNode.showLot(project);
	}
	
	/**
   * Adds a Binding Node.
   *
   * @return le chemin du noeud ajoute.
   */
  public final TreePath addCovariableNode(Magnitude dm) {
    TreePath path = null;
    // The covariables model maps the magnitude to its descriptor; a ResultGroup goes to the
    // qualitative subgroup, an AbstractCriterion to the quantitative one, and any other type adds
    // nothing and returns null.
    VariableDescriptor data = bindingNode.model.getValue(dm);
    if (data instanceof ResultGroup) {
      QualitativeCovariableMenuItem item = new QualitativeCovariableMenuItem((ResultGroup) data);
      bindingNode.qualitativesNode.add(item);
      // The returned path ends at the new node, which ProjectTreeModel.onItemAdded inserts and
      // selects.
      path = new TreePath(item.getPath());
    }
    if (path != null) {
      return path;
    }

    if (data instanceof AbstractCriterion) {
      QuantitativeCovariableMenuItem item = new QuantitativeCovariableMenuItem(
          (AbstractCriterion) data);
      bindingNode.quantitativesNode.add(item);
      return new TreePath(item.getPath());
    }
    return null;
  }

  public final TreePath findNodePath(Magnitude item) {
    return bindingNode.findNodePath(item);
  }

  public final TreePath findDataPath(Magnitude item) {
    return rootItemsNode.findPath(item);
  }

  public final TreePath findNodePathInRoot(Magnitude item) {
    return rootItemsNode.findNodePath(item);
  }

	/**
	 * Retrieves a child for a given item.
	 *
	 * @param item l'item a chercher.
	 *
	 * @return le noeud ou l'item est positionne ou null si non trouve.
	 */
	public final ProjectNode findNode(Context item) {
		ProjectNode node = null;
		// The first non-null part of the context decides the group: a context with both a section
		// lot and a case batch resolves to the troncon node, one with only an item may have its
		// node created, and one with none of them maps to the root itself. A null context or one
		// without project info gives null.
		if (item != null && item.getProjectInfo() != null) {
      if (item.getSectionLot() != null) {
      node = lineGroupNode.findTronconNode(item.getSectionLot());
      } else if (item.getCaseBatch() != null) {
				node = pointGroupNode.findLotNode(item.getCaseBatch());
			} else if (item.getItem() != null) {
				node = itemGroupNode.findOrCreateNode(item);
			} else {
				node = this;
			}
		}
		return node;
	}

  @Override
  public final Context getContext() {
		// A fresh Context over the root's project info is built on each call.
		Context item = new Context(this.data);
    return item;
  }
}
