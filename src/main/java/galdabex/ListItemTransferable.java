package galdabex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/*
 * A transferable for default objects: uses reference to input object as data
 * object. The object must be local to the input VM (Java flavor).
 */
public final class ListItemTransferable
  implements Transferable
{

  // Java object references as flavor (aka Java objects)

  private static DataFlavor flavor = null;

  static
  {
    // The local object reference type hands over the same object within this VM, without
    // serialization.
    String mimeType = "application/x-java-jvm-local-objectref;class=" + Object.class.getName();
    try
      {
        flavor = new DataFlavor(mimeType);
      }

    catch (ClassNotFoundException ex)
      {
        ex.printStackTrace();
      }
  }

  private Object data;

  public ListItemTransferable(Object data)
  {
    this.data = data;
  }

  /*
   * @throws UnsupportedFlavorException 
   * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
   */
  @Override
  public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {

    // Only this one flavor is served. Any other flavor throws UnsupportedFlavorException.
    if (this.flavor.equals(flavor))
      {
        return data;
      }

    else
      {
        throw new UnsupportedFlavorException(flavor);
      }
  }

  @Override
  public final DataFlavor[] getTransferDataFlavors()
  {
    DataFlavor[] temp = new DataFlavor[1];
    // A new array on each call, so callers cannot alter the shared flavor list.
    temp[0] = flavor;
    return temp;
  }

  @Override
  public final boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return this.flavor.equals(flavor);
  }

  /**
   * Drop targets check against this flavor before reading the data.
   */
  public static DataFlavor getFlavor()
  {
    return flavor;
  }

}
