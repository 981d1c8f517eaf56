import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Looping intro. Ghosts chase Pacman right until turnX, then everything turns mirrored and Pacman
 * chases them back off the left edge.
 */
public final class TitleChaseScreen extends GameObject {
	private int titleY = -30; // y coordinate for the title text (initially off-screen)
	private int ghostX = -40; // x coordinate for the ghosts (initially off-screen)
	private int ghostRowY; // y coordinate for ghost row depending on screen size
	private int pacX = 0; // x coordinate of Pacman on menu
	private int pacY; // y coordinate of Pacman on menu
	private int pacFrame; // current frame of Pacman animation
	private Image[] ghostImages = { Images.ghost1, Images.ghost2, Images.ghost3, Images.ghost4 }; // normal ghost animation frames
	private Image[] deadGhostImages;
	private Image[] currentGhostImages;
	private int ghostFrame; // current frame of ghost animation
	private int flip; // image flip property used for mirrored ghost frames
	private int phase; // controls the current animation phase: 0 = chase, 1 = reverse/death phase
	private int turnX; // x coordinate where direction changes (near right side of screen)
	private int[] ghostOffset; // per-ghost x-offset, applied once Pacman has passed the ghost
	private int speedStep; // horizontal speed of the ghosts while they retreat
	private int ghostFrameTick; // timer for ghost animation switching
	private int pacFrameTick; // timer for Pacman mouth animation
	private int titleVelocity; // vertical speed of the title drop
	private int bounceDamping; // controls how bouncy the title drop looks

	public TitleChaseScreen() { // constructor initializes default positions, animation data
		// and adjusts layout area according to device screen size
		ghostImages = new Image[] { Images.ghost1, Images.ghost2, Images.ghost3, Images.ghost4 };
		deadGhostImages = new Image[] { Images.ghost5, Images.ghost5, Images.ghost5, Images.ghost5 };
		currentGhostImages = ghostImages;
		ghostFrame = 0;
		flip = 0;
		phase = 0;
		// This is the same position as GameScreen2.endX, where eatImage is drawn.
		turnX = MainCanvas.screenWidth - 30;
		ghostOffset = new int[4];
		ghostFrameTick = 0;
		titleY = -30;
		ghostX = -40;
		titleVelocity = 0;
		bounceDamping = 17;
		pacX = 0;
		// Narrow screens slow the retreating ghosts to 1 px per tick, while wider ones use 2.
		if (MainCanvas.screenWidth < 240) {
			speedStep = 1;
			ghostRowY = MainCanvas.screenHeight / 3;
		} else {
			ghostRowY = MainCanvas.screenHeight / 5 + 50;
			speedStep = 2;
		}
		pacY = ghostRowY;
	}

	public final void draw(Graphics g) {
		g.drawImage(Images.titleImage, MainCanvas.screenWidth / 2, titleY, Graphics.HCENTER | Graphics.VCENTER);
		
		for (int i = 0; i < this.currentGhostImages.length; i++) {
			// Each ghost sits 27 px behind the previous one. It is drawn normally while Pacman is
			// ahead of its centre (+14), otherwise as ghost5 frame 2 shifted by its offset.
			if (pacX > ghostX - i * 27 + 14) {
				g.drawRegion(this.currentGhostImages[i], 0, this.ghostFrame * 24, 24, 24, this.flip, ghostX - i * 27, this.ghostRowY, 0);
			} else {
				g.drawRegion(Images.ghost5, 0, 48, 24, 24, Sprite.TRANS_NONE, ghostOffset[i] + ghostX - i * 27, this.ghostRowY, 0);
			}
		}
		g.drawRegion(Images.pacMenu, 0, pacFrame * 24, 24, 24, flip, pacX, pacY, 0);
		if (this.phase == 0) {
			g.drawRegion(Images.eatImage, 0, ghostFrame * 24, 24, 24, Sprite.TRANS_NONE, turnX, this.ghostRowY, 0);
		}
	}

	public final void update() {
		++ghostFrameTick;
		if (ghostFrameTick == 6) {
			ghostFrameTick = 0;
		}
		if (ghostFrameTick < 3) {
			ghostFrame = 0;
		} else {
			ghostFrame = 1;
		}
		if (phase == 0) {
			currentGhostImages = ghostImages;
			flip = 0;
			ghostX += 3;
			pacX += 3;
			// Both move 3 px, so the 40 px gap between Pacman and the lead ghost stays fixed in
			// phase 0.
			if (pacX >= turnX) {
				phase = 1;
			}
		} else {
			currentGhostImages = deadGhostImages;
			// 2 is Sprite.TRANS_MIRROR, so Pacman and the ghosts face left.
			flip = 2;
			// Pacman moves 4 px against the ghosts' 1 or 2, so he overtakes them one by one.
			ghostX -= speedStep;
			pacX -= 4;
			// The reset keeps the same 40 px gap (-24 against -64) and clears every ghost offset.
			if (pacX <= -48) {
				ghostX = -64;
				pacX = -24;
				phase = 0;
				for (int i = 0; i < currentGhostImages.length; ++i) {
					ghostOffset[i] = 0;
				}
			}
		}
		// Runs in both phases. Each ghost Pacman has reached drifts a further 4 px left per tick.
		for (int j = 0; j < currentGhostImages.length; ++j) {
			if (pacX <= ghostX - j * 27 + 14) {
				ghostOffset[j] -= 4;
			}
		}

		pacFrameTick++;
		if (pacFrameTick == 6) {
			pacFrameTick = 0;
		}
		if (pacFrameTick >= 0 && pacFrameTick < 2) {
			pacFrame = 0;
		} else if (pacFrameTick >= 2 && pacFrameTick < 4) {
			pacFrame = 1;
		} else {
			pacFrame = 2;
		}
		// The title falls 3 px per tick faster each frame and bounces at height/5 with launch
		// speeds 17, 13, 9, 5 and 1. After that the speed turns positive and only pushes the title
		// back onto the clamp.
		titleVelocity += 3;
		titleY += titleVelocity;
		if (titleY > MainCanvas.screenHeight / 5) {
			titleY = MainCanvas.screenHeight / 5;
			titleVelocity = -bounceDamping;
			bounceDamping -= 4;
		}
	}
}
