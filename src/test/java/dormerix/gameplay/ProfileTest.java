/*
 * Round-trips GameState.profileData through the "Profile" record store with saveProfile and
 * loadProfile. It also checks that a deleted store, or one opened for writing and closed with
 * nothing written, loads as four zeros.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import dormerix.core.GameTestBase;
import dormerix.system.Storage;

public class ProfileTest extends GameTestBase {

	@Test
	public void theBestScoresRoundTripThroughTheRecordStore() {
		GameState.profileData = new int[] { 10, 20, 30, 40 };
		GameState.saveProfile();
		GameState.clearProfile();
		GameState.loadProfile();
		assertArrayEquals(new int[] { 10, 20, 30, 40 }, GameState.profileData);
	}

	@Test
	public void aMissingOrEmptyRecordLeavesTheProfileZeroed() throws Exception {
		GameState.profileData = new int[] { 1, 2, 3, 4 };
		GameState.saveProfile();
		RecordStore.deleteRecordStore("Profile");
		// loadProfile must zero the earlier 1, 2, 3, 4 rather than keep them.
		GameState.loadProfile();
		assertArrayEquals(new int[4], GameState.profileData);

		Storage.openForWriting("Profile").close();
		GameState.profileData = new int[] { 1, 2, 3, 4 };
		GameState.loadProfile();
		assertArrayEquals(new int[4], GameState.profileData);
	}
}
