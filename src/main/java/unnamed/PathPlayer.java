package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Replays a hint path by drawing a pulsing image at each waypoint in turn.
 */
public final class PathPlayer
{
  public boolean active = false;
  private int currentX;
  private int currentY;
  private int[][] waypoints = new int[32][];

  private int waypointCount = 0;

  private int stepIndex;
  private int segment;
  private int direction;
  private int frameTicks = 0;
  private boolean paused;
  public boolean enabled = false;
  public int count = 0;

  public final void addWaypoint(int column, int row, int order) {
    // 计算transform到幕坐标（isometric 等角投影）
    int screenX = GameLayout.lightOffsets[0][0] * column + GameLayout.lightOffsets[0][1] * row + GameLayout.lightOffsets[0][2];
    int screenY = GameLayout.lightOffsets[1][0] * column + GameLayout.lightOffsets[1][1] * row + GameLayout.lightOffsets[1][2];
    // When the array is full it grows by 16 slots.
    if (this.waypointCount == this.waypoints.length) {
      int[][] grown = new int[this.waypointCount + 16][];// 扩容
      System.arraycopy(this.waypoints, 0, grown, 0, this.waypointCount);
      this.waypoints = grown;
    }
    int index = this.waypointCount++;
    // Layout: column, row, screen x, screen y, order.
    this.waypoints[index] = new int[] { column, row, screenX, screenY, order };
  }

  /**
   * Reorders waypoints by their order field, 0 to count-1. Each order value must be present, or
   * the inner search runs off the end.
   */
  public final void compact()
  {
    int[][] sorted = new int[this.waypointCount][];

    int sortedCount = 0;
    int total = this.waypointCount;

    int order = 0;
    while (order < total)
    {
      boolean searching = true;

      int i = 0;
      while (searching) {
        if (this.waypoints[i][4] == order) {
          searching = false;
          if (sortedCount == sorted.length)
          {
            int[][] grown = new int[sortedCount + 16][];
            System.arraycopy(sorted, 0, grown, 0, this.waypointCount);
            sorted = grown;
          }
          sorted[(sortedCount++)] = this.waypoints[i];
        }

        i++;
      }

      order++;
    }

    this.waypoints = sorted;
  }

  public final void start()
  {
    this.active = true;
    this.segment = -1;
    this.direction = 1;
    this.stepIndex = 0;
    // start needs at least one waypoint.
    this.currentX = this.waypoints[0][2];
    this.currentY = this.waypoints[0][3];
    this.paused = false;
    this.enabled = true;
    this.count += 1;
    // Starting a hint playback unlocks the hint achievement.
    Achievements.unlock(Achievements.ACH_HINT, 1);
  }

  public final void stop()
  {
    this.active = false;
    this.enabled = false;
    this.frameTicks = 0;
    this.stepIndex = 0;
    this.paused = false;
  }

  public final void show()
  {
    this.active = true;
  }

  public final void hide()
  {
    this.active = false;
  }

  public final void paint(Graphics g, int camX, int camY) {
    this.frameTicks += 1;
    if (!this.paused) {
      // The animation advances every second frame. stepIndex climbs 0 to 4 and back; each return
      // to 0 moves to the next waypoint.
      if (this.frameTicks == 2) {
        if (this.stepIndex == 4) {
          this.direction = -1;
        } else if (this.stepIndex == 0) {
          this.direction = 1;
          this.segment += 1;
          // After the last waypoint it wraps to the first and pauses for about 40 frames.
          if (this.segment == this.waypointCount) {
            this.segment = 0;
            this.paused = true;
          }

        }

        this.frameTicks = 0;
        this.stepIndex += this.direction;
        this.currentX = this.waypoints[this.segment][2];
        this.currentY = this.waypoints[this.segment][3];
      }
      if (!this.paused) {
        GameImages.hintImages[this.stepIndex].draw(g, this.currentX + camX, this.currentY + camY);
      }
    } else if (this.frameTicks > 40) {
      this.frameTicks = 0;
      this.paused = false;
    }
  }
}
