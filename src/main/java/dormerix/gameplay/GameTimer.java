/*
 * Global timing flags and tickScale; each tick, when enabled and not paused, runs the countdown
 * down to zero while running and forwards the tick to GameState.update.
 */
package dormerix.gameplay;

import dormerix.core.Game;

public final class GameTimer {
	public static boolean enabled = false;
	public static boolean running = false;
	public static boolean paused = false;
	
	private static int countdown = 0;
	private static int bonusTicks = 0;
	private static int lastTick = 0;
	
	public static int difficulty = 0;
	
	public static float tickScale;
	
	public static String title = "";
	
	public static int setup()
	{
		// Board and Tile divide screen sizes by tickScale, so every scaled coordinate depends on
		// this value.
		tickScale = 0.33f;
		return 1;
	}
	
	public static void tick( int tick){
		if ( !enabled ){
			return;
		}
		
		if ( paused)
		{
			return;
		}
		
		lastTick = tick;
		
		// Countdown moves only when running and above zero, and is clamped at zero.
		if ( !enabled || !running || paused || countdown <= 0 ){
		}
		else{
			countdown -= tick;
			if ( countdown <= 0 )
				countdown = 0;
		}
		GameState.update( tick);
	}
	
	public static void sync()
	{
		if ( !enabled ){
			return;
		}
	}
	
	public static void flush(){
		Game.state = 0;
	}
	
}
