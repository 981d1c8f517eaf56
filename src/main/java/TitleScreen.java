/*
 * Shows a black splash with a centered logo for 20 updates, then draws the title and bottom
 * controls over a chase intro that it keeps updating. Once ready, keys 12 and 13 set sound on or
 * off and open a new main menu. Keys 4 and 6 step the volume, and a tap in the bottom-left corner
 * becomes key 12.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleScreen extends GameObject {

    private Image logo;
    private static int frameCount = 0;
    private boolean ready = false;
    public static boolean soundOn = false;
    private int titleY;

    private int animFrame = 0;
    static int volume = 50;

    public TitleScreen() {
        try {
            logo = Image.createImage("/logo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Wide screens place the title further below center; at 240x320, titleY is 160 + 40 = 200.
        if (MainCanvas.screenWidth >= 240) {
            titleY = MainCanvas.screenHeight / 2 + 40;
        } else {
            titleY = MainCanvas.screenHeight / 2 + 20;
        }
    }

    public final void draw(Graphics g) {
        if (!ready) {
            g.setColor(0);
            g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            g.drawImage(logo, MainCanvas.screenWidth / 2,
                    MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }
        // The intro is drawn first so the title, corner images and controls overlay it.
        MainCanvas.introScreen.draw(g);
        g.drawImage(Images.titleImage, MainCanvas.screenWidth / 2,
                titleY, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(Images.coImage, 3, MainCanvas.screenHeight - 25, 0);
        g.drawImage(Images.khongImage, MainCanvas.screenWidth - 50,
                MainCanvas.screenHeight - 25, 0);

        g.drawRegion(Images.leftImage, 0, animFrame * 16, 16, 16, 0,
                MainCanvas.screenWidth / 2 - 25,
                MainCanvas.screenHeight - 50, 0);
        g.drawRegion(Images.rightImage, 0, animFrame * 16, 16, 16, 0,
                MainCanvas.screenWidth / 2 + 25,
                MainCanvas.screenHeight - 50, Graphics.RIGHT | Graphics.TOP);

        Fonts.font.drawText(g, volume + "", MainCanvas.screenWidth / 2,
                MainCanvas.screenHeight - 53, 3);
    }

    private int tick;

    public final void handleTouch() {
        if (MainCanvas.tapped) {
            // The hit area is the bottom 20 pixels with x from 0 to 20 inclusive.
            if (MainCanvas.pointerY >= MainCanvas.screenHeight - 20) {
                if (MainCanvas.pointerX >= 0 && MainCanvas.pointerX <= 20) {
                    MainCanvas.keyPulse[12] = true;
                }
            }
        }
    }

    public final void update() {
        super.handleTouch();

        // tick cycles 0 to 10, giving 5 updates of arrow frame 0 (tick 0-4) and then 6 of frame 1
        // (tick 5-10).
        tick++;
        if (tick > 10) {
            tick = 0;
        }
        if (tick < 5) {
            animFrame = 0;
        } else {
            animFrame = 1;
        }

        // These pulses are cleared before any handling, so neither this screen nor the intro acts
        // on them.
        MainCanvas.keyPulse[5] = false;
        MainCanvas.keyPulse[2] = false;
        MainCanvas.keyPulse[8] = false;
        MainCanvas.keyPulse[5] = false;

        if (ready) {
            if (MainCanvas.keyPulse[12]) {
                MainCanvas.keyPulse[12] = false;
                soundOn = true;
                MainCanvas.currentScreen = MainCanvas.mainMenu = new MainMenuScreen();
            }
            if (MainCanvas.keyPulse[13]) {
                MainCanvas.keyPulse[13] = false;
                soundOn = false;
                MainCanvas.currentScreen = MainCanvas.mainMenu = new MainMenuScreen();
            }
            if (MainCanvas.keyPulse[4]) {
                volume -= 5;
            }
            if (MainCanvas.keyPulse[6]) {
                volume += 5;
            }
            // Clamping follows both steps: from 0, key 4 gives -5, which is reset to 0.
            if (volume < 0) {
                volume = 0;
            }
            if (volume > 100) {
                volume = 100;
            }

        }
        // The 20th update sets ready and creates the intro together, so draw never reads
        // introScreen before it is set here; every other update runs clearKeys after the checks
        // above.
        if (++frameCount == 20) {
            ready = true;
            MainCanvas.introScreen = new TitleChaseScreen();
        } else {
            MainCanvas.clearKeys();
        }
        if (ready) {
            MainCanvas.introScreen.update();
        }
    }
}
