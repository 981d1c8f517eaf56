/*
 * Entry point: the constructor creates, displays and starts the MainCanvas, and startApp stores
 * this MIDlet in instance, which destroyApp needs in order to call notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GMidlet extends MIDlet {	
	
	// Main GUI class
	private static MainCanvas screen; 
	
	public static GMidlet instance;
	
	public GMidlet() {
		screen = new MainCanvas();				
		Display.getDisplay(this).setCurrent(screen);
		screen.start();
	}
	
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		instance.notifyDestroyed();
	}
	
	protected void pauseApp() {		
	}
	
	protected void startApp() {
		instance = this;
	}
}
