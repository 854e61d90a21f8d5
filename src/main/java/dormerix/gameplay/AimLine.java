/*
 * Shows a short-lived dotted line between two points, with a marker image at its midpoint. setLine
 * computes the dot spacing and the midpoint and starts a countdown of 2.0. update drains the
 * countdown by dt, and render draws only while it is still positive; loadImages must have run
 * before render.
 */
package dormerix.gameplay;

import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.gfx.Renderer;

public final class AimLine {
  private int dotCount;
  private float stepX;
  private float stepY;
  private float timer = 0.0F;
  private float[] origin = new float[2];
  private static Image dotImage;
  private static Image zonkImage;

  static void loadImages() {
    dotImage = ImageLoader.load("/gameplay/dot.png");
    zonkImage = ImageLoader.load("/gameplay/zonk.png");
  }

  public static void unloadImages() {
    if (dotImage != null) {
      ImageLoader.release(dotImage);
      dotImage = null;
    }
    if (zonkImage != null) {
      ImageLoader.release(zonkImage);
      zonkImage = null;
    }
  }

  AimLine() {
  }

  final void render() {
    if (this.timer > 0.0F) {
      int hotspot; 
      // Dots run from minus half to plus half steps around the midpoint, so with an odd count one
      // dot lands exactly on it.
      for (int i = -(hotspot = this.dotCount / 2); i <= hotspot; i++) {
        Renderer.drawImage(dotImage, this.origin[0] + i * this.stepX, this.origin[1] + i * this.stepY);
      }
      Renderer.drawImage(zonkImage, this.origin[0], this.origin[1]);
    }
  }

  final void update(final float dt) {
    if (this.timer > 0.0F) {
      this.timer -= dt;
    }
  }

  final void setLine(final float[] source, final float[] destination) {
    this.timer = 2.0F;
    this.stepX = (destination[0] - source[0]);
    this.stepY = (destination[1] - source[1]);

    // Odd number of dots so that one dot sits exactly at the midpoint.
    this.dotCount = (int)
      ((float)Math.sqrt(this.stepX * this.stepX + this.stepY * this.stepY) / Sprite.tileSize) + 1;
    // E.g. a length of 3.5 tiles gives (int)3.5 + 1 = 4, which is bumped to 5; each step is then a
    // fifth of the offset, and the outer dots sit two fifths of the offset either side of the
    // midpoint.
    if (this.dotCount % 2 == 0) {
      this.dotCount += 1;
    }
    this.stepX /= this.dotCount;
    this.stepY /= this.dotCount;
    this.origin[0] = (0.5F * (source[0] + destination[0]));
    this.origin[1] = (0.5F * (source[1] + destination[1]));
  }
}
