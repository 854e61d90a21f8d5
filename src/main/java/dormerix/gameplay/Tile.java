/*
 * A board cell is either empty (settled) or holds a leveled Sprite, and carries the state Board's
 * flood and route searches use and a saved settled flag for undo. loadImages loads the field and
 * level images and derives Sprite.tileSize from the screen, so it must run before any Tile is
 * placed.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;

public final class Tile {
	/**
	 * Visited flag for Board's searches; Board.resetTiles clears it.
	 */
	boolean marked;
	/**
	 * True means empty, drawn with the field image.
	 */
	boolean settled = true; 
	int cost;
	float bestDistance; 
	/**
	 * Negative values hold back the image change after setLevel until update() counts them past
	 * zero.
	 */
	private float offset;
	
	private Sprite sprite;
	Tile parent;
	private boolean wasSettled = true;
	
	static Image defaultImage = null;
	static Image[][] tileImages = null;
	
	static void loadImages()
	{
		defaultImage = ImageLoader.load("/gameplay/field.png");
		tileImages = new Image[Sprite.levelValues.length][4];
		for (int i = 0; i < tileImages.length; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				tileImages[i][j] = ImageLoader.load(new StringBuffer("/gameplay/tile").append(i).append("_").append(j).append(".png").toString());
			}
		}
		
		// Scales against a 360 by 640 layout in tickScale space, using the smaller axis: a 1080 by
		// 1920 screen with tickScale 0.33 gives about 9.09 on both, so tileSize 436 and
		// quarterArea 47524.
		float rScale_x = Game.screenWidth / (GameTimer.tickScale * 360f) ;
		float rScale_y = Game.screenHeight / (GameTimer.tickScale * 640f) ;

		if (rScale_x < rScale_y)
		{
			Sprite.tileSize = (int) (48f * rScale_x);
		}
		else
		{
			Sprite.tileSize = (int) (48f * rScale_y);
		}
		
		Sprite.quarterArea = Sprite.tileSize * Sprite.tileSize / 4 ;
		// Centre offset of a hex: sqrt(3)/2 and 1/2 of tileSize.
		Sprite.tileCenter = new int[] {(int)(0.5 * Math.sqrt(3) * Sprite.tileSize), Sprite.tileSize / 2};
	}
	
	public static void unloadImages()
	{
		if (tileImages != null)
		{
			for (int i = 0; i < tileImages.length; i++)
			{
				for (int j = 0; j < 4; j++)
				{
					ImageLoader.release(tileImages[i][j]);
				}
			}
			tileImages = null;
		}
		if (defaultImage != null)
		{
			ImageLoader.release(defaultImage);
			defaultImage = null;
		}
	}
	
	Tile( float[] position )
	{
		cost = 0;
		bestDistance = Float.MAX_VALUE;
		parent = null;
		sprite = new Sprite();
		sprite.image = defaultImage;
		sprite.position = position;
	}
	
	final void draw()
	{
		sprite.draw();
	}
	
	/**
	 * The image is refreshed once, when offset first rises above zero; the default offset of 0
	 * refreshes on the first update.
	 */
	final void update( float etime )
	{
		if ( offset <= 0)
		{
			offset += etime;
			if ( offset > 0)
			{
				sprite.setFrame( sprite.frame );
			}
		}

		sprite.tick( etime );
	}
	
	final void setLevel( int level )
	{
		if ( offset >= 0 )
		{
			sprite.setFrame( level );
		}
		else
		{
			sprite.frame = level;
		}
		settled = false;
	}

	final void setOffset( float acceleration )
	{
		offset = -acceleration;
	}
	
	/**
	 * Raises the level by two; past the last level the tile is cleared instead, so level 10
	 * becomes 12 and settles. The old level goes into nextFrame, the same field restore() reads
	 * back.
	 */
	final void advance()
	{
		sprite.nextFrame = sprite.frame;
		sprite.frame = sprite.frame + 2;
		if ( sprite.frame < Sprite.levelValues.length )
		{
			sprite.image = tileImages[sprite.frame][sprite.variant];
		}
		else
		{
			settle();
		}
	}
	
	final void settle()
	{
		settled = true;
		sprite.image = defaultImage;
	}

	final void restore()
	{
		settled = wasSettled;
		sprite.restoreFrame( settled );
	}

	final void save()
	{
		wasSettled = settled;
		sprite.saveFrame();
	}

	final int getLevel()
	{
		return sprite.frame;
	}
	
	final float[] getPosition()
	{
		return sprite.position;
	}
	
	final int squaredDistanceTo( float targetX, float targetY )
	{
		return sprite.squaredDistance( targetX, targetY );
	}
}
