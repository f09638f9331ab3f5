/*
 * Map entity of type 13 with no start or stop. Every paint call advances frameIndex before
 * drawing, so from 0 the painted frames run 1, 2, 0, 1, and so on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map sprite that cycles through three frames on every draw.
 */
public final class CyclingSprite extends MapEntity
{
  private int frameIndex;

  public CyclingSprite(int column, int row)
  {
    super(column, row);
    type = 13;
    state = 0;
    frameIndex = 0;
  }

  public final void paint(Graphics g, int scrollX, int scrollY)
  {
    frameIndex += 1;
    if (frameIndex > 2) {
      frameIndex = 0;
    }
    screenX = (x + scrollX);
    screenY = (y + scrollY);
    // Drawing is skipped when the scrolled position is outside the open ranges x -150..790 and y
    // -150..510, but the frame still advances.
    if ((screenX > -150) && (screenX < 790) && (screenY > -150) && (screenY < 510))
      GameImages.cells[type][frameIndex].draw(g, screenX, screenY);
  }
}
