package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map sprite that cycles through three frames on every draw.
 */
public final class CyclingSprite extends MapEntity
{
  public CyclingSprite(int i, int j)
  {
    super(i, j);
    spriteType = 13;
    spriteIndex = 0;
    frameIndex = 0;
  }

  public final void draw(Graphics g, int j, int k)
  {
    // Cycles 1,2,0,1,... starting from frame 1 on the first draw, because the increment happens
    // before the draw.
    frameIndex += 1;
    if (frameIndex > 2) {
      frameIndex = 0;
    }
    drawX = (posX + j);
    drawY = (posY + k);
    // Same culling box as the other map sprites.
    if ((drawX > -150) && (drawX < 790) && (drawY > -150) && (drawY < 510))
      GameImages.cells[spriteType][frameIndex].draw(g, drawX, drawY);
  }
}
