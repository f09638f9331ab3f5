/*
 * Plays a hint path across the level. Callers add waypoints given as grid cells, call compact to
 * sort them by their order numbers, and then call start. Each paint call advances the animation by
 * one frame, walking a hint sprite over the waypoints in turn and looping after a pause. stop ends
 * playback and resets the frame state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PathPlayer
{
  public boolean active = false;
  private int currentX;
  private int currentY;
  /**
   * Each entry is {column, row, screenX, screenY, order}; only the first waypointCount slots are
   * filled.
   */
  private int[][] waypoints = new int[32][];

  private int waypointCount = 0;

  private int stepIndex;
  private int segment;
  private int direction;
  private int frameTicks = 0;
  private boolean paused;
  /**
   * start and stop set both active and enabled, while show and hide change active alone; paint
   * checks neither.
   */
  public boolean enabled = false;
  /**
   * Counts start calls; stop does not reset it.
   */
  public int count = 0;

  public final void addWaypoint(int column, int row, int order) {
    // 计算transform到幕坐标（isometric 等角投影）
    int value1 = GameLayout.lightOffsets[0][0] * column + GameLayout.lightOffsets[0][1] * row + GameLayout.lightOffsets[0][2];
    int value2 = GameLayout.lightOffsets[1][0] * column + GameLayout.lightOffsets[1][1] * row + GameLayout.lightOffsets[1][2];
    // When the array is full it grows by 16 slots, and the filled entries are copied across.
    if (this.waypointCount == this.waypoints.length) {
      int index = 0;
      int[][] waypoint1 = new int[this.waypointCount + 16][];// 扩容
      System.arraycopy(this.waypoints, index, waypoint1, index, this.waypointCount);
      this.waypoints = waypoint1;
    }
    int index = this.waypointCount++;
    int[] waypoint2 = { column, row, value1, value2, order };
    this.waypoints[index] = waypoint2;
  }

  public final void compact()
  {
    // For each order from 0 to waypointCount-1, the scan takes the first waypoint holding that
    // order, so orders {2,0,1} yield entries 1, 2, 0. Every order in that range must be present,
    // and of duplicate orders only the first is kept.
    int[][] localObject = new int[this.waypointCount][];

    int index1 = 0;
    int index2 = this.waypointCount;

    int index3 = 0;
    while (index3 < index2)
    {
      boolean flag = true;

      int index4 = 0;
      while (flag) {
        int j;
        if ((j = this.waypoints[index4][4]) == index3) {
          flag = false;
          if (index1 == localObject.length)
          {
            int[][] localObject2 = new int[index1 + 16][];
            System.arraycopy(localObject, 0, localObject2, 0, this.waypointCount);
            localObject = localObject2;
          }
          localObject[(index1++)] = this.waypoints[index4];
        }

        index4++;
      }

      index3++;
    }

    this.waypoints = localObject;
  }

  public final void start()
  {
    this.active = true;
    // A segment of -1 makes the first step advance to waypoint 0; start reads entry 0, so at least
    // one waypoint is needed.
    this.segment = -1;
    this.direction = 1;
    this.stepIndex = 0;
    this.currentX = this.waypoints[0][2];
    this.currentY = this.waypoints[0][3];
    this.paused = false;
    this.enabled = true;
    this.count += 1;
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
      // Steps on every second call. On each waypoint, stepIndex runs 1,2,3,4,3,2,1,0, so the
      // waypoint shows for 16 calls. Reaching 0 moves on to the next waypoint, and passing the
      // last one wraps to 0 and pauses.
      if (this.frameTicks == 2) {
        if (this.stepIndex == 4) {
          this.direction = -1;
        } else if (this.stepIndex == 0) {
          this.direction = 1;
          this.segment += 1;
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
        // Hint images are indexed by stepIndex, 0 to 4, and drawn at the waypoint shifted by the
        // camera offsets.
        GameImages.hintImages[this.stepIndex].draw(g, this.currentX + camX, this.currentY + camY);
      }
    } else if (this.frameTicks > 40) {
      this.frameTicks = 0;
      this.paused = false;
    }
  }
}
