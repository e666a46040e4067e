package galdabex;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Simple encapsulation of a Transferable and uses it as a Clipboard
 * owner, and returns the data requested from the given contents.
 */
public final class TransferableWrapper
implements ClipboardOwner, Transferable {

  /**
   * Every method delegates here; a null contents fails on first use.
   */
  private Transferable contents;         // Données


  public TransferableWrapper(Transferable t) {
    contents = t;
  }

/*
   The Transferable interface methods.
 */
  public final DataFlavor[] getTransferDataFlavors() {
    return contents.getTransferDataFlavors();
  }

  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    return contents.isDataFlavorSupported(flavor);
  }

  /**
   * Nothing is done when another owner replaces the clipboard contents.
   */
  public final void lostOwnership(Clipboard clipboard, Transferable contents) {}

// Extract the objects from the contained Transferable data.
  public final Object getTransferData(DataFlavor flavor)
      throws UnsupportedFlavorException, IOException {
    return contents.getTransferData(flavor);
  }
}
