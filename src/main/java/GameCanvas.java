/*
 * Keeps one static camera offset over a 20 by 20 grid of 12-pixel tiles: centerCamera sets and
 * clamps it, and applyCamera shifts later drawing by it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
	private int cols = 20;
	private int rows = 20;
	private int tileSize = 12;

	private static int cameraX;
	private static int cameraY;

	public final void centerCamera(int targetX, int targetY) {
		cameraX = targetX - getWidth() / 2;
		cameraY = targetY - getHeight() / 2;

		if (cameraX < 0) cameraX = 0;
		// Example: a 240-pixel-wide world on a 176-pixel screen caps cameraX at 64; this cap runs
		// after the zero clamp, so it wins.
		if (cameraX > cols * tileSize - MainCanvas.screenWidth) cameraX = cols * tileSize - MainCanvas.screenWidth;
		if (cameraY < 0) cameraY = 0;
		if (cameraY > rows * tileSize - MainCanvas.screenHeight + 50) cameraY = rows * tileSize - MainCanvas.screenHeight + 50;
	}

	public static void applyCamera(Graphics g) {
		g.translate(-cameraX, -cameraY);
	}

	protected final void paint(Graphics g) {

	}
}
