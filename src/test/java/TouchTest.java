/*
 * Does with taps what the key tests do with keys: volume arrows on the title, item selection on
 * the menu, steering on the board and resuming from pause.
 */
import org.junit.Test;

public class TouchTest {
	@Test
	public void tapsWorkTheTitleMenuBoardAndPause() throws Exception {
		Phone.start("RegisteredMidlet");
		Phone.waitFor("the title after the logo", () -> MainCanvas.introScreen != null);
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
		// The volume arrows sit 45 pixels above the bottom, 20 pixels either side of centre.
		Phone.tap(w / 2 + 20, h - 45);
		Phone.waitFor("the right arrow: volume up", () -> TitleScreen.volume == 55);
		Phone.tap(w / 2 - 20, h - 45);
		Phone.waitFor("the left arrow: volume down", () -> TitleScreen.volume == 50);
		// A tap in the bottom-left corner works like the left soft key.
		Phone.tap(10, h - 10);
		Phone.menu();

		// a tap moves the cursor to an item, a second tap opens it
		Phone.tap(w / 2, MainMenuScreen.itemY[1] + 10);
		Phone.waitFor("the second item", () -> MainMenuScreen.cursorY == MainMenuScreen.itemY[1]);
		Phone.tap(w / 2, MainMenuScreen.itemY[1] + 10);
		Phone.waitFor("the high scores", () -> MainCanvas.currentScreen == MainCanvas.highScoreScreen);
		Phone.tap(10, h - 10);
		Phone.menu();
		// A single tap opens the first item, because the cursor is already on it after returning.
		Phone.tap(w / 2, MainMenuScreen.itemY[0] + 10);
		Phone.play();

		// on the board, Pac-Man goes to the side that was tapped
		GameScreen board = MainCanvas.board;
		// A tap 60 pixels below Pac-Man steers him down, and he stops at the wall at y 72.
		Phone.tap(board.playerX + 1, board.playerY + 60);
		Phone.waitFor("Pac-Man down to the wall", () -> board.playerY == 72);
		Phone.tap(board.playerX + 1, board.playerY - 60);
		Phone.waitFor("Pac-Man up", () -> board.playerY < 72);

		// A tap in the bottom-right corner opens the pause menu.
		Phone.tap(w - 10, h - 10);
		Phone.waitFor("the pause menu", () -> MainCanvas.currentScreen == MainCanvas.pauseScreen);
		Phone.tap(w / 2, PlayScreen.itemY[0] + 10);
		Phone.waitFor("the same board", () -> MainCanvas.currentScreen == board);
	}
}
