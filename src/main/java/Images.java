/*
 * Holds every game graphic as a shared static Image, loaded once from the application's resource
 * root by the static initializer when the class is first used. Screens read these fields directly
 * at draw time. Sprite sheets are stacked vertically, so drawing code picks a frame by its row
 * offset, such as frame n at row n * 24 for the 24-pixel sheets.
 */
import javax.microedition.lcdui.Image;

public final class Images {
	public static Image lifeImage;

	public static Image tile;
	public static Image pac; // image or sprite of the pac-man character
	public static Image enemy1;
	public static Image enemy2;
	public static Image enemy3;
	public static Image enemy4;
	public static Image enemy5;
	/**
	 * Drawn as a vertical strip of 24x24 frames, with frames 0 to 2 at rows 0, 24 and 48.
	 */
	public static Image pacMenu; // image or sprite of the pac-man character used in the menu
	/**
	 * ghost1 to ghost4 are 24-pixel sheets with two animation frames, at rows 0 and 24.
	 */
	public static Image ghost1;
	public static Image ghost2;
	public static Image ghost3;
	public static Image ghost4;
	public static Image titleImage;
	public static Image eatImage;
	/**
	 * Used for every ghost while the title chase runs backwards, and its row at y 48 is drawn for
	 * ghosts that Pacman has already passed.
	 */
	public static Image ghost5;
	public static Image specialItem1;
	public static Image eye;

	/**
	 * Each menu image holds two stacked frames: MainMenuScreen draws the upper one for an
	 * unselected entry and the lower one when the cursor is on it.
	 */
	public static Image menuF1;
	public static Image menuF2;
	public static Image menuF3;
	public static Image menuF4;

	public static Image square;
	public static Image coImage;
	public static Image khongImage;
	public static Image diemImage;
	public static Image manImage;

	public static Image gameMenu1;
	public static Image gameMenu2;
	public static Image fruit;
	public static Image fruit20;
	public static Image gameOverImage;
	public static Image enterNameImage;
	public static Image chooseImage;
	public static Image nameImage;
	public static Image highScoreImage;
	public static Image menuImage;
	public static Image leftImage;
	public static Image rightImage;

	static {
		// A failed load jumps to the empty catch, so that image and every image loaded after it
		// stay null; keep this order in mind when adding images.
		try {
			lifeImage = Image.createImage("/life.png");
			tile = Image.createImage("/tile.png");
			pac = Image.createImage("/pac.png");
			enemy1 = Image.createImage("/enemy1.png");
			enemy2 = Image.createImage("/enemy2.png");
			enemy3 = Image.createImage("/enemy3.png");
			enemy4 = Image.createImage("/enemy4.png");
			enemy5 = Image.createImage("/enemy5.png");
			pacMenu = Image.createImage("/pacmenu.png");
			ghost1 = Image.createImage("/e1.png");
			ghost2 = Image.createImage("/e2.png");
			ghost3 = Image.createImage("/e3.png");
			ghost4 = Image.createImage("/e4.png");
			ghost5 = Image.createImage("/e5.png");
			titleImage = Image.createImage("/tittle.png");
			eatImage = Image.createImage("/eat.png");
			specialItem1 = Image.createImage("/spitem1.png");
			eye = Image.createImage("/eye.png");
			menuF1 = Image.createImage("/menuf1.png");
			menuF2 = Image.createImage("/menuf2.png");
			menuF3 = Image.createImage("/menuf3.png");
			menuF4 = Image.createImage("/menuf4.png");
			square = Image.createImage("/sq.png");
			coImage = Image.createImage("/co.png");
			khongImage = Image.createImage("/khong.png");
			diemImage = Image.createImage("/diem.png");
			manImage = Image.createImage("/man.png");
			gameMenu1 = Image.createImage("/gmenu1.png");
			gameMenu2 = Image.createImage("/gmenu2.png");
			fruit = Image.createImage("/fruit.png");
			fruit20 = Image.createImage("/fruit_20.png");
			gameOverImage = Image.createImage("/ketthuc.png");
			enterNameImage = Image.createImage("/nhapten.png");
			chooseImage = Image.createImage("/chon.png");
			nameImage = Image.createImage("/ten.png");
			highScoreImage = Image.createImage("/diemcao.png");
			menuImage = Image.createImage("/menu.png");
			leftImage = Image.createImage("/left.png");
			rightImage = Image.createImage("/right.png");

		} catch (Exception e) {
		}
	}
}
