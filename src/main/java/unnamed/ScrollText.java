/*
 * Displays multi-line text in a fixed rectangle that the user scrolls vertically by dragging.
 * setText splits the text at newline characters into a growable line array, paint draws only the
 * lines that overlap the visible area after subtracting the scroll offset, and handleEvent turns
 * press, drag and release events into changes of that offset. The offset stays between 0 and
 * maxScroll, and each drag step repaints the widget through refresh.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollText extends Widget {
  /**
   * Starts with room for 32 lines and grows in steps of 16.
   */
  private String[] lines = new String[32];
  private int lineCount = 0;
  private int lineHeight;
  private int color;

  private boolean dragging;
  private int dragStartY;
  private int scrollOffset;
  private int dragDelta;
  private int lastY;

  /**
   * Uses Graphics anchor bits: TOP is 16, LEFT 4, HCENTER 1, RIGHT 8.
   */
  private int alignFlags = 0x14; // TOP | LEFT
  private Font font;

  public ScrollText(int width, int height, Font font, int color) {
    this(width, height);
    this.font = font;
    this.alignFlags = 0x11; // HCENTER | TOP
  }

  private ScrollText(int width, int height) {
    this.width = width;
    this.height = height;
    this.lineHeight = Font.getDefaultFont().getHeight();
    this.color = 0xFFFFFF;
  }

  public final void paint(Graphics g) {
    g.setColor(this.color);
    g.setFont(this.font);
    // Lines outside the widget are cut off here; the clip is then reset to the full 640 by 360
    // area for later drawing.
    g.clipRect(this.x, this.y, this.width, this.height);

    int drawX = this.x;
    if ((this.alignFlags & 1) != 0) {
      drawX = this.x + this.width / 2;
    } else if ((this.alignFlags & 8) != 0) {
      drawX = this.x + this.width;
    }

    for (int i = 0; i < this.lineCount; i++) {
      int drawY = this.y + i * this.lineHeight - this.scrollOffset;
      // Skips lines lying wholly above or below the visible area.
      if (drawY <= this.y + this.height && drawY + this.lineHeight >= this.y) {
        g.drawString(this.lines[i], drawX, drawY, this.alignFlags);
      }
    }

    g.setClip(0, 0, 640, 360);
  }

  public final void setText(String text) {
    this.lineCount = 0;
    int start = 0;
    int end;
    do {
      // The search starts one past the previous break; with start at 0 it also skips index 0, so a
      // leading newline stays inside the first line.
      end = text.indexOf('\n', start + 1);
      if (end != -1) {
        if (start == 0) {
          if (this.lineCount == this.lines.length) {
            String[] expanded = new String[this.lineCount + 16];
            System.arraycopy(this.lines, 0, expanded, 0, this.lineCount);
            this.lines = expanded;
          }
          this.lines[this.lineCount++] = text.substring(start, end);
        } else {
          if (this.lineCount == this.lines.length) {
            String[] expanded = new String[this.lineCount + 16];
            System.arraycopy(this.lines, 0, expanded, 0, this.lineCount);
            this.lines = expanded;
          }
          // From the second line on, start points at the previous newline, so the +1 drops it:
          // "a\nb" gives "a" and then "b", and "a\n\nb" yields an empty middle line.
          this.lines[this.lineCount++] = text.substring(start + 1, end);
        }
      } else if (start == 0) {
        if (this.lineCount == this.lines.length) {
          String[] expanded = new String[this.lineCount + 16];
          System.arraycopy(this.lines, 0, expanded, 0, this.lineCount);
          this.lines = expanded;
        }
        this.lines[this.lineCount++] = text.substring(start);
      } else {
        if (this.lineCount == this.lines.length) {
          String[] expanded = new String[this.lineCount + 16];
          System.arraycopy(this.lines, 0, expanded, 0, this.lineCount);
          this.lines = expanded;
        }
        this.lines[this.lineCount++] = text.substring(start + 1);
      }
      start = end;
    } while (end != -1);
  }

  private int maxScroll() {
    // Lets the last lines scroll up to the middle of the widget: 10 lines of 20 px in a 100 px
    // widget give 200 - 50 = 150.
    return this.lineHeight * this.lineCount - this.height / 2;
  }

  public final boolean handleEvent(int type, int x, int y) {
    boolean outside = x < this.x || x > this.x + this.width || y < this.y || y > this.y + this.height;
    switch (type) {
      case 2:
        if (outside) return false;
        this.dragging = true;
        this.dragStartY = y;
        this.lastY = y;
        break;
      case 1:
        this.dragging = false;
        this.lastY = y - this.lastY;
        if (this.lastY < 0) this.lastY = -this.lastY;
        break;
      case 3:
        if (!this.dragging) return false;
        this.dragDelta = y - this.dragStartY;
        // Moving the finger up scrolls the content up: a drag from y 200 to 170 gives a delta of
        // -30, raising the offset by 30.
        this.scrollOffset -= this.dragDelta;
        // Resetting the anchor makes each drag event apply only the movement since the previous
        // one.
        this.dragStartY = y;
        if (this.scrollOffset < 0) {
          this.scrollOffset = 0;
        } else if (this.scrollOffset > this.maxScroll()) {
          this.scrollOffset = this.maxScroll();
        }
        this.refresh();
        break;
    }
    return outside == false;
  }

  public final void setColor(int color) {
    this.color = color;
  }

  public final void resetScroll(int value) {
    this.scrollOffset = 0;
  }
}
