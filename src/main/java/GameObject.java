/*
 * Base for screens that are updated and drawn each frame; handleTouch turns one pending tap into
 * MainCanvas.keyPulse flags, so taps reuse the key-handling code. The hit areas tested depend on
 * MainCanvas.currentScreen, and the bottom 20-pixel strip is tested on every screen, so one tap
 * can set more than one flag.
 */
import javax.microedition.lcdui.Graphics;

public abstract class GameObject {
	public abstract void update();

	public abstract void draw(Graphics g);

	public void onKey(int keyCode) {
	}

	public void handleTouch() {
		int pX = MainCanvas.pointerX;
		int pY = MainCanvas.pointerY;

		int cX = MainCanvas.board.playerX;
		int cY = MainCanvas.board.playerY;
		if (MainCanvas.tapped) {
			// Clearing the flag first means each tap is handled only once.
			MainCanvas.tapped = false;
			
			if (MainCanvas.currentScreen == MainCanvas.mainMenu) {

				if (MainCanvas.pointerX > MainCanvas.screenWidth / 3 && MainCanvas.pointerX < MainCanvas.screenWidth - MainCanvas.screenWidth / 3) {
					for (int i = 0; i < MainMenuScreen.itemY.length; i++) {
						if (MainCanvas.pointerY >= MainMenuScreen.itemY[i] && MainCanvas.pointerY <= MainMenuScreen.itemY[i] + 24) {
							// A first tap on a menu item moves the cursor to that item's Y
							// position, and a second tap on the same item sets the select pulse 5.
							if (MainMenuScreen.cursorY == MainMenuScreen.itemY[i])
								MainCanvas.keyPulse[5] = true;
							else
								MainMenuScreen.cursorY = MainMenuScreen.itemY[i];
						}
					}
				}
			}

			if (MainCanvas.currentScreen == MainCanvas.splashScreen) {

				// Two 10 by 15 pixel hit boxes, 50 pixels above the bottom and 25 pixels left and
				// right of centre, map to pulses 4 and 6.
				if (pX > MainCanvas.screenWidth / 2 - 25 && pX < MainCanvas.screenWidth / 2 - 25 + 10 && pY > MainCanvas.screenHeight - 50 && pY < MainCanvas.screenHeight - 50 + 15) {
					MainCanvas.keyPulse[4] = true;
				} else if (pX > MainCanvas.screenWidth / 2 + 25 - 10 && pX < MainCanvas.screenWidth / 2 + 25 && pY > MainCanvas.screenHeight - 50 && pY < MainCanvas.screenHeight - 50 + 15) {
					MainCanvas.keyPulse[6] = true;
				}
			}

			if (MainCanvas.currentScreen == MainCanvas.pauseScreen) {

				if (MainCanvas.pointerX > MainCanvas.screenWidth / 3 && MainCanvas.pointerX < MainCanvas.screenWidth - MainCanvas.screenWidth / 3) {
					for (int i = 0; i < PlayScreen.itemY.length; i++) {
						if (MainCanvas.pointerY >= PlayScreen.itemY[i] && MainCanvas.pointerY <= PlayScreen.itemY[i] + 24) {
							if (PlayScreen.selected == PlayScreen.itemY[i])
								MainCanvas.keyPulse[5] = true;
							else
								PlayScreen.selected = PlayScreen.itemY[i];
						}
					}
				}
			}

			if (MainCanvas.currentScreen == MainCanvas.board) {
				// Tap direction from the player: the larger of the horizontal and vertical
				// distances picks 6 or 4 over 2 or 8, so with the player at (100,100) a tap at
				// (130,110) sets 6; taps exactly level with the player on either axis set nothing.
				if (pX > cX && pY < cY) {
					if (pX - cX > cY - pY)
						MainCanvas.keyPulse[6] = true;
					else
						MainCanvas.keyPulse[2] = true;
				}

				if (pX > cX && pY > cY) {
					if (pX - cX > pY - cY)
						MainCanvas.keyPulse[6] = true;
					else
						MainCanvas.keyPulse[8] = true;
				}

				if (pX < cX && pY < cY) {
					if (cX - pX > cY - pY)
						MainCanvas.keyPulse[4] = true;
					else
						MainCanvas.keyPulse[2] = true;
				}

				if (pX < cX && pY > cY) {
					if (cX - pX > pY - cY)
						MainCanvas.keyPulse[4] = true;
					else
						MainCanvas.keyPulse[8] = true;
				}
			}

			if (MainCanvas.pointerY >= MainCanvas.screenHeight - 20) {

				if (MainCanvas.pointerX >= 0 && MainCanvas.pointerX <= 40) {
					MainCanvas.keyPulse[12] = true;
				}

				if (MainCanvas.pointerX <= MainCanvas.screenWidth && MainCanvas.pointerX >= MainCanvas.screenWidth - 40) {
					MainCanvas.keyPulse[13] = true;
				}

				if (MainCanvas.pointerX >= MainCanvas.screenWidth / 2 - 10 && MainCanvas.pointerX <= MainCanvas.screenWidth / 2 + 10) {
					MainCanvas.keyPulse[5] = true;
					// The score screen's select is also delivered straight to its onKey as key -5.
					if (MainCanvas.currentScreen == MainCanvas.scoreScreen)
						MainCanvas.scoreScreen.onKey(-5);
				}

			}

		}

	}
}
