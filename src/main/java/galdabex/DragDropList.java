/*
 * A JList that both starts and accepts move drags of single list items. A drop appends the
 * transferred object to the end of the model. When a drag started here ends in a successful drop,
 * the list removes its selected value, so an item dragged to another such list is moved rather
 * than copied. Both paths cast the model to DefaultListModel, so the list must be built with one.
 * Drops are accepted only in ListItemTransferable's JVM-local flavor, so only object references
 * from the same VM arrive.
 */
package galdabex;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/*
 * List where items can be dropped.
 */
public final class DragDropList
  extends JList
  implements DragGestureListener, DragSourceListener, DropTargetListener
{

  private DragSource dragSource = null;

  public DragDropList(ListModel model)
  {
    super(model);
    // The DropTarget attaches itself to this list as it is built, so it needs no field of its own.
    new DropTarget(this, this);
    this.dragSource = new DragSource();
    // Only move gestures are recognised, and each one calls dragGestureRecognized below.
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
  }

  @Override
  public final void dragEnter(DropTargetDragEvent dtde)
  {
    // Every entering drag is accepted as a move, whatever its flavor; the flavor is checked only
    // in drop.
    dtde.acceptDrag(DnDConstants.ACTION_MOVE);
  }

  @Override
  public final void dragExit(DropTargetEvent dte)
  {}

  @Override
  public final void dragOver(DropTargetDragEvent dtde)
  {}

  @Override
  public final void drop(DropTargetDropEvent event)
  {

    try
      {

        Transferable tr = event.getTransferable();
        if (tr.isDataFlavorSupported(ListItemTransferable.getFlavor()))
          {

            event.acceptDrop(DnDConstants.ACTION_MOVE);

            Object obj = tr.getTransferData(ListItemTransferable.getFlavor());

            DefaultListModel model = (DefaultListModel) this.getModel();

            // The object is added at the end of the model, not at the position where it was
            // dropped.
            model.addElement(obj);

            // Reporting success makes the source's dragDropEnd see getDropSuccess as true, and
            // that is what removes the item from the source list.
            event.getDropTargetContext().dropComplete(true);

          }

        else
          {
            event.rejectDrop();
          }

      }

    catch (IOException exception)
      {
        // Rejecting after a read failure keeps the source from removing its item, so nothing is
        // lost.
        exception.printStackTrace();
        System.err.println("Exception" + exception.getMessage());
        event.rejectDrop();

      }

    catch (UnsupportedFlavorException ufException)
      {
        ufException.printStackTrace();
        System.err.println("Exception" + ufException.getMessage());
        event.rejectDrop();
      }

  }

  @Override
  public final void dropActionChanged(DropTargetDragEvent dtde)
  {}

  @Override
  public final void dragGestureRecognized(DragGestureEvent event)
  {

    // With nothing selected no drag starts. With several items selected, only the value that
    // getSelectedValue returns is dragged.
    Object selected = this.getSelectedValue();
    if (selected == null)
      {
        return;
      }

    Transferable transferable = new ListItemTransferable(selected);

    this.dragSource.startDrag(event, DragSource.DefaultMoveDrop, transferable, this);

    return;

  }

  @Override
  public final void dragDropEnd(DragSourceDropEvent event)
  {

    if (event.getDropSuccess())
      {
        DefaultListModel model = (DefaultListModel) this.getModel();
        // Removal uses the selection at the end of the drag, not the dragged object, so it relies
        // on the selection staying unchanged during the drag.
        model.removeElement(this.getSelectedValue());
      }
  }

  @Override
  public final void dragEnter(DragSourceDragEvent event)
  {}

  @Override
  public final void dragExit(DragSourceEvent event)
  {}

  @Override
  public final void dragOver(DragSourceDragEvent event)
  {}

  @Override
  public final void dropActionChanged(DragSourceDragEvent event)
  {}

}
