package unnamed;

import com.zaldaren.braincube2.engine.TimedTask;

/**
 * Enables the main menu's navigation once the menu has been shown for a while.
 */
final class StartupTask extends TimedTask
{
  private final MainMenuScreen2 owner;

  StartupTask(MainMenuScreen2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Only turns navigation on; nothing here turns it off again.
    this.owner.navigationEnabled = true;
  }
}
