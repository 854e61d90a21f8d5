package dormerix.screen;

import dormerix.core.KeyAction;
import dormerix.core.TouchAction;

/**
 * The game module the runtime drives: init() once at start, tick() every frame, stop() on quit,
 * and every input event.
 */
public abstract class Screen {
	public abstract int init();

	public abstract void tick(long time);

	public abstract void stop();

	public abstract void onTouchEvent(TouchAction event);

	public abstract void onKeyEvent(KeyAction event);
}
