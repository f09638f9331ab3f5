/*
 * Tap handler that flips state between 0 and 1, starting the level's hint path from 0 and stopping
 * it from 1; any other value does nothing.
 */
package unnamed;

final class ToggleStateAction extends GameTimer {
  ToggleStateAction(GameScreen2 gameScreen) {
  }

  protected final void onTap() {
    SoundManager.playRandomCue();
    if (state == 0) {
      state = 1;
      Level.getInstance().hints.start();
    } else if (state == 1) {
      state = 0;
      Level.getInstance().hints.stop();
    }
  }
}
