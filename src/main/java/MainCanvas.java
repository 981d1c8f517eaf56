/*
 * Drives the whole game: a full-screen canvas whose background thread calls update() on the
 * current screen and then repaints, at most 25 times a second. Screens are swapped by assigning
 * the static currentScreen, and they reach one another through the static screen fields. Key
 * presses are translated into numbered slots of two shared arrays: keyPulse holds one-shot presses
 * that screens clear once handled, and keyHeld holds keys still down. Pointer events only record
 * coordinates and a tap flag for screens to read.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas implements Runnable {
	/**
	 * Set on press and never cleared by the canvas on release; a screen resets a slot after acting
	 * on it, so one press acts once. Slots 0 to 9 are the digits and 12 and 13 the soft keys; slot
	 * 5 is also fire, and slots 2, 4, 6 and 8 also take up, left, right and down.
	 */
	static boolean[] keyPulse = new boolean[21]; // array for pulsed keys with momentary effect
	public static GameScreen board; // main GAME screen
	public static MainMenuScreen mainMenu; // menu
	public static TitleScreen splashScreen; // hello screen
	private static RegisterScreen storage; // register screen
	public static TitleChaseScreen introScreen; // screen show intro
	public static HighScoreScreen highScoreScreen;
	private boolean running = false;
	private static boolean[] keyHeld = new boolean[21]; // array for continuously-held button keys
	/**
	 * Holds -1 when no registration record exists, otherwise the record's first byte; 1 means
	 * registered.
	 */
	public static int regState; // register state
	public static int screenHeight;
	public static GameScreen2 gameScreen;
	public static int pointerX;
	public static int pointerY;
	/**
	 * Set on release and not reset anywhere in this class.
	 */
	public static boolean tapped;
	public static PlayScreen pauseScreen;
	public static ScoreScreen scoreScreen;
	public static int screenWidth; // screen width
	public static GameObject currentScreen; // link to current screen

	public MainCanvas() {
		this.setFullScreenMode(true);
		// Width and height must be stored before any screen is built, because the screen
		// constructors below read them for their layout.
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		splashScreen = new TitleScreen(); // create hello screen
		storage = new RegisterScreen(); // create register screen
		gameScreen = new GameScreen2();
		storage = new RegisterScreen(); // create register screen
		// The record key joins "reg" with the register screen's code; SaveAndExitCommand writes a
		// one-byte 1 under the same key, so on a later start the splash screen opens instead of
		// the register screen.
		String key = new StringBuffer("reg").append(storage.code).toString(); // regstore
		byte[] record = RecordStorage.readRecord(key); // read store
		regState = record == null ? -1 : record[0]; // store value
		if (regState == 1) { // already registered
			currentScreen = splashScreen; // show hello screen
		} else {
			currentScreen = storage; // show register screen
		}
		// Replaces the GameScreen that the GameScreen2 constructor already stored in board.
		board = new GameScreen();
		highScoreScreen = new HighScoreScreen();
	}

	public final void start() {
		new Thread(this).start();
	}

	/**
	 * Clears to black first, because screens draw only their own elements over it.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);

		currentScreen.draw(g);
	}

	/**
	 * Game loop: each pass runs update, then repaint, then a 40 ms sleep, so there are at most 25
	 * passes a second (1000 / 40). repaint only queues a paint, so paint can run after the next
	 * update has started.
	 */
	public final void run() {
		this.running = true;
		while (this.running) {
			currentScreen.update();
			this.repaint();
			try {
				Thread.sleep(40L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	protected final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerReleased(int x, int y) {
		tapped = true;
		pointerX = x;
		pointerY = y;
	}

	/**
	 * The current screen sees the raw code first. The code is then mapped to a slot by trying the
	 * fixed codes, then the device's game action, then the -21/-22 soft-key aliases, and last a
	 * second game-action lookup.
	 */
	protected final void keyPressed(int keyCode) {
		currentScreen.onKey(keyCode);
		switch (keyCode) {
		case KEY_NUM0:
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9:
			keyHeld[keyCode - KEY_NUM0] = true;
			keyPulse[keyCode - KEY_NUM0] = true;
			return;
		case 67:
		case 99:
			keyHeld[9] = true;
			keyPulse[9] = true;
			return;
		case 68:
		case 100:
			keyHeld[5] = true;
			keyPulse[5] = true;
			return;
		case 69:
		case 101:
			keyHeld[2] = true;
			keyPulse[2] = true;
			return;
		case 70:
		case 102:
			keyHeld[6] = true;
			keyPulse[6] = true;
			return;
		case 82:
		case 114:
			keyHeld[3] = true;
			keyPulse[3] = true;
			return;
		case 83:
		case 115:
			keyHeld[4] = true;
			keyPulse[4] = true;
			return;
		case 87:
		case 119:
			keyHeld[1] = true;
			keyPulse[1] = true;
			return;
		case 88:
		case 120:
			keyHeld[8] = true;
			keyPulse[8] = true;
			return;
		case 90:
		case 122:
			keyHeld[7] = true;
			keyPulse[7] = true;
			return;
		case -7:
			keyHeld[13] = true;
			keyPulse[13] = true;
			return;
		case -6:
			keyHeld[12] = true;
			keyPulse[12] = true;
			return;
		case -5:
			keyHeld[5] = true;
			keyPulse[5] = true;
			return;
		// Pound and star set only keyHeld, so they never raise a pulse here.
		case KEY_POUND:
			keyHeld[11] = true;
			return;
		case KEY_STAR:
			keyHeld[10] = true;
			return;
		default:
			// Arrow keys and fire arrive through getGameAction, which maps device-specific codes
			// onto UP, LEFT, RIGHT, DOWN and FIRE.
			int action = this.getGameAction(keyCode);
			switch (action) {
			case UP:
				keyHeld[2] = true;
				keyPulse[2] = true;
				return;
			case LEFT:
				keyHeld[4] = true;
				keyPulse[4] = true;
				return;
			case RIGHT:
				keyHeld[6] = true;
				keyPulse[6] = true;
				return;
			case DOWN:
				keyHeld[8] = true;
				keyPulse[8] = true;
				return;
			case FIRE:
				keyHeld[5] = true;
				keyPulse[5] = true;
				return;
			default:
				// some devices report the soft keys as -21 / -22
				if (keyCode == -21) {
					keyCode = -6;
				} else if (keyCode == -22) {
					keyCode = -7;
				}

				switch (keyCode) {
				case -22:
				case -7:
					keyHeld[13] = true;
					keyPulse[13] = true;
					return;
				case -21:
				case -6:
					keyHeld[12] = true;
					keyPulse[12] = true;
					return;
				case -5:
					keyHeld[5] = true;
					keyPulse[5] = true;
					return;
				case KEY_POUND:
					keyHeld[11] = true;
					return;
				case KEY_STAR:
					keyHeld[10] = true;
					return;
				case KEY_NUM0:
				case KEY_NUM1:
				case KEY_NUM2:
				case KEY_NUM3:
				case KEY_NUM4:
				case KEY_NUM5:
				case KEY_NUM6:
				case KEY_NUM7:
				case KEY_NUM8:
				case KEY_NUM9:
					keyHeld[keyCode - KEY_NUM0] = true;
					keyPulse[keyCode - KEY_NUM0] = true;
					return;
				default:
					int remappedAction = this.getGameAction(keyCode);
					switch (remappedAction) {
					case UP:
						keyHeld[2] = true;
						keyPulse[2] = true;
						break;
					case LEFT:
						keyHeld[4] = true;
						keyPulse[4] = true;
						break;
					case RIGHT:
						keyHeld[6] = true;
						keyPulse[6] = true;
						break;
					case DOWN:
						keyHeld[8] = true;
						keyPulse[8] = true;
						break;
					case FIRE:
						keyHeld[5] = true;
						keyPulse[5] = true;
						break;
					default:
						break;
					}
				}

				return;
			}
		}
	}

	/**
	 * Release clears only keyHeld; a pulse set by the matching press stays until a screen consumes
	 * it.
	 */
	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
		case KEY_NUM0:
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9:
			keyHeld[keyCode - KEY_NUM0] = false;
			return;
		case 67:
		case 99:
			keyHeld[9] = true;
			return;
		case 68:
		case 100:
			keyHeld[5] = false;
			return;
		case 69:
		case 101:
			keyHeld[2] = false;
			return;
		case 70:
		case 102:
			keyHeld[6] = false;
			return;
		case 82:
		case 114:
			keyHeld[3] = true;
			return;
		case 83:
		case 115:
			keyHeld[4] = false;
			return;
		case 87:
		case 119:
			keyHeld[1] = false;
			return;
		case 88:
		case 120:
			keyHeld[8] = false;
			return;
		case 90:
		case 122:
			keyHeld[7] = true;
			return;
		case -7:
			keyHeld[13] = false;
			return;
		case -6:
			keyHeld[12] = false;
			return;
		case -5:
			keyHeld[5] = false;
			return;
		case KEY_POUND:
			keyHeld[11] = false;
			return;
		case KEY_STAR:
			keyHeld[10] = false;
			return;
		default:
			int action = this.getGameAction(keyCode);
			// Game actions are matched here by their numeric values: 5 is RIGHT, 6 is DOWN and 8
			// is FIRE, which clear the same slots the press handler set.
			switch (action) {
			case UP:
				keyHeld[2] = false;
				return;
			case LEFT:
				keyHeld[4] = false;
				return;
			case 3:
			case 4:
			case 7:
			default:
				return;
			case 5:
				keyHeld[6] = false;
				return;
			case 6:
				keyHeld[8] = false;
				return;
			case 8:
				keyHeld[5] = false;
				return;
			}
		}
	}

	/**
	 * Resets every slot of both arrays, so no earlier press or hold is acted on afterwards.
	 */
	protected static void clearKeys() {
		for (int i = 0; i < keyPulse.length; ++i) {
			keyPulse[i] = keyHeld[i] = false;
		}

	}
}
