/*
 * Holds one tile's image, level (frame) and position, and keeps switching among four random image
 * variants of the level as an idle animation; Tile.loadImages sets the static sizes.
 */
package dormerix.gameplay;

import dormerix.app.Rand;
import dormerix.gfx.Image;
import dormerix.gfx.Renderer;

public final class Sprite {
	public static final int[] levelValues;
	
	static
	{
		// Score per level: powers of two from 1 at level 0 to 2048 at level 11.
		levelValues = new int[12];
		int pow = 1;
		for (int i = 0; i < levelValues.length; i++)
		{
			levelValues[i] = pow;
			pow *= 2;
		}
	}
	
	int frame;
	int variant = Rand.nextInt( 4 );
	float[] position = new float[2];
	/**
	 * Even variants hold 3 to 6 seconds, odd ones only 0.1 s; milliseconds are divided by 1000 to
	 * match etime.
	 */
	private float timer = (variant % 2 == 0 ? 3000 + Rand.nextInt( 3000) : 100) / 1000f;
	Image image;
	int nextFrame;
	
	static int tileSize;
	static int quarterArea;
	static int[] tileCenter;
	
	{
		frame = 0;
		nextFrame = 0;
	}
	
	Sprite(){
	}
	
	final void draw(){
		Renderer.drawImage(image, position[0], position[1]);
	}
	
	final void tick( float etime ){
		timer -= etime;
		if ( timer < 0){
			variant = Rand.nextInt( 4 );
			timer = (variant % 2 == 0 ? 3000 + Rand.nextInt( 3000) : 100) / 1000f;
			// Levels at or past levelValues.length have no image, so the current one is kept.
			if ( frame < levelValues.length ){
				image = Tile.tileImages[frame][variant];
			}
		}
	}
	
	final void setFrame( int level )
	{
		frame = level;
		if ( frame < levelValues.length)
		{
			image = Tile.tileImages[frame][variant];
		}
	}

	final void saveFrame()
	{
		nextFrame = frame;
	}
	
	/**
	 * An empty tile shows the field image whatever frame it restores.
	 */
	final void restoreFrame( boolean empty )
	{
		frame = nextFrame;
		if ( empty )
		{
			image = Tile.defaultImage;
		}
		else if (frame < levelValues.length)
		{
			image = Tile.tileImages[frame][variant];
		}
	}

	final int squaredDistance( float targetX, float targetY )
	{
		float distanceX = targetX - position[0];
		float distanceY = targetY - position[1];
		
		return (int) (distanceX * distanceX + distanceY * distanceY);
	}
	
}
