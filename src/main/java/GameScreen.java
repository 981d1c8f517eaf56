/*
 * Runs one level of a maze game. The constructor reads a 22 by 22 map resource chosen by the
 * static levelIndex, turns marked cells into dot, power-pellet and ghost objects, and places the
 * HUD for the screen width. Each update reads the queued arrow presses, tests the player against
 * ghosts, dots, pellets and the bonus, then moves the player through a moveState switch. The same
 * switch plays the death sequence and, once the dots run out, builds the next GameScreen. Score,
 * lives, level and levelIndex are static, so they outlive the instance that is replaced each
 * level.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends GameObject {

    /**
     * Indexed tiles[x][y], column first. Each byte is a tile number that both picks a row of the
     * tile sheet in draw and indexes tileFlags.
     */
    public byte[][] tiles = new byte[23][23];// guarda la matriz del nivel importada del archivo de mapa
    private int mapCols = 22, mapRows = 22;// numero de columnas y de filas del mapa
    /**
     * Size in pixels of a map cell. Positions are kept in pixels and become cells by dividing by
     * this value.
     */
    int tileSize = 12;// tamaño de cada tile en pixeles
    /**
     * Side in pixels of one player frame in Images.pac.
     */
    private int frameSize = 12;
    /**
     * Top-left pixel of the player in map space. The player is tileSize square, so its centre is
     * this value plus tileSize / 2.
     */
    int playerX;
    int playerY;
    /**
     * Counts 0 to 9 during the last 50 power frames to make frightened ghosts blink.
     */
    private int animTick;
    /**
     * Row of the player sheet to draw: 0 or 1 while moving, 3 to 9 during the death sequence.
     */
    private int mouthFrame;
    /**
     * Sprite transform passed to drawRegion, so one right-facing frame serves all four directions.
     */
    private int facing;
    //adquiriendo flags
    static int flagPath = 2;
    /**
     * Each flag is its own bit, so tileFlags entries can combine them, as the power entry does
     * with flagDot | flagPower.
     */
    private static int flagGhostA = 4;
    private static int flagGhostB = 8;
    private static int flagGhostC = 16;
    private static int flagGhostD = 32;
    static int flagDot = 64;
    private static int flagPower = 128;
    private static int flagExit = 256;
    static int flagBonus = 512;
    /**
     * Frames counted toward the next ghost release. It is static, so it carries into the next
     * level's GameScreen. Starting at 90 lets the first ghost out after 11 frames.
     */
    private static int ghostReleaseTimer = 90;
    /**
     * Maps a tile number to its flags: 0 is flagDot (an open cell), 1 to 4 are the four ghost
     * spawns, 5 to 50 are flagPath, 51 is flagBonus, 52 is a power pellet that also counts as a
     * dot, and 53 is flagExit. Tile bytes must lie in 0 to 53 for this lookup.
     */
    private static int[] tileFlags = {
            flagDot, flagGhostA, flagGhostB, flagGhostC, flagGhostD, flagPath,
            flagPath, flagPath, flagPath, flagPath, flagPath, flagPath,
            flagPath, flagPath, flagPath, flagPath, flagPath, flagPath,
            flagPath, flagPath, flagPath, flagPath, flagPath, flagPath,
            flagPath, flagPath, flagPath, flagPath, flagPath, flagPath,
            flagPath, flagPath, flagPath, flagPath, flagPath, flagPath,
            flagPath, flagPath, flagPath, flagPath, flagPath, flagPath,
            flagPath, flagPath, flagPath, flagPath, flagPath, flagPath,
            flagPath, flagPath, flagPath,
            flagBonus, flagDot | flagPower, flagExit};
    /**
     * 0 up, 1 down, 2 left, 3 right, 4 standing, 5 dying, 6 level cleared. It selects the branch
     * of the switch at the end of update.
     */
    private int moveState;
    /**
     * Pixels moved per frame: 2 normally, 3 while powerTimer runs.
     */
    private int speed;
    /**
     * Marker objects for uneaten dots. update removes each one the player's centre touches, and an
     * empty list ends the level.
     */
    private Vector dots;
    private Vector ghosts;
    /**
     * Marker objects for the power pellets still on the map.
     */
    private Vector powerPellets;
    /**
     * Spawn pixel of each ghost, by its index in ghosts.
     */
    private int[] ghostStartX;
    private int[] ghostStartY;
    private Image[] ghostImages;
    /**
     * How far the map can scroll in pixels, clamped at zero.
     */
    private static int scrollMaxX;
    private static int scrollMaxY;
    public static int stage;// etapa del juego que puede ser jugando(1) o cuando se esta mostrando el nivel inicialmente(0)
    public static int level;// nivel en el que se encuentra
    private int scoreIconX;
    private int scoreIconY;
    private int levelIconX;
    private int levelIconY;
    /**
     * Static, so the total carries into each new GameScreen built for the next level.
     */
    static int score;
    private int livesRowY;
    /**
     * Spare lives. A death while this is 0 ends the game.
     */
    static int lives;
    private GameCanvas camera;
    private String[] mapPaths;
    /**
     * Index into mapPaths, read by the constructor. It is static so case 6 can set it before
     * building the next level.
     */
    private static int levelIndex;
    /**
     * Dot count at which the bonus appears: half the starting dots.
     */
    private int bonusThreshold;
    private int bonusX;
    private int bonusY;
    /**
     * Row of the fruit sheets drawn for the bonus and the status icon. It advances by one per
     * cleared level and wraps after 3.
     */
    private static int iconFrame;
    private int statusX;
    private int statusY;
    private int levelEndTick;
    private int popupValue;
    private int mouthTick;

    /*por cada pulsación de flecha direccional:
    Si se presiona:
    derecha                     derecha=1,arriba=0,abajo=0,izquierda=0
    izquierda                   izquierda=1,arriba=0,abajo=0,derecha=0
    arriba                      derecha=0,arriba=1,abajo=0,izquierda=0
    abajo                       abajo=1,arriba=0,izquierda=0,derecha=0*/
    private int queuedLeft;
    private int queuedRight;
    private int queuedUp;
    private int queuedDown;
    /**
     * Frames of power mode left. It is set to 200 when a pellet is eaten and counts down once per
     * update.
     */
    private int powerTimer;
    /**
     * How many ghosts, in list order, have been released so far.
     */
    private int releasedGhosts;
    private int popupX;
    private int popupY;
    /**
     * 1 while the score popup is visible. popupTick hides it after 10 frames.
     */
    private int popupShown;
    private int popupTick;
    /**
     * Guard so the losing music starts only once per death.
     */
    private int loseSoundPlayed;
    private int deathTick;
    private static int frightenFlag;// si es 1 asustar los enemigos y al procesarse el 1 se pasa a 0
    private int deathIndex;
    private int readyTick;
    private boolean bonusShown;
    private int bonusTick;
    boolean lost;
    /**
     * Multiplies the bonus value. It starts at 1 and is copied into each next level's GameScreen,
     * so it keeps rising even after the level number wraps back to 1.
     */
    int levelMultiplier;

    static {
        // Runs once, when the class is loaded. A new GameScreen built for the next level therefore
        // does not reset these values.
        stage = 0;
        level = 1;
        score = 0;
        lives = 4;
        frightenFlag = 0;
        iconFrame = 0;
    }

    /**
     * Builds the level from the stream's first 484 bytes, one per cell in row order. It then
     * derives the bonus threshold, the scroll limits, the ghost spawns and the HUD positions.
     */
    public GameScreen() {
        speed = 2;
        dots = new Vector();
        ghosts = new Vector();
        powerPellets = new Vector();
        ghostImages = new Image[]{Images.enemy1, Images.enemy2, Images.enemy3, Images.enemy4};
        mapPaths = new String[]{"/map2", "/map", "/map3", "/map4", "/map5", "/map6", "/map7", "/map8", "/map9", "/map10"};
        bonusX = 120;
        bonusY = 168;
        queuedLeft = 0;
        queuedRight = 0;
        queuedUp = 0;
        queuedDown = 0;
        lost = false;
        popupShown = 0;
        popupTick = 0;
        loseSoundPlayed = 0;
        deathTick = 0;
        deathIndex = 0;
        readyTick = 0;
        bonusShown = false;
        bonusTick = 0;
        levelMultiplier = 1;
        // Picked by the static levelIndex, which must be 0 to 9 here.
        InputStream resourceAsStream = this.getClass().getResourceAsStream(this.mapPaths[levelIndex]);
        this.camera = new GameCanvas();

        // The player starts at cell (2, 2), which is pixel (24, 24).
        this.playerX = 2 * this.tileSize;
        this.playerY = 2 * this.tileSize;

        for (int y = 0; y < this.mapRows; ++y) {
            for (int x = 0; x < this.mapCols; ++x) {
                try {
                    this.tiles[x][y] = (byte) resourceAsStream.read();

                    // Each interior cell whose tile has flagDot gets a dot, including empty tiles
                    // (0) and the power tile 52. Border rows and columns 0 and 21 get none.
                    if (this.hasTileFlag(x, y, flagDot) && y != mapCols - 1 && x != mapCols - 1 && y != 0 && x != 0)
                        dots.addElement(new Marker(x * tileSize, y * tileSize));

                    // Checked after the dot test, so a power cell gets both a dot and a pellet.
                    // Setting the tile to 0 leaves an open cell behind.
                    if (this.hasTileFlag(x, y, flagPower)) {
                        this.tiles[x][y] = 0;
                        this.powerPellets.addElement(new Marker(x * this.tileSize, y * this.tileSize));
                    }
                    // CREAR LOS GHOST PARA QUE APAREZCAN DONDE SE LOS HA PUESTO
                    if (this.hasTileFlag(x, y, flagGhostA)) {
                        // A ghost spawn cell becomes open floor once its ghost is created. It gets
                        // no dot because its flags lack flagDot.
                        this.tiles[x][y] = 0;
                        this.ghosts.addElement(new Ghost(x * this.tileSize, y * this.tileSize, Images.enemy1));
                    }

                    if (this.hasTileFlag(x, y, flagGhostB)) {
                        this.tiles[x][y] = 0;
                        this.ghosts.addElement(new Ghost(x * this.tileSize, y * this.tileSize, Images.enemy2));
                    }

                    if (this.hasTileFlag(x, y, flagGhostC)) {
                        this.tiles[x][y] = 0;
                        this.ghosts.addElement(new Ghost(x * this.tileSize, y * this.tileSize, Images.enemy3));
                    }

                    if (this.hasTileFlag(x, y, flagGhostD)) {
                        this.tiles[x][y] = 0;
                        this.ghosts.addElement(new Ghost(x * this.tileSize, y * this.tileSize, Images.enemy4));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Integer half: 201 dots give a threshold of 100.
        this.bonusThreshold = dots.size() / 2;
        /*1. ANCHO col*tamCelda
        2. ANCHO CANVAS
        3. restarlo  (col*tamCelda)-CANVAS=N lo cual necesitamos mover el MAPA para que se vea completamente
        en el canvas*/
        scrollMaxX = (this.mapCols - 2) * (this.tileSize + 1) - MainCanvas.screenWidth;
        // Each of the 20 inner cells counts tileSize + 1 pixels, giving 20 * 13 = 260. A
        // 240-pixel-wide screen can then scroll 20 pixels, while a 320-pixel one gets a negative
        // value that is clamped to 0.
        scrollMaxY = (this.mapRows - 2) * (this.tileSize + 1) - MainCanvas.screenHeight;
        if (scrollMaxX < 0) {
            scrollMaxX = 0;
        }
        if (scrollMaxY < 0) {
            scrollMaxY = 0;
        }
        // Spawn points are kept both here and in each Ghost's startX and startY.
        this.ghostStartX = new int[this.ghosts.size()];
        this.ghostStartY = new int[this.ghosts.size()];
        for (int idx = 0; idx < this.ghosts.size(); ++idx) {
            this.ghostStartX[idx] = ((Ghost) this.ghosts.elementAt(idx)).posX;
            this.ghostStartY[idx] = ((Ghost) this.ghosts.elementAt(idx)).posY;
            ((Ghost) this.ghosts.elementAt(idx)).startX = this.ghostStartX[idx];
            ((Ghost) this.ghosts.elementAt(idx)).startY = this.ghostStartY[idx];
        }
        // The player stands still until a direction is pressed.
        this.moveState = 4;
        // calculando la resolución del celular
        // imagenes y coordenadas para ser pintadas
        if (MainCanvas.screenWidth >= 320) {
            // From 320 pixels wide, the score, level and status icons sit in a side column at
            // fixed positions. livesRowY is left unset here because draw stacks the lives
            // vertically on these screens.
            this.scoreIconX = 275;
            this.scoreIconY = 30;
            this.levelIconX = this.scoreIconX;
            this.levelIconY = 190;
            this.statusX = 285;
            this.statusY = 110;
        } else {
            // Narrower screens put the score and level along the bottom edge and the lives row at
            // the top.
            this.statusX = MainCanvas.screenWidth - 30;
            if (MainCanvas.screenWidth >= 240) {
                this.scoreIconX = 40;
                this.scoreIconY = MainCanvas.screenHeight - 20;
                this.levelIconX = MainCanvas.screenWidth - 55;
                this.levelIconY = this.scoreIconY;
                this.livesRowY = 10;
                this.statusY = 10;
            } else {
                this.scoreIconX = 27;
                this.scoreIconY = MainCanvas.screenHeight - 15;
                this.levelIconX = MainCanvas.screenWidth - 55;
                this.levelIconY = this.scoreIconY;
                this.livesRowY = 3;
                this.statusY = 5;
            }
        }
    }

    /**
     * Requires every bit of flag to be set. Tile 52 passes for both flagDot and flagPower, while
     * tile 0 passes only for flagDot.
     */
    final boolean hasTileFlag(int x, int y, int flag) {
        return (GameScreen.tileFlags[this.tiles[x][y]] & flag) == flag;
    }

    /**
     * Draws the map-space items under a translation, then resets it so the HUD is painted in
     * screen coordinates.
     */
    public final void draw(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // The -12 horizontal shift moves column 0 off screen. The vertical shift depends on the
        // screen size, matching the HUD layout chosen in the constructor.
        if (MainCanvas.screenWidth >= 320)
            graphics.translate(-12, -12);
        else if (MainCanvas.screenWidth >= 240)
            graphics.translate(-12, 20);
        else
            graphics.translate(-12, 12);

        // Only screens narrower than 240 pixels apply the camera offset.
        if (MainCanvas.screenWidth < 240)
            GameCanvas.applyCamera(graphics);

        // pintando el mapa desde la matriz
        for (int y = 0; y < this.mapRows; ++y)
            for (int x = 0; x < this.mapCols; ++x) {
                byte tile;
                // Tile 0 is open floor and draws nothing. Tile t is cut from the sheet's 12-pixel
                // row t - 1, so tile 3 comes from y 24.
                if ((tile = this.tiles[x][y]) != 0)
                    // imagen origen; x,y origen; ancho; alto; transformacion; x,y destino; anchor
                    graphics.drawRegion(Images.tile, 0, (tile - 1) * this.tileSize, this.tileSize, this.tileSize, 0, x * this.tileSize, y * this.tileSize, 0);
            }
        // Draws row mouthFrame of the player sheet, rotated or mirrored by facing.
        graphics.drawRegion(Images.pac, 0, this.mouthFrame * this.frameSize, this.frameSize, this.frameSize, this.facing, this.playerX, this.playerY, 0);
        for (int idx = 0; idx < this.dots.size(); ++idx)
            ((Marker) this.dots.elementAt(idx)).paint(graphics);
        for (int idx = 0; idx < this.powerPellets.size(); ++idx)
            ((Marker) this.powerPellets.elementAt(idx)).paint(graphics);
        for (int idx = 0; idx < this.ghosts.size(); ++idx)
            ((Ghost) this.ghosts.elementAt(idx)).draw(graphics);
        if (this.bonusShown)
            graphics.drawRegion(Images.fruit, 0, iconFrame * 12, 12, 12, 0, this.bonusX, this.bonusY, 0);
        if (this.popupShown == 1)
            Fonts.font.drawText(graphics, this.popupValue + "", this.popupX, this.popupY - 5, 3);
        // Undoes the whole accumulated translation, including any camera offset.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // The level banner shows while stage is 0, which is the 50 frames before play starts.
        if (stage == 0)
            Fonts.font.drawText(graphics, "MÀN " + GameScreen.level, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 3);

        // Clears a 30-pixel strip at the bottom, over any map drawn there, before the HUD is
        // painted.
        if (MainCanvas.screenWidth < 240) {
            graphics.setColor(0);
            graphics.fillRect(0, MainCanvas.screenHeight - 30, MainCanvas.screenWidth, 40);
        }
        graphics.drawImage(Images.diemImage, this.scoreIconX, this.scoreIconY, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(Images.manImage, this.levelIconX, this.levelIconY, Graphics.HCENTER | Graphics.VCENTER);

        if (MainCanvas.screenWidth < 320) {
            Fonts.font.drawText(graphics, ": " + GameScreen.score + " ", this.scoreIconX + 25, this.scoreIconY - 8, 0);
            Fonts.font.drawText(graphics, ": " + GameScreen.level + " ", this.levelIconX + 25, this.levelIconY - 8, 0);
        } else {
            Fonts.font.drawText(graphics, GameScreen.score + " ", this.scoreIconX, this.scoreIconY + 15, 3);
            Fonts.font.drawText(graphics, GameScreen.level + " ", this.levelIconX, this.levelIconY + 15, 3);
        }//SOLO PINTO VIDAS
        // Icons are 24 pixels wide with 4-pixel gaps, so lives * 24 + (lives - 1) * 4 is the row
        // length to centre. With 4 lives that is 108 pixels, starting at x 66 on a 240-wide screen
        // and stepping 28.
        for (int idx = 0; idx < GameScreen.lives; ++idx)
            if (MainCanvas.screenWidth < 320)
                graphics.drawImage(Images.lifeImage, (MainCanvas.screenWidth - (GameScreen.lives * 24 + (GameScreen.lives - 1) * 4)) / 2 + idx * 28, this.livesRowY, 0);
            else
                graphics.drawImage(Images.lifeImage, 250, (240 - (GameScreen.lives * 24 + (GameScreen.lives - 1) * 4)) / 2 + idx * 28, 0);
        graphics.drawRegion(Images.fruit20, 0, iconFrame * 20, 20, 20, 0, this.statusX, this.statusY, 0);
    }

    /**
     * Turns only when both the left-edge and right-edge columns have an open cell just above, so
     * the player must line up with a gap.
     */
    private void turnUp() {
        if (this.queuedUp != 1)//si no se ha presionado la flecha hacia arriba se cancela
            return;
        //playerX+11=POSX DEL POINT FRACCIONADO ENTRE 12
        //estas columnas y filas son calculadas por cada tile y por cada movimiento del personaje
        int col = this.playerX / this.tileSize;//columna del borde izquierdo del personaje/ancho de un tile
        // (playerY - 1) is the pixel row just above the top edge, so playerY 24 checks row 1. At
        // playerX 26 the player spans columns 2 and (26 + 11) / 12 = 3, and both must be open.
        int row = (this.playerY - 1) / this.tileSize;//1 pixel menos de la parte superior del parsonaje/ancho de un tile

        // antes de girar verifica que los tiles bajo ambos bordes del personaje tengan el flag DOT (tiles libres)
        if (hasTileFlag(col, row, flagDot) && hasTileFlag((this.playerX + this.tileSize - 1) / this.tileSize, row, flagDot)) {
            this.queuedUp = 0;
            this.moveState = 0;
        }
    }

    /**
     * Same test below the player. The right-edge check reads (playerY + 13) / 12 instead of
     * (playerY + 12) / 12; the two differ only when playerY is 11 past a cell start.
     */
    private void turnDown() {
        if (this.queuedDown != 1)
            return;
        int col = this.playerX / this.tileSize;
        int row = (this.playerY + this.tileSize) / this.tileSize;
        if (hasTileFlag(col, row, flagDot) && hasTileFlag((this.playerX + this.tileSize - 1) / this.tileSize, (this.playerY + this.tileSize + 1) / this.tileSize, flagDot)) {
            this.queuedDown = 0;
            this.moveState = 1;
        }
    }

    /**
     * Checks the column just left of the left edge, at the player's top and bottom rows.
     */
    private void turnLeft() {
        if (this.queuedLeft != 1)
            return;
        int col = (this.playerX - 1) / this.tileSize;
        int row = this.playerY / this.tileSize;
        if (hasTileFlag(col, row, flagDot) && hasTileFlag(col, (this.playerY + this.tileSize - 1) / this.tileSize, flagDot)) {
            this.queuedLeft = 0;
            this.moveState = 2;
        }
    }

    /**
     * Tests the column holding pixel playerX + 13, at the player's top and bottom rows. For
     * example, playerX 24 checks column 3 and playerX 22 checks column 2.
     */
    private void turnRight() {
        if (this.queuedRight != 1)
            return;
        int col = (this.playerX + this.tileSize + 1) / this.tileSize;
        int row = this.playerY / this.tileSize;
        if (hasTileFlag(col, row, flagDot) && hasTileFlag(col, (this.playerY + this.tileSize - 1) / this.tileSize, flagDot)) {
            this.queuedRight = 0;
            this.moveState = 3;
        }
    }

    //MÉTODO UPDATE CONDICIONA EL MOVIMIENTO DEL JUGADOR
    public final void update() {
        // Runs once per frame: touch, input, collisions, timers, then the movement switch. Input
        // is read first, so the switch below acts on this frame's key.
        super.handleTouch();
        /*1.chequea el estado del juego y las flechas:
        derecha
        izquierda
        arriba
        abajo*/
        if (stage == 1) {//ESTADO DE JUEGO
            // Each key pulse is cleared once read and cancels the other queued directions. Only
            // the last of right, up, left and down handled this frame stays queued, until a turn
            // method accepts it.
            if (MainCanvas.keyPulse[6]) {// PRESIONA DERECHA
                MainCanvas.keyPulse[6] = false;
                this.queuedRight = 1;
                this.queuedUp = 0;
                this.queuedDown = 0;
                this.queuedLeft = 0;
            }
            if (MainCanvas.keyPulse[2]) {// PRESIONA ARRIBA
                MainCanvas.keyPulse[2] = false;
                this.queuedUp = 1;
                this.queuedDown = 0;
                this.queuedRight = 0;
                this.queuedLeft = 0;
            }
            if (MainCanvas.keyPulse[4]) {// PRESIONA IZQUIERDA
                MainCanvas.keyPulse[4] = false;
                this.queuedLeft = 1;
                this.queuedRight = 0;
                this.queuedUp = 0;
                this.queuedDown = 0;
            }
            if (MainCanvas.keyPulse[8]) {// PRESIONA ABAJO
                MainCanvas.keyPulse[8] = false;
                this.queuedDown = 1;
                this.queuedUp = 0;
                this.queuedLeft = 0;
                this.queuedRight = 0;
            }
            // Either key 12 or key 13 switches the current screen to a new pause screen.
            if (MainCanvas.keyPulse[12] || MainCanvas.keyPulse[13]) {
                MainCanvas.keyPulse[12] = false;
                MainCanvas.keyPulse[13] = false;
                MainCanvas.currentScreen = MainCanvas.pauseScreen = new PlayScreen();
            }
        }
        // During stage 0, input is ignored but the rest of update still runs. After 50 frames,
        // play begins.
        if (GameScreen.stage == 0) {
            ++this.readyTick;
            if (this.readyTick == 50) {
                this.readyTick = 0;
                GameScreen.stage = 1;
            }
        }
        //2.chequea si lo han capturado
        for (int idx = 0; idx < this.ghosts.size(); ++idx)
            if (this.playerX + this.tileSize / 2 <= ((Ghost) this.ghosts.elementAt(idx)).posX + this.tileSize && this.playerX + this.tileSize / 2 >= ((Ghost) this.ghosts.elementAt(idx)).posX && this.playerY + this.tileSize / 2 <= ((Ghost) this.ghosts.elementAt(idx)).posY + this.tileSize && this.playerY + this.tileSize / 2 >= ((Ghost) this.ghosts.elementAt(idx)).posY)
                if (((Ghost) this.ghosts.elementAt(idx)).scared == 1) {
                    // The player's centre point must fall inside the ghost's 12-pixel box. A
                    // scared ghost is eaten once, and mode 7 marks it so staying on top of it
                    // gives no further 15 points. Touching any other ghost starts the death
                    // sequence.
                    if (((Ghost) this.ghosts.elementAt(idx)).mode != 7) {
                        ((Ghost) this.ghosts.elementAt(idx)).sprite = Images.enemy5;
                        ((Ghost) this.ghosts.elementAt(idx)).mode = 7;
                        GameScreen.score += 15;
                        this.popupValue = 15;
                        this.popupX = ((Ghost) this.ghosts.elementAt(idx)).posX;
                        this.popupY = ((Ghost) this.ghosts.elementAt(idx)).posY;
                        this.popupShown = 1;
                    }
                } else {//SI NO ESTÀ ASUSTADO LO CAPTURAN
                    this.lost = true;
                    Ghost.resetAll = 1;
                }
        // The score popup lasts 10 frames.
        if (this.popupShown == 1) {
            ++this.popupTick;
            if (this.popupTick == 10) {
                this.popupTick = 0;
                this.popupShown = 0;
            }
        }
        // al perder suena la musica de derrota y se pasa al estado 5
        if (this.lost) {
            // loseSoundPlayed keeps the lose music from restarting on every frame while lost stays
            // true.
            if (TitleScreen.soundOn && this.loseSoundPlayed == 0) {
                this.loseSoundPlayed = 1;
                MusicPlayer.loopCount = 1;
                MusicPlayer.stopMusic();
                MusicPlayer.play("/lose.mid");
            }
            // Forced on every frame while lost, so no turn can move the player out of the death
            // sequence.
            this.moveState = 5;
        }
        for (int idx = 0; idx < this.ghosts.size(); ++idx)
            if (((Ghost) this.ghosts.elementAt(idx)).frightened == 1)
                ((Ghost) this.ghosts.elementAt(idx)).sprite = Images.enemy5;
            else
                ((Ghost) this.ghosts.elementAt(idx)).sprite = this.ghostImages[idx];
        // With no dots left, the ghosts are reset and case 6 starts the next-level countdown.
        if (this.dots.size() <= 0) {
            Ghost.resetAll = 1;
            this.moveState = 6;//siguiente nivel
        }

        // Passes the player's top-left pixel, not its centre.
        camera.centerCamera(playerX, playerY);
        // The timer only runs while some ghost is still unreleased. Once it passes 100, which
        // takes 101 frames after a reset, the next ghost in list order is marked to respawn.
        if (this.releasedGhosts < this.ghosts.size())
            ++GameScreen.ghostReleaseTimer;
        if (GameScreen.ghostReleaseTimer > 100) {
            GameScreen.ghostReleaseTimer = 0;
            ((Ghost) this.ghosts.elementAt(this.releasedGhosts)).respawnPending = true;
            ++this.releasedGhosts;
        }
        // Uses the same centre-in-box test as the ghost check.
        for (int idx = 0; idx < this.dots.size(); ++idx) {
            int mx = ((Marker) this.dots.elementAt(idx)).x;
            int my = ((Marker) this.dots.elementAt(idx)).y;
            if (this.playerX + this.tileSize / 2 <= mx + this.tileSize && this.playerX + this.tileSize / 2 >= mx && this.playerY + this.tileSize / 2 <= my + this.tileSize && this.playerY + this.tileSize / 2 >= my) {
                this.dots.removeElementAt(idx);
                // Dots eaten while standing still score nothing, such as one under the start cell
                // that the resting player covers.
                if (this.moveState != 4)
                    ++GameScreen.score;
            }
        }
        // Ghosts update after the player's checks above, so those checks saw ghost positions from
        // before this update.
        for (int idx = 0; idx < this.ghosts.size(); ++idx)
            ((Ghost) this.ghosts.elementAt(idx)).update();
        // Each pellet steps through its frameTimes table to choose its blink frame, wrapping at
        // the table length.
        for (int idx = 0; idx < this.powerPellets.size(); ++idx) {
            Marker marker = (Marker) this.powerPellets.elementAt(idx);
            ++marker.counter;
            if (marker.counter == marker.frameTimes.length) {
                marker.counter = 0;
            }
            marker.frame = marker.frameTimes[marker.counter];
            ((Marker) this.powerPellets.elementAt(idx)).active = true;
            // A pellet is eaten only on an exact pixel match, which needs the player aligned on
            // the pellet's cell.
            if (this.playerX == ((Marker) this.powerPellets.elementAt(idx)).x && this.playerY == ((Marker) this.powerPellets.elementAt(idx)).y) {
                this.powerTimer = 200;//TEMPORIZADOR EN EL MODO MORTAL
                this.powerPellets.removeElementAt(idx);
                // Picked up by the block below in this same frame, which sets trigger on every
                // ghost and clears the flag.
                GameScreen.frightenFlag = 1;
            }
        }
        if (GameScreen.frightenFlag == 1) {
            GameScreen.frightenFlag = 0;
            for (int idx = 0; idx < this.ghosts.size(); ++idx)
                ((Ghost) this.ghosts.elementAt(idx)).trigger = 1;
        }
        // Power mode lasts 200 frames at speed 3. In the last 50, scared ghosts not yet eaten
        // switch between their own sprite and the frightened one every 5 frames as animTick runs
        // from 0 to 9.
        if (this.powerTimer > 0) {//MIENTRAS DURE EL MODO PODER
            --this.powerTimer;
            this.speed = 3;
            if (this.powerTimer < 50) {
                ++this.animTick;
                if (this.animTick == 10) {
                    this.animTick = 0;
                }
                for (int idx = 0; idx < this.ghosts.size(); ++idx)
                    if (((Ghost) this.ghosts.elementAt(idx)).scared == 1 && ((Ghost) this.ghosts.elementAt(idx)).mode != 7)
                        if (this.animTick < 5)//para hacer parpadear el sprite del enemigo
                            ((Ghost) this.ghosts.elementAt(idx)).sprite = this.ghostImages[idx];
                        else
                            ((Ghost) this.ghosts.elementAt(idx)).sprite = Images.enemy5;
            }
        } else if (this.powerTimer <= 0) {
            // Speed drops back only when both coordinates are multiples of 12, so later 2-pixel
            // steps from there keep landing on cell edges.
            if (this.playerX % this.tileSize == 0 && this.playerY % this.tileSize == 0)//vuelve a la velocidad 2 solo sobre un tile
                this.speed = 2;
            // frightened is cleared on every frame outside power mode.
            for (int idx = 0; idx < this.ghosts.size(); ++idx)
                ((Ghost) this.ghosts.elementAt(idx)).frightened = 0;
        }

        // MOUTHFRAME es el frame de la boca: alterna entre boca semi-abierta y abierta
        if (this.moveState != 5) {
            // mouthTick runs 0 to 5, giving three frames of row 0 and three of row 1. It is frozen
            // during death so the frames set in case 5 are not overwritten.
            ++this.mouthTick;
            if (this.mouthTick == 6)
                this.mouthTick = 0;
            if (this.mouthTick < 3)
                this.mouthFrame = 0;
            else
                this.mouthFrame = 1;
        }
        // The bonus shows when the dot count equals the threshold. It then stays up for at most
        // 300 frames, or until the player's centre enters its cell.
        if (!this.bonusShown && this.dots.size() == this.bonusThreshold)
            this.bonusShown = true;
        if (this.bonusShown) {
            ++this.bonusTick;
            if (this.bonusTick > 300) {
                this.bonusTick = 0;
                this.bonusShown = false;
            } else if (this.playerX + this.tileSize / 2 >= this.bonusX && this.playerX + this.tileSize / 2 <= this.bonusX + this.tileSize && this.playerY + this.tileSize / 2 >= this.bonusY && this.playerY + this.tileSize / 2 <= this.bonusY + this.tileSize) {
                this.bonusShown = false;
                this.popupX = this.bonusX;
                this.popupY = this.bonusY;
                this.popupShown = 1;
                // Worth 30 per level multiplier, so 90 at multiplier 3.
                this.popupValue = 30 * this.levelMultiplier;
                GameScreen.score += 30 * this.levelMultiplier;
            }
        }
        /*
        2. COMPRUEBA EL  ENUM  *COLISION(movimiento del pacman de un tile a otro) y CAMBIO ENTRE ESTADOS*
        movestate
            no movimiento de pacman =4(estado inicial)
            movimiento de pacman hacia
                arriba =0
                abajo =1
                izquierda =2
                derecha =3 */
        switch (this.moveState) {
            // Wraps from the top edge to row 21, pixel 252. The wall test uses the cell above,
            // (playerY - 1) / 12, in the centre column, worked out before the move. On a wall the
            // player snaps just below it and stops: at playerY 24 with row 1 blocked, it stays at
            // 24.
            case 0: {//UP MOVIMIENTO HACIA ARRIBA
                if (this.playerY <= 0)//si esta en la parte superior del mapa lo traslada a la parte inferior
                    this.playerY = this.tileSize * (this.mapCols - 1);
                this.facing = Sprite.TRANS_ROT270;//la orientacion del dibujo mira hacia arriba
                int col = (this.playerX + this.tileSize / 2) / this.tileSize;// NUEVA COLUMNA ANALIZADA punta de la flecha=point fraccionado
                int row = (this.playerY - 1) / this.tileSize;//ESTO ME DA LA NUEVA FILA
                this.playerY -= this.speed;
                if (this.tiles[col][row] != 0) {//es una pared
                    this.playerX = col * this.tileSize;
                    this.playerY = row * this.tileSize + this.tileSize;//se coloca debajo de la pared
                    this.moveState = 4;//ESTADO INICIAL
                }
                // After the move, a queued and open direction among the other three takes over. A
                // queued up press is not tested here, since the player already moves up.
                turnRight();
                turnLeft();
                turnDown();
                break;
            }
            // Wraps from pixel 252 back to 0. It checks the row just below the bottom edge and, on
            // a wall, puts the player in the cell above it.
            case 1: {//DOWN MOVIMIENTO HACIA ABAJO
                if (this.playerY >= this.tileSize * (this.mapCols - 1))//si esta en la parte inferior del mapa lo traslada a la parte superior
                    this.playerY = 0;
                this.facing = Sprite.TRANS_ROT90;//la orientacion del dibujo mira hacia abajo
                int col = (this.playerX + this.tileSize / 2) / this.tileSize;
                int row = (this.playerY + this.tileSize) / this.tileSize;//baja una fila
                this.playerY += this.speed;
                if (this.tiles[col][row] != 0) {//es una pared
                    this.playerX = col * this.tileSize;
                    this.playerY = row * this.tileSize - this.tileSize;//se coloca encima de la pared
                    this.moveState = 4;
                }
                turnRight();
                turnLeft();
                turnUp();
                break;
            }
            // Wraps from the left edge to pixel 252. The mirrored sprite faces left.
            case 2: {//LEFT MOVIMIENTO HACIA IZQUIERDA
                if (this.playerX <= 0)//sale por el de la izquierda y entra por el de la derecha
                    this.playerX = this.tileSize * (this.mapCols - 1);
                this.facing = Sprite.TRANS_MIRROR;//la orientacion del dibujo mira hacia la izquierda
                // Column just left of the left edge, in the centre row. A wall puts the player in
                // the cell to its right.
                int col = (this.playerX - 1) / this.tileSize;
                int row = (this.playerY + this.tileSize / 2) / this.tileSize;
                this.playerX -= this.speed;
                if (this.tiles[col][row] != 0) {
                    this.playerX = col * this.tileSize + this.tileSize;
                    this.playerY = row * this.tileSize;
                    this.moveState = 4;
                }
                turnUp();
                turnDown();
                turnRight();
                break;
            }
            case 3: {//RIGHT MOVIMIENTO HACIA DERECHA
                if (this.playerX >= this.tileSize * (this.mapCols - 1))
                    this.playerX = 0;
                this.facing = Sprite.TRANS_NONE;//la orientacion del dibujo mira hacia la derecha
                // Column just right of the right edge. A wall leaves the player in the cell to its
                // left, at playerX = col * 12 - 12.
                int col = (this.playerX + this.tileSize) / this.tileSize;
                int row = (this.playerY + this.tileSize / 2) / this.tileSize;
                this.playerX += this.speed;
                if (this.tiles[col][row] != 0) {
                    this.playerX = col * this.tileSize - this.tileSize;
                    this.playerY = row * this.tileSize;
                    this.moveState = 4;
                }
                turnUp();
                turnDown();
                turnLeft();
                break;
            }

            // Standing still, any queued direction that is open starts movement.
            case 4: {//pacman sin movimiento
                turnLeft();
                turnRight();
                turnUp();
                turnDown();
                break;
            }
            case 5: {
                // Rows 3 to 9 of the player sheet, each shown for two frames.
                final int[] deathFrames = {3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9};

                ++this.deathTick;
                // Ghosts are hidden 60 frames into the death. The animation starts at frame 66.
                if (this.deathTick == 60)
                    Ghost.visible = false;
                if (this.deathTick > 65) {
                    ++this.deathIndex;
                    if (this.deathIndex == deathFrames.length)
                        this.deathIndex = 0;
                    // The index is advanced before use, so the first frame shown is index 1. Row 9
                    // is first reached at index 12, twelve frames later, and that frame either
                    // respawns the player or ends the game.
                    this.mouthFrame = deathFrames[this.deathIndex];
                    if (this.mouthFrame == deathFrames[deathFrames.length - 1])
                        if (GameScreen.lives != 0) {//SI NO TENIA MAS VIDAS TERMINA EL JUEGO
                            // Lives drop on respawn. Starting from 4, the fifth death, with lives
                            // at 0, opens the score screen.
                            this.deathIndex = 0;
                            this.animTick = 0;
                            this.lost = false;
                            this.speed = 2;
                            this.powerTimer = 0;
                            this.deathTick = 0;
                            this.playerX = 2 * this.tileSize;
                            this.playerY = 2 * this.tileSize;
                            this.releasedGhosts = 0;
                            this.loseSoundPlayed = 0;
                            GameScreen.lives--;
                            if (TitleScreen.soundOn) {
                                // The intro music resumes looping, and the player restarts at cell
                                // (2, 2) moving right.
                                MusicPlayer.loopCount = -1;
                                MusicPlayer.play("/intro.mid");
                            }
                            this.moveState = 3;
                        } else {
                            MainCanvas.currentScreen = MainCanvas.scoreScreen = new ScoreScreen();
                        }
                }
                break;
            }

            case 6: {// cuando pasa al siguiente nivel
                ++this.levelEndTick;
                // Waits 50 frames after the last dot before loading the next map.
                if (this.levelEndTick == 50) {
                    this.levelEndTick = 0;
                    ++GameScreen.iconFrame;
                    if (GameScreen.iconFrame > 3)
                        GameScreen.iconFrame = 0;
                    this.bonusShown = false;
                    this.bonusTick = 0;
                    // After level 10, both counters wrap to the first map and level 1.
                    ++GameScreen.levelIndex;// paso al siguiente mapa
                    ++GameScreen.level;
                    ++this.levelMultiplier;
                    if (GameScreen.level > 10) {
                        GameScreen.levelIndex = 0;
                        GameScreen.level = 1;
                    }
                    this.speed = 2;
                    this.powerTimer = 0;
                    this.deathTick = 0;
                    GameScreen.stage = 0;//muestra el nivel antes de jugar
                    this.playerX = 2 * this.tileSize;
                    this.playerY = 2 * this.tileSize;
                    // levelIndex must already hold the next value, because the constructor reads
                    // it.
                    MainCanvas.currentScreen = MainCanvas.board = new GameScreen();
                    // Copied because the constructor sets levelMultiplier to 1.
                    MainCanvas.board.levelMultiplier = this.levelMultiplier;
                }
                break;
            }
        }
    }
}
