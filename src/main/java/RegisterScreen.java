/*
 * Shows the activation prompt with yes and no images. One key pulse sends the SMS on its own
 * thread and the other ends the MIDlet.
 */
import javax.microedition.lcdui.Graphics;

// the game's purchase: one activation SMS, then SaveAndExitCommand stores "reg" + code and exits
public final class RegisterScreen extends GameObject {
	/**
	 * The SMS body and the "reg" record key both use this code, so changing it makes stored
	 * registrations stop matching.
	 */
	String code = "PACMAN01"; // product code

	public final void draw(Graphics g) {
		Fonts.font.drawText(g, "Gửi tin nhắn để kích hoạt", MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 10, 3);
		Fonts.font.drawText(g, "trò chơi?", MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 + 10, 3);
		g.drawImage(Images.coImage, 3, MainCanvas.screenHeight - 25, 0);
		g.drawImage(Images.khongImage, MainCanvas.screenWidth - 50, MainCanvas.screenHeight - 25, 0);
	}

	public final void update() {
		super.handleTouch();
		if (MainCanvas.keyPulse[12]) {
			// The pulse is cleared first, so one press starts one send rather than one per update.
			MainCanvas.keyPulse[12] = false;
			// The send runs off the update loop. If it fails, the screen stays as it is, as
			// RegisterTest shows.
			new Thread(new SmsSender("sms://8785", "PM " + code, new SaveAndExitCommand(this))).start();
		}
		if (MainCanvas.keyPulse[13]) {
			MainCanvas.keyPulse[13] = false;
			GMidlet.instance.notifyDestroyed();
		}
	}
}
