package galdabex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Contenu d'un tableau copié : texte séparé par des tabulations et HTML.
 * Le HTML n'est proposé que s'il n'est pas vide ; le texte l'est toujours.
 */
public final class TableTransferable implements Transferable
{

  private String text;

  private String html;

  public TableTransferable(String text, String html)
  {
    this.text = text == null ? "" : text;
    this.html = html == null ? "" : html;
  }

  @Override
  public final DataFlavor[] getTransferDataFlavors()
  {
    // HTML first, so that spreadsheets keep the cells; plain text otherwise.
    if (this.html.isEmpty())
      return new DataFlavor[] { DataFlavor.stringFlavor };
    return new DataFlavor[] { DataFlavor.allHtmlFlavor, DataFlavor.stringFlavor };
  }

  @Override
  public final boolean isDataFlavorSupported(DataFlavor flavor)
  {
    for (DataFlavor f : getTransferDataFlavors())
      if (f.equals(flavor))
        return true;
    return false;
  }

  @Override
  public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    if (DataFlavor.stringFlavor.equals(flavor))
      return this.text;
    if (!this.html.isEmpty() && DataFlavor.allHtmlFlavor.equals(flavor))
      return this.html;
    throw new UnsupportedFlavorException(flavor);
  }
}
