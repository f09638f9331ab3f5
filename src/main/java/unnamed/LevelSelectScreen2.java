/*
 * Single shared level selector for one episode. Building it loads the episode's scores, works out
 * how many levels are unlocked, and measures the fonts to right-align the total score. It also
 * builds one button per score slot and queues a repaint task. getInstance reuses the one instance,
 * rewriting its episode, data and buttons in place. It queues the repaint task again only when
 * onExit has cancelled it. The buttons read back into the screen through the static accessors.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.TimedTask;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LevelSelectScreen2 extends ComponentScreen {

    private TimedTask repaintTask;
    /**
     * -1 means no repaint task is queued. onExit sets this, and getInstance checks it.
     */
    private int repaintTaskId = -1;
    private static LevelSelectScreen2 instance;

    private WidgetList menu;
    /**
     * One past the highest played level index, or 24 when every slot has been played.
     */
    private int unlockedLevels;
    private LevelButton[] levelButtons;
    public static Font titleFont;
    public Font labelFont;
    public Font scoreFont;
    private volatile boolean ready;
    private int labelX;
    private int scoreX;
    private String scoreText;
    private int episode;
    /**
     * One row per level. A nonzero column 0 marks a played level, and columns 1 and 2 are the
     * batteries and time bonus handed to each button.
     */
    private int[][] levelData;

    private LevelSelectScreen2(int episodeIndex, int overlayStyle) {
        this.ready = false;
        
        System.currentTimeMillis();
        
        this.episode = episodeIndex;
        GameImages.loadLevelSelector();
        this.focusIndex = 1;
        // levelData must be loaded before computeUnlockedLevels and updateButtons, which both
        // index it.
        this.levelData = GameSettings.loadWorldScores(this.episode);
        
        this.unlockedLevels = computeUnlockedLevels();

        titleFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 28);
        labelFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 20);
        scoreFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 22);
        
        // Right-align the label and the score against the same edge
        labelX = GameLayout.cellPositions[29][0] - labelFont.stringWidth("Total score:") - 5;
        
        // Example: if cellPositions[29][0] is 600 and the score text is 100 pixels wide, scoreX is
        // 600 - 100 - 5 = 495.
        scoreText = String.valueOf(GameSettings.getTotalScore());
        scoreX = GameLayout.cellPositions[29][0] - scoreFont.stringWidth(scoreText) - 5;

        // The buttons must exist before the loop below adds levelButtons[i] to the panel.
        updateButtons();
        menu = new LevelSelectPanel(this);
        for (int i = 0; i < GameSettings.NUM_SCORES; i++) {
            menu.add(levelButtons[i], GameLayout.cellPositions[i][0], GameLayout.cellPositions[i][1]);
        }

        this.repaintTask = new RepaintTask(this);
        this.repaintTaskId = Application.invokeLater(this.repaintTask, 80L, true);

        MenuButton menuButton = new MenuButton(this, GameImages.backButton, GameImages.backButtonPressed, null);
        // The back button goes at the fixed point (20, 283), after the level buttons.
        menu.add(menuButton, 20, 283);
    }

    /**
     * Gaps do not matter, because only the highest played index counts: played levels 0, 1 and 4
     * give 5. With nothing played the value stays 0, which still unlocks level 0. When every slot
     * is played, the value becomes 24 and the episode is marked opened. It both writes the field
     * and returns it.
     */
    private int computeUnlockedLevels() {
        this.unlockedLevels = 0;
        for (int i = 0; i < GameSettings.NUM_SCORES; i++) {
            if (levelData[i][0] != 0) {
                unlockedLevels = i + 1;
            }
        }

        if (unlockedLevels == GameSettings.NUM_SCORES) {
            unlockedLevels = 24;
            GameSettings.openLevel(this.episode);
        }
        return unlockedLevels;
    }

    /**
     * Level i is unlocked when i is at most unlockedLevels or the episode's levelsOpened entry is
     * 1, so exactly one level past the last played is selectable. Later calls reset the existing
     * objects instead of replacing them. A button therefore keeps the Locked or Unlocked class it
     * was first built with, while its unlocked flag changes.
     */
    private void updateButtons() {
        if (this.levelButtons == null) {
            this.levelButtons = new LevelButton[GameSettings.NUM_SCORES];
            for (int i = 0; i < GameSettings.NUM_SCORES; i++) {
                boolean unlocked = true;
                if (i > unlockedLevels && GameSettings.levelsOpened[episode] != 1) {
                    unlocked = false;
                }
                if (unlocked) {
                    levelButtons[i] = new UnlockedLevelButton(this, true, i, levelData[i][1], levelData[i][2], i);
                } else {
                    levelButtons[i] = new LockedLevelButton(this, false, i, levelData[i][1], levelData[i][2], i);
                }
            }
        } else {
            for (int i = 0; i < GameSettings.NUM_SCORES; i++) {
                boolean unlocked = true;
                if (i > unlockedLevels && GameSettings.levelsOpened[episode] != 1) {
                    unlocked = false;
                }
                levelButtons[i].reset(unlocked, i, levelData[i][1], levelData[i][2]);
            }
        }
    }

    /**
     * focusIndex is 0 while this screen is hidden and 1 while it is shown.
     */
    public final void onDeactivate() {
        this.focusIndex = 0;
    }

    public final void onActivate() {
        this.focusIndex = 1;
    }

    public final void update(int eventType, int x, int y) {
        menu.dispatchEvent(eventType, x, y);
    }

    public final void paint(Graphics g) {
        super.paint(g);
        menu.paint(g);
    }

    public final void onExit() {
        // Cancelling lets getInstance see -1 and queue the repaint task again on the next entry.
        Application.cancelInvokeLater(repaintTaskId);
        repaintTaskId = -1;
    }

    /**
     * overlayStyle is not read. The else branch repeats the constructor's setup, except that the
     * panel, the button array and the back button are kept from the first build.
     */
    public static LevelSelectScreen2 getInstance(int episodeIndex, int overlayStyle) {
        if (instance == null) {
            instance = new LevelSelectScreen2(episodeIndex, overlayStyle);
        } else {
             LevelSelectScreen2 currentInstance = instance;
             
            currentInstance.episode = episodeIndex;
            GameImages.loadLevelSelector();
            currentInstance.focusIndex = 1;
            currentInstance.levelData = GameSettings.loadWorldScores(currentInstance.episode);
            
            currentInstance.unlockedLevels = currentInstance.computeUnlockedLevels();

            titleFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 28);
            currentInstance.labelFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 20);
            currentInstance.scoreFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 22);
            
            currentInstance.labelX = GameLayout.cellPositions[29][0] - currentInstance.labelFont.stringWidth("Total score:") - 5;
            currentInstance.scoreText = String.valueOf(GameSettings.getTotalScore());
            currentInstance.scoreX = GameLayout.cellPositions[29][0] - currentInstance.scoreFont.stringWidth(currentInstance.scoreText) - 5;
            
            currentInstance.updateButtons();
            if (currentInstance.repaintTaskId == -1) {
                currentInstance.repaintTaskId = Application.invokeLater(currentInstance.repaintTask, 80L, true);
            }
        }
        return instance;
    }

    static int getLabelX(LevelSelectScreen2 screen) {
        return screen.labelX;
    }

    static String getScoreText(LevelSelectScreen2 screen) {
        return screen.scoreText;
    }

    static int getScoreX(LevelSelectScreen2 screen) {
        return screen.scoreX;
    }

    static LevelButton[] getLevelButtons(LevelSelectScreen2 screen) {
        return screen.levelButtons;
    }

    static int getEpisode(LevelSelectScreen2 screen) {
        return screen.episode;
    }
}
