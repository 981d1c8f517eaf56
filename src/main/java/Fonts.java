/*
 * Draws text in one shared small bold system font, always in white. It does its own centring so
 * that lcdui always gets a top-left anchor.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Fonts {
	static Font mainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	static Fonts font = new Fonts();

	// anchor: 0 top-left, 1 centred across, 3 centred both ways (lcdui's drawString refuses VCENTER)
	public final void drawText(Graphics g, String text, int x, int y, int anchor) {
		// Example: text 40 pixels wide at x 100 with anchor 1 is drawn from x 80.
		if ((anchor & Graphics.HCENTER) != 0)
			x -= mainFont.stringWidth(text) / 2;
		if ((anchor & Graphics.VCENTER) != 0)
			y -= mainFont.getHeight() / 2;
		// The font and the white colour stay set on g, so the caller's next drawing also comes out
		// white.
		g.setFont(mainFont);
		g.setColor(0xFFFFFF);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
