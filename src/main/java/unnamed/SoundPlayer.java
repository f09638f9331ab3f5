/*
 * Wraps one MIDP Player for an MP3 resource. The constructor loads the player and registers the
 * object with an AudioRegistry. play and playLooped start it, while pause, rewind and close manage
 * it. loadPlayer rebuilds the player when media calls fail. Non-looping sounds stay silent while
 * sound effects are off.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import com.zaldaren.braincube2.engine.GameSettings;

public class SoundPlayer
{
    /**
     * The resource path is kept so that loadPlayer can rebuild the player after a failure.
     */
    private String resourcePath;
    private Player player;
    /**
     * Sets the loop count that loadPlayer gives new players; when true, play runs even with
     * effects off.
     */
    private boolean loop;
    /**
     * Chooses how pause releases the player: deallocate when true, stop when false.
     */
    private boolean enabled;

    public SoundPlayer()
    {
    }

    /**
     * Throws when the sound's player can't be made, so the caller keeps no dead player.
     */
    public SoundPlayer(AudioRegistry registry, String path) throws MediaException
    {
        enabled = true;
        resourcePath = path;
        loop = false;
        loadPlayer(resourcePath);
        if (player == null)
            throw new MediaException("no player for " + path);
        registry.register(this);
    }

    private void loadPlayer(String path)
    {
        // A player that is replaced is closed first, which frees its media resources.
        if (player != null)
        {
            player.close();
            player = null;
        }
        try
        {
            InputStream input = getClass().getResourceAsStream(path);

            // A missing resource leaves player null; a reloaded player's methods then do nothing.
            if (input == null)
                return;

            // The stream is always opened as MP3, and any creation error leaves player null.
            player = Manager.createPlayer(input, "audio/mp3");
            // The loop setting survives reloads: -1 repeats without end and 1 plays once.
            player.setLoopCount(loop ? -1 : 1);
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    public void playLooped()
    {
        loopForever(true);
        play();
    }

    public void play()
    {
        if (player == null)
            return;

        // Turning effects off silences only one-shot sounds; a looping player still starts.
        if (!GameSettings.soundEffectsOn && !loop)
            return;

        try
        {
            if (player.getState() != Player.PREFETCHED)
                player.prefetch();

            player.start();
        }
        catch (MediaException ex)
        {
            // Reload the player and retry once
            loadPlayer(resourcePath);

            try
            {
                // If the reload left player null, this throws and the retry is dropped without
                // notice.
                player.prefetch();
                player.start();
            }
            catch (Exception ex2)
            {
                // ignore
            }
        }
    }

    public void pause()
    {
        if (player == null)
            return;

        try
        {
            // deallocate releases the prefetched media, so the next play must prefetch again; stop
            // keeps the player prefetched.
            if (enabled)
                player.deallocate();
            else
                player.stop();
        }
        catch (Exception ex)
        {
            // A failed pause rebuilds the player, and loadPlayer closes the old one first.
            loadPlayer(resourcePath);
        }
    }

    public void rewind(int unused)
    {
        if (player == null)
            return;

        try
        {
            player.setMediaTime(0L);
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    public void loopForever(boolean value)
    {
        try
        {
            player.setLoopCount(-1);
            loop = true;
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    public void close()
    {
        if (player == null)
            return;

        try
        {
            // The calls follow the Player lifecycle: stop, release resources, then close. player
            // is cleared only if all three succeed.
            player.stop();
            player.deallocate();
            player.close();
            player = null;
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    /**
     * Listeners attach only to the current player; a player rebuilt by loadPlayer does not get
     * them again.
     */
    public void addListener(PlayerListener listener)
    {
        if (player != null)
            player.addPlayerListener(listener);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
