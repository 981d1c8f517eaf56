import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class PlayTest {
	@Test
	public void pacManScoresLosesALifeAndClearsLevels() throws Exception {
		Phone.start("RegisteredMidlet");
		Phone.toMenu(-6);
		Phone.press(-5);
		Phone.waitFor("the run-in", () -> MainCanvas.currentScreen == MainCanvas.gameScreen);
		Phone.waitFor("the board", () -> MainCanvas.currentScreen == MainCanvas.board);
		GameScreen board = MainCanvas.board;
		assertEquals("MÀN 1 shows first", 0, GameScreen.stage);
		Phone.waitFor("play", () -> GameScreen.stage == 1);

		// down from the start: a dot, the power pellet, two dots, then a wall;
		// power mode from an earlier pellet ends mid-tile, yet Pac-Man still stops on this pellet
		Ghost ghost = (Ghost) ((Vector<?>) Phone.get(board, "ghosts")).elementAt(0);
		Phone.waitFor("a ghost out of its house", () -> ghost.mode != 5);
		// A raised powerTimer makes Pac-Man's first step, from the start, land at y 27.
		Phone.set(board, "powerTimer", 200);
		Phone.press(56);
		Phone.waitFor("a step at power mode's speed", () -> board.playerY == 27);
		// Power ends mid-tile, yet he must still stop on the pellet.
		Phone.set(board, "powerTimer", 0);
		Phone.waitFor("a dot", () -> GameScreen.score == 1);
		// Three more dots bring the score to 4 and Pac-Man to the wall at y 72.
		Phone.waitFor("the dots below", () -> board.playerY == 72 && GameScreen.score == 4);
		assertEquals("scared", 1, ghost.scared);
		Phone.waitFor("the scared ghost eaten", () -> {
			ghost.posX = board.playerX;
			ghost.posY = board.playerY;
			return ghost.mode == 7;
		});
		// Eating the scared ghost adds 15 to the 4 dots.
		assertEquals(4 + 15, GameScreen.score);

		// no dots left: the next level, on the next map
		Phone.pause();
		((Vector<?>) Phone.get(board, "dots")).removeAllElements();
		// Fire resumes a board with no dots, which then moves to the next level.
		Phone.press(-5);
		Phone.waitFor("level 2", () -> MainCanvas.board != board);
		GameScreen board2 = MainCanvas.board;
		assertEquals(2, GameScreen.level);
		// Level 2 uses the map at index 1.
		assertEquals(1, Phone.get(GameScreen.class, "levelIndex"));

		// the fruit shows once half the dots are gone, and scores 30 times the level multiplier
		Phone.play();
		// A threshold equal to the dots left makes the fruit appear at once.
		Phone.set(board2, "bonusThreshold", ((Vector<?>) Phone.get(board2, "dots")).size());
		Phone.waitFor("the fruit", () -> (Boolean) Phone.get(board2, "bonusShown"));
		// Placing Pac-Man on the fruit scores 30 times 2, which is 60, at level 2.
		board2.playerX = 120;
		board2.playerY = 168;
		Phone.waitFor("the fruit eaten", () -> GameScreen.score == 19 + 60);

		// after level 10, level 1
		GameScreen.level = 10;
		// Clearing level 10 wraps around to level 1.
		Phone.pause();
		((Vector<?>) Phone.get(board2, "dots")).removeAllElements();
		Phone.press(-5);
		Phone.waitFor("level 1", () -> MainCanvas.board != board2);
		assertEquals(1, GameScreen.level);

		// a ghost that catches Pac-Man costs a life
		Phone.catchPacMan();
		// One catch takes the lives down to 3.
		Phone.waitFor("a life lost", () -> GameScreen.lives == 3);
	}
}
