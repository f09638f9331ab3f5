/*
 * Grid-placed sprite whose behaviour runs as a state machine inside paint, one step per frame.
 * startAnimation slides it in, and it then either calls the level's activateTrigger or, when
 * mirrored, retreats and runs an exit sequence. countdown calls use up its lifetime; when the
 * lifetime runs out the sprite rises away and is marked finished. Each frame only the first set
 * flag advances, checked in the order appearing, dying, retreating, exiting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Monster extends Widget
{
    private int exitSoundCount;
    private int pose;
    private int frame;
    private int lifetime;
    public int[][] frames;
    private boolean warned;
    private int yOffset;
    private boolean showing;
    private boolean appearing;
    private boolean dying;
    private boolean retreating;
    private boolean exiting;
    private int timer;
    private int gridCol;
    private int gridRow;
    public boolean finished;
    public boolean mirrored;
    public int score;

    public Monster(int column, int row, int gridCol, int gridRow, int timeLimit, boolean mirrored)
    {
        state = 0;
        this.index = column;
        // width and height are reused as plain fields: width holds row and height the x pixel
        // position computed from the grid cell; x holds the y position.
        width = row;
        this.gridCol = gridCol;
        this.gridRow = gridRow;
        lifetime = timeLimit;
        this.mirrored = mirrored;
        // Both coordinates are linear in the grid cell, computed as a*gridCol + b*gridRow + c. Row
        // 0 of effectOffsets gives the horizontal pixel and row 1 the vertical one.
        height = GameLayout.effectOffsets[0][0] * this.gridCol + GameLayout.effectOffsets[0][1] * this.gridRow + GameLayout.effectOffsets[0][2];
        x = GameLayout.effectOffsets[1][0] * this.gridCol + GameLayout.effectOffsets[1][1] * this.gridRow + GameLayout.effectOffsets[1][2];
        showing = false;
        appearing = false;
        dying = false;
        finished = false;
        frames = new int[32][];
        score = 0;
        exitSoundCount = 0;
        warned = false;
    }

    public final void paint(Graphics graphics, int anchorX, int anchorY)
    {
        if (appearing)
        {
            // From timer 0, the 20 frames after startAnimation each add 10 to yOffset, taking it
            // from -200 to 0. Frame 21 then ends the phase.
            timer++;

            if (timer > 20)
            {
                yOffset = 0;
                frame = 0;
                timer = 0;
                showing = true;

                if (!mirrored)
                    Level.getInstance().activateTrigger(this);
                else
                    retreating = true;

                appearing = false;
            }
            else
                yOffset += 10;
        }
        else if (dying)
        {
            timer++;

            // After 12 frames the sprite rises by velocities[2] each frame. Past 40 frames it is
            // moved to -1000, off screen, and marked finished.
            if (timer > 12)
                yOffset -= GameLayout.velocities[2];

            if (timer > 40)
            {
                yOffset = -1000;
                frame = 0;
                showing = false;
                finished = true;
                dying = false;
            }

            Level.getInstance().updateMonster(this);
        }
        else if (retreating)
        {
            timer++;

            // Retreating lasts 20 frames, during which the level is still updated, and then hands
            // over to exiting with the waves hidden.
            if (timer > 20)
            {
                exiting = true;
                retreating = false;
                timer = 0;
                showing = false;
            }
            else
                Level.getInstance().updateMonster(this);
        }
        else if (exiting)
        {
            // Once timer reaches 8, the sprite shows pose 4, an achievement is unlocked and
            // GameScreen2.savedState becomes 6.
            if (timer == 8)
            {
                pose = 4;
                Achievements.unlock(Achievements.ACH_BOSS_ONE, 1);
                GameScreen2.savedState = 6;
            }
            else
            {
                // Cycle poses 1..3; each full cycle counts one step towards the final pose
                if (pose == 3)
                {
                    pose = 1;
                    timer++;
                }
                else
                    pose++;

                // Sound 18 plays only on the first 12 exiting frames that change the pose.
                if (exitSoundCount < 12)
                {
                    SoundManager.playSound(18);
                    exitSoundCount++;
                }
            }
        }

        // While showing, a three-frame wave animation is drawn below the sprite, shifted by
        // offsetsY and cycling through frames 0, 1 and 2.
        if (showing)
        {
            GameImages.magnetWaves[frame].draw(graphics, height + anchorX + GameLayout.offsetsY[0], x + anchorY + yOffset
                    + GameImages.magnetImages[pose].getHeight() + GameLayout.offsetsY[1]);
            frame++;

            if (frame > 2)
                frame = 0;
        }

        GameImages.magnetImages[pose].draw(graphics, height + anchorX, x + anchorY + yOffset);
    }

    public final void startAnimation()
    {
        appearing = true;
        yOffset = -200;
    }

    public final void countdown()
    {
        // Each call uses up one unit of lifetime, and at zero or below the dying phase starts.
        // Sound 17 plays only on the first such call, because warned stays set.
        lifetime--;

        if (lifetime <= 0)
        {
            dying = true;

            if (!warned)
            {
                SoundManager.playSound(17);
                warned = true;
            }
        }
    }

    public final void update()
    {
    }
}
