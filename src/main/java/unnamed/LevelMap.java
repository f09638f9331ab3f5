/*
 * Keeps one in-game menu. The constructor builds and places the buttons once, and getInstance
 * refreshes the per-opening state (level, hint clock, best score, sound sprites), marks the menu
 * as transitioning and schedules openTask after 80 ms. The static accessors let the button and
 * task classes read and set private state. run, on a thread from getAnimation, waits for
 * transitioning to clear before setting the level-grid state.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.Screen;
import com.zaldaren.braincube2.engine.TimedTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * In-game menu over the paused level: level number, best-score gauge and the resume, restart,
 * level grid, help, sound and hint buttons. A single instance is reused by getInstance.
 */
public final class LevelMap extends ComponentScreen implements Runnable {
    private static LevelMap instance;
    private GameScreen2 screen;
    int worldIndex;
    int levelIndex;
    HudDrawer overlay;
    TimedTask repaintTask;
    private TimedTask openTask;
    /**
     * Id of the scheduled timer task, -1 until getInstance or setRedrawTaskId stores one.
     */
    private int redrawTaskId = -1;
    /**
     * volatile because run polls it on another thread.
     */
    volatile boolean transitioning;
    int stage;
    private boolean restartPending;
    /**
     * 0 to 6 for the hint clock image, -1 once the hint time has passed.
     */
    private int hintClockFrame;
    String title;
    String subtitle;
    boolean subtitleHidden;
    private Font titleFont;
    private Font subtitleFont;
    private int titleX;
    Button backButton;
    Button retryButton;
    Button nextButton;
    Button menuButton;
    Button soundButton;
    Button hintButton;
    AdView levelButton;

    private LevelMap() {
        GameImages.loadGameMenu();
        // The arguments 64 and 1 (0 below) are Font.FACE_PROPORTIONAL and STYLE_BOLD
        // (STYLE_PLAIN).
        titleFont = RandomUtil.createFont(64, 1, 28);
        subtitleFont = RandomUtil.createFont(64, 0, 8);
        backButton = new ShowAction(this, GameImages.gameMenuButtons[0][0], GameImages.gameMenuButtons[0][1], null, null);
        retryButton = new ResumeAction(this, GameImages.gameMenuButtons[1][0], GameImages.gameMenuButtons[1][1], null, null);
        nextButton = new LevelStartAction(this, GameImages.gameMenuButtons[2][0], GameImages.gameMenuButtons[2][1], null, null);
        menuButton = new StartButton(this, GameImages.gameMenuButtons[3][0], GameImages.gameMenuButtons[3][1], null, null);
        hintButton = new StartGameAction(this, GameImages.gameMenuButtons[4][0], GameImages.gameMenuButtons[4][1], null, null);
        soundButton = new SoundToggleAction(this, GameImages.gameMenuButtons[5][0], GameImages.gameMenuButtons[5][1], null, null);
        overlay = new HudDrawer(this);
        overlay.add(backButton, GameLayout.bonusPositions[0][0], GameLayout.bonusPositions[0][1]);
        overlay.add(retryButton, GameLayout.bonusPositions[1][0], GameLayout.bonusPositions[1][1]);
        overlay.add(nextButton, GameLayout.bonusPositions[2][0], GameLayout.bonusPositions[2][1]);
        overlay.add(menuButton, GameLayout.bonusPositions[3][0], GameLayout.bonusPositions[3][1]);
        overlay.add(soundButton, GameLayout.bonusPositions[5][0], GameLayout.bonusPositions[5][1]);
        overlay.add(hintButton, GameLayout.bonusPositions[6][0], GameLayout.bonusPositions[6][1]);
        // Without ads, levelButton stays null and nothing is added in its place.
        if (GameSettings.adsEnabled) {
            focusedItem = levelButton = new AdView();
            overlay.add(levelButton, (640 - levelButton.getWidth()) / 2, 360 - levelButton.getHeight());
        }
        // Both tasks are made once and reused by each opening.
        repaintTask = new TransitionTask(this);
        openTask = new TransitionEndTask(this);
    }

    /**
     * Opens the menu over the given play screen; the popup effect plays before the buttons show.
     */
    public static LevelMap getInstance(GameScreen2 screen) {
        if (instance == null)
            instance = new LevelMap();
        LevelMap map = instance;
        map.screen = screen;
        map.worldIndex = screen.episode;
        map.levelIndex = screen.level;
        map.restartPending = false;
        // The hint clock image (7 steps) stands in for the hint button until the hint time passed.
        int hintTime = Level.getInstance().hintTime;
        // With hintTime 60000 and elapsedTime 30000, 30000 * 7 / 60000 gives frame 3; from
        // hintTime on the value is -1.
        map.hintClockFrame = screen.elapsedTime < hintTime ? (int) (screen.elapsedTime * 7 / hintTime) : -1;
        map.title = String.valueOf(screen.level + 1);
        // Centres the title in the box at bonusPositions[9], with x at [0] and width at [2]: x
        // 100, width 80 and a 20-pixel title give 130.
        map.titleX = GameLayout.bonusPositions[9][0] + (GameLayout.bonusPositions[9][2] - map.titleFont.stringWidth(map.title)) / 2;
        // Entry 0 of the saved level score is the best; a best of 0 hides the subtitle.
        int best = GameSettings.loadLevelScore(screen.episode, screen.level)[0];
        map.subtitle = "Best score: " + best;
        map.subtitleHidden = best == 0;
        // Sprite columns 0 and 1 show sound on, 2 and 3 show sound off.
        if (GameSettings.soundEffectsOn) {
            map.soundButton.setNormalSprite(GameImages.gameMenuButtons[5][0]);
            map.soundButton.setPressedSprite(GameImages.gameMenuButtons[5][1]);
        } else {
            map.soundButton.setNormalSprite(GameImages.gameMenuButtons[5][2]);
            map.soundButton.setPressedSprite(GameImages.gameMenuButtons[5][3]);
        }
        map.overlay.update(0);
        // The hint button shows only once the clock is gone.
        map.hintButton.setVisible(map.hintClockFrame == -1);
        map.stage = 0;
        map.transitioning = true;
        // The returned id is kept so the task classes can reach it through getRedrawTaskId.
        map.redrawTaskId = Application.invokeLater(map.openTask, 80L, true);
        return map;
    }

    public final void update(int type, int x, int y) {
        overlay.dispatchEvent(type, x, y);
    }

    public final void paint(Graphics g) {
        overlay.paint(g);
    }

    /**
     * Level grid: once the closing effect has brought the play screen back, its timer task opens
     * the level grid (state 5).
     */
    public final void run() {
        // Polls every 80 ms until another thread clears transitioning, and only then sets the
        // state.
        while (transitioning)
            Screen.sleep(80L);
        GameScreen2.savedState = 5;
    }

    /**
     * Each call makes a new, unstarted thread running run.
     */
    static Thread getAnimation(LevelMap map) {
        return new Thread(map);
    }

    static GameScreen2 getScreen(LevelMap map) {
        return map.screen;
    }

    /**
     * Sets the restart-pending flag that hasPendingLevel reads.
     */
    static void setPaused(LevelMap map, boolean pending) {
        map.restartPending = pending;
    }

    /** A restart is pending once the restart button was pressed. */
    static boolean hasPendingLevel(LevelMap map) {
        return map.restartPending;
    }

    static void setRedrawTaskId(LevelMap map, int id) {
        map.redrawTaskId = id;
    }

    static int getRedrawTaskId(LevelMap map) {
        return map.redrawTaskId;
    }

    /**
     * Returns the hint clock frame, -1 when the hint button shows.
     */
    static int getSelectedIndex(LevelMap map) {
        return map.hintClockFrame;
    }

    static Font getTitleFont(LevelMap map) {
        return map.titleFont;
    }

    static Font getSubtitleFont(LevelMap map) {
        return map.subtitleFont;
    }

    static int getTitleX(LevelMap map) {
        return map.titleX;
    }
}
