package dormerix.screens;

import java.util.Vector;

public final class ModeSelectScreen extends TextScreen
{
	private static final String[] modeKeys;
	private dormerix.gfx.Sprite[] topImages;
	private int modeIndex;
	private String bestScoreText;
	private Vector descriptionLines;

	static {
		modeKeys = new String[] { "TID_MODE_BASIC", "TID_MODE_EXTREME", "TID_MODE_ARCADE_JAVA", "TID_MODE_TIME" };
	}

	public ModeSelectScreen()
	{
		super(dormerix.system.Layout.margin, dormerix.core.Engine.screenHeight / 3 + dormerix.core.Engine.screenHeight / 10 + 16, dormerix.core.Engine.screenWidth - 2 * dormerix.system.Layout.margin, dormerix.system.Layout.contentHeight - dormerix.system.Assets.panel.getHeight(), true, 0, false, null);

		showArrows = true;
		modeIndex = 0;
		bestScoreText = dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_SCORE_BEST");

		if (dormerix.core.Engine.screenWidth > 200) {
			bestScoreText = bestScoreText + dormerix.core.Engine.font.convert(" " + dormerix.game.GameData.bestScores[modeIndex]);
		}
		else {
			bestScoreText = bestScoreText + dormerix.core.Engine.font.convert(dormerix.game.GameData.bestScores[modeIndex] + "");
		}
		dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]);
		setText(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex] + "_DESC"));
		setSoftkeys(dormerix.system.Assets.softkeyLeft, dormerix.system.Assets.softkeyRight, dormerix.system.Assets.softkeyLeftAlt, dormerix.system.Assets.softkeyRightAlt);


		final int arrowX = dormerix.core.Engine.screenWidth - dormerix.system.Assets.arrowRight.getWidth();
		final int arrowY = dormerix.core.Engine.screenHeight / 5 - 3 * dormerix.core.Engine.font.getHeight() / 2;
		final dormerix.ui.Button rightArrow = new dormerix.ui.Button(arrowX, arrowY, dormerix.system.Assets.arrowRight, dormerix.system.Assets.arrowRightPressed, dormerix.system.Assets.arrowRight, 201);
		rightArrow.setListener(this);
		addButton(rightArrow);
		final dormerix.ui.Button leftArrow = new dormerix.ui.Button(0, arrowY, dormerix.system.Assets.arrowLeft, dormerix.system.Assets.arrowLeftPressed, dormerix.system.Assets.arrowLeft, 200);
		leftArrow.setListener(this);
		addButton(leftArrow);

		topImages = new dormerix.gfx.Sprite[ModeSelectScreen.modeKeys.length];
		for (int i = 0; i < topImages.length; ++i) {
			topImages[i] = dormerix.gfx.Resources.load("/menu/menu_top_" + (i + 1) + ".png");
		}
	}

	@Override
	public final void render()
	{
		dormerix.gfx.Draw.drawImage(dormerix.system.Assets.background, 0, 0, 20);
		if (topImages != null)
			dormerix.gfx.Draw.drawImage(topImages[modeIndex], dormerix.core.Engine.screenWidth / 2, dormerix.core.Engine.screenHeight / 2, 3);

		descriptionLines = dormerix.core.TextUtils.wrap(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]), "", 9 * dormerix.core.Engine.screenWidth / 10);
		dormerix.core.TextUtils.drawLines(descriptionLines, dormerix.core.Engine.screenWidth / 2, dormerix.core.Engine.screenHeight / 5 + dormerix.system.Assets.arrowLeft.getHeight() / 2 - dormerix.core.Engine.font.getHeight(), 3, 0);
		dormerix.core.TextUtils.drawString(bestScoreText, dormerix.core.Engine.screenWidth / 2, dormerix.core.Engine.screenHeight / 5 + dormerix.system.Assets.arrowLeft.getHeight() / 2 + dormerix.core.Engine.font.getHeight() / 2, 3, 0);
    }

        public final boolean back() {
        dormerix.ui.ScreenManager.showScreen(new PlayMenuScreen());
        return true;
    }

	public final boolean previousMode() {
		if (--modeIndex < 0) {
			modeIndex = ModeSelectScreen.modeKeys.length - 1;
		}

		bestScoreText = dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_SCORE_BEST");
		bestScoreText =  bestScoreText + dormerix.core.Engine.font.convert(" " + dormerix.game.GameData.bestScores[modeIndex]);

		descriptionLines = dormerix.core.TextUtils.wrap(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]), "", 9 * dormerix.core.Engine.screenWidth / 10);

		this.setText(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex] + "_DESC"));
		this.layoutText();
		return true;
    }


	public final boolean nextMode() {
		modeIndex = ++modeIndex % ModeSelectScreen.modeKeys.length;
		bestScoreText = dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_SCORE_BEST");
		bestScoreText =  bestScoreText + dormerix.core.Engine.font.convert(" " + dormerix.game.GameData.bestScores[modeIndex]);

		descriptionLines = dormerix.core.TextUtils.wrap(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex]), "", 9 * dormerix.core.Engine.screenWidth / 10);

		this.setText(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, ModeSelectScreen.modeKeys[modeIndex] + "_DESC"));
		this.layoutText();
		return true;
	}

	@Override
        public final boolean confirm() {
        dormerix.game.GameState.started = true;
        dormerix.game.GameState.mode = modeIndex;
        dormerix.ui.ScreenManager.setScreen(new GameStartScreen());
		finished = true;
		for (int i = 0; i < topImages.length; ++i) {
			dormerix.gfx.Resources.release(topImages[i]);
		}
        if (dormerix.game.GameState.mode == 2) {
            dormerix.game.GameData.timeLimit = 60.0f;
        }
        if (dormerix.game.GameState.mode == 3) {
            dormerix.game.GameData.timeLimit = 300.0f;
        }
		topImages = null;

        return true;
    }

	@Override
	public final boolean handleCommand(final int command, final boolean pressed) {
		if (super.handleCommand(command, pressed)) {
			return true;
		}
		if (!pressed) {
			this.resetScroll();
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
}
