package dormerix.core;

/**
 * The game's font: a MIDP system font, with the number formatting used for display.
 */
public final class Font {
	final javax.microedition.lcdui.Font system;

	Font(javax.microedition.lcdui.Font system) {
		this.system = system;
	}

	public final int getHeight() {
		return system.getHeight();
	}

	/**
	 * Puts thousands separators into every run of digits, e.g. "Score 12345" gives "Score 12,345".
	 */
	public final String convert(String text) {
		final StringBuffer result = new StringBuffer();
		int i = 0;
		while (i < text.length()) {
			int end = i;
			while (end < text.length() && Character.isDigit(text.charAt(end))) {
				end++;
			}
			if (end == i) {
				result.append(text.charAt(i++));
				continue;
			}
			for (int j = i; j < end; j++) {
				if (j > i && (end - j) % 3 == 0) {
					result.append(',');
				}
				result.append(text.charAt(j));
			}
			i = end;
		}
		return result.toString();
	}
}
