package dormerix.core;

/**
 * One key event: the key code, and whether the key was released (else pressed).
 */
public final class KeyAction {
	public final int code;
	public final boolean released;

	public KeyAction(int code, boolean released) {
		this.code = code;
		this.released = released;
	}
}
