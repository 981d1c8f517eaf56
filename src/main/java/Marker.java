/*
 * Paints a marker at its position: a grey 2-pixel dot while inactive, otherwise a 12-pixel sprite
 * frame.
 */
import javax.microedition.lcdui.Graphics;

public final class Marker {

    int x, y;
    boolean active = false;

    int frame;
    int counter = 0;

    int[] frameTimes = {
        0, 0, 0, 0,
        1, 1, 1, 1,
        2, 2, 2, 2,
        1, 1, 1, 1};

    public Marker(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void paint(Graphics g) {
        g.setColor(0x9A9A9A);
        if (!active) {
            g.fillRect(x + 5, y + 5, 2, 2);
        } else {
            // Frame n starts n*12 pixels down the strip, so frame 2 reads rows 24 to 35.
            g.drawRegion(Images.specialItem1, 0,
                    frame * 12,
                    12, 12, 0, x, y, 0);
        }
    }
}
