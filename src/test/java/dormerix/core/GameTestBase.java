package dormerix.core;

import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

import dormerix.menu.MainMenuScreen;
import dormerix.ui.Screen;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode (360x640, records in memory) once per
 * test JVM, and drives it through the canvas' own input methods. Each test starts at a new main
 * menu.
 */
public abstract class GameTestBase {
	public static final int FIRE = -5;
	public static final int UP = -1;
	public static final int DOWN = -2;
	public static final int LEFT = -3;
	public static final int RIGHT = -4;

	public interface Condition {
		boolean holds();
	}

	@BeforeClass
	public static void startMidlet() {
		if (Game.instance == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--device", "org/microemu/device/resizable/device.xml", "--resizableDevice",
					"360", "640", "--appclassloader", "system", "dormerix.system.GameApplication" });
		}
		waitFor("the main menu after the splash", () -> current() instanceof MainMenuScreen);
	}

	@Before
	public void showMainMenu() {
		synchronized (Game.instance) {
			Game.showMainMenu();
		}
	}

	/**
	 * Polls the condition under the frame lock until it holds; fails after ten seconds.
	 */
	public static void waitFor(String what, Condition condition) {
		final long end = System.currentTimeMillis() + 10000;
		while (true) {
			while (Game.instance == null) {
				Thread.yield();
			}
			synchronized (Game.instance) {
				if (condition.holds()) {
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				fail("interrupted");
			}
		}
	}

	public static Screen current() {
		return Screen.getCurrent();
	}

	/**
	 * Waits until a screen of the class is shown and returns it.
	 */
	public static Screen waitForScreen(final Class type) {
		waitFor(type.getName(), () -> type.isInstance(current()));
		return current();
	}

	public static void press(int code) {
		Game.instance.keyPressed(code);
		Game.instance.keyReleased(code);
	}

	/**
	 * Play in the main menu, the right arrow mode times, then the left soft key; waits for the game.
	 */
	public static dormerix.menu.GameScreen startGame(int mode) {
		final Screen menu = waitForScreen(MainMenuScreen.class);
		tap(Game.screenWidth / 2, menu.y + menu.height / 8);
		waitForScreen(dormerix.screens.ModeSelectScreen.class);
		final int arrowY = Game.screenHeight / 5 - 3 * Game.font.getHeight() / 2;
		for (int i = 0; i < mode; i++) {
			tap(Game.screenWidth - 10, arrowY + 10);
		}
		tapLeftSoftKey();
		return (dormerix.menu.GameScreen) waitForScreen(dormerix.menu.GameScreen.class);
	}

	public static void tapLeftSoftKey() {
		tap(5, Game.screenHeight - 5);
	}

	public static void tapRightSoftKey() {
		tap(Game.screenWidth - 5, Game.screenHeight - 5);
	}

	public static void tap(int x, int y) {
		Game.instance.pointerPressed(x, y);
		Game.instance.pointerReleased(x, y);
	}
}
