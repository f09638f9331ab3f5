/*
 * Widget list for MainMenuScreen2 that paints the menu background under its widgets. For layout 0
 * it places the owner's eight buttons at rows 0 to 7 of GameLayout.buttonPositions, in the order
 * play, effects, music, help, about, the two video buttons and achievements. Any other layout
 * value leaves the positions unchanged.
 */
package unnamed;

import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

final class MenuLayoutScreen extends WidgetList {
    private final MainMenuScreen2 owner;

    MenuLayoutScreen(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        // The background is drawn first, so the widgets painted by super appear on top of it.
        GameImages.menuBackground.draw(g, 0, 0);
        super.paint(g);
    }

    public final void update(int layout) {
        switch(layout) {
            case 0:
                MainMenuScreen2.getPlayButton(this.owner).setPosition(GameLayout.buttonPositions[0][0], GameLayout.buttonPositions[0][1]);
                MainMenuScreen2.getEffectsButton(this.owner).setPosition(GameLayout.buttonPositions[1][0], GameLayout.buttonPositions[1][1]);
                MainMenuScreen2.getMusicButton(this.owner).setPosition(GameLayout.buttonPositions[2][0], GameLayout.buttonPositions[2][1]);
                MainMenuScreen2.getHelpButton(this.owner).setPosition(GameLayout.buttonPositions[3][0], GameLayout.buttonPositions[3][1]);
                MainMenuScreen2.getAboutButton(this.owner).setPosition(GameLayout.buttonPositions[4][0], GameLayout.buttonPositions[4][1]);
                MainMenuScreen2.getFirstVideoButton(this.owner).setPosition(GameLayout.buttonPositions[5][0], GameLayout.buttonPositions[5][1]);
                MainMenuScreen2.getSecondVideoButton(this.owner).setPosition(GameLayout.buttonPositions[6][0], GameLayout.buttonPositions[6][1]);
                MainMenuScreen2.getAchievementsButton(this.owner).setPosition(GameLayout.buttonPositions[7][0], GameLayout.buttonPositions[7][1]);
            default:
        }
    }
}
