/*
 * Captures MicroEmulator's messages and checks that the menu cursor wraps both ways. The second
 * item opens the high scores, and the third hands a WAP URL to the phone and ends the game.
 */
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class MenuTest {
	@Test
	public void cursorWrapsAndItemsOpenHighScoresAndTheWapSite() throws Exception {
		List<String> messages = new Vector<String>();
		// The listener records message texts so that the URL passed to the platform can be seen.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		Phone.start("RegisteredMidlet");
		// Leaving the title with -7 leaves the sound off.
		Phone.toMenu(-7);
		assertFalse(TitleScreen.soundOn);

		int[] item = MainMenuScreen.itemY;
		// Key 50 moves the cursor up and key 56 moves it down.
		Phone.press(50);
		Phone.waitFor("up from the first item to the last", () -> MainMenuScreen.cursorY == item[3]);
		Phone.press(56);
		Phone.waitFor("down from the last item to the first", () -> MainMenuScreen.cursorY == item[0]);
		Phone.press(56);
		Phone.waitFor("the second item", () -> MainMenuScreen.cursorY == item[1]);
		Phone.press(-5);
		Phone.waitFor("the high scores", () -> MainCanvas.currentScreen == MainCanvas.highScoreScreen);

		Phone.press(-6);
		Phone.menu();
		// After returning from the high scores, one step down reaches the second item, so the
		// cursor starts again on the first item.
		Phone.press(56);
		Phone.waitFor("the second item", () -> MainMenuScreen.cursorY == item[1]);
		Phone.press(56);
		Phone.waitFor("the third item", () -> MainMenuScreen.cursorY == item[2]);
		Phone.press(-5);
		Phone.waitFor("the WAP site handed to the phone", () -> messages.toString().contains("http://wap.gamestudio.example"));
		// The exit is detected when the emulator's current MIDlet is no longer the game.
		Phone.waitFor("the game to exit", () -> MIDletBridge.getCurrentMIDlet() != GMidlet.instance);
	}
}
