package dormerix.core;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dormerix.gameplay.GameState;
import dormerix.gameplay.GameTimer;
import dormerix.gfx.Renderer;
import dormerix.menu.MainMenuScreen;
import dormerix.system.Application;
import dormerix.system.Resources;
import dormerix.ui.Screen;

/**
 * The runtime: the full-screen canvas that runs the frame loop, plus the game's globals.
 */
public final class Game extends Canvas implements Runnable {
	public static int screenWidth;
	public static int screenHeight;
	public static boolean touchScreen = false;
	public static Font font;
	public static TextLoader texts;
	public static int state = 0;
	public static boolean trialMode = false;
	public static boolean hideSoftKeyImages = false;
	public static int leftSoftKey = -6;
	public static int rightSoftKey = -7;
	public static Music audio = new Music();

	/**
	 * The canvas, for the screens that ask it for game actions.
	 */
	public static Game instance;

	private static dormerix.screen.Screen module;
	private static long lastFrame;
	private static boolean running;

	private static final int FRAME_MS = 40;

	public Game() {
		instance = this;
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
	}

	/**
	 * Starts the frame loop with the given module; the module must be init()ed already.
	 */
	public final void start(dormerix.screen.Screen gameModule) {
		module = gameModule;
		running = true;
		new Thread(this).start();
	}

	public final void run() {
		onGameStarted();
		while (running) {
			final long now = System.currentTimeMillis();
			final long elapsed = now - lastFrame;
			lastFrame = now;
			synchronized (this) {
				frame(elapsed);
			}
			repaint();
			serviceRepaints();
			final long wait = FRAME_MS - (System.currentTimeMillis() - now);
			try {
				Thread.sleep(wait > 1 ? wait : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void frame(long elapsed) {
		module.tick(elapsed);
		final Screen current = Screen.getCurrent();
		if (current != null) {
			current.update(elapsed / 1000f);
			if (current.finished) {
				final Screen next = Screen.getNextScreen();
				Screen.setNextScreen(null);
				Screen.setScreen(next != null ? next : current.getReturnScreen());
			}
		}
	}

	protected final synchronized void paint(Graphics g) {
		Renderer.graphics = g;
		final Screen current = Screen.getCurrent();
		if (current != null) {
			current.paint();
		}
	}

	protected final void keyPressed(int keyCode) {
		onKey(new KeyAction(keyCode, false));
	}

	protected final void keyReleased(int keyCode) {
		onKey(new KeyAction(keyCode, true));
	}

	protected final void pointerPressed(int x, int y) {
		onTouch(new TouchAction(x, y, 0));
	}

	protected final void pointerReleased(int x, int y) {
		onTouch(new TouchAction(x, y, 1));
	}

	protected final void pointerDragged(int x, int y) {
		onTouch(new TouchAction(x, y, 2));
	}

	private synchronized void onKey(KeyAction key) {
		module.onKeyEvent(key);
		final Screen current = Screen.getCurrent();
		if (current != null) {
			current.onKey(key);
		}
	}

	private synchronized void onTouch(TouchAction touch) {
		module.onTouchEvent(touch);
		final Screen current = Screen.getCurrent();
		if (current != null) {
			current.onTouch(touch);
		}
	}

	/**
	 * The game draws with one system font, whatever the index.
	 */
	public static Font getFont(int index) {
		if (font == null) {
			font = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
					javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_MEDIUM));
		}
		return font;
	}

	public static void loadResources() {
		Resources.load();
		GameState.loadProfile();
		audio.init();
	}

	public static void showMainMenu() {
		Screen.setScreen(new MainMenuScreen());
	}

	/**
	 * Restarts the frame clock, so the time spent loading is not taken as one long frame.
	 */
	public static void onGameStarted() {
		lastFrame = System.currentTimeMillis();
	}

	public static void endGame() {
		GameTimer.enabled = false;
		if (GameState.highScoreDirty) {
			GameState.saveProfile();
			GameState.highScoreDirty = false;
		}
		// the next game's loading frames must not take this score as their mode's best
		GameState.score = 0;
	}

	public static void quit() {
		module.stop();
		endGame();
		running = false;
		Application.getInstance().notifyDestroyed();
	}

	public static boolean useMenuMusic() {
		final InputStream in = Game.class.getResourceAsStream("/mainmenu.mid");
		if (in == null) {
			return false;
		}
		try {
			in.close();
		} catch (java.io.IOException e) {
		}
		return true;
	}

	public static void handleTap() {
		touchScreen = true;
	}

	/**
	 * Lays the current screen out again for the texts of the new language.
	 */
	public static void applyLanguage() {
		final Screen current = Screen.getCurrent();
		if (current != null) {
			current.layout();
		}
	}
}
