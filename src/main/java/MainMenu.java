/*
 * Holds a typed name. It appends printable key codes up to a length cap and draws the text in a
 * box, with a cursor that blinks as update ticks.
 */
import javax.microedition.lcdui.Graphics;

// one-line text box for the player's name on the game over screen
public final class MainMenu {
	int x, y, width, lineHeight;
	boolean active;
	/**
	 * This stays 0 until setMaxLength is called, and until then onKey accepts no characters.
	 */
	private int maxLength;
	private String text = "";
	private int blinkTick;

	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public final void draw(Graphics g) {
		Fonts.font.drawText(g, text, x + 2, y + 2, 0);
		// The box is drawn in the white that drawText has just set.
		g.drawRect(x, y, width, lineHeight);
		// update cycles blinkTick through 0 to 9, so the cursor shows for five ticks and hides for
		// five.
		if (active && blinkTick < 5) {
			int cursorX = x + 3 + Fonts.mainFont.stringWidth(text);
			g.drawLine(cursorX, y + 2, cursorX, y + lineHeight - 2);
		}
	}

	public final void update() {
		if (++blinkTick == 10)
			blinkTick = 0;
	}

	public final void onKey(int keyCode) {
		// Negative soft-key codes and control characters fall below the space, so they never reach
		// the text.
		if (keyCode >= ' ' && text.length() < maxLength)
			text += (char) keyCode;
	}

	public final String getText() {
		return text;
	}

	public final void deleteChar() {
		if (text.length() > 0)
			text = text.substring(0, text.length() - 1);
	}
}
