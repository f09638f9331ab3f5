/*
 * Static audio service that holds SFX_COUNT sound-effect players and one background-music player.
 * init must run before anything else, because it creates the banks and the player array. loadAll
 * then fills each empty slot from /sounds/sound_<i>.mp3 and leaves null wherever loading fails.
 * Effects play one at a time under the sfxPlaying flag, and muted blocks effects while the slot-20
 * loop runs. release pauses and drops all players; dispose releases both banks.
 */
package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;
import javax.microedition.media.PlayerListener;

public final class SoundManager {
    public static boolean initialized = false;

    private static AudioRegistry sfxBank;
    private static AudioRegistry bgmBank;

    private static SoundPlayer[] sfxPlayers;
    private static SoundPlayer bgmPlayer;

    public static boolean sfxPlaying = false;
    /**
     * The array size and every loop bound come from this value, so it must stay unchanged after
     * init.
     */
    public static int SFX_COUNT = 24;
    public static boolean muted;

    private static PlayerListener playerListener;

    public static void init() {
        sfxBank = new AudioRegistry();
        bgmBank = new AudioRegistry();
        sfxPlayers = new SoundPlayer[SFX_COUNT];
        sfxPlaying = false;
        muted = false;
        playerListener = new SoundPlayerListener();
        initialized = true;
    }

    public static void loadAll() {
        for (int i = 0; i < SFX_COUNT; i++) {
            if (sfxPlayers[i] == null) {
                // Only empty slots are loaded, so calling loadAll again retries sounds that failed
                // and keeps the ones already loaded.
                sfxPlayers[i] = loadSound(i);
            }
        }
    }

    public static void playRandomCue() {
        // A value above 0.5 picks sound 22; anything else picks sound 23.
        if (RandomUtil.nextFloat() > 0.5f) {
            playSound(22);
        } else {
            playSound(23);
        }
    }

    /**
     * Creates the background player lazily, on the first call that can make it; later calls just
     * resume looping.
     */
    public static void playBackground() {
        if (bgmPlayer == null) {
            try {
                bgmPlayer = new SoundPlayer(bgmBank, "/sounds/sound_bg.mp3");
                bgmPlayer.setEnabled(false);
            } catch (Exception exc) {
                // no music: the next call tries again
            }
        }
        if (bgmPlayer != null) {
            bgmPlayer.playLooped();
        }
    }

    public static void pauseBackground() {
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    public static void stopAll() {
        for (int i = 0; i < SFX_COUNT; i++) {
            if (sfxPlayers[i] != null) {
                sfxPlayers[i].pause();
                sfxPlayers[i].rewind(0);
            }
        }
        sfxPlaying = false;
    }

    private static SoundPlayer loadSound(int i) {
        SoundPlayer result = null;
        try {
            result = new SoundPlayer(sfxBank, new StringBuffer().append("/sounds/sound_").append(i).append(".mp3").toString());
            result.addListener(playerListener);
        } catch (Exception exc) {
            System.out.println(new StringBuffer().append("Could not load index ").append(i).toString());
        }

        return result;
    }

    public static void playSound(int i) {
        SoundPlayer p;
        // Nothing plays when muted, when the slot is null, when an effect is already flagged as
        // playing, or when effects are turned off; within this class only init and stopAll clear
        // sfxPlaying.
        if (!muted && (p = sfxPlayers[i]) != null && !sfxPlaying && GameSettings.soundEffectsOn) {
            sfxPlaying = true;
            p.play();
        }
    }

    public static void playRandomSound(int ignored) {
        playSound(RandomUtil.randomIndex(4));
    }

    public static void startIdleLoop() {
        // Raising muted blocks playSound while the slot-20 sound loops; stopIdleLoop lowers it
        // again even if the slot is empty.
        muted = true;
        if (sfxPlayers[20] != null) {
            sfxPlayers[20].playLooped();
        }
    }

    public static void stopIdleLoop() {
        muted = false;
        if (sfxPlayers[20] != null) {
            sfxPlayers[20].pause();
        }
    }

    public static void release() {
        if (bgmPlayer != null) {
            // Reverses the setEnabled(false) made at creation, then pauses and drops the player so
            // the next playBackground builds a new one.
            bgmPlayer.setEnabled(true);
            bgmPlayer.pause();
            bgmPlayer = null;
        }
        for (int i = 0; i < SFX_COUNT; i++) {
            if (sfxPlayers[i] != null) {
                sfxPlayers[i].pause();
                sfxPlayers[i] = null;
            }
        }
    }

    public static void dispose() {
        sfxBank.release();
        bgmBank.release();
        initialized = false;
    }
}
