/*
 * Eases a shared camera position toward a target. moveTo sets a per-frame step of a quarter of the
 * remaining distance, and update applies that step for a short burst; while clamped, update
 * refuses any step that would leave the level bounds. followTarget derives the target from a game
 * object, setOffset shifts where targets land, and reset zeroes the offset, position and step.
 */
package unnamed;

public final class CameraScroller
{
  /**
   * Shared instance, created on the first getInstance call; the constructor is public, so separate
   * instances can also exist.
   */
  private static CameraScroller instance;
  public int scrollX;
  public int scrollY;
  private int offsetX;
  private int offsetY;
  private int frameCounter;
  public boolean moving = false;
  private int velocityX;
  private int velocityY;
  /**
   * When true, update takes a step only if it keeps the position inside the level bounds; when
   * false, every step is taken.
   */
  public boolean clamped;

  public static CameraScroller getInstance()
  {
    if (instance == null)
      instance = new CameraScroller();
    return instance;
  }

  public CameraScroller() {
    this.offsetX = 0;
    this.offsetY = 0;
  }

  public final void followTarget(GameObject target) {
    // 320 and 180 are the screen centre, so the target lands mid-screen plus the configured
    // offset.
    moveTo(320 - target.speedX + target.kind + this.offsetX, 180 - target.drawX + target.hitWidth + this.offsetY);
  }

  public final void moveTo(int targetX, int targetY)
  {
    // Integer division truncates, so scrollX 0 toward targetX 100 gives a step of 25, while a
    // target of 10 gives a step of 2 and ends 2 short.
    this.velocityX = ((targetX - this.scrollX) / 4);
    this.velocityY = ((targetY - this.scrollY) / 4);
    this.moving = true;
    this.frameCounter = 0;
  }

  public final void update()
  {
    if (this.moving) {
      this.frameCounter += 1;
      // Stops on the fifth update after moveTo, so the step is applied on four updates: four
      // quarters of the distance, less truncation.
      if (this.frameCounter > 4) {
        this.frameCounter = 0;
        this.moving = false;
        this.velocityX = 0;
        this.velocityY = 0;
      }

    }

    // A clamped camera past scrollX 320 is not moved; an unclamped one may scroll back.
    if (this.scrollX > 320 && this.clamped) return;
    int newScrollX = this.scrollX + this.velocityX;
    int newScrollY = this.scrollY + this.velocityY;

    // The bounds scale with the level's columns and rows through the GameLayout offsets. The check
    // is made on the new position, so an overshooting step is dropped whole rather than shortened,
    // and a clamped camera then stays put.
    if ((newScrollX <= 320) && (newScrollX >= GameLayout.scrollMargins[0] - (GameLayout.sliderOffsets[0][0] * Level.getInstance().columns + GameLayout.sliderOffsets[0][1] * Level.getInstance().rows)) && (newScrollY <= 180 - GameLayout.sliderOffsets[1][0] * Level.getInstance().columns - GameLayout.scrollMargins[1]) && (newScrollY >= GameLayout.scrollMargins[2] - (GameLayout.sliderOffsets[1][1] * Level.getInstance().rows - 90)) || (!this.clamped))
    {
      this.scrollX = newScrollX;
      this.scrollY = newScrollY;
    }
  }

  public final void setOffset(int x, int y)
  {
    this.offsetX = x;
    this.offsetY = y;
  }

  /**
   * Leaves moving, frameCounter and clamped untouched; with the step zeroed, any remaining updates
   * in a burst move nothing.
   */
  public final void reset()
  {
    this.offsetX = 0;
    this.offsetY = 0;
    this.scrollX = 0;
    this.scrollY = 0;
    this.velocityX = 0;
    this.velocityY = 0;
  }
}
