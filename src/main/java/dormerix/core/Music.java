/*
 * Plays one looping MIDI track at a time through MIDP media. play() first closes the running
 * player through Game.audio.stopAll(), then creates the next one, while init() only tests whether
 * a player can be created at all.
 */
package dormerix.core;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import dormerix.system.Application;
import dormerix.system.GameApplication;

/**
 * MIDI playback through MIDP media; one track plays at a time, looping.
 */
public final class Music {
	private static Player player;

	public static void play(String path) {
		Game.audio.stopAll();
		player = create(path);
		if (player != null) {
			try {
				// -1 loops the track without end, until stopAll() closes the player.
				player.setLoopCount(-1);
				player.start();
			} catch (Exception e) {
				Logger.log(4, "Music failed: " + path);
			}
		}
	}

	/**
	 * Gives null when the resource is missing or MIDP cannot create or realize the player, so
	 * play() then plays nothing.
	 */
	private static Player create(String path) {
		final InputStream in = Music.class.getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			final Player created = Manager.createPlayer(in, "audio/midi");
			created.realize();
			return created;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Probes MIDI playback and records the answer in GameApplication.soundReady.
	 */
	public final void init() {
		final Player probe = create("/galaxy_3.mid");
		((GameApplication) Application.getInstance()).soundReady = probe != null;
		// The probe only tests creation, so it is closed at once.
		if (probe != null) {
			probe.close();
		}
	}

	public final void stopAll() {
		if (player != null) {
			player.close();
			player = null;
		}
	}
}
