package unnamed;

import java.util.Vector;

/** The players of one sound bank, closed together by release. */
public final class AudioRegistry
{
    private final Vector players = new Vector();

    void register(SoundPlayer player)
    {
        players.addElement(player);
    }

    void release()
    {
        // Closes the players in registration order and then forgets them, so a second release does
        // nothing.
        for (int i = 0; i < players.size(); ++i)
            ((SoundPlayer) players.elementAt(i)).close();
        players.removeAllElements();
    }
}
