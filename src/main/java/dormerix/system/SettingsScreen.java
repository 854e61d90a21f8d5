package dormerix.system;

import dormerix.core.Game;
import dormerix.core.Music;
import dormerix.menu.CreditsScreen;
import dormerix.menu.TiledScreen;
import dormerix.ui.Screen;

/**
 * The settings and their screen: music on or off, and the credits.
 */
public final class SettingsScreen extends TiledScreen {
	public static int language = 0;
	public static boolean musicEnabled = true;

	public SettingsScreen() {
		super();

		addItem(musicLabel());
		addItem(Game.texts.get(language, "TID_CREDITS"));

		setSoftKeyImages(Resources.selectIcon, Resources.selectIconPressed, Resources.backIcon, Resources.backIconPressed);
	}

	private static String musicLabel() {
		return Game.texts.get(language, musicEnabled ? "TID_MUSIC_ON" : "TID_MUSIC_OFF");
	}

	/**
	 * Music switches the menu track on or off; Credits opens with this screen as its owner.
	 */
	public final void onItemSelected(int item) {
		if (item == 0) {
			musicEnabled = !musicEnabled;
			if (musicEnabled) {
				Music.play(Game.useMenuMusic() ? "/mainmenu.mid" : "/galaxy_3.mid");
			} else {
				Game.audio.stopAll();
			}
			items.setElementAt(musicLabel(), 0);
		} else if (item == 1) {
			Screen.setNextScreen(new CreditsScreen(true, 0, false, this));
			finished = true;
		}
	}

	public final boolean onCommand(int command, boolean pressed) {
		if (pressed || command < 1000) {
			return super.onCommand(command, pressed);
		}
		onItemSelected(command - 1000);
		return true;
	}

	public final boolean onLeftSoftKey() {
		onItemSelected(selectedIndex);
		return true;
	}
}
