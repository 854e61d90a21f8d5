package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.KeyAction;
import dormerix.core.TextPainter;
import dormerix.core.TouchAction;
import dormerix.gameplay.Board;
import dormerix.gameplay.GameState;
import dormerix.gameplay.GameTimer;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.gfx.Renderer;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Button;
import dormerix.ui.PushButton;
import dormerix.ui.Screen;

/**
 * Gameplay screen. It owns the Board, the hammer and undo buttons, and the score, timer and bonus
 * counters drawn over the board. Once GameTimer.running is seen, it hands off to GameOverScreen
 * after a countdown.
 */
public final class GameScreen extends Screen {
	private Board engine;
	/**
	 * Zero means the game-over countdown has not started, and positive is time left. Once it fires
	 * the value is normally below zero, so it is not armed again.
	 */
	private float exitTimer = 0;
	private PushButton undoButton;
	private Button hammerButton;

	// Positions of the texts drawn over the board
	private int[] scorePos;
	private int[] bestScorePos;
	private int[] timerPos;
	private int[] digitPosX;
	private int digitPosY; // y of the bonus counters

	public GameScreen() {
		 super();
		  transitionsEnabled = false;
		scorePos = new int[] { (int) (Game.screenWidth * .2f),
				Game.font.getHeight() };
		bestScorePos = new int[] { (int) (Game.screenWidth  * .75f),
				Game.font.getHeight() };
		timerPos = new int[] { (int) (Game.screenWidth  * .2f),
				Game.font.getHeight() * 2 };
		// pause icon on the right soft key
		setSoftKeyImages(null, null, Resources.pauseIcon, Resources.pauseIcon);

		// Load all the assets for the gameplay engine
		Board.loadAssets();

		// Difficulty 1 gives the Board a first argument of 5, and every other difficulty gives 7.
		// The second argument is always 9.
		engine = new Board((GameTimer.difficulty == 1 ? 5
				: 7), 9);

		// Reset game state
		GameState.reset();

		GameTimer.running = false;
		GameTimer.paused = false;
		GameTimer.enabled = true;

		// hammer button
		Image hammerNoneImg = ImageLoader.load("/menu/hammer_01.png");
		Image hammerOnImg = ImageLoader.load("/menu/hammer_02.png");
		Image hammerOverImg = ImageLoader.load("/menu/hammer_03.png");
		// Both buttons share this y, taken from the hammer image height, so they sit on the bottom
		// edge.
		final int buttonY = Game.screenHeight - hammerNoneImg.getHeight();

		hammerButton = new Button(0, buttonY, hammerNoneImg, hammerOnImg,
				hammerOverImg, 64);
		hammerButton.setListener(this);

		// Initialize the array used to place the counters of the bonuses
		digitPosX = new int[GameState.bonuses.length];

		// Place the hammer
		int buttonX = 0;
		// The hammer counter is centred over the hammer button. For example, a 40 px image puts it
		// at x 20.
		buttonX += hammerNoneImg.getWidth() / 2;
		digitPosX[0] = buttonX;

		// Place the undo
		buttonX = (Game.screenWidth - hammerNoneImg.getWidth()) / 2;
		digitPosX[1] = buttonX
				+ hammerNoneImg.getWidth() / 2;

		addButton(hammerButton);

		// undo button
		Image undoNoneImg = ImageLoader.load("/menu/undo_01.png");
		Image undoOnImg = ImageLoader.load("/menu/undo_02.png");
		Image undoOverImg = ImageLoader.load("/menu/undo_03.png");

		undoButton = new PushButton(buttonX, buttonY, undoNoneImg,
				undoOnImg, undoOverImg, 65);
		undoButton.setListener(this);
		addButton(undoButton);


		// Screens taller than 220 px lift the counters by half a font height. Smaller ones lift
		// them by only a quarter.
		if (Game.screenHeight > 220) {
			digitPosY = buttonY - Game.font.getHeight() / 2;
		} else {
			digitPosY = buttonY - Game.font.getHeight() / 4;
		}

		Game.onGameStarted();
	}

	public final void drawBackground() {
		// this will erase whole canvas
		Renderer.fillColorRect(0xb0d8e7, 0, 0, Game.screenWidth, Game.screenHeight);

		if (Resources.topTile != null && Resources.bottomTile != null) {
			for (int i = 0; i < Game.screenWidth; i += Resources.topTile.getWidth()) {
				Renderer.drawImage(Resources.topTile, i, 0, 20); // top anchor LEFT TOP
			}
		}
	}

	public final void draw() {
		// Engine exceptions are printed and appended to GameTimer.title instead of stopping the
		// frame, so the texts below are still drawn.
		try {
			engine.draw();
		} catch (Exception e) {
			e.printStackTrace();
			GameTimer.title += "Render()" + e.getMessage();
		}

		String text = "";
		text = Game.texts.get(SettingsScreen.language, "TID_SCORE");
		text += Game.font.convert("" + GameState.score);
		TextPainter.draw(text, Game.font.getHeight() / 2, scorePos[1],
				2 | 4, 0);

		// Draw best score on 320 and 360 pixel wide screens
		if (Game.screenWidth == 320 || Game.screenWidth == 360) {
			text = Game.texts.get(SettingsScreen.language, "TID_SCORE_BEST");
			// profileData is indexed by difficulty, so it needs an entry for every difficulty
			// value.
			text += Game.font.convert("" + GameState.profileData[GameTimer.difficulty]);
			TextPainter.draw(text, Game.screenWidth - Game.font.getHeight() / 2,
					bestScorePos[1], 2 | 8, 0);
		}

		// Draw the timer
		if (GameTimer.difficulty == 2 || GameTimer.difficulty == 3) {
			text = Game.font.convert("" + GameState.timerText);
			TextPainter.draw(text, timerPos[0], timerPos[1], 1 | 2, 0);
		}
		// Draw the bonuses
		for (int i = 0; i < GameState.bonuses.length; ++i) {
			text = Game.font.convert(GameState.bonuses[i] + "");
			TextPainter.draw(text, digitPosX[i], digitPosY, 1 | 2, 0);
		}
	}

	/**
	 * Same as the right soft key: a PauseScreen is queued with this instance as its return screen,
	 * so the board and its state are kept.
	 */
	public final void onPause() {
		Screen.setNextScreen(new PauseScreen());
		Screen.getNextScreen().setReturnScreen(this);
		finished = true;
	}

	public final boolean onRightSoftKey() {
		Screen.setNextScreen(new PauseScreen());
		Screen.getNextScreen().setReturnScreen(this);
		finished = true;

		return true;
	}

	/**
	 * Only an enabled timer is unpaused. A disabled timer is left as it is.
	 */
	public final boolean onResume() {
		if (GameTimer.enabled) {
			if (GameTimer.paused) {
				GameTimer.paused = false;
			}
		}

		return true;
	}

	/**
	 * Presses go to the soft keys or the keypad handler. Releases only reach the soft key release
	 * handlers, and other releases are ignored.
	 */
	public final boolean onKey(KeyAction keyEvent) {
		// Chain of command: first let's try and deal with the soft keys.
		if (!keyEvent.released) {
			onUserInput();
			if (keyEvent.code == Game.leftSoftKey) {
				return onLeftSoftKey();
			} else if (keyEvent.code == Game.rightSoftKey) {
				return onRightSoftKey();
			} else {
				return handleButtonKey(keyEvent.code);
			}
		} else {
			if (keyEvent.code == Game.leftSoftKey) {
				return onLeftSoftKeyReleased();
			} else if (keyEvent.code == Game.rightSoftKey) {
				return onRightSoftKeyReleased();
			} else {
				return false;
			}

		}
	}

	public final boolean onTouch(TouchAction touch) {
		// base class handles button
		super.onTouch(touch);

		// Touch coordinates are divided by tickScale before reaching the board. For example, 200
		// with a scale of 2 becomes 100.
		final float x = touch.x / GameTimer.tickScale;
		final float y = touch.y / GameTimer.tickScale;

		// let's decide what to do with the pixel
		try {
			engine.onPointer((int) x, (int) y, touch.type);

		} catch (Exception e) {
			e.printStackTrace();
			GameTimer.title += "onTouchAction()" + e.getMessage();
		}
		return true;
	}

	/**
	 * Each code matches at most one branch. Only '#' and '*' report the key as handled; the cursor
	 * keys return false even after acting.
	 */
	public final boolean handleButtonKey(int keyCode) {
		try {
			if (keyCode == 52) { // '4'
				engine.moveCursorLeft();
			}
			if (keyCode == 54) { // '6'
				engine.moveCursorRight();
			}
			if (keyCode == 50) { // '2'
				engine.moveCursorUp();
			}
			if (keyCode == 56) { // '8'
				engine.moveCursorDown();
			}
			if (keyCode == 53) { // '5'
				engine.activateCursor();
			}
			if (keyCode == 35) { // '#'
				// as the hammer button, '#' takes up the hammer only while one is left
				if (GameState.bonuses[0] > 0 || engine.actionsLeft != 0) {
					engine.toggleSpecialMode();
				}
				return true;
			}

			if (keyCode == 42) { // '*'
				// '*' is the undo button, while an undo is left and a move has been made
				if (GameState.bonuses[1] > 0 && engine.swapping) {
					onCommand(65, false);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameTimer.title += "Buttons: " + e.getMessage();
		}

		return false;
	}

	/**
	 * The base class gets the first chance at every command. Presses are never handled here;
	 * a command acts on its release.
	 */
	public final boolean onCommand(int command, boolean pressed) {
		if (super.onCommand(command, pressed)) {
			return true;
		}

		if (!pressed) {
			onUserInput();
			try {
				// Intercepting hammer requests
				if (command == 64) {
					engine.toggleSpecialMode();
					return true;
				}

				// Ok, ok, undo.
				if (command != 65) {
					return false;
				}
				// The undo button restores at most once per shot. After this, shotFired is true
				// whether or not a restore happened.
				if (!GameState.shotFired) {
					// restore the checkpoint and end the turn
					GameState.restoreCheckpoint();
					engine.end();
				}

				// Set this flag to make sure we won't undo again from now.
				GameState.shotFired = true;
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				GameTimer.title += "Touch: " + e.getMessage();
				return false;
			}
		}
		return false;
	}

	public final void update(float delta) {
		super.update(delta);

		// Update the hammer stuff.
		if (engine.actionsLeft == 0) {
			hammerButton
					.setEnabled(GameState.bonuses[0] > 0);
		}

		// Update the undo stuff - undo activates only when not already used and
		// while the board allows it.
		undoButton.setEnabled(GameState.bonuses[1] > 0
				&& !GameState.shotFired && Board.instance.swapping);


		// When the engine reports it finished, reset the hammer button
		if (engine.finished) {
			// engine.finished is a one-shot signal, cleared here once the hammer is untoggled.
			hammerButton.setToggled(false);
			engine.finished = false;
		}

		// Update at last the engine
		try {
			engine.update(delta);
		} catch (Exception e) {
			e.printStackTrace();
			GameTimer.title += "Update()" + e.getMessage();
		}

		// Arms a countdown of 1 that is reduced by delta on each update. When it reaches zero or
		// below, GameOverScreen is queued.
		if (GameTimer.running && exitTimer == 0){
			exitTimer = 1f;
		}

		if( exitTimer > 0 )   {
			exitTimer = exitTimer - delta;

			if (exitTimer <= 0  )   {
				Screen.setNextScreen(new GameOverScreen());
				finished = true;
			}
		}
	}

}
