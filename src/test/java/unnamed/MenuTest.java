package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

import org.junit.Test;

/**
 * Main menu sound switches, sound playback and the about page with its links.
 */
public class MenuTest {
    @Test
    public void soundEffectsAndMusicSwitchedOffStayOffAfterARestart() {
        Device.menu();
        tap(92, 317); // sound effects
        tap(187, 320); // music
        assertFalse(GameSettings.soundEffectsOn);
        assertFalse(GameSettings.musicOn);

        ((Application) Application.getInstance()).destroyApp(false);
        Device.relaunch();
        assertFalse(GameSettings.soundEffectsOn);
        assertFalse(GameSettings.musicOn);
    }

    @Test
    public void aSoundTheHostCannotPlayBlocksNoLaterSound() {
        Device.menu();
        // Turns sound effects on first if they were off, so the next two taps always go off and
        // then on.
        if (!GameSettings.soundEffectsOn) tap(92, 317);
        tap(92, 317); // sound effects off
        tap(92, 317); // and on, with a click cue
        assertTrue(GameSettings.soundEffectsOn);
        // A cue the host could not play must not leave the sound flag set, or it would hold back
        // later sounds.
        assertFalse(SoundManager.sfxPlaying); // MicroEmulator makes no player for "audio/mp3"
    }

    @Test
    public void aboutShowsTheJadVersionAndItsLinksReachTheDevice() {
        Device.menu();
        tap(377, 321); // about
        MainMenu about = (MainMenu) Application.screen;
        // The version text comes from the application descriptor.
        assertEquals("Version 1.0.0", MainMenu.getVersionText(about));
        tap(538, 325);
        Device.expectRequest("http://www.examplestudio.example");
        tap(174, 318);
        Device.expectRequest("mailto:support@examplestudio.example");
        tap(466, 318);
        Device.expectRequest("http://www.youtube.com/watch?v=EXAMPLEID00");
        tap(59, 315); // back
        assertTrue(Application.screen instanceof MainMenuScreen2);
    }
}
