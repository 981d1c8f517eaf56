import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RegisterTest {
	@Test
	public void unregisteredStartStaysOnRegistrationUntilTheSmsCallbackStoresIt() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A failed send is detected only by its message on System.out.
		System.setOut(new PrintStream(out, true));
		Phone.start("GMidlet");
		assertTrue(MainCanvas.currentScreen instanceof RegisterScreen);
		RegisterScreen screen = (RegisterScreen) MainCanvas.currentScreen;

		// the emulator has no SMS network: the send fails, the purchase is not made
		Phone.press(-6);
		Phone.waitFor("the SMS to fail", () -> out.toString().contains("Send SMS Fail!"));
		assertSame(screen, MainCanvas.currentScreen);
		// A failed send leaves no registration record.
		assertNull(RecordStorage.readRecord("reg" + screen.code));

		// what SmsSender calls once the SMS has gone
		new SaveAndExitCommand(screen).execute();
		// The registration is the single byte 1, stored under "reg" plus the product code.
		assertEquals(1, RecordStorage.readRecord("reg" + screen.code)[0]);
	}
}
