/*
 * Sends one text message to a given address and runs the callback command only when the send
 * succeeds. The work happens in run(), so a caller can hand it to a thread. Any failure is printed
 * and the callback skipped, and the connection is closed afterwards whether or not sending worked.
 */
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
	private final String message; // noi dung tin
	private final String address; // sdt
	private final Command callback;

	SmsSender(String address, String message, Command callback) {
		this.address = address;
		this.message = message;
		this.callback = callback;
	}

	public final void run() {
		MessageConnection connection = null; // phan tu can lay de ket noi luc gui tin

		try {
			TextMessage msg;
			((Message) (msg = (TextMessage) (connection = (MessageConnection) Connector.open(address)).newMessage("text"))).setAddress(address);
			msg.setPayloadText(message);
			connection.send((Message) msg);
			System.out.println(new StringBuffer("|").append(message).append("|").append(address).toString());
			System.out.println("Send SMS OK");
			callback.execute();
		} catch (Exception e) {
			System.out.println("Send SMS Fail!");
			System.out.println(e);
		}

		// Closed outside the try, so the connection is also released after a failed send.
		if (connection != null) {
			try {
				((Connection) connection).close();
			} catch (IOException e) {
				System.out.println(new StringBuffer("error close: ").append(e).toString());
			}
		}

	}
}
