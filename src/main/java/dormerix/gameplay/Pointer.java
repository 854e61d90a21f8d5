/*
 * A cursor held in screen coordinates divided by GameTimer.tickScale, which starts at the screen
 * center and moves in half-tile steps. Its offset field reads the image size whenever a Pointer is
 * created, so loadImage must run first.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.gfx.Renderer;

public final class Pointer {
	private static Image pointerImage = null;
	int[] position = {
			(int) ((0.5f * Game.screenWidth) / GameTimer.tickScale),
			(int) ((0.5f * Game.screenHeight) / GameTimer.tickScale) };
	/**
	 * The image is drawn shifted right by 0.7 of its width and down by its full height from
	 * position.
	 */
	private int[] offset = { (int) (0.7f * pointerImage.getWidth()), pointerImage.getHeight() };

	public static void loadImage() {
		pointerImage = ImageLoader.load("/gameplay/pointer.png");
	}

	public static void unloadImage() {
		if (pointerImage != null) {
			ImageLoader.release(pointerImage);
			pointerImage = null;
		}
	}

	Pointer() {
	}

	final void render() {
		Renderer.drawImage(pointerImage, this.position[0]
				+ this.offset[0], this.position[1] + this.offset[1]);
	}

	public final void moveLeft() {
		// The bound is checked before the step, so the pointer can end up to one step past the
		// edge; e.g. x of 3 with a step of 10 becomes -7.
		if (this.position[0] > 0) {
			this.position[0] -= Sprite.tileCenter[0] / 2;
		}
	}

	public final void moveRight() {
		if (this.position[0] < (Game.screenWidth / GameTimer.tickScale)) {
			this.position[0] += Sprite.tileCenter[0] / 2;
		}
	}

	public final void moveUp() {
		if (this.position[1] > 0) {
			this.position[1] -= Sprite.tileCenter[1] / 2;
		}
	}

	public final void moveDown() {
		if (this.position[1] < (Game.screenHeight / GameTimer.tickScale)) {
			this.position[1] += Sprite.tileCenter[1] / 2;
		}
	}
}
