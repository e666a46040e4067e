/*
 * Keeps two Swing lists, each backed by a DefaultListModel, and moves items between them. A double
 * click on either list moves its selected items to the other list through the listeners added in
 * the constructor, and the two move methods can also be called directly. Items are read out as
 * arrays and added in bulk, and every model access casts back to DefaultListModel.
 */
package galdabex;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public final class DualListPanel
{
  private final DragDropList leftList = new DragDropList(new DefaultListModel());
  private final DragDropList rightList = new DragDropList(new DefaultListModel());

  public DualListPanel()
  {
    this.leftList.addMouseListener(new LeftListDoubleClickListener(this));
    this.rightList.addMouseListener(new RightListDoubleClickListener(this));
  }

  public final JList getLeftList()
  {
    return this.leftList;
  }

  public final JList getRightList()
  {
    return this.rightList;
  }

  /**
   * Each selected value is removed from the left model and appended to the right one, in selection
   * order. removeElement drops the first equal element, so duplicates move by value rather than by
   * row.
   */
  public final void moveSelectedToRight()
  {
    Object[] selected = this.leftList.getSelectedValues();
    for (int i = 0; i < selected.length; i++)
    {
      leftModel().removeElement(selected[i]);
      rightModel().addElement(selected[i]);
    }
  }

  public final void moveSelectedToLeft()
  {
    Object[] selected = this.rightList.getSelectedValues();
    for (int i = 0; i < selected.length; i++)
    {
      rightModel().removeElement(selected[i]);
      leftModel().addElement(selected[i]);
    }
  }

  /**
   * Copies elements by position into a new array; an empty model gives a zero-length array.
   */
  private static Object[] toArray(ListModel model)
  {
    Object[] items = new Object[model.getSize()];
    for (int i = 0; i < model.getSize(); i++)
    {
      items[i] = model.getElementAt(i);
    }
    return items;
  }

  public final Object[] getLeftItems()
  {
    return toArray(leftModel());
  }

  public final void addLeftItems(Object[] items)
  {
    for (int i = 0; i < items.length; i++)
    {
      leftModel().addElement(items[i]);
    }
  }

  public final Object[] getRightItems()
  {
    return toArray(rightModel());
  }

  public final void addRightItems(Object[] items)
  {
    for (int i = 0; i < items.length; i++)
    {
      rightModel().addElement(items[i]);
    }
  }

  private DefaultListModel leftModel()
  {
    return (DefaultListModel)this.leftList.getModel();
  }

  private DefaultListModel rightModel()
  {
    return (DefaultListModel)this.rightList.getModel();
  }
}
