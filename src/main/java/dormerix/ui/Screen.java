package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dormerix.core.Game;
import dormerix.core.KeyAction;
import dormerix.core.TouchAction;
import dormerix.gfx.Image;
import dormerix.gfx.Renderer;

/**
 * A screen the runtime shows: it is updated and drawn every frame and gets the input. The runtime
 * shows the next screen, or else the return screen, once finished is set.
 */
public class Screen {
	private static Screen current;
	private static Screen next;

	public boolean finished;
	public boolean transitionsEnabled = true;
	public int x = 0;
	public int y = 0;
	public int width = Game.screenWidth;
	public int height = Game.screenHeight;
	protected Vector buttons = new Vector();

	private Screen returnScreen;
	/** Left, left pressed, right, right pressed. */
	private final Image[] softKeys = new Image[4];
	private boolean leftDown;
	private boolean rightDown;

	/**
	 * Shows the screen at once; null shows nothing.
	 */
	public static void setScreen(Screen screen) {
		current = screen;
		if (screen != null) {
			screen.finished = false;
			screen.leftDown = screen.rightDown = false;
			screen.layout();
			screen.onShow();
		}
	}

	public static Screen getCurrent() {
		return current;
	}

	/**
	 * Queues the screen to show once the current one is finished.
	 */
	public static void setNextScreen(Screen screen) {
		next = screen;
	}

	public static Screen getNextScreen() {
		return next;
	}

	public Screen getReturnScreen() {
		return returnScreen;
	}

	public void setReturnScreen(Screen screen) {
		returnScreen = screen;
	}

	public void setSoftKeyImages(Image left, Image leftPressed, Image right, Image rightPressed) {
		softKeys[0] = left;
		softKeys[1] = leftPressed;
		softKeys[2] = right;
		softKeys[3] = rightPressed;
	}

	public void addButton(Button button) {
		buttons.addElement(button);
	}

	public void layout() {
	}

	public void onShow() {
	}

	public void onPause() {
	}

	public boolean onResume() {
		return false;
	}

	/**
	 * Called on every key press the screen handles itself.
	 */
	public void onUserInput() {
	}

	public void update(float delta) {
	}

	public void drawBackground() {
	}

	public void draw() {
	}

	/**
	 * The list items or the box text, drawn over draw().
	 */
	protected void drawContent() {
	}

	public final void paint() {
		drawBackground();
		draw();
		drawContent();
		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.elementAt(i)).draw();
		}
		final Image left = leftDown && softKeys[1] != null ? softKeys[1] : softKeys[0];
		if (left != null) {
			Renderer.drawImage(left, 0, Game.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
		final Image right = rightDown && softKeys[3] != null ? softKeys[3] : softKeys[2];
		if (right != null) {
			Renderer.drawImage(right, Game.screenWidth, Game.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	public boolean onLeftSoftKey() {
		return false;
	}

	/**
	 * Goes back to the return screen, if there is one.
	 */
	public boolean onRightSoftKey() {
		if (returnScreen != null) {
			finished = true;
			return true;
		}
		return false;
	}

	public boolean onLeftSoftKeyReleased() {
		return false;
	}

	public boolean onRightSoftKeyReleased() {
		return false;
	}

	/**
	 * From the buttons (ids) and list rows (1000 + row): pressed, then not pressed on release.
	 */
	public boolean onCommand(int id, boolean pressed) {
		return false;
	}

	/**
	 * The soft keys, offered only on a side that has an image, then FIRE as the left soft key.
	 */
	public boolean onKey(KeyAction key) {
		if (key.code == Game.leftSoftKey && softKeys[0] != null) {
			leftDown = !key.released;
			return key.released ? onLeftSoftKeyReleased() : onLeftSoftKey();
		}
		if (key.code == Game.rightSoftKey && softKeys[2] != null) {
			rightDown = !key.released;
			return key.released ? onRightSoftKeyReleased() : onRightSoftKey();
		}
		if (key.released) {
			return false;
		}
		onUserInput();
		if (gameAction(key) == Canvas.FIRE && softKeys[0] != null) {
			return onLeftSoftKey();
		}
		return false;
	}

	protected static int gameAction(KeyAction key) {
		try {
			return Game.instance.getGameAction(key.code);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * Hits the soft key images, then the buttons.
	 */
	public boolean onTouch(TouchAction touch) {
		if (touch.type == 0) {
			if (hits(softKeys[0], touch, false)) {
				leftDown = true;
				return onLeftSoftKey();
			}
			if (hits(softKeys[2], touch, true)) {
				rightDown = true;
				return onRightSoftKey();
			}
		} else if (touch.type == 1 && (leftDown || rightDown)) {
			final boolean left = leftDown;
			leftDown = rightDown = false;
			return left ? onLeftSoftKeyReleased() : onRightSoftKeyReleased();
		}
		boolean handled = false;
		for (int i = 0; i < buttons.size(); i++) {
			handled |= ((Button) buttons.elementAt(i)).onTouch(touch);
		}
		return handled;
	}

	private static boolean hits(Image image, TouchAction touch, boolean right) {
		return image != null && (right ? touch.x >= Game.screenWidth - image.getWidth() : touch.x < image.getWidth())
				&& touch.y >= Game.screenHeight - image.getHeight();
	}
}
