/*
 * Single shared popup that shows one hint entry's title, body text and tile row over a parent
 * screen. open creates it on first use and afterwards reconfigures the same instance. The Next and
 * Prev buttons change entryIndex through the static accessors and then call refreshLayout, and the
 * close button returns to the parent. When the popup is opened with fromMenu false, the browse
 * buttons are hidden and the entry is passed to GameSettings.addHelpTopic.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

public final class LevelSelectScreen extends ComponentScreen
{
    private WidgetList menu;
    private Button playButton;
    private Button prevButton;
    private Button nextButton;
    /**
     * Index into the hint tables; the browse buttons keep it within 0 to 12.
     */
    private int entryIndex;
    /**
     * Decides whether the Next and Prev buttons are visible and whether the entry is added as a
     * help topic.
     */
    public boolean fromMenu;
    private int tilesWidth;
    /**
     * Left x of the tile row, centring it in the 640 px width; set only by computeLayout.
     */
    private int tilesX;
    /**
     * The one instance, created by the first open call and reused by every later one.
     */
    private static LevelSelectScreen instance;
    private Font titleFont;
    private ScrollText titleLabel;
    private ScrollText subtitleLabel;
    /**
     * Screen painted underneath the popup and returned to on close; when it is null, paint draws
     * the popup alone.
     */
    private ComponentScreen parent;

    private LevelSelectScreen(ComponentScreen parent, int entryIndex, boolean fromMenu)
    {
        System.currentTimeMillis();

        this.parent = parent;
        GameImages.loadPopupCommon();

        this.entryIndex = entryIndex;
        this.fromMenu = fromMenu;

        GameImages.loadHelp(24);

        titleFont = RandomUtil.createFont(64, 1, 28);
        titleLabel = new ScrollText(640, 50, titleFont, 1);
        titleLabel.setText(TileHintText.hintTitles[entryIndex]);
        titleLabel.setColor(0xffd300);
        subtitleLabel = new ScrollText(560, 145, RandomUtil.createFont(0, 0, 8), 1);
        subtitleLabel.setText(TileHintText.hintBodies[entryIndex]);
        subtitleLabel.setColor(0xffffff);
        // playButton advances to the next entry and prevButton goes back; both are shown only when
        // fromMenu is true.
        playButton = new NextLevelAction(this, GameImages.popupCommonButtons[3][0], GameImages.popupCommonButtons[3][1], null);
        prevButton = new PrevLevelAction(this, GameImages.popupCommonButtons[4][0], GameImages.popupCommonButtons[4][1], null);

        if (!this.fromMenu)
        {
            playButton.setVisible(false);
            prevButton.setVisible(false);
        }

        // Despite its field name, this button closes the popup and returns to the parent screen.
        nextButton = new QuitToMenuAction(this, GameImages.popupCommonButtons[2][0], GameImages.popupCommonButtons[2][1], null);
        menu = new LevelSelectLayer(this);
        menu.add(titleLabel, (640 - titleLabel.getWidth()) / 2, 40);
        menu.add(subtitleLabel, (640 - subtitleLabel.getWidth()) / 2, 140);
        // The buttons share one row at y 285: previous at x 151, close at 289 and next at 443.
        menu.add(playButton, 443, 285);
        menu.add(prevButton, 151, 285);
        menu.add(nextButton, 289, 285);

        // Must run after entryIndex is set, because the tile row position depends on the entry's
        // tile group.
        computeLayout();

        if (!this.fromMenu)
            GameSettings.addHelpTopic(this.entryIndex);
    }

    public final void paint(Graphics graphics)
    {
        // The parent is painted first so the popup appears layered over it.
        if (parent != null)
            parent.paint(graphics);

        menu.paint(graphics);
    }

    public final void update(int deltaTime, int eventType, int eventData)
    {
        menu.dispatchEvent(deltaTime, eventType, eventData);
    }

    /**
     * Assumes every tile in the group has the width of the first one; e.g. 3 tiles of 100 px give
     * width 300 and tilesX 170.
     */
    private void computeLayout()
    {
        tilesWidth = TileHintText.tileGroups[entryIndex].length * GameImages.helpImages[TileHintText.tileGroups[entryIndex][0]]
                .getWidth();
        tilesX = (640 - tilesWidth) / 2;
    }

    public static LevelSelectScreen open(ComponentScreen parent, int entryIndex, boolean fromMenu)
    {
        // Later calls reuse the instance and repeat the constructor's setup with the new
        // arguments, so the popup always reflects the latest call.
        if (instance == null)
            instance = new LevelSelectScreen(parent, entryIndex, fromMenu);
        else
        {
            LevelSelectScreen screen = instance;

            screen.parent = parent;
            screen.entryIndex = entryIndex;
            screen.fromMenu = fromMenu;

            GameImages.loadHelp(24);

            screen.titleLabel.setText(TileHintText.hintTitles[entryIndex]);
            screen.subtitleLabel.setText(TileHintText.hintBodies[entryIndex]);
            screen.subtitleLabel.resetScroll(0);

            if (screen.fromMenu)
            {
                screen.playButton.setVisible(true);
                screen.prevButton.setVisible(true);
            }
            else
            {
                screen.playButton.setVisible(false);
                screen.prevButton.setVisible(false);
            }

            screen.computeLayout();

            if (!screen.fromMenu)
                GameSettings.addHelpTopic(screen.entryIndex);
        }
        return instance;
    }

    /**
     * These static accessors give the button classes in this package access to the private fields.
     * incrementLevel returns the index from before the step, and the Next button reads
     * getLevelIndex afterwards instead.
     */
    static int incrementLevel(LevelSelectScreen screen)
    {
        return screen.entryIndex++;
    }

    static int getLevelIndex(LevelSelectScreen screen)
    {
        return screen.entryIndex;
    }

    static int setLevelIndex(LevelSelectScreen screen, int entryIndex)
    {
        screen.entryIndex = entryIndex;
        return entryIndex;
    }

    static ScrollText getTitleLabel(LevelSelectScreen screen)
    {
        return screen.titleLabel;
    }

    static ScrollText getSubtitleLabel(LevelSelectScreen screen)
    {
        return screen.subtitleLabel;
    }

    static void refreshLayout(LevelSelectScreen screen)
    {
        screen.computeLayout();
    }

    /**
     * This also returns the index from before the step; the Prev button then wraps a result below
     * 0 to 12.
     */
    static int decrementLevel(LevelSelectScreen screen)
    {
        return screen.entryIndex--;
    }

    static ComponentScreen getParent(LevelSelectScreen screen)
    {
        return screen.parent;
    }

    static int getTilesX(LevelSelectScreen screen)
    {
        return screen.tilesX;
    }

}
