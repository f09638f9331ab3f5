/*
 * Animates the main menu's play button and then leaves the menu for InfoScreen.getInstance(). Each
 * run either steps one frame and schedules itself again 80 ms later, or, once the index reaches 6,
 * clears the state, unlocks navigation and switches screens. The first run, at animation state 0,
 * claims the animation and resets the frame index.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.TimedTask;

/**
 * The main menu's play transition: steps the play button through its six images, one every 80 ms,
 * then opens the world select.
 */
final class PlayTransitionTask extends TimedTask
{
  private final MainMenuScreen2 owner;

  PlayTransitionTask(MainMenuScreen2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    if (MainMenuScreen2.getAnimationState(owner) == 0) {
      MainMenuScreen2.setAnimationState(owner, 1);
      MainMenuScreen2.setNavigationLocked(owner, true);
      MainMenuScreen2.setSelectedIndex(owner, 0);
    }
    if (MainMenuScreen2.getSelectedIndex(owner) < 6) {
      Bitmap frame = GameImages.menuButtons[0][MainMenuScreen2.incrementSelectedIndex(owner)];
      MainMenuScreen2.getPlayButton(owner).setNormalSprite(frame);
      MainMenuScreen2.getPlayButton(owner).setPressedSprite(frame);
      // The third argument is false, so the task does not repeat on its own: each run must post
      // the next one, and the else branch ends the loop by not posting.
      Application.invokeLater(this, 80L, false);
    } else {
      MainMenuScreen2.setAnimationState(owner, 0);
      MainMenuScreen2.setNavigationLocked(owner, false);
      Application.setScreen(InfoScreen.getInstance());
    }
    Application.canvas.repaint();
  }
}
