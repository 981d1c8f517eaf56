/*
 * Pauses a game and checks that resuming returns the very same board object. Then it pauses again,
 * goes to the main menu and exits through its last item.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
	@Test
	public void pauseReturnsToTheSameBoardOrToTheMenuWhoseLastItemExits() throws Exception {
		Phone.start("RegisteredMidlet");
		Phone.toMenu(-6);
		Phone.startGame();
		GameScreen board = MainCanvas.board;

		// On the board, -6 opens the pause menu, and -5 on its first item resumes.
		Phone.press(-6);
		Phone.waitFor("the pause menu", () -> MainCanvas.currentScreen instanceof PlayScreen);
		Phone.press(-5);
		Phone.waitFor("the same board", () -> MainCanvas.currentScreen == board);

		// -7 pauses as well.
		Phone.press(-7);
		Phone.waitFor("the pause menu", () -> MainCanvas.currentScreen instanceof PlayScreen);
		Phone.press(56);
		Phone.waitFor("its second item", () -> PlayScreen.selected == PlayScreen.itemY[1]);
		Phone.press(-5);
		Phone.menu();

		// Moving up from the first item wraps to the last one, and firing there ends the MIDlet.
		Phone.press(50);
		Phone.waitFor("the last menu item", () -> MainMenuScreen.cursorY == MainMenuScreen.itemY[3]);
		Phone.press(-5);
		Phone.waitFor("the game to exit", () -> MIDletBridge.getCurrentMIDlet() != GMidlet.instance);
	}
}
