import javax.microedition.lcdui.Graphics;

/**
 * Transition screen. Pacman runs right along the middle row, and then the game board becomes the
 * current screen.
 */
public final class GameScreen2 extends GameObject implements Runnable {
	private int endX; // x coordinate of the eating enemy image near the right side
	private int mouthOpen; // inner frame of the eating enemy image (open/close mouth)
	private int mouthTick; // timer for the open/close mouth animation
	private int pacX; // x coordinate of Pacman on the transition screen
	private int pacY; // y coordinate of Pacman on the transition screen
	private int pacFrame; // current frame of Pacman animation
	private int frameTick;

	public GameScreen2() { // constructor initializes default positions, animation data
		// and adjusts layout area according to device screen size
		this.mouthOpen = 0;
		// A fresh board is created here, so every new game starts on a new GameScreen.
		MainCanvas.board = new GameScreen();
		this.endX = MainCanvas.screenWidth - 30;
		this.pacX = 0;
		this.pacY = MainCanvas.screenHeight / 2;
	}

	public final void draw(Graphics g) {

		g.drawRegion(Images.pacMenu, 0, pacFrame * 24, 24, 24, 0, pacX, pacY, 0);
		if (pacX < endX) {
			g.drawRegion(Images.eatImage, 0, mouthOpen * 24, 24, 24, 0, endX, MainCanvas.screenHeight / 2, 0);
		}

	}

	public final void update() {
		++mouthTick;
		// Six-tick cycle. The mouth frame is 0 for three ticks and then 1 for three ticks.
		if (mouthTick == 6) {
			mouthTick = 0;
		}

		if (mouthTick < 3) {
			mouthOpen = 0;
		} else {
			mouthOpen = 1;
		}

		frameTick++;
		if (frameTick == 6) {
			frameTick = 0;
		}

		// Pacman frames 0, 1 and 2 each last two ticks of the six-tick cycle.
		if (frameTick >= 0 && frameTick < 2) {
			pacFrame = 0;
		} else if (frameTick >= 2 && frameTick < 4) {
			pacFrame = 1;
		} else {
			pacFrame = 2;
		}

		// Pacman moves 8 px per 40 ms tick. On a 240 px screen he passes 210 at x = 216, so the
		// board takes over after 27 ticks.
		pacX += 8;

		if (pacX > MainCanvas.screenWidth - 30) {
			MainCanvas.currentScreen = MainCanvas.board;
		}

		// Keys pressed during the transition are discarded, so they do not act on the board.
		MainCanvas.keyPulse[12] = false;
		MainCanvas.keyPulse[13] = false;
		MainCanvas.keyPulse[5] = false;
		MainCanvas.keyPulse[1] = false;
	}

	public final void run() {
	}
}
