/*
 * Marks the game registered by writing a one-byte 1 under "reg" plus the register code, the key
 * MainCanvas reads at startup, then shuts the MIDlet down; a failed write is ignored.
 */
import javax.microedition.midlet.MIDletStateChangeException;

final class SaveAndExitCommand extends Command {
	private RegisterScreen game;

	SaveAndExitCommand(RegisterScreen game) {
		this.game = game;
	}

	public final void execute() {
		MainCanvas.regState = 1;
		String key = new StringBuffer("reg").append(game.code).toString();
		int state = MainCanvas.regState;
		String recordKey = key;

		try {
			RecordStorage.writeRecord(recordKey, new byte[] { (byte) state });
		} catch (Exception ex) {
		}

		try {
			GMidlet.instance.destroyApp(true);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}

	}
}
