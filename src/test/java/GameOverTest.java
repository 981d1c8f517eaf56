/*
 * Plays a registered game to game over, types a name, sets the score and confirms with -5. Then it
 * checks that the high-score screen and the record store hold the same entry.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest {
	@Test
	public void lastLifeLostTakesANameAndShowsAndStoresItsScore() throws Exception {
		Phone.start("RegisteredMidlet");
		Phone.toMenu(-6);
		Phone.startGame();
		Phone.gameOver();

		// Six letters are typed, but only "PACM" is kept, as the assertions below show.
		Phone.type("PACMXY");
		Phone.press(-7);
		// The score is set after the name is entered, so the stored value is the one current when
		// -5 confirms.
		GameScreen.score = 12;
		Phone.press(-5);
		Phone.waitFor("the high scores", () -> MainCanvas.currentScreen == MainCanvas.highScoreScreen);
		assertEquals("PACM", ((String[]) Phone.get(MainCanvas.highScoreScreen, "names"))[0]);
		assertEquals("12", ((String[]) Phone.get(MainCanvas.highScoreScreen, "scores"))[0]);
		assertEquals("PACM", RecordStorage.readString("n1"));
		assertEquals("12", RecordStorage.readString("sc1"));

		Phone.press(-6);
		Phone.menu();
	}
}
