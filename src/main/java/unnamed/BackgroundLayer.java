/*
 * Draws the game screen's backdrop in a fixed order: input handler graphics, a camera step while
 * the player moves, the background, then either the scroll overlay while dragging or the score
 * text, and finally the layer's child widgets on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.zaldaren.braincube2.engine.WidgetList;

final class BackgroundLayer extends WidgetList
{
    private final GameScreen owner;

    BackgroundLayer(GameScreen owner)
    {
        this.owner = owner;
    }

    public final void paint(Graphics graphics)
    {
        owner.inputHandler.draw(graphics, 0, 0);

        // The camera is advanced only while it is moving, before anything dependent on it is
        // drawn.
        if (owner.player.moving)
            owner.player.update();

        owner.drawBackground(graphics);

        if (owner.dragging)
            GameImages.scroll.draw(graphics, 0, 0);
        else
        {
            graphics.setColor(0xffffff);
            graphics.setFont(owner.hudFont);
            int textWidth = owner.hudFont.stringWidth(owner.scoreText);
            // The text is right-aligned 7 px from the 640 px right edge, so a 50 px wide text
            // starts at x 583.
            graphics.drawString(owner.scoreText, (640 - textWidth) - 7, GameLayout.bubblePositions[3][1], 0);
        }

        super.paint(graphics);
    }
}
