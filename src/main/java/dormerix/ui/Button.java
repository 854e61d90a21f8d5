/*
 * A touch button that Screen.onTouch passes each touch to. It hit-tests the touch against the
 * normal image's bounds from its top-left corner and reports press and release to its listener
 * screen through onCommand. draw() picks the toggled image first, then the pressed one.
 */
package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.core.TouchAction;
import dormerix.gfx.Image;
import dormerix.gfx.Renderer;

/**
 * A touch button that tells its listener onCommand(id, true) on press and onCommand(id, false) on
 * release over it, and flips its toggled state on that release.
 */
public class Button {
	private final int x;
	private final int y;
	private final Image normalImage;
	private final Image pressedImage;
	private final Image toggledImage;
	private final int id;
	/**
	 * Must be set before a touch lands inside, since onTouch calls it on press and release.
	 */
	private Screen listener;
	private boolean pressed;
	private boolean toggled;
	private boolean enabled = true;

	public Button(int x, int y, Image normalImage, Image pressedImage, Image toggledImage, int id) {
		this.x = x;
		this.y = y;
		this.normalImage = normalImage;
		this.pressedImage = pressedImage;
		this.toggledImage = toggledImage;
		this.id = id;
	}

	public final void setListener(Screen listener) {
		this.listener = listener;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

	public final int getHeight() {
		return normalImage.getHeight();
	}

	/**
	 * PushButton overrides this to leave toggled unchanged.
	 */
	void onRelease() {
		toggled = !toggled;
	}

	final boolean onTouch(TouchAction touch) {
		// Bounds come from normalImage alone and the far edge is exclusive: with x 10 and width
		// 20, touch.x 29 hits and 30 misses.
		final boolean inside = touch.x >= x && touch.x < x + normalImage.getWidth() && touch.y >= y
				&& touch.y < y + normalImage.getHeight();
		// A disabled button drops any press in progress, so a release after disabling sends no
		// command.
		if (!enabled) {
			pressed = false;
			return false;
		}
		if (touch.type == 0 && inside) {
			pressed = true;
			listener.onCommand(id, true);
			return true;
		}
		// A release counts only for a press that began on this button. Released outside, it clears
		// pressed and sends nothing.
		if (touch.type == 1 && pressed) {
			pressed = false;
			if (inside) {
				onRelease();
				listener.onCommand(id, false);
				return true;
			}
		}
		return false;
	}

	final void draw() {
		// Toggled wins over pressed, so a toggled button keeps its toggled image while held.
		Renderer.drawImage(toggled ? toggledImage : pressed ? pressedImage : normalImage, x, y,
				Graphics.TOP | Graphics.LEFT);
	}
}
