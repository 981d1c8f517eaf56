import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GMidlet extends MIDlet {	
	
	// Main GUI class
	private static MainCanvas screen; 
	
	public static GMidlet instance;
	
	public GMidlet() {
		screen = new MainCanvas();				
		Display.getDisplay(this).setCurrent(screen);
		screen.start2();
	}
	
	protected void destroyApp(boolean unconditional) {
		instance.notifyDestroyed();
	}
	
	protected void pauseApp() {		
	}
	
	protected void startApp() {
		instance = this;
	}
}
