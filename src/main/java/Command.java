/**
 * Abstract action run through execute(); SmsSender runs one only after a successful send.
 */
public abstract class Command {
	public abstract void execute();

}
