/*
 * Map entity of type 11 whose frame counter is advanced inside paint, so the animation runs at the
 * paint rate. start and stop also set the inherited state to 1 or 0, and the constructor keeps its
 * last two arguments in the public offsetX and offsetY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map sprite that loops through frames 1 to 4 while started and shows frame 0 when stopped.
 */
public final class AnimatedSprite extends MapEntity
{
  private int frame;
  private boolean animating;
  public int offsetX;
  public int offsetY;

  public AnimatedSprite(int column, int row, int parentColumn, int parentRow)
  {
    super(column, row);
    this.offsetX = parentColumn;
    this.offsetY = parentRow;
    type = 11;
    state = 0;
    frame = 0;
  }

  public final void start()
  {
    state = 1;
    frame = 1;
    animating = true;
  }

  public final void stop() {
    state = 0;
    frame = 0;
    animating = false;
  }

  public final void paint(Graphics g, int camX, int camY) {
    if (animating) {
      // The frame advances before drawing, so after start sets frame 1 the painted frames run 2,
      // 3, 4, 1, 2, and so on.
      frame += 1;
      if (frame > 4) {
        frame = 1;
      }
    }
    screenX = (x + camX);
    screenY = (y + camY);
    if ((screenX > -150) && (screenX < 790) && (screenY > -150) && (screenY < 510))
      GameImages.cells[type][frame].draw(g, screenX, screenY);
  }
}
