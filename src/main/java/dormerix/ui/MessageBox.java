package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dormerix.core.Game;
import dormerix.core.KeyAction;
import dormerix.core.TextPainter;

/**
 * A screen with a box of wrapped text at x, y, width, height that UP and DOWN scroll. The owner,
 * when given, is the screen it returns to.
 */
public class MessageBox extends Screen {

	protected Screen owner;
	private String text;
	private Vector lines = new Vector();
	private int scroll;

	public MessageBox(int x, int y, int width, int height, boolean backSoftKey) {
		this(x, y, width, height, backSoftKey, 0, false, null);
	}

	public MessageBox(int x, int y, int width, int height, boolean backSoftKey, int idSpace, boolean cache,
			Screen owner) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.owner = owner;
		setReturnScreen(owner);
	}

	public void setText(String text) {
		this.text = text;
		init();
	}

	/**
	 * Wraps the text again and scrolls back to its top.
	 */
	public void init() {
		scroll = 0;
		if (text != null) {
			lines = TextPainter.wrap(text, "", width - Game.font.getHeight());
		}
	}

	private int visibleLines() {
		return Math.max(1, (height - Game.font.getHeight()) / Game.font.getHeight());
	}

	protected void drawContent() {
		final int lineHeight = Game.font.getHeight();
		final int end = Math.min(lines.size(), scroll + visibleLines());
		for (int i = scroll; i < end; i++) {
			TextPainter.draw((String) lines.elementAt(i), x + width / 2, y + lineHeight / 2 + (i - scroll) * lineHeight,
					Graphics.HCENTER | Graphics.TOP, 0);
		}
	}

	public boolean onKey(KeyAction key) {
		if (!key.released) {
			final int action = gameAction(key);
			if (action == Canvas.UP || action == Canvas.DOWN) {
				onUserInput();
				scroll += action == Canvas.UP ? -1 : 1;
				scroll = Math.max(0, Math.min(scroll, lines.size() - visibleLines()));
				return true;
			}
		}
		return super.onKey(key);
	}
}
