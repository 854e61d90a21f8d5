package dormerix.ui;

import dormerix.gfx.Image;

/**
 * A button that does not stay toggled when released.
 */
public class PushButton extends Button {
	public PushButton(int x, int y, Image normalImage, Image pressedImage, Image toggledImage, int id) {
		super(x, y, normalImage, pressedImage, toggledImage, id);
	}

	void onRelease() {
	}
}
