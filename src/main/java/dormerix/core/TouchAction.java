package dormerix.core;

/**
 * One touch event in screen pixels; type 0 is a press, 1 a release and 2 a drag.
 */
public final class TouchAction {
	public final int x;
	public final int y;
	public final int type;

	public TouchAction(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
