package galdabex;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/*
 * Listener attached to panel showing scroll bars. If bars ever have different
 * lengths, they are resized to the same size.
 */
public final class ResizeListener
  extends ComponentAdapter
{

  private TransferPanel panel;

  public ResizeListener(TransferPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void componentResized(ComponentEvent event)
  {

    Rectangle left = panel.getLeftScroll().getBounds();
    Rectangle right = panel.getRightScroll().getBounds();
    // Nothing to do when both lists already have the same size.
    if (left.getSize().equals(right.getSize()))
      {
        return;
      }

    // determine new sizes - sum of sizes of two sizes 

    Dimension s = new Dimension(left.getSize().width + right.getSize().width,
                                left.getSize().height + right.getSize().height);
    // Example: left 200x300 and right 100x300 give s = 300x600, dl = 150x300, db = -50x0 and dr =
    // 150x300.
    Rectangle buttons = this.panel.getButtonPanel().getBounds();

    // set left size to half of total size

    Dimension dl = new Dimension(s.width / 2,
                                 s.height / 2);

    Dimension db = new Dimension(dl.width - left.width,
                                 dl.height - left.height);

    // reduce right to half

    Dimension dr = new Dimension(s.width - dl.width,
                                 s.height - dl.height);

    // The left list keeps its origin. The buttons and the right list shift by db, the change in
    // the left list's size.
    this.panel.getLeftScroll().setBounds(left.x,
                                         left.y, dl.width, dl.height);

    this.panel.getButtonPanel().setBounds(buttons.x + db.width,
                                          buttons.y + db.height,
                                          buttons.width, buttons.height);

    this.panel.getRightScroll().setBounds(right.x + db.width,
                                          right.y + db.height,
                                          right.width, right.height);

    // Preferred sizes are set as well, so the next layout keeps the halved sizes.
    this.panel.getLeftScroll().setPreferredSize(dl);
    this.panel.getLeftScroll().setSize(dl);

    this.panel.getRightScroll().setMinimumSize(dr);
    this.panel.getRightScroll().setPreferredSize(dr);
    this.panel.getRightScroll().setSize(dr);

    // Marks the panel so that it is laid out again with the sizes set above.
    this.panel.invalidate();

  }

}
