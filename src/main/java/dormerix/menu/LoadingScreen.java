/*
 * Draws a loading bar whose fill grows by a tenth of the screen width on each draw call, with the
 * localized loading caption over it and, in portrait mode, the message list. The constructor stops
 * all audio, sets the game state to 3 and unloads all images. Progress rises only in draw, so
 * update moves on to a new GameScreen and sets the state to 4 once progress reaches 11.
 */
package dormerix.menu;

import java.util.Random;
import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.TextPainter;
import dormerix.gfx.ImageLoader;
import dormerix.gfx.Renderer;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class LoadingScreen extends PlainScreen {
	private int barColor = 0xff000000;
	private int barHeight = 20;
	private int textColor = 0xfff99e53;
	private int textSize = 12;

	private int progress = 0;

	private int ticks = 0;

	static {
		new Random();
	}

	/**
	 * Contains several messages that appear in the loading screen.
	 */
	private Vector messages;

	public LoadingScreen() {
		super();

		messages = new Vector();

		enabled = false;
		showTitle = false;

		Game.audio.stopAll();
		Game.state = 3;
		ImageLoader.unloadAll();
	}

	public final void layout() {
		// Empty, no layout for this one
	}

	public final void drawBackground() {
		super.drawBackground();
	}

	public final void draw() {
		final int height = Game.getFont(0).getHeight();
		final int width = Game.screenWidth;

		// top of the progress bar
		final int top = Game.screenHeight - Resources.selectIcon.getHeight()
				/ 2 - barHeight;

		Renderer.setColor(barColor);
		Renderer.fillRect(0, top, Game.screenWidth, barHeight);
		Renderer.setColor(textColor);
		// The fill width is progress tenths of the screen width. At progress 5 on a 240 pixel wide
		// screen it is 5*240/10 = 120 pixels. Multiplying before dividing means integer truncation
		// happens only once.
		Renderer.fillRect(0, top + (barHeight - textSize) / 2,
				progress * Game.screenWidth / 10, textSize);

		TextPainter.draw(Game.texts.get(SettingsScreen.language, "TID_LOADING"),
				Game.screenWidth / 2, top + textSize
						+ (barHeight - textSize) / 2, 1 | 32, 0);

		if (Game.screenWidth < Game.screenHeight) {
			// portrait mode: list the messages
			int count = messages.size();
			// This centres the block of count lines vertically. On screens narrower than 176
			// pixels the block starts one line higher.
			int y = Game.screenHeight / 2 - count * height / 2;
			if (Game.screenWidth < 176) y -= height;

			for (int i = 0; i < count; i++) {
				TextPainter.draw((String) messages.elementAt(i),
						Game.screenWidth / 2, y, 1 | 16, 0);
				y += height;
			}
		}

		// advance the loading progress
		progress++;

	}

	public final void update(float delta) {
		// Draws may push progress past 11 between updates, so any progress from 11 on continues.
		if (progress >= 11) {
			Screen.setNextScreen(new GameScreen());
			finished = true;
			Game.state = 4;
		}
	}

	public final boolean onLeftSoftKey() {
		// In portrait mode the soft key never skips ahead. In landscape it does so only once
		// progress is past 11.
		if (Game.screenWidth < Game.screenHeight) return false;

		if (progress > 11) {
			Screen.setNextScreen(new GameScreen());
			finished = true;
			Game.state = 4;
			return true;
		}

		return false;
	}
}
