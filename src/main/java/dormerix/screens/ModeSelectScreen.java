/*
 * Lets the player step through four game modes with arrow buttons or left and right keys, showing
 * each mode's name, best score and description over a per-mode top image, then starts play with
 * the left soft key. modeIndex is the shared state: previousMode and nextMode wrap it, rebuild
 * bestScoreText, descriptionLines and the description text, and call init, while drawBackground
 * reads it every frame. The left soft key turns modeIndex into GameTimer.difficulty, sets a timer
 * for two modes, queues a LoadingScreen and releases the images; the right soft key releases them
 * and opens the main menu.
 */
package dormerix.screens;

import java.util.Vector;

public final class ModeSelectScreen extends dormerix.menu.MenuScreen
{
	/**
	 * Each key's position is the mode index: it picks the profileData slot for the best score, the
	 * image menu_top_(index+1).png and, with "_DESC" appended, the description key.
	 */
	private static final String[] modeKeys;
	private dormerix.gfx.Image[] topImages;
	private int modeIndex;
	private String bestScoreText;
	private Vector descriptionLines;

	static {
		modeKeys = new String[] { "TID_MODE_BASIC", "TID_MODE_EXTREME", "TID_MODE_ARCADE_JAVA", "TID_MODE_TIME" };
	}

	public ModeSelectScreen()
	{
		// The menu is inset by one dialog margin on both sides, starts a third plus a tenth of the
		// screen height plus 16 pixels down, and is as tall as the dialog minus the panel image.
		super(dormerix.system.DialogLayout.margin, dormerix.core.Game.screenHeight / 3 + dormerix.core.Game.screenHeight / 10 + 16, dormerix.core.Game.screenWidth - 2 * dormerix.system.DialogLayout.margin, dormerix.system.DialogLayout.height - dormerix.system.Resources.panel.getHeight(), true, 0, false, null);

		showTitle = true;
		modeIndex = 0;
		bestScoreText = dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_SCORE_BEST");

		// Screens wider than 200 pixels get a space between the label and the score; narrower ones
		// join them directly.
		if (dormerix.core.Game.screenWidth > 200) {
			bestScoreText = bestScoreText + dormerix.core.Game.font.convert(" " + dormerix.gameplay.GameState.profileData[modeIndex]);
		}
		else {
			bestScoreText = bestScoreText + dormerix.core.Game.font.convert(dormerix.gameplay.GameState.profileData[modeIndex] + "");
		}
		dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]);
		setText(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex] + "_DESC"));
		setSoftKeyImages(dormerix.system.Resources.selectIcon, dormerix.system.Resources.selectIconPressed, dormerix.system.Resources.backIcon, dormerix.system.Resources.backIconPressed);


		// Both arrows share one y, the left at x 0 and the right flush with the right edge; their
		// commands 200 and 201 are handled in onCommand.
		final int arrowX = dormerix.core.Game.screenWidth - dormerix.system.Resources.arrowRight.getWidth();
		final int arrowY = dormerix.core.Game.screenHeight / 5 - 3 * dormerix.core.Game.font.getHeight() / 2;
		final dormerix.ui.Button rightArrow = new dormerix.ui.Button(arrowX, arrowY, dormerix.system.Resources.arrowRight, dormerix.system.Resources.arrowRightPressed, dormerix.system.Resources.arrowRight, 201);
		rightArrow.setListener(this);
		addButton(rightArrow);
		final dormerix.ui.Button leftArrow = new dormerix.ui.Button(0, arrowY, dormerix.system.Resources.arrowLeft, dormerix.system.Resources.arrowLeftPressed, dormerix.system.Resources.arrowLeft, 200);
		leftArrow.setListener(this);
		addButton(leftArrow);

		// One image per mode is loaded here; file numbers start at 1, so mode 0 uses
		// menu_top_1.png, and either soft key releases them.
		topImages = new dormerix.gfx.Image[ModeSelectScreen.modeKeys.length];
		for (int i = 0; i < topImages.length; ++i) {
			topImages[i] = dormerix.gfx.ImageLoader.load("/menu/menu_top_" + (i + 1) + ".png");
		}
	}

	@Override
	public final void drawBackground()
	{
		dormerix.gfx.Renderer.drawImage(dormerix.system.Resources.background, 0, 0, 20);
		// onLeftSoftKey sets topImages to null, so drawing must check for it.
		if (topImages != null)
			dormerix.gfx.Renderer.drawImage(topImages[modeIndex], dormerix.core.Game.screenWidth / 2, dormerix.core.Game.screenHeight / 2, 3);

		// The mode name is rewrapped every frame to nine tenths of the screen width, 216 pixels on
		// a 240-wide screen; the best score is drawn one and a half font heights below the name's
		// baseline position.
		descriptionLines = dormerix.core.TextPainter.wrap(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]), "", 9 * dormerix.core.Game.screenWidth / 10);
		dormerix.core.TextPainter.drawLines(descriptionLines, dormerix.core.Game.screenWidth / 2, dormerix.core.Game.screenHeight / 5 + dormerix.system.Resources.arrowLeft.getHeight() / 2 - dormerix.core.Game.font.getHeight(), 3, 0);
		dormerix.core.TextPainter.draw(bestScoreText, dormerix.core.Game.screenWidth / 2, dormerix.core.Game.screenHeight / 5 + dormerix.system.Resources.arrowLeft.getHeight() / 2 + dormerix.core.Game.font.getHeight() / 2, 3, 0);
    }

        public final boolean onRightSoftKey() {
		for (int i = 0; i < topImages.length; ++i) {
			dormerix.gfx.ImageLoader.release(topImages[i]);
		}
        dormerix.ui.Screen.setScreen(new dormerix.menu.MainMenuScreen());
        return true;
    }

	public final boolean previousMode() {
		// Pre-decrement then wrap: from mode 0 the index drops to -1 and is reset to 3, the last
		// mode.
		if (--modeIndex < 0) {
			modeIndex = ModeSelectScreen.modeKeys.length - 1;
		}

		bestScoreText = dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_SCORE_BEST");
		bestScoreText =  bestScoreText + dormerix.core.Game.font.convert(" " + dormerix.gameplay.GameState.profileData[modeIndex]);

		descriptionLines = dormerix.core.TextPainter.wrap(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]), "", 9 * dormerix.core.Game.screenWidth / 10);

		this.setText(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex] + "_DESC"));
		this.init();
		return true;
    }


	public final boolean nextMode() {
		// Increment then modulo: from mode 3 the index becomes 4, and 4 % 4 wraps it to 0.
		modeIndex = ++modeIndex % ModeSelectScreen.modeKeys.length;
		bestScoreText = dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_SCORE_BEST");
		bestScoreText =  bestScoreText + dormerix.core.Game.font.convert(" " + dormerix.gameplay.GameState.profileData[modeIndex]);

		descriptionLines = dormerix.core.TextPainter.wrap(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]), "", 9 * dormerix.core.Game.screenWidth / 10);

		this.setText(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex] + "_DESC"));
		this.init();
		return true;
	}

	@Override
        public final boolean onLeftSoftKey() {
        // The chosen mode index becomes the difficulty; modes 2 and 3 also get a starting
        // GameState.timer of 60 and 300, while modes 0 and 1 leave it unchanged.
        dormerix.gameplay.GameTimer.enabled = true;
        dormerix.gameplay.GameTimer.difficulty = modeIndex;
        dormerix.ui.Screen.setNextScreen(new dormerix.menu.LoadingScreen());
		finished = true;
		for (int i = 0; i < topImages.length; ++i) {
			dormerix.gfx.ImageLoader.release(topImages[i]);
		}
        if (dormerix.gameplay.GameTimer.difficulty == 2) {
            dormerix.gameplay.GameState.timer = 60.0f;
        }
        if (dormerix.gameplay.GameTimer.difficulty == 3) {
            dormerix.gameplay.GameState.timer = 300.0f;
        }
		// Dropping the array after release is what the null check in drawBackground guards
		// against.
		topImages = null;

        return true;
    }

	@Override
	public final boolean onCommand(final int command, final boolean pressed) {
		// The base class handles the command first; only on release are 200 (previous mode) and
		// 201 (next mode) taken here.
		if (super.onCommand(command, pressed)) {
			return true;
		}
		if (!pressed) {
			this.init();
			if (command == 200) {
				this.previousMode();
				return true;
			}
			if (command == 201) {
				this.nextMode();
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onKey(final dormerix.core.KeyAction key) {
		// A released key maps to 0, which matches neither Canvas.LEFT nor Canvas.RIGHT, so only
		// presses change mode; every other key goes to the base class.
		final int action = key.released ? 0 : gameAction(key);
		if (action == javax.microedition.lcdui.Canvas.LEFT) {
			return this.previousMode();
		}
		if (action == javax.microedition.lcdui.Canvas.RIGHT) {
			return this.nextMode();
		}
		return super.onKey(key);
	}
}
