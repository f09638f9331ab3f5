package unnamed;

import javax.microedition.lcdui.Graphics;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

/**
 * Panel for the info screen; paint draws the background, title and optional link, then the child
 * widgets on top.
 */
final class InfoPanel extends WidgetList {
  private final InfoScreen owner;

  InfoPanel(InfoScreen paramMoreScreen) {
    this.owner = paramMoreScreen;
  }

  public final void paint(Graphics paramGraphics) {
    GameImages.levelSelectorBackground.draw(paramGraphics, 0, 0);
    GameImages.worldSelectorSelect.draw(paramGraphics, GameLayout.menuPositions[2][0], GameLayout.menuPositions[2][1]);

    // Anchor 17 is HCENTER|TOP, so the score text is centred on its layout point.
    paramGraphics.setColor(52214);
    paramGraphics.setFont(InfoScreen.getTitleFont(this.owner));
    paramGraphics.drawString(InfoScreen.getScoreText(this.owner), GameLayout.menuPositions[1][0], GameLayout.menuPositions[1][1], 17);

    // The link text is shown only while episode 2 is locked.
    if (!GameSettings.episode2Enabled) {
      paramGraphics.setColor(11861760);
      paramGraphics.setFont(InfoScreen.getTextFont(this.owner));
      // Anchor 20 is TOP|LEFT.
      paramGraphics.drawString(InfoScreen.getLinkText(this.owner), GameLayout.menuPositions[7][0], GameLayout.menuPositions[7][1], 20);
    }

    super.paint(paramGraphics);
  }

  /**
   * Button positions are reapplied on every update, so they follow any change to menuPositions.
   */
  public final void update(int paramInt) {
    InfoScreen.getResetButton(this.owner).setPosition(GameLayout.menuPositions[4][0], GameLayout.menuPositions[4][1]);
    InfoScreen.getBackButton(this.owner).setPosition(GameLayout.menuPositions[5][0], GameLayout.menuPositions[5][1]);
    InfoScreen.getNextButton(this.owner).setPosition(GameLayout.menuPositions[6][0], GameLayout.menuPositions[6][1]);
  }
}
