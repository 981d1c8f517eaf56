/*
 * Seeds three high-score slots straight into the record store. Later games must fill the two empty
 * slots and then replace the lowest score on a full table.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTableTest {
	/**
	 * These are the record keys of the five table slots. Each slot stores its name and its score
	 * under separate keys.
	 */
	private static final String[] NAMES = { "n1", "n2", "n3", "n4", "n5" };
	private static final String[] SCORES = { "sc1", "sc2", "sc3", "sc4", "sc5" };

	@Test
	public void anEmptyNameKeepsItsScoresSlotThenANewScoreOnAFullTableTakesTheLowestsPlaceIfAbove() throws Exception {
		Phone.start("RegisteredMidlet");
		for (int i = 0; i < 3; i++) {
			RecordStorage.writeString(NAMES[i], "P" + i);
			RecordStorage.writeString(SCORES[i], String.valueOf(10 + i));
		}
		Phone.toMenu(-6);
		// An empty name still takes the fourth slot with score 5, but its name reads back as null.
		gameOver("", 5);
		Phone.press(-6);
		Phone.menu();
		gameOver("E", 6);
		assertEquals("P0 10 P1 11 P2 12 null 5 E 6 ", table());

		Phone.press(-6);
		Phone.menu();
		// With the table full, 50 replaces the lowest score, 5, in place in slot four. The table
		// is not re-sorted.
		gameOver("F", 50);
		assertEquals("P0 10 P1 11 P2 12 F 50 E 6 ", table());

		Phone.press(-6);
		Phone.menu();
		gameOver("G", 3);
		assertEquals("a score below them all stays out", "P0 10 P1 11 P2 12 F 50 E 6 ", table());
	}

	private static void gameOver(String name, int score) throws Exception {
		Phone.startGame();
		Phone.gameOver();
		Phone.type(name);
		GameScreen.score = score;
		Phone.press(-5);
		Phone.waitFor("the high scores", () -> MainCanvas.currentScreen == MainCanvas.highScoreScreen);
	}

	/**
	 * Each slot is rendered as "name score ", so a missing record shows up as null.
	 */
	private static String table() {
		StringBuffer table = new StringBuffer();
		for (int i = 0; i < 5; i++)
			table.append(RecordStorage.readString(NAMES[i])).append(' ').append(RecordStorage.readString(SCORES[i])).append(' ');
		return table.toString();
	}
}
