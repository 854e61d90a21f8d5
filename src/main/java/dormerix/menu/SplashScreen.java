/*
 * Shows the splash image centred with the localized loading caption, plus a free trial line in
 * trial mode. The second draw call loads the game resources and disables the game timer. After
 * more than four seconds and at least three draws, update clears the screen, sets up audio or
 * music, frees the splash and all images, and shows the main menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.Music;
import dormerix.core.TextPainter;
import dormerix.gameplay.GameTimer;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.gfx.Renderer;
import dormerix.system.Application;
import dormerix.system.GameApplication;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class SplashScreen extends Screen {
	private Image splashImage = null;
	private float elapsed = 0;
	private int ticks = 0;

	public SplashScreen() {
		super();
		elapsed = 0;
		ticks = 0;

		splashImage = ImageLoader.load("/menu/splash.png");

	}

	public final void drawBackground() {
	}

	public final void draw() {

		if (splashImage != null) {
			Renderer.drawImage(splashImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);
		}
		final int H = Game.font.getHeight();
		TextPainter.draw(Game.texts.get(SettingsScreen.language, "TID_LOADING"), width >> 1,
				Game.screenHeight - 3 * H / 2, 1 | 16, 0);

		if (Game.trialMode) {
			TextPainter.draw(Game.texts.get(SettingsScreen.language, "ID_FREE_TRIAL"), width >> 1,
					5 * H, 1 | 16, 0);
		}

		ticks++;
		// ticks only ever increases, so this matches exactly one draw and the resources load once.
		if (ticks == 2) {
			Game.loadResources();
			GameTimer.enabled = false;
		}
	}

	public final void update(float delta) {
		elapsed += delta;

		// leave after four seconds, once a few frames have been drawn
		if (elapsed > 4.0f && ticks > 2)
		{
			Screen.setScreen(null);

			// If sound is not ready it only gets initialised. Music starts only when sound was
			// ready and music is enabled, choosing the menu tune or the other track.
			if (!((GameApplication) Application.instance).soundReady) {
				Game.audio.init();
			} else if (SettingsScreen.musicEnabled) {
				if (Game.useMenuMusic()) {
					Music.play("/mainmenu.mid");
				} else {
					Music.play("/galaxy_3.mid");
				}
			}

			if (splashImage != null) {
				ImageLoader.release(splashImage);
				splashImage = null;
			}
			ImageLoader.unloadAll();

			Game.showMainMenu();
		}
	}
}
