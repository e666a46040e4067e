/*
 * Collects the parent, the parent's path, the child index and the child arrays that describe a
 * tree change affecting one node. Each factory receives the full path to the affected node and
 * splits it into the node and its parent's path, so every array holds exactly one entry. The three
 * factories compute the same data.
 */
package galdabex;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeChangeInfo
{
	
    private Object parent;
    private Object parentPath[];
    private int childIndices[];
    private Object children[];

    public static TreeChangeInfo createForInsertion(TreePath parentPath)
    {
        TreeChangeInfo treechangeinfo = new TreeChangeInfo();
        TreePath treepath;
        // The path needs at least two elements, because a path with a single element has no parent
        // path.
        TreeNode treenode1 = (TreeNode)(treepath = parentPath.getParentPath()).getLastPathComponent();
        TreeNode treenode = (TreeNode)parentPath.getLastPathComponent();
        treechangeinfo.parent = treenode1;
        treechangeinfo.parentPath = treepath.getPath();
        treechangeinfo.childIndices = new int[1];
        // getIndex gives the node's current position, for example 2 for a third child, so the node
        // must still be attached to the parent when this runs.
        treechangeinfo.childIndices[0] = treenode1.getIndex(treenode);
        treechangeinfo.children = new Object[1];
        treechangeinfo.children[0] = treenode;
        return treechangeinfo;
    }

    public static TreeChangeInfo createForRemoval(TreePath parentPath)
    {
        TreeChangeInfo treechangeinfo = new TreeChangeInfo();
        TreePath treepath;
        TreeNode treenode1 = (TreeNode)(treepath = parentPath.getParentPath()).getLastPathComponent();
        TreeNode treenode = (TreeNode)parentPath.getLastPathComponent();
        treechangeinfo.parent = treenode1;
        treechangeinfo.parentPath = treepath.getPath();
        treechangeinfo.childIndices = new int[1];
        // For a removal the node must still be a child of its parent here; once it is detached,
        // getIndex cannot return its old position.
        treechangeinfo.childIndices[0] = treenode1.getIndex(treenode);
        treechangeinfo.children = new Object[1];
        treechangeinfo.children[0] = treenode;
        return treechangeinfo;
    }

    public static TreeChangeInfo createForChange(TreePath parentPath)
    {
        TreeChangeInfo treechangeinfo = new TreeChangeInfo();
        TreePath treepath;
        TreeNode treenode1 = (TreeNode)(treepath = parentPath.getParentPath()).getLastPathComponent();
        TreeNode treenode = (TreeNode)parentPath.getLastPathComponent();
        treechangeinfo.parent = treenode1;
        treechangeinfo.parentPath = treepath.getPath();
        treechangeinfo.childIndices = new int[1];
        // The index is read from the current tree, so a change must be described after the node is
        // in place.
        treechangeinfo.childIndices[0] = treenode1.getIndex(treenode);
        treechangeinfo.children = new Object[1];
        treechangeinfo.children[0] = treenode;
        return treechangeinfo;
    }

    public final Object getParent()
    {
        return parent;
    }

    public final Object[] getParentPath()
    {
        // Returns the stored array itself, so changes made by a caller alter this object; the same
        // holds for the getters below.
        return parentPath;
    }

    public final int[] getChildIndices()
    {
        return childIndices;
    }

    public final Object[] getChildren()
    {
        return children;
    }
}
