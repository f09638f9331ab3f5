/*
 * Widget list that paints the owner info screen. It draws the level selector background, the world
 * selection frame and the owner's score text, plus the owner's link text while episode 2 is
 * disabled. update ignores its argument and places the owner's three buttons at menu slots 4, 5
 * and 6.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

final class InfoPanel extends WidgetList {
  private final InfoScreen owner;

  InfoPanel(InfoScreen owner) {
    this.owner = owner;
  }

  public final void paint(Graphics g) {
    GameImages.levelSelectorBackground.draw(g, 0, 0);
    GameImages.worldSelectorSelect.draw(g, GameLayout.menuPositions[2][0], GameLayout.menuPositions[2][1]);

    g.setColor(52214);
    g.setFont(InfoScreen.getTitleFont(this.owner));
    // Anchor 17 is HCENTER|TOP, which centres the score on its slot; the link text below uses 20,
    // TOP|LEFT.
    g.drawString(InfoScreen.getScoreText(this.owner), GameLayout.menuPositions[1][0], GameLayout.menuPositions[1][1], 17);

    // The battery count is shown only while episode 2 is locked.
    if (!GameSettings.episode2Enabled) {
      g.setColor(11861760);
      g.setFont(InfoScreen.getTextFont(this.owner));
      g.drawString(InfoScreen.getLinkText(this.owner), GameLayout.menuPositions[7][0], GameLayout.menuPositions[7][1], 20);
    }

    // The child widgets are painted last, so they sit above the background and the text.
    super.paint(g);
  }

  public final void update(int state) {
    InfoScreen.getEpisode1Button(this.owner).setPosition(GameLayout.menuPositions[4][0], GameLayout.menuPositions[4][1]);
    InfoScreen.getEpisode2Button(this.owner).setPosition(GameLayout.menuPositions[5][0], GameLayout.menuPositions[5][1]);
    InfoScreen.getNextButton(this.owner).setPosition(GameLayout.menuPositions[6][0], GameLayout.menuPositions[6][1]);
  }
}
