/*
 * Singleton main menu that builds nine buttons from GameImages.menuButtons plus a store button
 * from GameImages.birds, each a Button subclass given this screen as its owner; VideoButtonAction,
 * for one, calls openSecondVideo. The buttons sit in a MenuLayoutScreen that receives all input
 * and paints after the base screen. Each creation or reuse sets navigationEnabled to false and
 * queues startupTask 1100 ms later, and the video and store helpers do nothing while that flag is
 * false.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;
import com.zaldaren.braincube2.engine.TimedTask;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen2 extends ComponentScreen
{
  private static MainMenuScreen2 instance;
  private Button playButton;
  private Button effectsButton;
  private Button musicButton;
  private Button helpButton;
  private Button aboutButton;
  private Button firstVideoButton;
  private Button secondVideoButton;
  private Button achievementsButton;
  private Button exitButton;
  private Button storeButton;
  public TimedTask transition;
  private boolean navigationLocked;
  /**
   * Read and written only through the SelectedIndex accessors below.
   */
  private int playFrame;
  private int animationState;
  private WidgetList layout;
  /**
   * Checked by openFirstVideo, openSecondVideo and openStore, and reset to false on every
   * construction and every reuse in getInstance.
   */
  public boolean navigationEnabled;
  /**
   * Created once and passed to Application.invokeLater again on each reuse, so the same task
   * object is queued each time.
   */
  private TimedTask startupTask;

  private MainMenuScreen2(boolean playTheme)
  {
	System.currentTimeMillis();
    // Menu images must be loaded before any button reads GameImages.menuButtons.
    GameImages.loadMenu();
    this.playButton = new PendingTaskAction(this, GameImages.menuButtons[0][0], GameImages.menuButtons[0][1], null, null);
    // effectsButton toggles the sound effects and musicButton the music. Columns 2 and 3 are the
    // "on" pair and columns 0 and 1 the "off" pair.
    this.effectsButton = new MusicToggleAction(this, GameImages.menuButtons[1][2], GameImages.menuButtons[1][3], null, null);
    // The button starts with the on pair and switches to the off pair only when the flag is off;
    // musicButton below follows the same rule.
    if (!GameSettings.soundEffectsOn)
    {
      this.effectsButton.setPressedSprite(GameImages.menuButtons[1][1]);
      this.effectsButton.setNormalSprite(GameImages.menuButtons[1][0]);
    }

    this.musicButton = new SoundToggleAction2(this, GameImages.menuButtons[2][2], GameImages.menuButtons[2][3], null, null);
    if (!GameSettings.musicOn)
    {
      this.musicButton.setPressedSprite(GameImages.menuButtons[2][1]);
      this.musicButton.setNormalSprite(GameImages.menuButtons[2][0]);
    }

    this.helpButton = new BackToLevelsAction(this, GameImages.menuButtons[3][0], GameImages.menuButtons[3][1], null, null);
    this.aboutButton = new OpenHelpAction(this, GameImages.menuButtons[4][0], GameImages.menuButtons[4][1], null, null);
    this.firstVideoButton = new ResumeAction2(this, GameImages.menuButtons[5][0], GameImages.menuButtons[5][1], null, null);
    this.secondVideoButton = new VideoButtonAction(this, GameImages.menuButtons[6][0], GameImages.menuButtons[6][1], null, null);
    this.achievementsButton = new BackButtonAction(this, GameImages.menuButtons[7][0], GameImages.menuButtons[7][1], null, null);
    this.exitButton = new OwnerAction1(this, GameImages.menuButtons[8][0], GameImages.menuButtons[8][1], null, null);
    // Uses GameImages.birds as both the normal and the pressed sprite, and is placed at the fixed
    // spot 542, 147 rather than from GameLayout.
    this.storeButton = new ResetButton(this, GameImages.birds, GameImages.birds, null);
    this.layout = new MenuLayoutScreen(this);
    this.layout.add(this.playButton, GameLayout.buttonPositions[0][0], GameLayout.buttonPositions[0][1]);
    this.layout.add(this.effectsButton, GameLayout.buttonPositions[1][0], GameLayout.buttonPositions[1][1]);
    this.layout.add(this.musicButton, GameLayout.buttonPositions[2][0], GameLayout.buttonPositions[2][1]);
    this.layout.add(this.helpButton, GameLayout.buttonPositions[3][0], GameLayout.buttonPositions[3][1]);
    this.layout.add(this.aboutButton, GameLayout.buttonPositions[4][0], GameLayout.buttonPositions[4][1]);
    this.layout.add(this.firstVideoButton, GameLayout.buttonPositions[5][0], GameLayout.buttonPositions[5][1]);
    this.layout.add(this.secondVideoButton, GameLayout.buttonPositions[6][0], GameLayout.buttonPositions[6][1]);
    this.layout.add(this.achievementsButton, GameLayout.buttonPositions[7][0], GameLayout.buttonPositions[7][1]);
    this.layout.add(this.exitButton, GameLayout.buttonPositions[8][0], GameLayout.buttonPositions[8][1]);
    this.layout.add(this.storeButton, 542, 147);
    // getInstance always passes true, so on first creation the theme starts whenever music is on.
    if ((playTheme) && (GameSettings.musicOn)) SoundManager.playBackground();
    this.transition = new PlayTransitionTask(this);
    // navigationEnabled stays false here, and startupTask is queued to run 1100 ms later through
    // Application.invokeLater.
    this.navigationEnabled = false;
    this.startupTask = new StartupTask(this);
    Application.invokeLater(this.startupTask, 1100L, false);
  }

  public final void update(int type, int x, int y)
  {
    this.layout.dispatchEvent(type, x, y);
  }

  public final void paint(Graphics g)
  {
    // The base screen is painted first, then the layout, so the buttons are drawn on top.
    super.paint(g);
    this.layout.paint(g);
  }

  /**
   * The argument is also ignored on first creation, since the constructor is always called with
   * true.
   */
  public static MainMenuScreen2 getInstance(boolean playTheme)
  {
    if (instance == null) {
      instance = new MainMenuScreen2(true);
    }
    else
    {
      // The reuse path sets the same sprites as the constructor, but it picks each toggle's pair
      // in both directions, so a setting changed elsewhere is shown correctly.
      instance.playButton.setNormalSprite(GameImages.menuButtons[0][0]);
      instance.playButton.setPressedSprite(GameImages.menuButtons[0][1]);
      GameImages.loadMenu();
      if (!GameSettings.soundEffectsOn)
      {
        instance.effectsButton.setPressedSprite(GameImages.menuButtons[1][1]);
        instance.effectsButton.setNormalSprite(GameImages.menuButtons[1][0]);
      }
      else
      {
        instance.effectsButton.setPressedSprite(GameImages.menuButtons[1][3]);
        instance.effectsButton.setNormalSprite(GameImages.menuButtons[1][2]);
      }
      if (!GameSettings.musicOn)
      {
        instance.musicButton.setPressedSprite(GameImages.menuButtons[2][1]);
        instance.musicButton.setNormalSprite(GameImages.menuButtons[2][0]);
      }
      else {
        instance.musicButton.setPressedSprite(GameImages.menuButtons[2][3]);
        instance.musicButton.setNormalSprite(GameImages.menuButtons[2][2]);
      }
      // the argument is not consulted here; the theme restarts whenever music is on
      if (GameSettings.musicOn) SoundManager.playBackground();
      // Navigation is disabled again and the same startupTask is requeued with the 1100 ms delay,
      // as in the constructor.
      instance.navigationEnabled = false;
      Application.invokeLater(instance.startupTask, 1100L, false);
    }
    return instance;
  }

  static Button getEffectsButton(MainMenuScreen2 screen)
  {
    return screen.effectsButton;
  }

  static Button getMusicButton(MainMenuScreen2 screen)
  {
    return screen.musicButton;
  }

  /**
   * Acts only while navigationEnabled is true: it plays a random cue, then asks the platform to
   * open a fixed web page. Any exception from that request is caught and dropped, so the menu
   * stays as it was.
   */
  static void openFirstVideo(MainMenuScreen2 screen)
  {
    if (screen.navigationEnabled) {
      SoundManager.playRandomCue();
      try {
        Application.getInstance().platformRequest("http://www.youtube.com/watch?v=42lovuPivCM");
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Same gate and steps as openFirstVideo, with a different fixed address.
   */
  static void openSecondVideo(MainMenuScreen2 screen)
  {
    if (screen.navigationEnabled) {
      SoundManager.playRandomCue();
      try {
        Application.getInstance().platformRequest("http://www.youtube.com/watch?v=BRvLfcnQFA8");
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Unlike the video and store helpers, this ignores navigationEnabled and switches screens at
   * once.
   */
  static void openAchievements(MainMenuScreen2 screen)
  {
    SoundManager.playRandomCue();
    Application.setScreen(GateScreen.getInstance());
  }

  /**
   * The steps run in sequence: the cue plays, the background is paused if music is on, sound is
   * released if music or effects are on, and only then does the application quit.
   */
  static void exitGame(MainMenuScreen2 screen)
  {
    SoundManager.playRandomCue();
    if (GameSettings.musicOn) SoundManager.pauseBackground();
    if ((GameSettings.musicOn) || (GameSettings.soundEffectsOn)) SoundManager.release();
    Application.quit();
  }

  /**
   * Gated like the video helpers; it opens a fixed store page instead and also drops any exception
   * from the request.
   */
  static void openStore(MainMenuScreen2 screen)
  {
    if (screen.navigationEnabled) {
      SoundManager.playRandomCue();
      try {
        Application.getInstance().platformRequest("http://store.ovi.com/content/205633");
      }
      catch (Exception e)
      {
      }
    }
  }

  static Button getPlayButton(MainMenuScreen2 screen)
  {
    return screen.playButton;
  }

  static Button getHelpButton(MainMenuScreen2 screen)
  {
    return screen.helpButton;
  }

  static Button getAboutButton(MainMenuScreen2 screen)
  {
    return screen.aboutButton;
  }

  static Button getFirstVideoButton(MainMenuScreen2 screen)
  {
    return screen.firstVideoButton;
  }

  static Button getSecondVideoButton(MainMenuScreen2 screen)
  {
    return screen.secondVideoButton;
  }

  static Button getAchievementsButton(MainMenuScreen2 screen)
  {
    return screen.achievementsButton;
  }

  /**
   * Writes playFrame and returns the value written, so the call can be used inside an expression.
   */
  static int setSelectedIndex(MainMenuScreen2 screen, int value)
  {
    screen.playFrame = value;
    return value;
  }

  static int setAnimationState(MainMenuScreen2 screen, int value)
  {
    screen.animationState = value;
    return value;
  }

  /**
   * Returns its argument, like the int setters above.
   */
  static boolean setNavigationLocked(MainMenuScreen2 screen, boolean locked)
  {
    screen.navigationLocked = locked;
    return locked;
  }

  static boolean isNavigationLocked(MainMenuScreen2 screen)
  {
    return screen.navigationLocked;
  }

  /**
   * Post-increment returns the old value, so with playFrame at 3 it returns 3 and leaves 4.
   */
  static int incrementSelectedIndex(MainMenuScreen2 screen)
  {
    return screen.playFrame++;
  }

  static int getSelectedIndex(MainMenuScreen2 screen)
  {
    return screen.playFrame;
  }

  static int getAnimationState(MainMenuScreen2 screen)
  {
    return screen.animationState;
  }
}
