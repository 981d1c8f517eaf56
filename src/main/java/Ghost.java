/*
 * Moves and draws one maze enemy as a state machine on the int mode. Modes 0 to 3 step up, down,
 * left and right and choose a new heading at openings; 4 waits and then puts the ghost back at its
 * start; 5 circles a pen; 6 leaves the pen upward; and 7 glides home. Each update call advances
 * the state one step, using the shared board in MainCanvas.board, whose tile flags and tiles array
 * decide where the ghost may go. draw paints whatever update left in frame and spriteRow. Nothing
 * here sets trigger, startX, startY or mode 7, so those come from outside, while the static
 * resetAll and visible act on every ghost at once.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Ghost {

	/**
	 * Pixel position of the ghost's top-left corner; the movement code turns it into tile columns
	 * and rows by dividing by the board's tile size.
	 */
	int posX;
	int posY;
	/**
	 * Current state, read by the switch in update: 0 up, 1 down, 2 left, 3 right, 4 waiting to
	 * respawn, 5 circling the pen, 6 leaving the pen, 7 gliding home. The constructor starts every
	 * ghost in 5.
	 */
	int mode = 0;
	/**
	 * Animation frame, 0 or 1, picked from tick in update and used as the body row of the sprite
	 * image.
	 */
	private int frame = 0;
	/**
	 * Row of the eye strip drawn over the body: 1 up, 3 down, 0 left, 2 right and 4 inside the
	 * pen; modes 4, 6 and 7 leave it as it was.
	 */
	private int spriteRow = 0;
	/**
	 * Source of the random heading picks, seeded from the clock in the constructor.
	 */
	private Random random = new Random();

	Image sprite;

	/**
	 * Shared by every ghost: when false, draw paints nothing for any of them, and any ghost in
	 * mode 5 sets it back to true.
	 */
	static boolean visible = true;
	private int tick;
	/**
	 * Pixels moved per update in modes 0, 1, 2, 3, 5 and 6.
	 */
	private int speed = 2;
	/**
	 * Last random pick, meaningful only inside the branch that drew it.
	 */
	private int choice;
	/**
	 * Copy of frightened refreshed near the start of each update; while it is 1 the direction
	 * rules flee instead of chase.
	 */
	int scared = 0;
	/**
	 * Pen-walk headings used only by mode 5; exactly one of the four is 1, because each turn
	 * clears one flag and sets the next, and mode 4 restores the rightward start.
	 */
	private int moveLeft = 0;
	private int moveRight = 1;
	private int moveDown = 0;
	private int moveUp = 0;
	/**
	 * Set when the glide home in mode 7 finishes; while it is true, the rightward leg of the pen
	 * walk looks for the exit marker and switches to mode 6.
	 */
	boolean respawnPending = false;
	/**
	 * Home position, used by mode 4 to reset and by mode 7 as the glide target; the constructor
	 * does not set it, so it stays 0 until assigned from outside.
	 */
	int startX;
	int startY;
	/**
	 * Counts updates spent in mode 7; at 70 the glide ends.
	 */
	private int timer;
	/**
	 * Shared respawn request: while it is 1, every ghost that updates is forced into mode 4, and
	 * the first ghost whose wait in mode 4 ends clears it for all of them.
	 */
	static int resetAll = 0;
	/**
	 * Counts updates spent in mode 4.
	 */
	private int stateTimer = 0;
	/**
	 * Set to 1 through trigger while outside the pen; within this class only mode 5 clears it.
	 * While it is 1, draw omits the eyes and scared follows it.
	 */
	int frightened = 0;
	/**
	 * One-shot request to make the ghost frightened, consumed by the next update.
	 */
	int trigger = 0;

	/**
	 * Places the ghost at the given pixel position with its body image, seeds its random source
	 * from the clock and starts it circling the pen in mode 5.
	 */
	public Ghost(int cordX, int cordY, Image image) {
		posX = cordX;
		posY = cordY;
		sprite = image;
		random.setSeed(System.currentTimeMillis());
		mode = 5;
	}

	/**
	 * Absolute value for ints; Random.nextInt with a bound already returns 0 to bound minus 1, so
	 * the calls below leave the pick unchanged.
	 */
	private static int abs(int x) {
		return (x > 0) ? x : -x;
	}

	/**
	 * Paints a 12 by 12 cell of the body image at the ghost's position, taking row frame, then
	 * overlays the eye cell from row spriteRow unless the ghost is frightened. For frame 1 and
	 * spriteRow 2 the source cells start at y 12 and y 24.
	 */
	public final void draw(Graphics g) {
		if (visible) {
			g.drawRegion(sprite, 0, frame * 12, 12, 12, 0, posX, posY, 0);

			if (frightened != 1)
				g.drawRegion(Images.eye, 0, spriteRow * 12, 12, 12, 0, posX,
						posY, 0);
		}
	}

	/**
	 * True when the tiles one pixel above the top edge carry flagDot under both edge columns, posX
	 * and posX plus tileSize minus 1, so the ghost's full width fits through.
	 */
	private boolean canMoveUp() {
		return MainCanvas.board.hasTileFlag(posX / MainCanvas.board.tileSize,
				(posY - 1) / MainCanvas.board.tileSize, GameScreen.flagDot)
				&& MainCanvas.board.hasTileFlag((posX
						+ MainCanvas.board.tileSize - 1)
						/ MainCanvas.board.tileSize,
						(posY - 1) / MainCanvas.board.tileSize,
						GameScreen.flagDot);
	}

	/**
	 * Same test below the ghost, probing the row that holds the point posY plus tileSize plus 1
	 * under both edge columns.
	 */
	private boolean canMoveDown() {
		return MainCanvas.board.hasTileFlag(posX / MainCanvas.board.tileSize,
				(posY + MainCanvas.board.tileSize + 1)
						/ MainCanvas.board.tileSize, GameScreen.flagDot)
				&& MainCanvas.board.hasTileFlag((posX
						+ MainCanvas.board.tileSize - 1)
						/ MainCanvas.board.tileSize,
						(posY + MainCanvas.board.tileSize + 1)
								/ MainCanvas.board.tileSize, GameScreen.flagDot);
	}

	/**
	 * Left-hand test: the column holding posX minus 1 must carry flagDot at both the top-edge row
	 * and the bottom-edge row.
	 */
	private boolean canMoveLeft() {
		return MainCanvas.board.hasTileFlag((posX - 1)
				/ MainCanvas.board.tileSize, posY / MainCanvas.board.tileSize,
				GameScreen.flagDot)
				&& MainCanvas.board.hasTileFlag((posX - 1)
						/ MainCanvas.board.tileSize,
						(posY + MainCanvas.board.tileSize - 1)
								/ MainCanvas.board.tileSize, GameScreen.flagDot);
	}

	/**
	 * Right-hand test on the column holding posX plus tileSize plus 1, checked at the top-edge and
	 * bottom-edge rows.
	 */
	private boolean canMoveRight() {
		return MainCanvas.board.hasTileFlag((posX
				+ MainCanvas.board.tileSize + 1) / MainCanvas.board.tileSize,
				posY / MainCanvas.board.tileSize, GameScreen.flagDot)
				&& MainCanvas.board.hasTileFlag((posX
						+ MainCanvas.board.tileSize + 1)
						/ MainCanvas.board.tileSize,
						(posY + MainCanvas.board.tileSize - 1)
								/ MainCanvas.board.tileSize, GameScreen.flagDot);
	}

	/**
	 * True when the ghost's 12-pixel horizontal span overlaps the player's, which works out to
	 * left edges less than 12 apart. With playerX 10, posX 20 passes the first clause, posX 5
	 * passes the second and posX 22 fails both. The direction rules read this as sharing the
	 * player's column.
	 */
	private boolean isAlignedX() {
		int playerX = MainCanvas.board.playerX;
		int w = 12;
		return (posX >= playerX && posX <= playerX + w - 1)
				|| (posX + w - 1 >= playerX && posX + w - 1 <= playerX + w - 1);
	}

	/**
	 * Vertical counterpart: true when the top edges are less than 12 apart, which the rules read
	 * as sharing the player's row.
	 */
	private boolean isAlignedY() {
		int playerY = MainCanvas.board.playerY;
		int h = 12;
		return (posY >= playerY && posY <= playerY + h - 1)
				|| (posY + h - 1 >= playerY && posY + h - 1 <= playerY + h - 1);
	}

	/**
	 * Advances the ghost one step: animation first, then the shared reset and fright requests,
	 * then the work of the current mode. The direction modes move first and then choose the
	 * heading used on the next call.
	 */
	public final void update() {

		// tick runs 1 to 5 and back to 0, so frame holds for three calls and then flips.
		tick++;
		if (tick == 6) {
			tick = 0;
		}
		if (tick < 3) {
			frame = 0;
		} else {
			frame = 1;
		}

		// Checked on every call, so while resetAll stays 1 a ghost in any mode is put back into
		// mode 4 before the switch runs.
		if (resetAll == 1) {
			mode = 4;
		}

		// A fright request is dropped for a ghost in the pen; elsewhere it sets frightened, which
		// stays 1 until mode 5 clears it.
		if (trigger == 1) {
			trigger = 0;
			if (mode != 5) {
				frightened = 1;
			} else {
				frightened = 0;
			}
		}

		if (frightened == 1) {
			scared = 1;
		} else {
			scared = 0;
		}

		// Modes 0 to 3 share one pattern. Each computes the tile ahead from the position before
		// moving, moves by speed, and snaps back into mode 4 if that tile is nonzero in tiles. It
		// then tests which sides have flagDot and sets the next heading. Because the heading
		// choice runs after the snap, it can overwrite mode 4 in the same call.
		switch (this.mode) {
		case 0: {

			// wrap around to the bottom edge
			if (posY <= 0) {
				posY = 252;
			}

			spriteRow = 1;
			// Column under the ghost's centre and row holding its top edge, both taken before the
			// move; with a tile size of 12, posX 30 and posY 40 give column 3 and row 3.
			int col = (posX + MainCanvas.board.tileSize / 2)
					/ MainCanvas.board.tileSize;
			int row = posY / MainCanvas.board.tileSize;
			posY -= speed;
			// On a hit the ghost is aligned on col and placed just below row; in the example above
			// posX becomes 36 and posY 48.
			if (MainCanvas.board.tiles[col][row] != 0) {
				posX = col * MainCanvas.board.tileSize;
				posY = row * MainCanvas.board.tileSize + MainCanvas.board.tileSize;
				mode = 4;
			}

			// The player's x decides left versus right when the ghost shares the player's row. The
			// branches below are tried in a fixed order, three open sides before two and two
			// before one, so at a junction the three-way rule wins.
			int pvX = MainCanvas.board.playerX;

			// choose the next direction from the free sides, chasing or
			// fleeing the player when lined up with him
			if (canMoveLeft() && canMoveRight() && canMoveUp()) {
				// Same column as the player: keep the vertical heading when chasing, or turn aside
				// when scared.
				if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 3;
					}
				} else if (isAlignedY()) {
					if (posX > pvX) {
						if (this.scared == 0) {
							this.mode = 2;
						} else {
							this.mode = 3;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 3;
						} else {
							this.mode = 2;
						}
					}
				} else {
					// No alignment: pick one of the three open headings with equal odds.
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 2;
					} else if (this.choice == 2) {
						this.mode = 3;
					}
				}
			} else if (canMoveLeft() && canMoveRight() && canMoveDown()) {
				// Here a shared column reverses the ghost to down when chasing and sends it left
				// when scared.
				if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 2;
					}
				} else if (isAlignedY()) {
					if (posX > pvX) {
						if (this.scared == 0) {
							this.mode = 2;
						} else {
							this.mode = 3;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 3;
						} else {
							this.mode = 2;
						}
					}
				} else {
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 1;
					} else if (this.choice == 1) {
						this.mode = 2;
					} else if (this.choice == 2) {
						this.mode = 3;
					}
				}
			} else if (canMoveLeft() && canMoveRight()) {
				// A plain horizontal crossing: only the row test applies, otherwise a coin flip
				// between right and left.
				if (isAlignedY()) {
					if (posX > pvX) {
						if (this.scared == 0) {
							this.mode = 2;
						} else {
							this.mode = 3;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 3;
						} else {
							this.mode = 2;
						}
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 2;
					}
				}
			} else if (canMoveLeft() && canMoveUp()) {
				// Corner branches check the row first, then the column, each choosing between the
				// two open sides.
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 2;
					}
				}
			} else if (canMoveRight() && canMoveUp()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 3;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 3;
					}
				}
			} else if (canMoveLeft() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 1;
					} else if (this.choice == 1) {
						this.mode = 2;
					}
				}
			} else if (canMoveRight() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 3;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 1;
					} else if (this.choice == 1) {
						this.mode = 3;
					}
				}
			} else if (canMoveRight()) {
				// Single open side: turn into it. When none of the listed combinations holds, as
				// in a plain vertical corridor, mode keeps its value.
				this.mode = 3;
			} else if (canMoveLeft()) {
				this.mode = 2;
			}

			break;
		}

		// The downward step mirrors mode 0, testing the row that holds the point one tile below
		// the top edge and, on a hit, snapping to one tile above that row.
		case 1: {
			spriteRow = 3;
			int col = (posX + MainCanvas.board.tileSize / 2)
					/ MainCanvas.board.tileSize;
			int row = (posY + MainCanvas.board.tileSize) / MainCanvas.board.tileSize;
			posY += speed;
			if (MainCanvas.board.tiles[col][row] != 0) {
				posX = col * MainCanvas.board.tileSize;
				posY = row * MainCanvas.board.tileSize - MainCanvas.board.tileSize;
				mode = 4;
			}

			int pvX = MainCanvas.board.playerX;

			// Branch order favours the side ahead: down, left and right is tried before up, left
			// and right.
			if (canMoveLeft() && canMoveRight() && canMoveDown()) {
				if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 3;
					}
				} else if (isAlignedY()) {
					if (posX > pvX) {
						if (this.scared == 0) {
							this.mode = 2;
						} else {
							this.mode = 3;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 3;
						} else {
							this.mode = 2;
						}
					}
				} else {
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 1;
					} else if (this.choice == 1) {
						this.mode = 2;
					} else if (this.choice == 2) {
						this.mode = 3;
					}
				}
			} else if (canMoveLeft() && canMoveRight() && canMoveUp()) {
				if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 2;
					}
				} else if (isAlignedY()) {
					if (posX > pvX) {
						if (this.scared == 0) {
							this.mode = 2;
						} else {
							this.mode = 3;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 3;
						} else {
							this.mode = 2;
						}
					}
				} else {
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 2;
					} else if (this.choice == 2) {
						this.mode = 3;
					}
				}
			} else if (canMoveLeft() && canMoveRight()) {
				if (isAlignedY()) {
					if (posX > pvX) {
						if (this.scared == 0) {
							this.mode = 2;
						} else {
							this.mode = 3;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 3;
						} else {
							this.mode = 2;
						}
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 2;
					}
				}
			} else if (canMoveLeft() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.scared = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 1;
					} else if (this.choice == 1) {
						this.mode = 2;
					}
				}
			} else if (canMoveRight() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 3;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 1;
					} else if (this.choice == 1) {
						this.mode = 3;
					}
				}
			} else if (canMoveLeft() && canMoveUp()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 2;
					}
				}
			} else if (canMoveRight() && canMoveUp()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 3;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 3;
					}
				}
			} else if (canMoveRight()) {
				this.mode = 3;
			} else if (canMoveLeft()) {
				this.mode = 2;
			}

			// wrap around to the top edge
			if (posY >= 252) {
				// The wrap is applied after the heading choice, so that choice used the position
				// before wrapping.
				posY = 0;
			}
			break;
		}

		// Leftward step: the column holds the left edge and the row the vertical centre; on a
		// nonzero tile the ghost snaps one tile to the right of that column.
		case 2: {
			spriteRow = 0;
			int col = posX / MainCanvas.board.tileSize;
			int row = (posY + MainCanvas.board.tileSize / 2)
					/ MainCanvas.board.tileSize;
			posX -= speed;
			if (MainCanvas.board.tiles[col][row] != 0) {
				posX = col * MainCanvas.board.tileSize + MainCanvas.board.tileSize;
				posY = row * MainCanvas.board.tileSize;
				mode = 4;
			}

			int pvY = MainCanvas.board.playerY;

			// Heading rules swap axes here: a shared row keeps or changes the horizontal heading,
			// and a shared column picks up or down from the player's y.
			if (canMoveUp() && canMoveDown() && canMoveLeft()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					// posY greater than the player's y means the player is higher on screen, so
					// chasing goes up (0) and fleeing goes down (1).
					if (posY > pvY) {
						if (this.scared == 0) {
							this.mode = 0;
						} else {
							this.mode = 1;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 1;
						} else {
							this.mode = 0;
						}
					}
				} else {
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 2;
					} else if (this.choice == 1) {
						this.mode = 0;
					} else if (this.choice == 2) {
						this.mode = 1;
					}
				}
			} else if (canMoveUp() && canMoveDown() && canMoveRight()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (posY > pvY) {
						if (this.scared == 0) {
							this.mode = 0;
						} else {
							this.mode = 1;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 1;
						} else {
							this.mode = 0;
						}
					}
				} else {
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 0;
					} else if (this.choice == 2) {
						this.mode = 1;
					}
				}
			} else if (canMoveUp() && canMoveDown()) {
				// Vertical crossing: only the column test applies, otherwise a coin flip between
				// up and down.
				if (isAlignedX()) {
					if (posY > pvY) {
						if (this.scared == 0) {
							this.mode = 0;
						} else {
							this.mode = 1;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 1;
						} else {
							this.mode = 0;
						}
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 1;
					}
				}
			} else if (canMoveLeft() && canMoveUp()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 2;
					} else if (this.choice == 1) {
						this.mode = 0;
					}
				}
			} else if (canMoveLeft() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 2;
					} else if (this.choice == 1) {
						this.mode = 1;
					}
				}
			} else if (canMoveRight() && canMoveUp()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 3;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 0;
					}
				}
			} else if (canMoveRight() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 3;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 1;
					}
				}
			} else if (canMoveUp()) {
				this.mode = 0;
			} else if (canMoveDown()) {
				this.mode = 1;
			}

			// wrap around to the right edge
			if (posX <= 0) {
				// Like the other wraps, this runs after the heading has been chosen.
				posX = 252;
			}

			break;
		}

		// Rightward step: the column holds the point one tile right of the left edge; on a nonzero
		// tile the ghost snaps one tile left of that column.
		case 3: {
			spriteRow = 2;
			int col = (posX + MainCanvas.board.tileSize)
					/ MainCanvas.board.tileSize;
			int row = (posY + MainCanvas.board.tileSize / 2)
					/ MainCanvas.board.tileSize;
			posX += speed;
			if (MainCanvas.board.tiles[col][row] != 0) {
				posX = col * MainCanvas.board.tileSize - MainCanvas.board.tileSize;
				posY = row * MainCanvas.board.tileSize;
				mode = 4;
			}

			int pvY = MainCanvas.board.playerY;

			// Same rules as mode 2, with right and left swapped in the order of tests.
			if (canMoveUp() && canMoveDown() && canMoveRight()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (posY > pvY) {
						if (this.scared == 0) {
							this.mode = 0;
						} else {
							this.mode = 1;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 1;
						} else {
							this.mode = 0;
						}
					}
				} else {
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 0;
					} else if (this.choice == 2) {
						this.mode = 1;
					}
				}
			} else if (canMoveUp() && canMoveDown() && canMoveLeft()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (posY > pvY) {
						if (this.scared == 0) {
							this.mode = 0;
						} else {
							this.mode = 1;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 1;
						} else {
							this.mode = 0;
						}
					}
				} else {
					this.choice = abs(random.nextInt(3));
					if (this.choice == 0) {
						this.mode = 2;
					} else if (this.choice == 1) {
						this.mode = 0;
					} else if (this.choice == 2) {
						this.mode = 1;
					}
				}
			} else if (canMoveUp() && canMoveDown()) {
				if (isAlignedX()) {
					if (posY > pvY) {
						if (this.scared == 0) {
							this.mode = 0;
						} else {
							this.mode = 1;
						}
					} else {
						if (this.scared == 0) {
							this.mode = 1;
						} else {
							this.mode = 0;
						}
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 0;
					} else if (this.choice == 1) {
						this.mode = 1;
					}
				}
			} else if (canMoveRight() && canMoveUp()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 1;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 0;
					}
				}
			} else if (canMoveRight() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 3;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 3;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 3;
					} else if (this.choice == 1) {
						this.mode = 1;
					}
				}
			} else if (canMoveLeft() && canMoveDown()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 1;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 1;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 2;
					} else if (this.choice == 1) {
						this.mode = 1;
					}
				}
			} else if (canMoveLeft() && canMoveUp()) {
				if (isAlignedY()) {
					if (this.scared == 0) {
						this.mode = 2;
					} else {
						this.mode = 0;
					}
				} else if (isAlignedX()) {
					if (this.scared == 0) {
						this.mode = 0;
					} else {
						this.mode = 2;
					}
				} else {
					this.choice = abs(random.nextInt(2));
					if (this.choice == 0) {
						this.mode = 2;
					} else if (this.choice == 1) {
						this.mode = 0;
					}
				}
			} else if (canMoveUp()) {
				this.mode = 0;
			} else if (canMoveDown()) {
				this.mode = 1;
			}

			// wrap around to the left edge
			try {
				if (posX >= 252) {
					posX = 0;

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			break;
		}

		case 4: {
			// wait, then go back to the start position
			stateTimer++;
			// The wait ends on the 81st update in this mode. The ghost then returns to its start
			// with the pen walk heading right, and the shared resetAll is cleared.
			if (stateTimer > 80) {
				stateTimer = 80;
				resetAll = 0;
				stateTimer = 0;
				moveRight = 1;
				moveLeft = 0;
				moveUp = 0;
				moveDown = 0;
				posX = startX;
				posY = startY;
				mode = 5;
			}
			break;
		}

		// Pen mode sets the shared visible flag, keeps this ghost from being frightened, then
		// walks the pen loop one leg at a time.
		case 5: {
			visible = true;
			spriteRow = 4;

			frightened = 0;

			// walk around the path: right, down, left, up
			if (moveRight == 1) {

				// The four legs are plain ifs, not else-ifs, so after a turn the next leg also
				// runs in the same call; reaching the corner while heading right also takes a step
				// down.
				int col = (posX + MainCanvas.board.tileSize)
						/ MainCanvas.board.tileSize;
				int row = (posY + MainCanvas.board.tileSize / 2)
						/ MainCanvas.board.tileSize;
				posX += speed;

				// Exit check for a respawned ghost: both tiles one pixel above the top edge, at
				// the edge columns after the step, must carry flagBonus. Mode 6 then takes over on
				// the next call, while this call still finishes the pen legs.
				if (respawnPending) {
					if (MainCanvas.board.hasTileFlag((posX)
							/ MainCanvas.board.tileSize, ((posY) - 1)
							/ MainCanvas.board.tileSize, GameScreen.flagBonus)
							&& MainCanvas.board.hasTileFlag((posX
									+ (MainCanvas.board.tileSize) - 1)
									/ MainCanvas.board.tileSize, ((posY) - 1)
									/ MainCanvas.board.tileSize,
									GameScreen.flagBonus)) {
						respawnPending = false;
						this.mode = 6;
					}
				}

				// A flagPath tile ahead ends the leg: the ghost is put one tile left of it,
				// aligned to its row, and turns down.
				if (MainCanvas.board.hasTileFlag(col, row, GameScreen.flagPath)) {
					posX = col * MainCanvas.board.tileSize
							- (MainCanvas.board.tileSize);
					posY = row * MainCanvas.board.tileSize;
					moveRight = 0;
					moveDown = 1;
				}

			}

			// The down, left and up legs follow the same pattern, each stopping one tile short of
			// a flagPath tile and handing over in the order right, down, left, up.
			if (moveDown == 1) {
				int col = (posX + MainCanvas.board.tileSize / 2)
						/ MainCanvas.board.tileSize;
				int row = (posY + MainCanvas.board.tileSize)
						/ MainCanvas.board.tileSize;
				posY += speed;

				if (MainCanvas.board.hasTileFlag(col, row, GameScreen.flagPath)) {
					posX = col * MainCanvas.board.tileSize;
					posY = row * MainCanvas.board.tileSize
							- (MainCanvas.board.tileSize);
					moveDown = 0;
					moveLeft = 1;
				}

			}

			if (moveLeft == 1) {
				int col = (posX) / MainCanvas.board.tileSize;
				int row = (posY + MainCanvas.board.tileSize / 2)
						/ MainCanvas.board.tileSize;
				posX -= speed;

				if (MainCanvas.board.hasTileFlag(col, row, GameScreen.flagPath)) {
					posX = col * MainCanvas.board.tileSize
							+ (MainCanvas.board.tileSize);
					posY = row * MainCanvas.board.tileSize;
					moveLeft = 0;
					moveUp = 1;
				}

			}

			if (moveUp == 1) {
				int col = (posX + MainCanvas.board.tileSize / 2)
						/ MainCanvas.board.tileSize;
				int row = (posY) / MainCanvas.board.tileSize;
				posY -= speed;

				if (MainCanvas.board.hasTileFlag(col, row, GameScreen.flagPath)) {
					posX = col * MainCanvas.board.tileSize;
					posY = row * MainCanvas.board.tileSize
							+ (MainCanvas.board.tileSize);
					moveUp = 0;
					moveRight = 1;
				}

			}
			break;
		}

		// Leaving the pen: move straight up until the tile holding the top edge has flagPath, then
		// stop just below it and pick left or right with equal odds.
		case 6: {

			int col = (posX + MainCanvas.board.tileSize / 2)
					/ MainCanvas.board.tileSize;
			int row = posY / MainCanvas.board.tileSize;
			posY -= speed;
			if (MainCanvas.board.hasTileFlag(col, row, GameScreen.flagPath)) {
				posX = col * MainCanvas.board.tileSize;
				posY = row * MainCanvas.board.tileSize + MainCanvas.board.tileSize;
				int side = abs(random.nextInt(2));
				if (side == 0) {
					this.mode = 2;
				} else {
					this.mode = 3;
				}
			}
			break;
		}

		case 7: {
			// glide back towards the start position
			timer++;
			// Each call moves about an eighth of the remaining distance toward the start: halving
			// with the start and then averaging with p twice gives (7p+s)/8 before truncation. For
			// p 96 and s 48 the steps give 72, 84 and 90.
			posX = (((posX + startX) / 2 + posX) / 2 + posX) / 2;
			posY = (((posY + startY) / 2 + posY) / 2 + posY) / 2;
			// Truncation can stall the glide short of the start; for example, p 41 with s 48
			// yields 41 again. The snap after 70 calls therefore puts the ghost exactly home and
			// arms respawnPending for the pen exit.
			if (timer == 70) {
				timer = 0;
				posX = startX;
				posY = startY;
				respawnPending = true;
				mode = 5;
			}
			break;
		}
		}
	}
}
