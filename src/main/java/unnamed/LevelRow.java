/*
 * Widget for one achievement row. The constructor sizes it from the icon it will draw, and paint
 * lays out the icon, title, description and a separator using offsets from
 * GameLayout.textPositions. Rows with unlocked equal to 0 use the ACH_WIND_PROOF icon as a
 * placeholder, while the title is drawn in every state.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws one achievement row in the list, with icon, name, description and separator; locked rows use a placeholder icon.
 */
public final class LevelRow extends Widget
{
  private int achievementIndex;
  public int unlocked;
  private Font titleFont;
  private Font textFont;

  public LevelRow(int index, int unlockedState, Font titleFont, Font textFont)
  {
    // For ACH_SHARING no field is set here, and paint skips any row whose height is 0.
    if (index == Achievements.ACH_SHARING) {
      return;
    }
    this.achievementIndex = index;
    this.unlocked = unlockedState;

    if (this.unlocked == 0) {
      this.width = GameImages.achievementIcons[Achievements.ACH_WIND_PROOF].getWidth();
      this.height = GameImages.achievementIcons[Achievements.ACH_WIND_PROOF].getHeight();
    }
    else {
      this.width = GameImages.achievementIcons[this.achievementIndex].getWidth();
      this.height = GameImages.achievementIcons[this.achievementIndex].getHeight();
    }
    this.titleFont = titleFont;
    this.textFont = textFont;
  }

  public final void paint(Graphics g)
  {
    if (this.height == 0) {
      return;
    }

    if (this.unlocked == 0) {
      GameImages.achievementIcons[Achievements.ACH_WIND_PROOF].draw(g, this.x + GameLayout.textPositions[0][0], this.y + GameLayout.textPositions[0][1]);
    }
    else {
      GameImages.achievementIcons[this.achievementIndex].draw(g, this.x + GameLayout.textPositions[0][0], this.y + GameLayout.textPositions[0][1]);
    }
    // The title colour is 0xE8D300; the description below uses 0xD4D4D4.
    g.setColor(15258368);
    g.setFont(this.titleFont);
    g.drawString(Achievements.achievementText[this.achievementIndex][0], this.x + GameLayout.textPositions[1][0], this.y + GameLayout.textPositions[1][1], 0);

    g.setColor(13948116);
    g.setFont(this.textFont);
    // Indices below 13 always show their description. From 13 up it shows only when unlocked is
    // exactly 1, so any other value, including 0, gives "???".
    if (this.achievementIndex < 13) {
      g.drawString(Achievements.achievementText[this.achievementIndex][1], this.x + GameLayout.textPositions[2][0], this.y + GameLayout.textPositions[2][1], 0);
    }
    else if (this.unlocked == 1) {
      g.drawString(Achievements.achievementText[this.achievementIndex][1], this.x + GameLayout.textPositions[2][0], this.y + GameLayout.textPositions[2][1], 0);
    }
    else {
      g.drawString("???", this.x + GameLayout.textPositions[2][0], this.y + GameLayout.textPositions[2][1], 0);
    }

    // The separator's bottom edge sits at y plus textPositions[8][1]; with 80 and a separator 2
    // pixels high it is drawn at y + 78.
    GameImages.achievementsSeparator.draw(g, this.x, this.y + GameLayout.textPositions[8][1] - GameImages.achievementsSeparator.getHeight());
  }
}
