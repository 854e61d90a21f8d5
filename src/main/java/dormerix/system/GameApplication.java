/*
 * The MIDlet's first startApp() builds the canvas, loads the texts and font, initialises the
 * gameplay module and starts the frame loop on the splash screen. Later startApp() calls only
 * resume the current screen.
 */
package dormerix.system;

import javax.microedition.lcdui.Display;

import dormerix.core.Game;
import dormerix.core.TextLoader;
import dormerix.menu.SplashScreen;
import dormerix.ui.Screen;

/**
 * The MIDlet: starts the runtime on the first startApp and passes pause and resume to the screens.
 */
public final class GameApplication extends Application {
	public boolean soundReady = false;
	private Game game;

	protected final void startApp() {
		// A game already built means the MIDlet is resuming rather than starting.
		if (game != null) {
			if (Screen.getCurrent() != null) {
				Screen.getCurrent().onResume();
			}
			return;
		}
		game = new Game();
		Display.getDisplay(this).setCurrent(game);
		Game.texts = TextLoader.load("/gameTexts.EEE", 0);
		Game.font = Game.getFont(0);

		final dormerix.gameplay.GameScreen module = new dormerix.gameplay.GameScreen();
		// The module must be init()ed before game.start() begins ticking it on the loop thread.
		module.init();
		Screen.setScreen(new SplashScreen());
		game.start(module);
	}

	protected final void pauseApp() {
		if (Screen.getCurrent() != null) {
			Screen.getCurrent().onPause();
		}
	}

	protected final void destroyApp(boolean unconditional) {
		// Saves a pending best score on exit.
		Game.endGame();
	}
}
