/*
 * Screen that seeds Rand and sets up GameTimer on init, forwards ticks to it, and passes touch
 * events of type 1 to Game.handleTap, logging any exception instead of letting it escape.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.core.KeyAction;
import dormerix.core.Logger;
import dormerix.app.Rand;
import dormerix.core.TouchAction;
import dormerix.screen.Screen;

public final class GameScreen extends Screen{
	
	public final int init(){
		Rand.init();
		// The int cast comes before %, so the seed can be negative.
		Rand.setSeed( (int)System.currentTimeMillis() % 1000);
		return GameTimer.setup();
	}

	public final void tick( long time ){
		GameTimer.tick( (int)time);
	}

	public final void stop(){
		GameTimer.sync();
		GameTimer.flush();
	}

	public final void onTouchEvent( TouchAction event ){
		try{
			if ( event.type == 1 ){
				Game.handleTap();

			}
		} catch ( Exception e ){
			Logger.log( 8, "Warning: Exception when processing touch commands");
			e.printStackTrace();
		}
	}

	public final void onKeyEvent( KeyAction event ){
	}
}
