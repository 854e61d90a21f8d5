/*
 * Holds the game's score, combo, bonus, countdown and high-score state in static fields. addScore
 * adds to a real total (bank) and to a pending delta, which update plays into the displayed score
 * in decimal steps. A checkpoint keeps the total from before the last addition for
 * restoreCheckpoint. update also runs the countdown on difficulties 2 and 3, records the best
 * score per difficulty in profileData, and grants a bonus per 10000 points; the four best scores
 * persist through Storage as four ints.
 */
package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.core.Logger;
import dormerix.app.Rand;
import dormerix.system.Storage;

public final class GameState {
  private static int bank;
  public static int score;
  public static int combo;
  public static int multiplier;
  public static int[] bonuses = { 0, 0 };
  public static int[] profileData = { 0, 0, 0, 0 };
  private static int scoreDelta;
  private static int scoreStep;
  private static int milestone;
  public static float timer;
  public static String timerText;
  public static boolean highScoreDirty;
  public static boolean shotFired;
  /**
   * Value of bank before the latest addScore, or as of the last saveCheckpoint.
   */
  private static int checkpoint;

  public static void reset() {
    shotFired = false;
    
    bank = 0;
    checkpoint = 0;
    score = 0;
    scoreDelta = 0;
    combo = 0;
    multiplier = 0;
    milestone = 0;
    for (int i = 0; i < bonuses.length; i++) {
      bonuses[i] = 5;
    }
  }

  public static void clearProfile() {
    for (int i = 0; i < profileData.length; i++) {
      profileData[i] = 0;
    }
  }

  public static void loadProfile() {
    clearProfile();
    Storage state;
    if ((state = Storage.openForReading("Profile")) == null) {
      return;
    }
    try {
      DataInputStream stream;
      // An empty record leaves the profile zeroed. On any exception the profile is cleared again
      // and the store closed.
      if (((stream = state.getInputStream()) != null) && (stream.available() > 0)) {
        profileData[0] = stream.readInt();
        profileData[1] = stream.readInt();
        profileData[2] = stream.readInt();
        profileData[3] = stream.readInt();
      }
      state.close();
    } catch (Exception ex) {
      clearProfile();
      try {
        state.close();
      } catch (IOException closeFailed) {
      }
    }
  }
   
  public static void saveProfile() {
    Storage state;
    if ((state = Storage.openForWriting("Profile")) == null) {
      return;
    }
    try {
      DataOutputStream stream;
      (stream = state.getOutputStream()).writeInt(profileData[0]);
      stream.writeInt(profileData[1]);
      stream.writeInt(profileData[2]);
      stream.writeInt(profileData[3]);
      state.close();
    } catch (IOException ex) {
      Logger.log(4, "Serialization of Profile failed!");
      ex.printStackTrace();
    }
  }

  static void update(final int dt) {
    if ((GameTimer.difficulty == 3) || (GameTimer.difficulty == 2)) {
      // dt is in milliseconds here; the countdown crossing zero sets GameTimer.running.
      if ((timer > 0.0F) && ((timer -= dt / 1000.0F) <= 0.0F)) {
        GameTimer.running = true;
      }
      int minutes = (int) timer / 60;
      int seconds; 
      // Seconds below 10 get a leading zero, e.g. a timer of 65.4 gives "1:05".
      if ((seconds = (int) timer % 60) < 10) {
        timerText = new StringBuffer().append(minutes).append(":0")
                                      .append(seconds).toString();
      } else {
        timerText = new StringBuffer().append(minutes).append(":")
                                      .append(seconds).toString();
      }
    }
    // Count the displayed score toward the pending delta in decimal steps.
    if (scoreDelta != 0) {
      // The step drops a decade once the remaining delta nears it; e.g. delta 345 with step 100
      // moves by 100 three times, then by 10 four times and by 1 five times.
      if ((Math.abs(scoreDelta) < scoreStep + scoreStep / 10) && (scoreStep > 1)) {
        scoreStep /= 10;
      }
      if (score >= 0) {
        score += (scoreDelta < 0) ? -scoreStep : scoreStep;
      }
      scoreDelta += (scoreDelta < 0) ? scoreStep : -scoreStep;
      // A negative delta can drive the shown score below zero; it is clamped and the rest of the
      // delta is dropped.
      if (score < 0) {
        score = 0;
        scoreDelta = 0;
      }
    }
    // profileData is indexed by difficulty, so the difficulty must lie in 0 to 3.
    if (score > profileData[GameTimer.difficulty]) {
      profileData[GameTimer.difficulty] = score;
      highScoreDirty = true;
    }
    // Only one milestone is counted per call, so a jump of several 10000s pays out over several
    // updates.
    if ((score / 10000) > milestone) {
      milestone++;
      bonuses[Rand.nextInt(bonuses.length)]++;
    }
  }

  public static void settle(final int level) {
    // Points are the level value at level - combo + 1 times the multiplier, doubled once per
    // combo; e.g. combo 2 and multiplier 3 give levelValues[level - 1] * 3 * 4.
    int points = Sprite.levelValues[(level - combo + 1)] * multiplier;
    while (combo > 0) {
      points <<= 1;
      combo--;
    }
    combo = 0;
    multiplier = 0;
    if (GameTimer.difficulty == 2) {
      // On difficulty 2 each settle adds five to the countdown.
      timer += 5.0F;
    }
    addScore(points);
    shotFired = false;
  }

  public static void addScore(final int points) {
    scoreDelta += points;
    scoreStep = 1;
    // scoreStep ends as the smallest power of ten whose tenfold reaches |scoreDelta|, e.g. 345
    // gives 100.
    while (10 * scoreStep < Math.abs(scoreDelta)) {
      scoreStep *= 10;
    }
    checkpoint = bank;
    // bank is clamped at zero, while checkpoint keeps the total from before this addition.
    if ((bank += points) < 0) {
      bank = 0;
    }
  }

  public static void restoreCheckpoint() {
    // Sets the displayed score at once and drops any pending delta.
    bank = (score = checkpoint);
    scoreDelta = 0;
  }

  public static void saveCheckpoint() {
    checkpoint = bank;
  }

  public static void useBonus(final int index) {
    // Spending a bonus at zero does nothing.
    if (bonuses[index] > 0) {
      bonuses[index] -= 1;
    }
  }
}
