import javax.microedition.lcdui.Graphics;

/**
 * Top-five list read from RecordStorage. Names slide in from the left and scores from the right.
 */
public final class HighScoreScreen extends GameObject {
	private int headerY;
	private int listY; // y coordinate for the score list
	private int nameX;
	private int scoreX;
	private String[] names; // stored player names for top entries
	private String[] scores; // stored scores for top entries
	private String[] nameKeys; // record storage keys for names
	private String[] scoreKeys; // record storage keys for scores
	private int slideTick; // controls smooth sliding animation speed of header/score text

	public HighScoreScreen() { // constructor initializes screen layout offsets, size adjustments
		// and default values
		this.slideTick = 0;
		this.names = new String[] { "---", "---", "---", "---", "---" };
		this.nameKeys = new String[] { "n1", "n2", "n3", "n4", "n5" };
		this.scores = new String[] { "0", "0", "0", "0", "0" };
		this.scoreKeys = new String[] { "sc1", "sc2", "sc3", "sc4", "sc5" };
		this.nameX = -50;
		this.scoreX = MainCanvas.screenWidth + 50;

		// A missing record keeps the placeholder "---" or "0".
		for (int i = 0; i < 5; ++i) {
			if (RecordStorage.readString(nameKeys[i]) != null) {
				names[i] = RecordStorage.readString(nameKeys[i]);
			}

			if (RecordStorage.readString(this.scoreKeys[i]) != null) {
				scores[i] = RecordStorage.readString(this.scoreKeys[i]);
			}
		}

		// Screens 240 px wide or wider draw the intro animation behind the list, so the list sits
		// lower on them.
		if (MainCanvas.screenWidth >= 240) {
			listY = MainCanvas.screenHeight / 2 + 30;
			headerY = MainCanvas.screenHeight / 2;
		} else {
			headerY = 30;
			listY = MainCanvas.screenWidth / 3;
		}

	}

	public final void draw(Graphics g) {
		if (MainCanvas.screenWidth >= 240) {
			MainCanvas.introScreen.draw(g);
		}

		g.drawImage(Images.nameImage, nameX, headerY, 0);
		g.drawImage(Images.highScoreImage, scoreX, headerY, Graphics.RIGHT | Graphics.TOP);
		g.drawImage(Images.menuImage, 25, MainCanvas.screenHeight - 11, Graphics.HCENTER | Graphics.VCENTER);

		for (int i = 0; i < 5; ++i) {
			Fonts.font.drawText(g, names[i], nameX, listY + i * 20, 0);
			Fonts.font.drawText(g, scores[i], scoreX, listY + i * 20, 1);
		}

	}

	public final void update() {
		// swallow navigation and fire key presses
		MainCanvas.keyPulse[5] = false;
		MainCanvas.keyPulse[13] = false;
		MainCanvas.keyPulse[2] = false;
		MainCanvas.keyPulse[8] = false;

		String temp;
		// One bubble pass runs per update, and the list is in descending score order after four
		// frames. Every stored score must parse as an int, or parseInt throws.
		for (int i = 0; i < 5 - 1; i++) {
			if (Integer.parseInt(scores[i]) < Integer.parseInt(scores[i + 1])) {
				temp = scores[i];
				scores[i] = scores[i + 1];
				scores[i + 1] = temp;

				temp = names[i];
				names[i] = names[i + 1];
				names[i + 1] = temp;
			}

		}

		super.handleTouch();
		if (MainCanvas.screenWidth >= 240) {
			MainCanvas.introScreen.update();
		}

		// The slide accelerates by one each frame. At 240 px width, nameX goes from -50 past 60
		// after 15 frames (-50 + 120 = 70) and then snaps to the quarter marks.
		++slideTick;
		nameX += this.slideTick;
		scoreX -= this.slideTick;
		if (nameX > MainCanvas.screenWidth / 4) {
			nameX = MainCanvas.screenWidth / 4;
			scoreX = MainCanvas.screenWidth - MainCanvas.screenWidth / 4;
			slideTick = 0;
		}

		// left soft key: back to the main menu
		if (MainCanvas.keyPulse[12]) {
			MainCanvas.keyPulse[12] = false;
			// A new menu is built, so its fall-in animation and its music start again.
			MainCanvas.currentScreen = MainCanvas.mainMenu = new MainMenuScreen();
		}

	}
}
