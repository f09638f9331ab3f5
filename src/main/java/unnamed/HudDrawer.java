/*
 * Paints the level popup for its LevelMap. It first draws the owner screen's background and the
 * popup frame, then an optional selection badge. After that it draws either a transition effect
 * frame or the level title and subtitle, and finally a vertical score gauge. Child widgets are
 * painted on top only when no transition is running. update shows (mode 0) or hides (mode 1) the
 * owner's buttons as a group.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

final class HudDrawer extends WidgetList {
    private final LevelMap owner;

    HudDrawer(LevelMap owner) {
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        // The owner screen keeps its backdrop bitmap in inputHandler; drawing it first at the
        // origin puts every later element over it.
        LevelMap.getScreen(this.owner).inputHandler.draw(g, 0, 0);
        GameImages.popupBackground.draw(g, 0, 0);

        // A selected index of -1 means no selection and skips the badge; any other value picks the
        // badge sprite from row 6.
        if (LevelMap.getSelectedIndex(this.owner) != -1) {
            GameImages.gameMenuButtons[6][LevelMap.getSelectedIndex(this.owner)].draw(g,
                    GameLayout.bonusPositions[6][0], GameLayout.bonusPositions[6][1]);
        }

        if (this.owner.transitioning) {
            // The stage counter, which the transition tasks step up and clamp at 2, chooses the
            // effect frame drawn at x 80.
            GameImages.popupEffects[this.owner.stage].draw(g, 80, 0);
        } else {
            GameImages.level.draw(g, GameLayout.bonusPositions[8][0], GameLayout.bonusPositions[8][1]);

            g.setColor(0x00A2FF00);
            g.setFont(LevelMap.getTitleFont(this.owner));
            g.drawString(this.owner.title, LevelMap.getTitleX(this.owner),
                    GameLayout.bonusPositions[9][1], 0);

            if (!this.owner.subtitleHidden) {
                g.setColor(0x00B4B4B4);
                g.setFont(LevelMap.getSubtitleFont(this.owner));
                g.drawString(this.owner.subtitle,
                        GameLayout.bonusPositions[7][0], GameLayout.bonusPositions[7][1], 0);
            }
        }

        // score gauge: stacked segments, a cap on top, then the flask
        int segmentHeight = GameImages.popupIndicators[0].getHeight();
        // The first stored score is scaled by 166/1000 with integer division. A score of 500 gives
        // 83000 / 1000 = 83 segments, and any score below 7 gives none.
        int segments = GameSettings.loadLevelScore(LevelMap.getScreen(this.owner).episode,
                LevelMap.getScreen(this.owner).level)[0] * 166 / 1000;

        // Segments stack upward from the base position, each one image height above the one
        // before.
        for (int i = 0; i < segments; i++) {
            GameImages.popupIndicators[0].draw(g,
                    GameLayout.iconPositions[0][0],
                    GameLayout.iconPositions[0][1] - i * segmentHeight);
        }

        // The cap sits just above the top segment, or at the base itself when there are no
        // segments.
        GameImages.popupIndicators[2].draw(g,
                GameLayout.iconPositions[1][0],
                GameLayout.iconPositions[1][1] - segments * segmentHeight);

        GameImages.flask.draw(g,
                GameLayout.iconPositions[2][0],
                GameLayout.iconPositions[2][1]);

        if (!this.owner.transitioning) {
            super.paint(g);
        }
    }

    /**
     * Any mode other than 0 or 1 leaves all buttons unchanged.
     */
    public final void update(int mode) {
        switch (mode) {
            case 0:
                this.owner.backButton.setVisible(true);
                this.owner.retryButton.setVisible(true);
                this.owner.nextButton.setVisible(true);
                this.owner.menuButton.setVisible(true);
                this.owner.soundButton.setVisible(true);
                // The hint button is toggled only when nothing is selected, and the level button
                // only when ads are enabled; otherwise their visibility is left as it was.
                if (LevelMap.getSelectedIndex(this.owner) == -1) {
                    this.owner.hintButton.setVisible(true);
                }
                if (GameSettings.adsEnabled) {
                    this.owner.levelButton.setVisible(true);
                }
                break;

            case 1:
                this.owner.backButton.setVisible(false);
                this.owner.retryButton.setVisible(false);
                this.owner.nextButton.setVisible(false);
                this.owner.menuButton.setVisible(false);
                this.owner.soundButton.setVisible(false);
                if (LevelMap.getSelectedIndex(this.owner) == -1) {
                    this.owner.hintButton.setVisible(false);
                }
                if (GameSettings.adsEnabled) {
                    this.owner.levelButton.setVisible(false);
                }
                break;
        }
    }
}
