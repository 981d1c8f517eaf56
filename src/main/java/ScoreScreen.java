/*
 * Game-over screen that takes a name of up to five characters in a text box and, on key -5, stores
 * GameScreen.score with that name in the five sc and n record pairs before switching to a new
 * HighScoreScreen; key -7 deletes a character.
 */
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen extends GameObject {
	private static MainMenu nameBox;

	private String nameKeys[] = { "n1", "n2", "n3", "n4", "n5" };

	private String scoreValues[] = { "0", "0", "0", "0", "0" };
	private String scoreKeys[] = { "sc1", "sc2", "sc3", "sc4", "sc5" };

	private String playerName;

	public ScoreScreen() {
		nameBox = new MainMenu();
		nameBox.x = MainCanvas.screenWidth / 3;
		nameBox.y = MainCanvas.screenHeight / 2 + 55;
		nameBox.width = MainCanvas.screenWidth / 3;
		nameBox.lineHeight = Fonts.mainFont.getHeight() + 4;
		nameBox.active = true;
		nameBox.setMaxLength(5);
	}

	/**
	 * Returns the smallest of the first five values; entry 0 is parsed without a guard while later
	 * unparseable entries are skipped, so 50, 20, x, 40, 10 gives 10.
	 */
	private static int minScore(String values[]) {
		int min = Integer.parseInt(values[0]);

		for (int i = 1; i < 5; i++) {
			try {
				if (Integer.parseInt(values[i]) < min)
					min = Integer.parseInt(values[i]);
			} catch (Exception e) {
			}

			
		}

		return min;
	}

	public final void draw(Graphics g) {
		MainCanvas.introScreen.draw(g);

		// Screens under 320 pixels wide keep the two images nearer the centre; wider screens move
		// them 20 and 10 pixels lower.
		if (MainCanvas.screenWidth < 320) {
			g.drawImage(Images.gameOverImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(Images.enterNameImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 + 30, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(Images.chooseImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight - 10, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(Images.gameOverImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 + 20, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(Images.enterNameImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 + 40, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(Images.chooseImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight - 10, Graphics.HCENTER | Graphics.VCENTER);
		}

	
		nameBox.draw(g);
	}

	public final void update() {
		MainCanvas.introScreen.update();
		nameBox.update();
	}

	public final void onKey(int keyCode) {
		nameBox.onKey(keyCode);

		if (keyCode == -5) {
			MainCanvas.clearKeys();

			
			playerName = nameBox.getText();
			int score = GameScreen.score;
			// Fills the first slot whose stored value reads as null, so the first five scores land
			// in sc1 to sc5 in order.
			for (int i = 0; i < 5; i++) {
				scoreValues[i] = RecordStorage.readString(scoreKeys[i]);

				if (scoreValues[i] == null) {
					RecordStorage.writeString(scoreKeys[i], String.valueOf(score));
					RecordStorage.writeString(nameKeys[i], playerName);
					break;
				}
			}

			// With a non-null fifth value other than the initial "0", the table counts as full:
			// the first slot at or below the minimum is replaced only when score beats it, so with
			// 50, 20, 30, 40, 10 a score of 25 overwrites slot 5 and a score of 5 writes nothing.
			if (scoreValues[4] != "0" && scoreValues[4] != null) {
				int min = minScore(scoreValues);
				for (int i = 0; i < 5; i++) {
					if (score > min && Integer.parseInt(scoreValues[i]) <= min) {
						RecordStorage.writeString(scoreKeys[i], String.valueOf(score));

						RecordStorage.writeString(nameKeys[i], playerName);
						break;
					}
				}
			}

			MainCanvas.highScoreScreen = new HighScoreScreen();
			MainCanvas.currentScreen = MainCanvas.highScoreScreen;
		}

		if (keyCode == -7) {
			nameBox.deleteChar();
		}
	}
}
