// GMidlet as the phone starts it, after the activation SMS has stored the registration (written here by the test itself).
public class RegisteredMidlet extends GMidlet {
	static {
		try {
			// This runs in the static initialiser, so the record exists before the MIDlet is
			// constructed.
			RecordStorage.writeRecord("reg" + new RegisterScreen().code, new byte[] { 1 });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
