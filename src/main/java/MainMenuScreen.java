/*
 * Main menu: the animated title chase runs behind four image entries that slide in from the left
 * while dropping into place 25 pixels apart. Up and down move a cursor between them. The cursor is
 * a y value, so an entry counts as selected only when cursorY equals that entry's current itemY.
 * The fire key then starts a new game, shows the high scores, opens a web page or exits.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends GameObject {
	private String[] labels = { "CHƠI GAME", "HƯỚNG DẪN", "XEM ĐIỂM", "GAME KHÁC", "THOÁT" }; // caption for each menu entry
	/**
	 * Static, so positions carry over between menu instances; the constructor resets only the
	 * first four, one for each entry image.
	 */
	static int[] itemY = new int[5];
	private int startY;
	private int offsetX;
	private int[] itemSpeed;
	private int[] itemFrame;
	private int slideSpeed;
	private Image[] itemImages;
	static int cursorY; // current Y position of highlight cursor when navigating menu

	public MainMenuScreen() { // constructor initializes menu layout positions, animation speeds,
		// sound playback, and sets starting menu screen position values
		this.offsetX = -30;
		this.slideSpeed = 4;
		this.itemSpeed = new int[this.labels.length + 1];
		this.itemFrame = new int[4];
		this.itemImages = new Image[] { Images.menuF1, Images.menuF2, Images.menuF3, Images.menuF4 };
		if (MainCanvas.screenWidth >= 240) {
			this.startY = MainCanvas.screenHeight / 2 + 20;
		} else {
			this.startY = MainCanvas.screenHeight / 2 + 5;
		}

		for (int i = 0; i < this.itemImages.length; ++i) {
			itemY[i] = this.startY;
			this.itemSpeed[i] = 0;
			this.itemFrame[i] = 1;
		}

		cursorY = this.startY;
		if (TitleScreen.soundOn) {
			MusicPlayer.start();
			MusicPlayer.setVolume(TitleScreen.volume);
			MusicPlayer.play("/intro.mid");
		}

	}

	public final void draw(Graphics g) {
		MainCanvas.introScreen.draw(g);
		for (int i = 0; i < this.itemImages.length; ++i) {
			// itemFrame picks source row 0 or row 30 of the entry image, and every entry is cut to
			// menuF1's size.
			g.drawRegion(this.itemImages[i], 0, this.itemFrame[i] * 30, Images.menuF1.getWidth(),
					Images.menuF1.getHeight() / 2, 0, this.offsetX, itemY[i], Graphics.VCENTER | Graphics.HCENTER);
		}

	}

	public final void update() {
		super.handleTouch();
		for (int i = 0; i < this.itemImages.length; ++i) {
			if (cursorY == itemY[i]) {
				this.itemFrame[i] = 1;
			} else {
				this.itemFrame[i] = 0;
			}
		}

		// key 2: move up
		if (MainCanvas.keyPulse[2]) {
			MainCanvas.keyPulse[2] = false;
			// Moves by the 25-pixel entry spacing, so cursorY stays on entry positions once they
			// have settled; before that, a cursor value may match no entry.
			cursorY -= 25;
			if (cursorY < itemY[0]) {
				cursorY = itemY[3];
			}
		}

		// key 8: move down
		if (MainCanvas.keyPulse[8]) {
			MainCanvas.keyPulse[8] = false;
			cursorY += 25;
			if (cursorY > itemY[3]) {
				cursorY = itemY[0];
			}
		}

		MainCanvas.introScreen.update();
		++this.slideSpeed;
		this.offsetX += this.slideSpeed;
		if (this.offsetX > MainCanvas.screenWidth / 2) {
			this.offsetX = MainCanvas.screenWidth / 2;
		}

		// Each entry falls faster by 1 per frame until clamped at startY + i*25. Entry 1 reaches
		// offsets 1, 3, 6, 10, 15, 21, 28 and clamps on its seventh frame, while entry 0 is pulled
		// back to startY on every frame.
		for (int i = 0; i < itemY.length; ++i) {
			itemSpeed[i] += 1;
			itemY[i] += itemSpeed[i];
			if (itemY[i] > i * 25 + this.startY) {
				itemSpeed[i] = 0;
				itemY[i] = i * 25 + this.startY;
			}
		}

		// key 5: select
		if (MainCanvas.keyPulse[5]) {
			MainCanvas.keyPulse[5] = false;
			// Starting a game resets the level, score, stage and lives statics, then runs a fresh
			// transition screen on its own thread and makes it current.
			if (cursorY == itemY[0]) {
				GameScreen.level = 1;
				GameScreen.score = 0;
				MainCanvas.board.lost = false;
				GameScreen.stage = 0;
				GameScreen.lives = 4;
				MainCanvas.board.levelMultiplier = 1;
				Ghost.visible = true;
				MainCanvas.gameScreen = new GameScreen2();
				new Thread(MainCanvas.gameScreen).start();
				MainCanvas.currentScreen = MainCanvas.gameScreen;
			}

			if (cursorY == itemY[2]) {
				try {
					GMidlet.instance.platformRequest("http://wap.gamestudio.example");
					GMidlet.instance.notifyDestroyed();
				} catch (Exception e) {
					GMidlet.instance.notifyDestroyed();
					e.printStackTrace();
				}
			}
			if (cursorY == itemY[1]) {
				MainCanvas.currentScreen = MainCanvas.highScoreScreen;
			}
			if (cursorY == itemY[3]) {
				GMidlet.instance.notifyDestroyed();
			}
		}

	}
}
