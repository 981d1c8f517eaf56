/*
 * Pause menu with two buttons drawn over the intro background: update slides them in, moves
 * selected by 25 pixels between the two item rows on pulses 2 and 8, and on pulse 5 either resumes
 * the board or builds a fresh MainMenuScreen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayScreen extends GameObject {
	private Image buttonImages[] = { Images.gameMenu1, Images.gameMenu2 };

	private int itemFrame[] = new int[4];

	/**
	 * Holds the Y position of the highlighted item, not an index, which is why GameObject compares
	 * it with itemY.
	 */
	static int selected;
	private static int startY;

	static int itemY[] = new int[3];

	private int scrollX;

	private int speed = 4;

	public PlayScreen() {
		if (MainCanvas.screenWidth >= 240)
			startY = MainCanvas.screenHeight / 2 + 20;
		else
			startY = MainCanvas.screenHeight / 2 + 5;

		for (int i = 0; i < buttonImages.length; i++) {
			itemY[i] = startY + i * 25;
			itemFrame[i] = 1;
		}
		selected = startY;
	}

	public final void draw(Graphics g) {
		MainCanvas.introScreen.draw(g);

		for (int i = 0; i < buttonImages.length; i++) {
			g.drawRegion(buttonImages[i], 0, itemFrame[i] * 30, Images.menuF1.getWidth(), Images.menuF1.getHeight() / 2, 0, scrollX, itemY[i], Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void update() {
		super.handleTouch();

		// Drops the corner-strip pulses so those taps do nothing on this screen.
		MainCanvas.keyPulse[12] = false;
		MainCanvas.keyPulse[13] = false;

		MainCanvas.introScreen.update();
		// Speed grows before each step, so scrollX goes 5, 11, 18, 26 and so on until it stops at
		// half the screen width.
		speed++;
		scrollX += speed;
		if (scrollX > MainCanvas.screenWidth / 2) {
			scrollX = MainCanvas.screenWidth / 2;
		}
		for (int i = 0; i < buttonImages.length; i++) {
			if (selected == itemY[i]) {
				itemFrame[i] = 1;
			} else {
				itemFrame[i] = 0;
			}
		}

		if (MainCanvas.keyPulse[2]) {
			MainCanvas.keyPulse[2] = false;
			selected -= 25;
			if (selected < itemY[0])
				selected = itemY[1];
		}

		if (MainCanvas.keyPulse[8]) {
			MainCanvas.keyPulse[8] = false;
			selected += 25;
			if (selected > itemY[1])
				selected = itemY[0];
		}

		if (MainCanvas.keyPulse[5]) {
			MainCanvas.keyPulse[5] = false;

			if (selected == itemY[0]) {
				MainCanvas.currentScreen = MainCanvas.board;
				return;
			}

			MainCanvas.mainMenu = new MainMenuScreen();
			MainCanvas.currentScreen = MainCanvas.mainMenu;
		}
	}
}
