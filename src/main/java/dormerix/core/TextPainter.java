package dormerix.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.gfx.Renderer;

/**
 * Draws text on the current Graphics, always in the text colour.
 */
public final class TextPainter {
	private static final int TEXT_COLOR = 0x102040;

	/**
	 * Takes the MIDP anchors; VCENTER, which strings lack, centres the line on y.
	 */
	public static void draw(String text, int x, int y, int anchor, int font) {
		final Font f = Game.getFont(font);
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= f.getHeight() / 2;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		final Graphics g = Renderer.graphics;
		g.setColor(TEXT_COLOR);
		g.setFont(f.system);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Breaks the text at spaces and newlines into lines no wider than width, each starting with
	 * prefix.
	 */
	public static Vector wrap(String text, String prefix, int width) {
		final javax.microedition.lcdui.Font f = Game.font.system;
		final Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int newline = text.indexOf('\n', start);
			if (newline < 0) {
				newline = text.length();
			}
			String line = prefix;
			int i = start;
			while (i < newline) {
				int space = text.indexOf(' ', i);
				if (space < 0 || space > newline) {
					space = newline;
				}
				final String word = text.substring(i, space);
				final String joined = line.length() > prefix.length() ? line + " " + word : line + word;
				if (f.stringWidth(joined) > width && line.length() > prefix.length()) {
					lines.addElement(line);
					line = prefix + word;
				} else {
					line = joined;
				}
				i = space + 1;
			}
			lines.addElement(line);
			start = newline + 1;
		}
		return lines;
	}

	public static void drawLines(Vector lines, int x, int y, int anchor, int font) {
		final int height = Game.getFont(font).getHeight();
		for (int i = 0; i < lines.size(); i++) {
			draw((String) lines.elementAt(i), x, y + i * height, anchor, font);
		}
	}
}
