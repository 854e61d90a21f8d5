package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dormerix.core.Game;
import dormerix.core.KeyAction;
import dormerix.core.TextPainter;
import dormerix.core.TouchAction;
import dormerix.gfx.Renderer;

/**
 * A screen with a list of text rows in the panel x, y, width, height. UP and DOWN move the
 * selection; a row tells onCommand(1000 + row, true) on press and (1000 + row, false) on release.
 */
public class ListScreen extends Screen {
	private static final int SELECTED_COLOR = 0xf99e53;

	protected Vector items = new Vector();
	public int selectedIndex = 0;
	protected int panelHeight;
	private int pressedRow = -1;

	public void addItem(String text) {
		items.addElement(text);
	}

	/**
	 * Rows of two font heights from a third of the screen down.
	 */
	public void layout() {
		panelHeight = items.size() * 2 * Game.font.getHeight();
		x = 0;
		y = Game.screenHeight / 3;
		width = Game.screenWidth;
		height = panelHeight;
	}

	private int rowHeight() {
		return height / Math.max(1, items.size());
	}

	protected void drawContent() {
		final int rowHeight = rowHeight();
		for (int i = 0; i < items.size(); i++) {
			if (i == selectedIndex) {
				Renderer.fillColorRect(SELECTED_COLOR, x, y + i * rowHeight, width, rowHeight);
			}
			TextPainter.draw((String) items.elementAt(i), x + width / 2, y + i * rowHeight + rowHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER, 0);
		}
	}

	public boolean onCommand(int id, boolean pressed) {
		if (pressed && id >= 1000) {
			selectedIndex = id - 1000;
		}
		return false;
	}

	public boolean onKey(KeyAction key) {
		if (!key.released && items.size() > 0) {
			final int action = gameAction(key);
			if (action == Canvas.UP || action == Canvas.DOWN) {
				onUserInput();
				selectedIndex = (selectedIndex + (action == Canvas.UP ? items.size() - 1 : 1)) % items.size();
				return true;
			}
		}
		return super.onKey(key);
	}

	public boolean onTouch(TouchAction touch) {
		if (super.onTouch(touch)) {
			return true;
		}
		final int row = touch.x >= x && touch.x < x + width && touch.y >= y && touch.y < y + height
				? (touch.y - y) / rowHeight() : -1;
		if (touch.type == 0 && row >= 0 && row < items.size()) {
			pressedRow = row;
			return onCommand(1000 + row, true);
		}
		if (touch.type == 1 && pressedRow >= 0) {
			final boolean over = row == pressedRow;
			pressedRow = -1;
			return over && onCommand(1000 + row, false);
		}
		return false;
	}
}
