/*
 * Singleton world-selector screen with two episode buttons, a third button, a back-image button at
 * a fixed spot and, when ads are on, an AdView. The constructor builds everything once, and later
 * getInstance calls go through loadResources, which re-reads the images, the episode 2 state, the
 * total score and the battery count. Input goes to the layout's dispatchEvent, and paint draws the
 * base screen before the layout. Package-level static getters expose the fonts, texts and buttons
 * to other classes in the package.
 */
package unnamed;

import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends ComponentScreen
{
  private static InfoScreen instance;
  private WidgetList layout;
  private Button episode1Button;
  private Button episode2Button;
  private Button nextButton;
  private Font titleFont;
  private String scoreText;
  private Font textFont;
  private String batteryText;

  /**
   * The episode 2 button is first built with the columns 2 and 3 sprites. When episode 2 is
   * disabled it switches to columns 0 and 1 and gets the "batteries/total" text; otherwise
   * batteryText stays null until loadResources runs.
   */
  private InfoScreen()
  {  	
	System.currentTimeMillis();
    // Images are loaded first because every button below is built from
    // GameImages.worldSelectorButtons.
    GameImages.loadWorldSelector();

    this.episode1Button = new ExitToMenuAction(this, GameImages.worldSelectorButtons[1][0], GameImages.worldSelectorButtons[1][1], null, null);

    this.episode2Button = new ContinueAction(this, GameImages.worldSelectorButtons[2][2], GameImages.worldSelectorButtons[2][3], null, null);

    if (!GameSettings.episode2Enabled) {
      this.episode2Button.setNormalSprite(GameImages.worldSelectorButtons[2][0]);
      this.episode2Button.setPressedSprite(GameImages.worldSelectorButtons[2][1]);
      // The text is the battery total, a slash, then GameLayout.singleOffset[0]; 12 batteries and
      // a value of 45 give "12/45".
      this.batteryText = new StringBuffer().append(GameSettings.getTotalBatteries()).append("/").append(GameLayout.singleOffset[0]).toString();
    }
    this.nextButton = new NoopAction(this, GameImages.worldSelectorButtons[3][0], GameImages.worldSelectorButtons[3][0], null, null);

    // The AdView is kept in the inherited focusedItem and added to the layout further down, behind
    // the same flag.
    if (GameSettings.adsEnabled) {
      this.focusedItem = new AdView();
    }
    this.titleFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 22);
    this.scoreText = new StringBuffer().append("Total score: ").append(GameSettings.getTotalScore()).toString();
    this.textFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // The three buttons take their positions from rows 4, 5 and 6 of GameLayout.menuPositions,
    // each given as x then y.
    this.layout = new InfoPanel(this);
    this.layout.add(this.episode1Button, GameLayout.menuPositions[4][0], GameLayout.menuPositions[4][1]);
    this.layout.add(this.episode2Button, GameLayout.menuPositions[5][0], GameLayout.menuPositions[5][1]);
    this.layout.add(this.nextButton, GameLayout.menuPositions[6][0], GameLayout.menuPositions[6][1]);

    if (GameSettings.adsEnabled) {
      this.layout.add(this.focusedItem, 170, 310);
    }

    OpenSettingsAction settingsAction = new OpenSettingsAction(this, GameImages.backButton, GameImages.backButtonPressed, null);
    this.layout.add(settingsAction, 20, 283);
    // update(0) runs after all widgets are added, and loadResources repeats it after changing
    // sprites and texts.
    this.layout.update(0);
  }

  public final void update(int type, int x, int y)
  {
    this.layout.dispatchEvent(type, x, y);
  }

  public final void paint(Graphics g)
  {
    // The base screen is painted first and the layout second, so the widgets appear over whatever
    // the superclass paints.
    super.paint(g);
    this.layout.paint(g);
  }

  /**
   * Reusing the instance refreshes the images, the episode 2 button sprites, the texts and the
   * layout instead of rebuilding the screen.
   */
  public static InfoScreen getInstance()
  {
    if (instance == null) {
      instance = new InfoScreen();
    }
    else {
      instance.loadResources();
    }
    return instance;
  }

  static Font getTitleFont(InfoScreen screen)
  {
    return screen.titleFont;
  }

  static String getScoreText(InfoScreen screen)
  {
    return screen.scoreText;
  }

  static Font getTextFont(InfoScreen screen)
  {
    return screen.textFont;
  }

  /**
   * Returns batteryText. It holds the "batteries/total" text when episode 2 is disabled, and an
   * empty string after a refresh while it is enabled.
   */
  static String getLinkText(InfoScreen screen)
  {
    return screen.batteryText;
  }

  static Button getEpisode1Button(InfoScreen screen)
  {
    return screen.episode1Button;
  }

  static Button getEpisode2Button(InfoScreen screen)
  {
    return screen.episode2Button;
  }

  static Button getNextButton(InfoScreen screen)
  {
    return screen.nextButton;
  }

  private void loadResources()
  {
    // Both states of the flag are handled, so a change of GameSettings.episode2Enabled between
    // visits swaps the episode 2 sprites and text in either direction.
    GameImages.loadWorldSelector();
    if (!GameSettings.episode2Enabled) {
      this.episode2Button.setNormalSprite(GameImages.worldSelectorButtons[2][0]);
      this.episode2Button.setPressedSprite(GameImages.worldSelectorButtons[2][1]);
      this.batteryText = new StringBuffer().append(GameSettings.getTotalBatteries()).append("/").append(GameLayout.singleOffset[0]).toString();
    }
    else {
      this.episode2Button.setNormalSprite(GameImages.worldSelectorButtons[2][2]);
      this.episode2Button.setPressedSprite(GameImages.worldSelectorButtons[2][3]);
      this.batteryText = "";
    }
    // The score text is rebuilt from GameSettings.getTotalScore at the time of this call.
    this.scoreText = new StringBuffer().append("Total score: ").append(GameSettings.getTotalScore()).toString();
    this.layout.update(0);
  }
}
