/*
 * Holds the game's images in static Bitmap fields, each built from a resource path, and loads them
 * in groups for each screen. loadMenu, loadAbout, loadMagnet, loadTurbo and loadRate stand alone.
 * loadGameView loads some images and creates empty arrays with fixed row lengths for most other
 * groups. The later loaders fill only entries that are still null, so loadGameView must run before
 * loadEffects, loadGameMenu, loadEnd, loadLevelSelector, loadWorldSelector, loadFbTwitter,
 * loadPopupCommon and loadAchievements, or they hit a NullPointerException. Images used on more
 * than one screen are loaded by whichever loader reaches them first and are then reused.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;

public final class GameImages {

  public static Bitmap shadow;
  public static Bitmap menuBackground;
  /**
   * A jagged array filled by loadMenu: row 0 holds six images, rows 1 and 2 hold four each, and
   * rows 3 to 8 hold two each.
   */
  public static Bitmap[][] menuButtons;
  public static Bitmap aboutBackground;
  public static Bitmap[][] aboutButtons;
  public static Bitmap levelSelectorBackground;
  public static Bitmap[][] worldSelectorButtons;

  public static Bitmap worldSelectorSelect;
  /**
   * loadGameView creates this with two slots, and loadWorldSelector is the only method here that
   * fills it.
   */
  private static Bitmap[]  stopAdsButtons;
  public static Bitmap[][] levelSelectorButtons;
  public static Bitmap     levelSelectorSelect;
  public static Bitmap[][] gameViewButtons;

  public static Bitmap[] effectImages;
  public static Bitmap   scroll;
  /**
   * loadGameView creates two slots here, and either loadEffects or loadEnd fills them, whichever
   * reaches a null slot first.
   */
  public static Bitmap[] endBatteries;
  public static Bitmap   splash;
  /**
   * Has one row per cell type, 17 rows in all. loadGameView fixes the row lengths, and loadEffects
   * fills only the rows that a level asks for.
   */
  public static Bitmap[][] cells;

  public static Bitmap[] cubeImages;
  public static Bitmap[] batteryImages;
  public static Bitmap[] batteryIndicators;
  public static Bitmap[] hintImages;

  public static Bitmap[] helpImages;

  public static Bitmap level;

  public static Bitmap[][] gameMenuButtons;

  public static Bitmap popupBackground;
  public static Bitmap[] popupIndicators;
  public static Bitmap[] popupEffects;

  public static Bitmap flask;

  /**
   * The magnet arrays, unlike most groups, are created lazily by loadMagnet itself, so they need
   * no earlier loader.
   */
  public static Bitmap[]   magnetImages;
  public static Bitmap     magnetCell;
  public static Bitmap[]   magnetWaves;
  /**
   * loadTurbo gives this seven slots and loads images only into indices 0 to 4.
   */
  public static Bitmap[]   turboImages;
  public static Bitmap[][] endButtons;

  public static Bitmap[][] fbTwitterButtons;
  public static Bitmap     fbTwitterBackground;

  public static Bitmap   rateImage;
  public static Bitmap   backButtonPressed;
  public static Bitmap   backButton;
  public static Bitmap   birds;
  public static Bitmap   complete;
  public static Bitmap[][] popupCommonButtons;


  public static Bitmap   achievementsBackground;
  public static Bitmap   achievementsTitle;
  public static Bitmap[] achievementIcons;
  public static Bitmap   achievementsSeparator;

  // first column: number of background effect images per world
  private static int[][] effectCounts = new int[][]{
      { 2, 20 },
      { 3, 2 }
  };

  /**
   * Always creates fresh arrays and loads every menu image without null checks, so each call
   * replaces the images from the previous one.
   */
  public static void loadMenu() {
    shadow = new Bitmap("/img/shadow.png");
    menuBackground = new Bitmap("/img/menu/background.jpg");
    menuButtons = new Bitmap[9][];
    menuButtons[0] = new Bitmap[6];
    for (int i = 0; i < 6; i++) {
      menuButtons[0][i] = new Bitmap("/img/menu/button_0_" + i + ".png");
    }
    menuButtons[1] = new Bitmap[4];
    for (int i = 0; i < 4; i++) {
      menuButtons[1][i] = new Bitmap("/img/menu/button_1_" + i + ".png");
    }
    menuButtons[2] = new Bitmap[4];
    for (int i = 0; i < 4; i++) {
      menuButtons[2][i] = new Bitmap("/img/menu/button_2_" + i + ".png");
    }
    // Rows 3 to 8 share the two-image layout, so one nested loop builds them; for example, i = 5
    // and j = 1 loads "/img/menu/button_5_1.png".
    for (int i = 3; i < 9; i++) {
      menuButtons[i] = new Bitmap[2];
      for (int j = 0; j < 2; j++) {
        menuButtons[i][j] = new Bitmap("/img/menu/button_" + i + "_" + j + ".png");
      }
    }
  }

  /**
   * Loads seven buttons with two images each, without checking what is already there; it pairs
   * with unloadAbout.
   */
  public static void loadAbout() {
    aboutBackground = new Bitmap("/img/about/background.jpg");
    aboutButtons = new Bitmap[7][2];
    for (int i = 0; i < 7; i++)
      for (int j = 0; j < 2; j++)
        aboutButtons[i][j] = new Bitmap("/img/about/button_" + i + "_" + j + ".png");
  }

  /**
   * Clears the about-screen references so the images can be garbage collected once nothing else
   * holds them; loadAbout must run again before these fields are read.
   */
  public static void unloadAbout() {
    aboutBackground = null;
    aboutButtons = null;
  }

  /**
   * Loads the splash, birds, back-button, cube, battery, indicator and hint images right away, and
   * for the other groups only creates empty arrays. Calling it again replaces those arrays, which
   * drops any images the other loaders had filled, so those loaders reload them on their next
   * call.
   */
  public static void loadGameView() {
    birds = new Bitmap("/img/menu/birds.png");
    backButtonPressed = new Bitmap("/img/menu/Button_back_pressed.png");
    backButton = new Bitmap("/img/menu/Button_back.png");
    splash = new Bitmap("/img/splash.jpg");
    // These row lengths must match the loop bounds in loadEffects; for example, row 6 has 12 slots
    // for cell_6_0 through cell_6_11.
    cells = new Bitmap[17][];
    cells[0] = new Bitmap[4];
    cells[1] = new Bitmap[1];
    cells[2] = new Bitmap[8];
    cells[3] = new Bitmap[2];
    cells[4] = new Bitmap[6];
    cells[5] = new Bitmap[1];
    cells[6] = new Bitmap[12];
    cells[7] = new Bitmap[6];
    cells[8] = new Bitmap[2];
    cells[9] = new Bitmap[2];
    cells[10] = new Bitmap[3];
    cells[11] = new Bitmap[5];
    cells[12] = new Bitmap[12];
    cells[13] = new Bitmap[3];
    cells[14] = new Bitmap[1];
    cells[15] = new Bitmap[1];
    cells[16] = new Bitmap[4];

    cubeImages = new Bitmap[16];
    for (int i = 0; i < 16; i++) {
      cubeImages[i] = new Bitmap("/img/cube/cube_" + i + ".png");
    }

    batteryImages = new Bitmap[6];
    for (int i = 0; i < 6; i++) {
      batteryImages[i] = new Bitmap("/img/battery/battery_" + i + ".png");
    }

    batteryIndicators = new Bitmap[12];
    for (int i = 0; i < 12; i++) {
      batteryIndicators[i] = new Bitmap("/img/battery/indicator_" + i + ".png");
    }

    hintImages = new Bitmap[5];
    for (int i = 0; i < 5; i++) {
      hintImages[i] = new Bitmap("/img/hint/hint_" + i + ".png");
    }

    gameViewButtons = new Bitmap[3][];
    gameViewButtons[0] = new Bitmap[2];
    gameViewButtons[1] = new Bitmap[2];
    gameViewButtons[2] = new Bitmap[3];

    // These loops cover only the first two columns of each row, and the third slot of row 2 is
    // loaded on its own just below. The null check always passes here because the arrays were just
    // created.
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 2; j++)
        if (gameViewButtons[i][j] == null)
          gameViewButtons[i][j] = new Bitmap("/img/gameview/button_" + i + "_" + j + ".png");
    gameViewButtons[2][2] = new Bitmap("/img/gameview/button_2_2.png");

    // The row lengths must cover the loops in loadGameMenu; row 2 has four slots but only two are
    // filled there, and row 6 needs all seven.
    gameMenuButtons = new Bitmap[7][];
    gameMenuButtons[0] = new Bitmap[2];
    gameMenuButtons[1] = new Bitmap[2];
    gameMenuButtons[2] = new Bitmap[4];
    gameMenuButtons[3] = new Bitmap[2];
    gameMenuButtons[4] = new Bitmap[2];
    gameMenuButtons[5] = new Bitmap[4];
    gameMenuButtons[6] = new Bitmap[7];

    popupIndicators = new Bitmap[4];

    popupEffects = new Bitmap[3];
    // The six rows are filled by loadEnd, where a row index does not always match the number in
    // its file name.
    endButtons = new Bitmap[6][];

    endButtons[0] = new Bitmap[2];
    endButtons[1] = new Bitmap[2];
    endButtons[2] = new Bitmap[4];
    endButtons[3] = new Bitmap[2];
    endButtons[4] = new Bitmap[2];
    endButtons[5] = new Bitmap[1];
    endBatteries = new Bitmap[2];

    levelSelectorButtons = new Bitmap[5][];
    levelSelectorButtons[0] = new Bitmap[4];
    levelSelectorButtons[1] = new Bitmap[4];
    levelSelectorButtons[2] = new Bitmap[2];
    levelSelectorButtons[3] = new Bitmap[2];
    levelSelectorButtons[4] = new Bitmap[2];

    worldSelectorButtons = new Bitmap[4][];
    worldSelectorButtons[0] = new Bitmap[2];
    worldSelectorButtons[1] = new Bitmap[2];
    worldSelectorButtons[2] = new Bitmap[4];
    worldSelectorButtons[3] = new Bitmap[1];

    stopAdsButtons = new Bitmap[2];

    fbTwitterButtons = new Bitmap[3][2];
    popupCommonButtons = new Bitmap[6][2];

    // Seventeen slots, which matches the loop bound in loadAchievements.
    achievementIcons = new Bitmap[17];
  }

  /**
   * Creates a new 24-slot array on each call, so the null check never skips a slot and all of help
   * images 0 to 23 are loaded every time.
   */
  public static void loadHelp(int worldId) {
    helpImages = new Bitmap[24];
    for (int i = 0; i < 24; i++)
      if (helpImages[i] == null)
        helpImages[i] = new Bitmap("/img/help/" + i + ".png");
  }

  /**
   * world indexes effectCounts, which has only two rows, so only 0 and 1 are valid; world 1 gives
   * effectCounts[1][0] = 3, which loads effect_1_0 through effect_1_2. cellIds needs at least 17
   * entries: an entry equal to 1 loads every frame of that cell type, and any other value skips
   * it. loadGameView must run first because cells and endBatteries are created there.
   */
  public static void loadEffects(int world, int[] cellIds) {

    // The effect images are replaced on every call, while the scroll, end batteries and cell
    // frames are loaded once and kept from level to level.
    effectImages = new Bitmap[effectCounts[world][0]];
    for (int i = 0; i < effectCounts[world][0]; i++) {
      effectImages[i] = new Bitmap("/img/backgrounds/effect_" + world + "_" + i + ".png");
    }

    if (scroll == null) {
      scroll = new Bitmap("/img/backgrounds/scroll.png");
    }

    for (int j = 0; j < 2; j++) {
      if (endBatteries[j] == null) {
        endBatteries[j] = new Bitmap("/img/end/battery_" + j + ".png");
      }
    }
    // Each case's loop bound equals the row length set in loadGameView; for example, cellIds[11]
    // == 1 loads cell_11_0 through cell_11_4 into the five slots of cells[11]. Frames already
    // loaded for an earlier level are skipped.
    for (int cellId = 0; cellId < 17; cellId++) {
      if (cellIds[cellId] == 1) {
        switch (cellId) {
          case 0:
            for (int i = 0; i < 4; i++)
              if (cells[0][i] == null)
                cells[0][i] = new Bitmap("/img/cells/cell_0_" + i + ".png");
            break;
          case 1:
            for (int i = 0; i < 1; i++)
              if (cells[1][i] == null)
                cells[1][i] = new Bitmap("/img/cells/cell_1_" + i + ".png");
            break;
          case 2:
            for (int i = 0; i < 8; i++)
              if (cells[2][i] == null)
                cells[2][i] = new Bitmap("/img/cells/cell_2_" + i + ".png");
            break;
          case 3:
            for (int i = 0; i < 2; i++)
              if (cells[3][i] == null)
                cells[3][i] = new Bitmap("/img/cells/cell_3_" + i + ".png");
            break;
          case 4:
            for (int i = 0; i < 6; i++)
              if (cells[4][i] == null)
                cells[4][i] = new Bitmap("/img/cells/cell_4_" + i + ".png");
            break;
          case 5:
            for (int i = 0; i < 1; i++)
              if (cells[5][i] == null)
                cells[5][i] = new Bitmap("/img/cells/cell_5_" + i + ".png");
            break;
          case 6:
            for (int i = 0; i < 12; i++)
              if (cells[6][i] == null)
                cells[6][i] = new Bitmap("/img/cells/cell_6_" + i + ".png");
            break;
          case 7:
            for (int i = 0; i < 6; i++)
              if (cells[7][i] == null)
                cells[7][i] = new Bitmap("/img/cells/cell_7_" + i + ".png");
            break;
          case 8:
            for (int i = 0; i < 2; i++)
              if (cells[8][i] == null)
                cells[8][i] = new Bitmap("/img/cells/cell_8_" + i + ".png");
            break;
          case 9:
            for (int i = 0; i < 2; i++)
              if (cells[9][i] == null)
                cells[9][i] = new Bitmap("/img/cells/cell_9_" + i + ".png");
            break;
          case 10:
            for (int i = 0; i < 3; i++)
              if (cells[10][i] == null)
                cells[10][i] = new Bitmap("/img/cells/cell_10_" + i + ".png");
            break;
          case 11:
            for (int i = 0; i < 5; i++)
              if (cells[11][i] == null)
                cells[11][i] = new Bitmap("/img/cells/cell_11_" + i + ".png");
            break;
          case 12:
            for (int i = 0; i < 12; i++)
              if (cells[12][i] == null)
                cells[12][i] = new Bitmap("/img/cells/cell_12_" + i + ".png");
            break;
          case 13:
            for (int i = 0; i < 3; i++)
              if (cells[13][i] == null)
                cells[13][i] = new Bitmap("/img/cells/cell_13_" + i + ".png");
            break;
          case 14:
            for (int i = 0; i < 1; i++)
              if (cells[14][i] == null)
                cells[14][i] = new Bitmap("/img/cells/cell_14_" + i + ".png");
            break;
          case 15:
            for (int i = 0; i < 1; i++)
              if (cells[15][i] == null)
                cells[15][i] = new Bitmap("/img/cells/cell_15_" + i + ".png");
            break;
          case 16:
            for (int i = 0; i < 4; i++)
              if (cells[16][i] == null)
                cells[16][i] = new Bitmap("/img/cells/cell_16_" + i + ".png");
            break;
        }
      }
    }

  }

  /**
   * Creates its arrays only when they are null and fills only null slots, so repeated calls load
   * each magnet image at most once, and it can run before loadGameView.
   */
  public static void loadMagnet() {
    if (magnetImages == null)
      magnetImages = new Bitmap[5];
    for (int i = 0; i < 5; i++)
      if (magnetImages[i] == null)
        magnetImages[i] = new Bitmap("/img/bosses/magnet/magnet_" + i + ".png");
    if (magnetCell == null)
      magnetCell = new Bitmap("/img/bosses/magnet/cell_0.png");
    if (magnetWaves == null)
      magnetWaves = new Bitmap[3];
    for (int i = 0; i < 3; i++)
      if (magnetWaves[i] == null)
        magnetWaves[i] = new Bitmap("/img/bosses/magnet/waves_" + i + ".png");
  }

  /**
   * Works like loadMagnet: the array is created once, and turbo_0 through turbo_4 are loaded only
   * into slots that are still null.
   */
  public static void loadTurbo() {
    if (turboImages == null)
      turboImages = new Bitmap[7];
    for (int i = 0; i < 5; i++) {
      if (turboImages[i] == null) {
        turboImages[i] = new Bitmap("/img/bosses/turbo/turbo_" + i + ".png");
      }
    }
  }

  /**
   * loadGameView must have created popupEffects, popupIndicators and gameMenuButtons. The popup
   * background, effects, indicators and flask are shared with loadEnd, so whichever of the two
   * runs first loads them and the other reuses them.
   */
  public static void loadGameMenu() {
    if (popupBackground == null) {
      popupBackground = new Bitmap("/img/popup/background.png");
    }
    if (level == null) {
      level = new Bitmap("/img/game_menu/level.png");
    }
    for (int i = 0; i < 3; i++) {
      if (popupEffects[i] == null) {
        popupEffects[i] = new Bitmap("/img/popup/effect_" + i + ".png");
      }
    }
    for (int i = 0; i < 4; i++) {
      if (popupIndicators[i] == null) {
        popupIndicators[i] = new Bitmap("/img/popup/indicator_" + i + ".png");
      }
    }
    if (flask == null) {
      flask = new Bitmap("/img/popup/flask.png");
    }


    for (int j = 0; j < 2; j++) {
      if (gameMenuButtons[0][j] == null) {
        gameMenuButtons[0][j] = new Bitmap("/img/game_menu/button_0_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (gameMenuButtons[1][j] == null) {
        gameMenuButtons[1][j] = new Bitmap("/img/game_menu/button_1_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (gameMenuButtons[2][j] == null) {
        gameMenuButtons[2][j] = new Bitmap("/img/game_menu/button_2_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (gameMenuButtons[3][j] == null) {
        gameMenuButtons[3][j] = new Bitmap("/img/game_menu/button_3_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (gameMenuButtons[4][j] == null) {
        gameMenuButtons[4][j] = new Bitmap("/img/game_menu/button_4_" + j + ".png");
      }
    }
    // Row 5 gets a fresh four-slot array here, so its null checks always pass and its four images
    // load again on each call, unlike the other rows.
    gameMenuButtons[5] = new Bitmap[4];
    for (int j = 0; j < 4; j++) {
      if (gameMenuButtons[5][j] == null) {
        gameMenuButtons[5][j] = new Bitmap("/img/game_menu/button_5_" + j + ".png");
      }
    }
    for (int j = 0; j < 7; j++) {
      if (gameMenuButtons[6][j] == null) {
        gameMenuButtons[6][j] = new Bitmap("/img/game_menu/button_6_" + j + ".png");
      }
    }

  }

  /**
   * loadGameView must have created endButtons, popupEffects, popupIndicators and endBatteries. The
   * popup images are shared with loadGameMenu, and endBatteries is shared with loadEffects.
   */
  public static void loadEnd() {
    if (popupBackground == null) {
      popupBackground = new Bitmap("/img/popup/background.png");
    }
    if (complete == null) {
      complete = new Bitmap("/img/end/complete.png");
    }
    for (int i = 0; i < 3; i++) {
      if (popupEffects[i] == null) {
        popupEffects[i] = new Bitmap("/img/popup/effect_" + i + ".png");
      }
    }
    for (int i = 0; i < 4; i++) {
      if (popupIndicators[i] == null) {
        popupIndicators[i] = new Bitmap("/img/popup/indicator_" + i + ".png");
      }
    }
    if (flask == null) {
      flask = new Bitmap("/img/popup/flask.png");
    }

    for (int j = 0; j < 2; j++) {
      if (endButtons[0][j] == null) {
        endButtons[0][j] = new Bitmap("/img/end/button_0_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (endButtons[1][j] == null) {
        endButtons[1][j] = new Bitmap("/img/end/button_1_" + j + ".png");
      }
    }
    // Row 2 reuses the game menu's button_5 files as separate Bitmap objects from
    // gameMenuButtons[5]. From row 3 on, the row index runs one ahead of the file number: row 3
    // loads end/button_2, row 4 loads button_3, and row 5 loads only button_4_0.
    for (int j = 0; j < 4; j++) {
      if (endButtons[2][j] == null) {
        endButtons[2][j] = new Bitmap("/img/game_menu/button_5_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (endButtons[3][j] == null) {
        endButtons[3][j] = new Bitmap("/img/end/button_2_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (endButtons[4][j] == null) {
        endButtons[4][j] = new Bitmap("/img/end/button_3_" + j + ".png");
      }
    }
    if (endButtons[5][0] == null) {
      endButtons[5][0] = new Bitmap("/img/end/button_4_0.png");
    }
    for (int j = 0; j < 2; j++) {
      if (endBatteries[j] == null) {
        endBatteries[j] = new Bitmap("/img/end/battery_" + j + ".png");
      }
    }
  }

  /**
   * loadGameView must have created levelSelectorButtons. The background is shared with
   * loadWorldSelector and loaded only by whichever of the two runs first.
   */
  public static void loadLevelSelector() {
    if (levelSelectorBackground == null) {
      levelSelectorBackground = new Bitmap("/img/level_selector/background.jpg");
    }
    if (levelSelectorSelect == null) {
      levelSelectorSelect = new Bitmap("/img/level_selector/select.png");
    }
    for (int j = 0; j < 4; j++) {
      if (levelSelectorButtons[0][j] == null) {
        levelSelectorButtons[0][j] = new Bitmap("/img/level_selector/button_0_" + j + ".png");
      }
    }
    for (int j = 0; j < 4; j++) {
      if (levelSelectorButtons[1][j] == null) {
        levelSelectorButtons[1][j] = new Bitmap("/img/level_selector/button_1_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (levelSelectorButtons[2][j] == null) {
        levelSelectorButtons[2][j] = new Bitmap("/img/level_selector/button_2_" + j + ".png");
      }
    }
    // Row 3 takes the end screen's button_1 files, and row 4 loads level_selector/button_3, so
    // from here on the row numbers and file numbers differ.
    for (int j = 0; j < 2; j++) {
      if (levelSelectorButtons[3][j] == null) {
        levelSelectorButtons[3][j] = new Bitmap("/img/end/button_1_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (levelSelectorButtons[4][j] == null) {
        levelSelectorButtons[4][j] = new Bitmap("/img/level_selector/button_3_" + j + ".png");
      }
    }
  }

  /**
   * loadGameView must have created worldSelectorButtons and stopAdsButtons, and each image is
   * loaded only while its slot is still null.
   */
  public static void loadWorldSelector() {
    if (levelSelectorBackground == null) {
      levelSelectorBackground = new Bitmap("/img/level_selector/background.jpg");
    }
    if (worldSelectorSelect == null) {
      worldSelectorSelect = new Bitmap("/img/world_selector/select.png");
    }
    // Row 0 reuses the end screen's button_1 files; rows 1 to 3 load world_selector button_0 to
    // button_2, one behind the row index.
    for (int j = 0; j < 2; j++) {
      if (worldSelectorButtons[0][j] == null) {
        worldSelectorButtons[0][j] = new Bitmap("/img/end/button_1_" + j + ".png");
      }
    }
    for (int j = 0; j < 2; j++) {
      if (worldSelectorButtons[1][j] == null) {
        worldSelectorButtons[1][j] = new Bitmap("/img/world_selector/button_0_" + j + ".png");
      }
    }
    for (int j = 0; j < 4; j++) {
      if (worldSelectorButtons[2][j] == null) {
        worldSelectorButtons[2][j] = new Bitmap("/img/world_selector/button_1_" + j + ".png");
      }
    }
    for (int j = 0; j < 1; j++) {
      if (worldSelectorButtons[3][j] == null) {
        worldSelectorButtons[3][j] = new Bitmap("/img/world_selector/button_2_" + j + ".png");
      }
    }
    for (int i = 0; i < 2; i++)
      if (stopAdsButtons[i] == null)
        stopAdsButtons[i] = new Bitmap("/img/world_selector/stop_ads_button_" + i + ".png");
  }

  /**
   * Loads one image on the first call only and needs no earlier loader.
   */
  public static void loadRate() {
    if (rateImage == null) {
      rateImage = new Bitmap("/img/rate/image.png");
    }
  }

  /**
   * The buttons are loaded once per null slot, but the background is replaced on every call.
   */
  public static void loadFbTwitter() {
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 2; j++) {
        if (fbTwitterButtons[i][j] == null) {
          fbTwitterButtons[i][j] = new Bitmap("/img/fbtwitter/button_" + i + "_" + j + ".png");
        }
      }
    }
    fbTwitterBackground = new Bitmap("/img/fbtwitter/background.png");
  }

  /**
   * loadGameView must have created the six-by-two array; each button image is loaded only while
   * its slot is still null.
   */
  public static void loadPopupCommon() {
    for (int i = 0; i < 6; i++) {
      for (int j = 0; j < 2; j++) {
        if (popupCommonButtons[i][j] == null) {
          popupCommonButtons[i][j] = new Bitmap("/img/popup_common/button_" + i + "_" + j + ".png");
        }
      }
    }
  }

  /**
   * The three single images are checked separately, and the 17 icons need the array that
   * loadGameView creates; each image is loaded at most once.
   */
  public static void loadAchievements() {
    if (achievementsBackground == null) {
      achievementsBackground = new Bitmap("/img/achievements/background.jpg");
    }
    if (achievementsTitle == null) {
      achievementsTitle = new Bitmap("/img/achievements/title.png");
    }
    if (achievementsSeparator == null) {
      achievementsSeparator = new Bitmap("/img/achievements/separator.png");
    }
    for (int i = 0; i < 17; i++) {
      if (achievementIcons[i] == null) {
        achievementIcons[i] = new Bitmap("/img/achievements/achievement_" + i + ".png");
      }
    }
  }

}
