package dormerix.system;

import javax.microedition.midlet.MIDlet;

/**
 * Base of the game's MIDlet; keeps the running instance.
 */
public abstract class Application extends MIDlet {
	public static Application instance;

	protected Application() {
		instance = this;
	}

	public static Application getInstance() {
		return instance;
	}
}
