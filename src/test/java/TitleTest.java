/*
 * Starts registered and adjusts the volume on the title with keys and the cap. Leaving with -6
 * must turn the sound on and pass the volume to MusicPlayer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleTest {
	@Test
	public void registeredStartShowsTitleWhoseKeysSetVolumeAndSound() throws Exception {
		Phone.start("RegisteredMidlet");
		assertTrue(MainCanvas.currentScreen instanceof TitleScreen);
		Phone.waitFor("the title after the logo", () -> MainCanvas.introScreen != null);

		// Key 54 raises the volume by 5 from 50 to 55, and key 52 lowers it by 5.
		Phone.press(54);
		Phone.waitFor("volume up", () -> TitleScreen.volume == 55);
		Phone.press(52);
		Phone.waitFor("volume down", () -> TitleScreen.volume == 50);
		// From 98, one step up would give 103, which is held at 100.
		TitleScreen.volume = 98;
		Phone.press(54);
		Phone.waitFor("volume capped at 100", () -> TitleScreen.volume == 100);

		Phone.press(-6);
		Phone.waitFor("the main menu", () -> MainCanvas.currentScreen instanceof MainMenuScreen);
		assertTrue(TitleScreen.soundOn);
		assertEquals(100, ((Integer) Phone.get(MusicPlayer.class, "volume")).intValue());
	}
}
