import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

// Runs the game in MicroEmulator's Headless, in this JVM, and drives its canvas as the phone's keys and screen do.
final class Phone {
	static MainCanvas canvas;

	static void start(String midlet) throws Exception {
		// Headless blocks, so it runs on its own thread. The system class loader makes the game's
		// statics the same ones the test reads and writes.
		new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", midlet })).start();
		// The canvas is read only once the display has a current screen.
		waitFor("the MIDlet to start", () -> GMidlet.instance != null && Display.getDisplay(GMidlet.instance).getCurrent() != null);
		canvas = (MainCanvas) Display.getDisplay(GMidlet.instance).getCurrent();
	}

	static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// Every wait gives up after 30 seconds with a failed assertion naming what it waited for.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static void press(int keyCode) {
		// A press is a full down and up pair, sent straight to the canvas from the test thread.
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	// registered start: past the logo, a soft key on the title opens the main menu
	static void toMenu(int softKey) throws Exception {
		waitFor("the title after the logo", () -> MainCanvas.introScreen != null);
		press(softKey);
		menu();
	}

	static void menu() throws Exception {
		waitFor("the main menu", () -> MainCanvas.currentScreen instanceof MainMenuScreen);
		// The layout is final once items 3 and 4 sit 75 and 100 below item 0.
		waitFor("the menu items in place", () -> MainMenuScreen.itemY[3] == MainMenuScreen.itemY[0] + 75 && MainMenuScreen.itemY[4] == MainMenuScreen.itemY[0] + 100);
	}

	// fire on the first menu item, then wait until the keys steer Pac-Man
	static void startGame() throws Exception {
		press(-5);
		play();
	}

	static void play() throws Exception {
		waitFor("the board", () -> MainCanvas.currentScreen == MainCanvas.board);
		// Stage 0 is the level banner; stage 1 is play.
		waitFor("play", () -> GameScreen.stage == 1);
	}

	// the pause menu, once the board has finished its last update
	static void pause() throws Exception {
		press(-6);
		waitFor("the pause menu", () -> MainCanvas.currentScreen == MainCanvas.pauseScreen);
		press(-7);
		// This waits until keyPulse[13] is consumed, which is taken as the pause screen's first
		// update.
		waitFor("the pause menu's first update", () -> !MainCanvas.keyPulse[13]);
	}

	// the test's own setup: a ghost put on Pac-Man until it catches him
	static void catchPacMan() throws Exception {
		GameScreen board = MainCanvas.board;
		Ghost ghost = (Ghost) ((Vector<?>) get(board, "ghosts")).elementAt(0);
		waitFor("Pac-Man caught", () -> {
			// The ghost is put back on Pac-Man at every poll, because it keeps moving between
			// checks.
			ghost.posX = board.playerX;
			ghost.posY = board.playerY;
			return board.lost;
		});
	}

	// the last life lost, then the name entry
	static void gameOver() throws Exception {
		// With no lives left, being caught ends the game instead of costing a life.
		GameScreen.lives = 0;
		catchPacMan();
		waitFor("the name entry", () -> MainCanvas.currentScreen instanceof ScoreScreen);
	}

	static void type(String name) {
		for (int i = 0; i < name.length(); i++)
			press(name.charAt(i));
	}

	static Object get(Object owner, String name) {
		try {
			return field(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become AssertionError, so callers need not declare them.
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		// A Class owner reads a static field. Any other owner reads a field declared on its exact
		// class, not one that is inherited.
		Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
