package unnamed;

/** The click sound of a tap on the ad screen's text, the one the buttons play. */
final class ClickFeedback
{
    static void play()
    {
        // The same call LaterButton makes on a tap.
        SoundManager.playRandomCue();
    }
}
