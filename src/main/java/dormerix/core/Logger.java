package dormerix.core;

/**
 * Writes log lines with their level.
 */
public final class Logger {
	public static void log(int level, String message) {
		System.out.println("[" + level + "] " + message);
	}
}
