package dormerix.app;

import java.util.Random;

/**
 * The game's random numbers; init() must run before the first use.
 */
public final class Rand {
	private static Random random;

	public static void init() {
		random = new Random();
	}

	public static void setSeed(int seed) {
		random.setSeed(seed);
	}

	public static int nextInt(int bound) {
		return random.nextInt(bound);
	}
}
