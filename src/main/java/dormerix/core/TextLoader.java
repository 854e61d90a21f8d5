package dormerix.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts, read from a UTF-8 file of KEY=text lines ("\n" in a text is a line break).
 * The file holds language 0 only, which every language falls back to.
 */
public final class TextLoader {
	private final Hashtable texts = new Hashtable();

	public static TextLoader load(String path, int language) {
		final TextLoader loader = new TextLoader();
		final InputStream in = TextLoader.class.getResourceAsStream(path);
		if (in == null) {
			Logger.log(4, "Texts not found: " + path);
			return loader;
		}
		try {
			final InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			final StringBuffer line = new StringBuffer();
			int c;
			do {
				c = reader.read();
				if (c == '\n' || c == -1) {
					loader.add(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (IOException e) {
			Logger.log(4, "Texts unreadable: " + path);
		}
		return loader;
	}

	private void add(String line) {
		final int equals = line.indexOf('=');
		if (equals > 0) {
			final StringBuffer text = new StringBuffer(line.substring(equals + 1));
			for (int i = text.length() - 2; i >= 0; i--) {
				if (text.charAt(i) == '\\' && text.charAt(i + 1) == 'n') {
					text.deleteCharAt(i + 1);
					text.setCharAt(i, '\n');
				}
			}
			texts.put(line.substring(0, equals), text.toString());
		}
	}

	/**
	 * A key without a text gives the key itself.
	 */
	public final String get(int language, String key) {
		final String text = (String) texts.get(key);
		return text != null ? text : key;
	}
}
