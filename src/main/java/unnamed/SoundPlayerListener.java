package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/** A finished effect frees SoundManager for the next one. */
final class SoundPlayerListener implements PlayerListener
{
    public void playerUpdate(Player player, String event, Object eventData)
    {
        // Only the end of media clears the flag; other events leave it set.
        if (END_OF_MEDIA.equals(event))
            SoundManager.sfxPlaying = false;
    }
}
