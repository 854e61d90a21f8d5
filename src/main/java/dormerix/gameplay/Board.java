/*
 * Runs a hexagonal merge board: it lays out tiles in a hex grid, takes taps or cursor presses that
 * pick an occupied tile and then an empty cell, and searches a route between them through empty
 * cells before animating the move. Each frame, update() takes the cell just filled, either from
 * the spawner or the move, and floods out over occupied neighbours of equal level. When four or
 * more connect, it hands the tree to pathFinder; once the root has no children left, it raises
 * that cell two levels and floods again, which chains combos. The static instance lets getTile and
 * pickSpawnLevel reach the latest board. Tiles, spawner slots and the game checkpoint are saved
 * before each move so end() can undo it.
 */
package dormerix.gameplay;

import java.util.Vector;

import dormerix.core.Game;
import dormerix.app.Rand;
import dormerix.core.TextPainter;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.gfx.Renderer;
import dormerix.system.SettingsScreen;

public final class Board {
	/**
	 * Most recently constructed board; getTile and pickSpawnLevel read through it.
	 */
	public static Board instance;
	private static Image selectionImage;
	/**
	 * Set when the last special-mode action removes a tile.
	 */
	public boolean finished;
	public boolean swapping; 
	/**
	 * Gates the matching logic in update(); handleSelect clears it on every tap and sets it again
	 * only when a move to an empty cell is attempted.
	 */
	private boolean awaitingInput;
	/**
	 * True from a successful move until the following flood finds no merge; while true onPointer
	 * ignores taps, and if that flood ends with no combo the spawner is refilled.
	 */
	private boolean reselecting;
	/**
	 * Records that a merge raised colorCount, so end() can take that step back.
	 */
	private boolean levelUp;
	/**
	 * Tile removals left in special mode; above zero, taps go to handleSpecialTap.
	 */
	public int actionsLeft;
	/**
	 * Lower bound of spawned levels, raised once no occupied tile and no spawner slot holds it.
	 */
	private int lowestLevel; 
	/**
	 * Upper bound, exclusive, of spawned levels: 4 on difficulty 1 and 2 otherwise, growing by 2
	 * as merges climb.
	 */
	private int colorCount; 
	private int rows; 
	private int cols; 
	/**
	 * Row and column of the occupied tile picked as the move source, or null.
	 */
	private int[] selectedCell;
	/**
	 * Cell the current flood or move works on: the tapped target, or the cell the spawner reports
	 * ready.
	 */
	private int[] hoverCell;
	/**
	 * Seconds until lastTile is scored and cleared.
	 */
	private float delayTimer;
	/**
	 * Seconds the combo label stays after a chain ends before combo resets.
	 */
	private float comboTimer;
	/**
	 * Board centre in the space scaled by 1/tickScale; tile positions are offsets from it.
	 */
	private float originX;
	private float originY;
	private Mover moveAnimation; 
	private Tile lastTile; 
	private Tile[][] tiles; 
	/**
	 * Queue for the breadth-first flood in update(); handleSelect uses its own local list.
	 */
	private Vector frontier;
	private ChainManager pathFinder; 
	private Pointer cursor; 
	private ItemBar spawner; 
	private AimLine effects; 
	
	public static void loadAssets()
	{
		selectionImage = ImageLoader.load("/gameplay/selection.png");
	}
	
	public static void unloadAssets()
	{
		if (selectionImage != null)
		{
			ImageLoader.release(selectionImage);
			selectionImage = null;
		}
	}
	
	public Board( int size, int difficulty)
	{
		int extended = 1;
		int shift;
		int[] range;
		
		instance = this;

		rows = size;
		// Columns grow with size so the slanted hex rows fit: size 9 gives 9 + 3 = 12 columns.
		cols = 9 + (size - 2) / 2;
			
		// Half the screen divided by tickScale and truncated; the combo label in draw() multiplies
		// back by tickScale.
		originX = (int)( 0.5f * Game.screenWidth / GameTimer.tickScale );
		originY = (int)( 0.5f * Game.screenHeight / GameTimer.tickScale );
		originX -= 8.0f;
		
		Pointer.loadImage();
		// Must run before the layout loop: it sets Sprite.tileSize, which positions each tile.
		Tile.loadImages();
		finished = false;
		swapping = false;
		awaitingInput = true;
		reselecting = false;
		levelUp = false;
		actionsLeft = 0;
		lowestLevel = 0;
		colorCount = GameTimer.difficulty == 1? 4 : 2;
		moveAnimation = null;
		tiles = new Tile[rows][cols];
		frontier = new Vector();
		pathFinder = new ChainManager();
		ItemBar.loadImage();
		spawner = new ItemBar();
		AimLine.loadImages();
		effects = new AimLine();
		
		// Cells kept on each side of the centre column; with shift 0 and 9 rows, the centre row
		// keeps offsets -4 to 3.
		range = new int[] {4, 3};
		shift = 0;
		
		// Shift the hexagonal layout when the half size is even
		if ( (rows - 2) / 2 % 2 == 0 )
		{
			// For size 7, (7-2)/2 = 2 is even, so this branch runs; size 9 gives 3 and keeps the
			// default.
			range = new int[] {3, 4};
			shift ++;
			extended = -2;
		}
		
		for ( int i = 0; i < rows; i++ )
		{
			for ( int j = 0; j < cols; j++ )
			{
				int firstDistance;
				int secondDistance;
				
				// Offsets of this cell from the centre row and column, with shift adding the
				// offset for the even layout.
				firstDistance = i - rows / 2;
				secondDistance = j - cols / 2 + shift;
				
				// Keeps cells inside the slanted band: for 9 rows without shift, the top row
				// (firstDistance -4) keeps -2 to 5 and the bottom row -6 to 1, so every row fits
				// 12 columns, with 8 cells on even offsets and 9 on odd ones.
				if ( secondDistance >= -0.5f * (firstDistance + 1 - shift) - range[0]  &&
						secondDistance <= -0.5f * (firstDistance - 1 - shift) + range[1] )
				{
					float tileX;
					float tileY;

					// Axial hex to screen: each row steps sqrt(3)/2 tile sizes along x, each
					// column a full tile along y, and each row shifts y by half a tile, so all six
					// neighbours sit one tile apart.
					tileX = (float) Math.sqrt( 3.0 ) * firstDistance;
					tileY = 2 * secondDistance + firstDistance + extended;
					tileX = 0.5f * tileX * Sprite.tileSize + originX;
					tileY = 0.5f * tileY * Sprite.tileSize + originY;
					
					tiles[i][j] = new Tile( new float[] {tileX, tileY} );
				}
			}
		}
		
		// Every cell starts settled, that is empty, so the spawner is handed the whole board.
		Vector emptyCells = findEmptyCells();
		spawner.refill( emptyCells);
		
		// Keyboard devices get a cursor; on touch screens cursor stays null and the moveCursor
		// methods must not be called.
		if ( !Game.touchScreen)
		{
			cursor = new Pointer();
		}
	}
	
	/**
	 * Collects [row, col] of each existing cell whose tile is settled, which on this board means
	 * empty.
	 */
	private Vector findEmptyCells()
	{
		Vector result;
		
		result = new Vector();
		for ( int i = 0; i < rows; i++ )
		{
			for ( int j = 0; j < cols; j++ )
			{
				if ( tiles[i][j] != null && tiles[i][j].settled)
				{
					result.addElement( new int[] {i, j} );
				}
			}
		}
		return result;
	}

	/**
	 * Tiles come first and the selection frame after the loop, so the frame sits on top of its
	 * tile; the combo label shows only while combo exceeds 1.
	 */
	public final void draw()
	{
		float[] selectedPosition;

		selectedPosition = null;
		for ( int i = 0; i < rows; i++ )
		{
			for ( int j = 0; j < cols; j++ )
			{
				if ( tiles[i][j] != null )
				{
					if ( selectedCell != null && 
						i == selectedCell[0] && j == selectedCell[1]   )
					{
						selectedPosition = tiles[i][j].getPosition();
					}
					tiles[i][j].draw();
				}
			}
		}
		
		if ( selectedPosition != null)
		{
			Renderer.drawImage( selectionImage, selectedPosition[0], selectedPosition[1] );
		}
		
		spawner.render();
		
		if ( moveAnimation != null )
		{
			moveAnimation.body.draw();
		}
		
		pathFinder.update();
		
		if ( cursor != null )
		{
			cursor.render();
		}
		
		if ( GameState.combo > 1 )
		{
			String label = Game.texts.get( SettingsScreen.language, "TID_COMBO");
			StringBuffer text;
			
			label += (char)255;
			text = new StringBuffer(" ");
			text.append( GameState.combo );
			label = new StringBuffer( label).append( Game.font.convert( text.toString()) ).toString();
			// Multiplying the scaled origin by tickScale undoes the division in the constructor.
			TextPainter.draw( label, (int) (originX * GameTimer.tickScale), (int) (originY * GameTimer.tickScale), 3, 0);
		}
		
		effects.render();
	}

	/**
	 * Two phases alternate on hoverCell: with no chain root it floods same-level occupied
	 * neighbours; with a root it advances the chain until the root has no children, then raises
	 * the cell and clears the root so the next frame floods again.
	 */
	public final void update( float etime )
	{
		if ( awaitingInput && !spawner.isDelayed() )
		{
			if ( hoverCell == null )
			{
				// Picks up a cell from the spawner when no move target is pending.
				hoverCell = spawner.nextReady();
			}
			
			if ( hoverCell != null && moveAnimation == null )
			{
				if ( pathFinder.root == null )
				{
					Tile currentTile;
					ChainNode candidate;
					int candidates;
					int[] position;
					
					// Breadth-first flood from hoverCell over occupied, unmarked neighbours of
					// equal level; children are marked when queued, so no cell enters the tree
					// twice.
					pathFinder.root = new ChainNode( hoverCell, null);
					candidates = 0;
					
					frontier.removeAllElements();
					frontier.addElement( pathFinder.root);
					
					// Clears marks from the previous search; stale marks would hide cells from
					// neighbors().
					resetTiles();
					
					while ( !frontier.isEmpty() )
					{
						Vector neighbours;
						
						candidate = (ChainNode) frontier.elementAt( 0 );
						frontier.removeElementAt( 0 );
						
						tileAt( candidate.points).marked = true;
						
						neighbours = neighbors( candidate.points, false);
						while ( neighbours.size() > 0 )
						{
							currentTile = tileAt( position = (int[]) neighbours.elementAt( 0 ) );
							neighbours.removeElementAt( 0 );
							
							// Compares with the parent's level, so the tree spans only one level
							// group.
							if ( currentTile.getLevel() == tileAt( candidate.points).getLevel() )
							{
								ChainNode child = new ChainNode( position, candidate );
								candidate.children.addElement( child );
								frontier.addElement( child );
								currentTile.marked = true;
							}
						}
						
						// Counts nodes taken from the queue, root included, so a lone tile gives
						// 1.
						candidates++;
					}

					// Fewer than four connected tiles means no merge, and the chain stops here.
					if ( candidates < 4 )
					{
						Tile startTile;

						startTile = tileAt( hoverCell );
						// A tile at levelValues.length has no image and is cleared.
						if ( startTile.getLevel() == Sprite.levelValues.length )
						{
							startTile.settle();
						}
						
						hoverCell = null;
						pathFinder.root = null;
						// A chain that merged at least once is scored through GameState.settle,
						// and its label stays for one more second via comboTimer.
						if ( GameState.combo > 0)
						{
							GameState.settle( startTile.getLevel() );
							comboTimer = 1;
						}
						else if ( reselecting )
						{
							// A move that produced no merge lets the spawner fill the empty cells.
							Vector emptyCells = findEmptyCells();
						
							spawner.refill( emptyCells );
						}
						reselecting = false;
					}
					else
					{
						// Four or more match: the group size feeds the multiplier and the combo
						// grows; root is kept, so later frames run the merge branch.
						GameState.multiplier += candidates;
						GameState.combo++;
					}

					pathFinder.collectLeaves();
					pathFinder.deactivateAll();
				}
				else
				{
					// Merge in progress: pathFinder advances until nothing remains under the root.
					pathFinder.advance( etime );
					if ( pathFinder.root.children.isEmpty() )
					{
						Tile startTile;

						(startTile = tileAt( hoverCell)).advance();
						
						// After advance() the level is two higher; levels 10 and 11 are the top
						// two and are scored and cleared one second later.
						if ( startTile.getLevel() == Sprite.levelValues.length - 2 || 
							startTile.getLevel() == Sprite.levelValues.length - 1) 
						{
							lastTile = startTile;
							delayTimer = 1; 
						}

						// Unlocks two more spawn levels once a tile reaches twice colorCount: with
						// colorCount 4, reaching level 8 raises it to 6.
						if ( startTile.getLevel() >= 2 * colorCount && colorCount < Sprite.levelValues.length )
						{
							colorCount += 2;
							levelUp = true;
						}
						
						// With more than two spawn levels open, the lowest is dropped if no
						// occupied tile and no spawner slot holds it; the labelled block is left
						// as soon as one tile matches.
						if ( colorCount - lowestLevel > 2 )
						{
							check_settled:
							{
								for ( int curY = 0; curY < rows; curY++ )
								{
									for ( int curX = 0; curX < cols; curX++ )
									{
										if ( tiles[curY][curX] != null &&
									 		 !tiles[curY][curX].settled && tiles[curY][curX].getLevel() == lowestLevel )
											{
												break check_settled;
											}
									}
								}
								if ( !spawner.containsSlot( lowestLevel) )
								{
									lowestLevel++;
								}
							}
						}
						// Clearing the root while hoverCell is kept makes the next frame flood
						// again from the same cell at its new level, which is how combos chain.
						pathFinder.root = null;
					}
				}
			}
		}

		// Only occupied tiles animate.
		for ( int i = 0; i < rows; i++ )
		{
			for ( int j = 0; j < cols; j++ )
			{
				if ( tiles[i][j] != null && !tiles[i][j].settled )
				{
					tiles[i][j].update(etime);
				}
			}
		}
		
		spawner.update(etime);
		
		if ( moveAnimation != null )
		{
			// Once the mover's node is null, the target cell takes the moved level, which also
			// marks it occupied, and dropping the mover lets the flood start.
			if ( moveAnimation.node == null )
			{
				tileAt( hoverCell ).setLevel( moveAnimation.body.frame );
				
				moveAnimation = null;
			}
			else
			{
				moveAnimation.advance(etime);
			}
		}
		
		effects.update(etime);
		
		// Example: lastTile at level 10 scores levelValues[10] = 1024 when the second runs out.
		if ( delayTimer > 0 )
		{
			delayTimer -= etime;
			if ( delayTimer <= 0 )
			{
				GameState.addScore( Sprite.levelValues[ lastTile.getLevel() ] );
				lastTile.settle();
			}
		}

		if ( comboTimer > 0 )
		{
			comboTimer -= etime;
			if ( comboTimer <= 0 )
			{
				GameState.combo = 0;
			}
		}
	}

	/**
	 * Clears per-search state on every tile: mark, path cost, best estimate and parent.
	 */
	private void resetTiles()
	{
		for (int y = 0; y < rows; y++)
		{
			for (int x = 0; x < cols; x++)
			{
				if (tiles[y][x] != null)
				{
					tiles[y][x].marked = false;
					tiles[y][x].cost = 0;
					tiles[y][x].bestDistance = Float.MAX_VALUE;
					tiles[y][x].parent = null;
				}
			}
		} 
	}

	/**
	 * Returns the up to six hex neighbours whose settled flag equals desired and that are
	 * unmarked: false finds occupied tiles for matching, true finds empty cells for routing. Order
	 * is the row above (same, next column), the row below (previous, same column), then left and
	 * right.
	 */
	private Vector neighbors( int[] sender, boolean desired)
	{
		int rowIndex;
		int colIndex;
		Vector result;

		rowIndex = sender[0];
		colIndex = sender[1];
		result = new Vector();
		
		if ( rowIndex > 0 )
		{
			if ( (sender = getVisitableCell( rowIndex - 1, colIndex, desired)) != null)
			{
				result.addElement( sender );
			}
			if ( colIndex + 1 < cols )
			{
				if ( (sender = getVisitableCell( rowIndex - 1, colIndex + 1, desired)) != null)
				{
					result.addElement( sender );
				}
			}
		}

		if ( rowIndex + 1 < rows )
		{
			if ( colIndex > 0 )
			{
				if ( (sender = getVisitableCell( rowIndex + 1, colIndex - 1, desired)) != null)
				{
					result.addElement( sender );
				}
			}
			if ( (sender = getVisitableCell( rowIndex + 1, colIndex, desired)) != null)
			{
				result.addElement( sender );
			}
		}
		
		if ( colIndex > 0 )
		{
			if ( (sender = getVisitableCell( rowIndex, colIndex - 1, desired)) != null)
			{
				result.addElement( sender );
			}
		}
		if ( colIndex + 1 < cols )
		{
			if ( (sender = getVisitableCell( rowIndex, colIndex + 1, desired)) != null)
			{
				result.addElement( sender );
			}
		}
		
		return result;
	}

	/**
	 * Returns a new array on each match, so callers may keep it.
	 */
	private int[] getVisitableCell( int srcY, int srcX, boolean settledValue)
	{
		if ( tiles[srcY][srcX] != null &&
			 tiles[srcY][srcX].settled == settledValue &&
			 !tiles[srcY][srcX].marked )
		{
			return new int[] {srcY, srcX};
		}
		return null;
	}

	/**
	 * Special mode takes every tap; a normal selection is accepted only when no move, spawn delay,
	 * merge or ready spawn is pending.
	 */
	public final void onPointer( int x, int y, int action)
	{
		if ( actionsLeft > 0 )
		{
			handleSpecialTap( x, y, action);
		}
		else if ( !reselecting && !spawner.isDelayed() && pathFinder.root == null && !spawner.hasReady() )
		{
			handleSelect( x, y, action );
		}
	}

	/**
	 * Handles action 0 only: clears the first occupied tile in row-major order whose centre is
	 * within half a tile of the tap; quarterArea is tileSize squared over four, so tileSize 48
	 * gives 576, a radius of 24.
	 */
	private void handleSpecialTap( int x, int y, int action)
	{
		switch ( action)
		{
			case 0:
				boolean out;
				int dx;
				int rowIndex;
				int colIndex;
				
				// out stays true only if the board has no occupied tile at all, which cancels
				// special mode; a missed tap while tiles remain leaves actionsLeft unchanged.
				out = true;
				for ( int i = 0; i < rows * cols; i++ )
				{
					rowIndex = i / cols;
					colIndex = i % cols;
					if ( tiles[rowIndex][colIndex] != null && !tiles[rowIndex][colIndex].settled )
					{
						dx = tiles[rowIndex][colIndex].squaredDistanceTo( x, y );
						out = false;
						if ( dx <= Sprite.quarterArea)
						{
							tiles[rowIndex][colIndex].settle();
							
							// The bonus is spent when the last pending action is used.
							if ( actionsLeft == 1)
							{
								GameState.useBonus(0);
								GameState.shotFired = false;
							}
							
							actionsLeft--;
							if ( actionsLeft == 0)
							{
								finished = true;
							}
							// One removal per tap; this leaves the for loop, not the switch.
							break;
						}
					}
				}
				
				if ( out)
				{
					actionsLeft = 0;
				}
		}
	}

	/**
	 * Handles action 0: finds the tile nearest the tap, then selects or deselects an occupied
	 * tile, or, with a selection and an empty tapped cell, searches a route from that cell back to
	 * the selection through empty cells.
	 */
	private void handleSelect( int x, int y, int action)
	{
		int min;
		int dist;
		int[] formerSelection;
		Tile source;
		Tile target;
	
		switch ( action)
		{
			case 0:
				// Nearest cell by squared distance; ties keep the first in row-major order.
				min = 0x7FFFFFFF;
				// Reset to null so the array below is new; in-place updates would otherwise
				// rewrite a selectedCell that shares the previous array.
				hoverCell = null;
				for ( int i = 0; i < rows; i++ )
				{
					for ( int j = 0; j < cols; j++ )
					{
						if ( tiles[i][j] != null && (dist = tiles[i][j].squaredDistanceTo(x, y)) < min )
						{
							if ( hoverCell == null)
							{
								hoverCell = new int[] {i, j};
							}
							else
							{
								hoverCell[0] = i;
								hoverCell[1] = j;
							}
							min = dist;
						}
					}
				}
				
				source = tileAt( selectedCell);
				target = tileAt( hoverCell);
				formerSelection = selectedCell;
				
				// Stays false for every outcome except a move attempt, so update() does not flood
				// while the player is choosing.
				awaitingInput = false;
				
				// The tap must land within half a tile of a cell centre.
				if ( min <= Sprite.quarterArea && target != null)
				{
					if ( !target.settled )
					{
						// Tapping the selected tile again deselects it; any other occupied tile
						// becomes the selection.
						selectedCell = ( source == target? null : hoverCell );
						hoverCell = null;
						return;
					}
					else if ( formerSelection == null )
					{
						// An empty cell with nothing selected does nothing.
						return;
					}
					else if ( source == target )
					{
						selectedCell = null;
						hoverCell = null;
						return;
					}
				}
				else
				{
					return;
				}

				// Reaching here means an empty target and a selected source.
				awaitingInput = true;
				swapping = true;

				// Snapshots every tile, then the spawner slots and the game checkpoint; end()
				// reads back the tiles and slots.
				for ( int a = 0; a < rows * cols; a++ )
				{
					int i;
					int j;
					
					i = a / cols;
					j = a % cols;
					
					if ( tiles[i][j] != null )
					{
						tiles[i][j].save();
					}
				}
				
				spawner.saveSlots();
				GameState.saveCheckpoint();

				Vector frontier;

				frontier = new Vector();
				// Best-first search starts at the empty target and stops when it pops the source,
				// so parent links lead from the source back toward the target.
				frontier.addElement( hoverCell);
				source = tileAt( formerSelection);
				target = tileAt( hoverCell);
				dist = source.squaredDistanceTo( target.getPosition()[0], target.getPosition()[1] );
				
				// Marked empty for the search so neighbors(..., true) can step onto the source
				// cell; it is made occupied again if no route is found.
				source.settled = true;
				target.cost = 0;
				target.bestDistance = (float) Math.sqrt( dist);
				
				// Clears marks and parents left by earlier searches.
				resetTiles();
				
				while ( frontier.size() > 0)
				{
					int[] currentCell;
					Tile currentTile;
					Vector neighbours;
					int newCost;
					
					// Takes the open cell with the lowest bestDistance.
					currentCell = pollClosest(frontier);
					tileAt(currentCell).marked = true;
					currentTile = tileAt(currentCell);
					
					// Route found: the source tile is emptied and a Mover takes over; hoverCell
					// stays on the target, whose level update() sets when the mover is done.
					if ( currentTile == source)
					{
						reselecting = true;
						selectedCell = null;
						moveAnimation = new Mover( currentTile);
						currentTile.settle();
						return;
					}

					neighbours = neighbors( currentCell, true);
					while ( neighbours.size() > 0 )
					{
						int[] nextCell;
						Tile next;
						float estimate;
						
						nextCell = (int[]) neighbours.elementAt( 0 );
						neighbours.removeElementAt( 0 );
						
						// Queued once only; its score can still improve below.
						if ( notInList( nextCell, frontier) )
						{
							frontier.addElement( nextCell);
						}

						next = tileAt(nextCell);
						// Each step costs one tileSize and the estimate adds the straight distance
						// to the source: with tileSize 48, a cell two steps out and 144 away
						// scores 96 + 144 = 240.
						newCost = currentTile.cost + Sprite.tileSize;
						dist = source.squaredDistanceTo( next.getPosition()[0], next.getPosition()[1] );
						estimate = (float) Math.sqrt( dist) + newCost;
						
						if ( estimate < next.bestDistance)
						{
							next.cost = newCost;
							next.bestDistance = estimate;
							next.parent = currentTile;
						}
					}
				}
				
				// Frontier exhausted with no route: a line is set between source and target, and
				// the source is occupied again.
				effects.setLine( source.getPosition(), target.getPosition() );
				
				source.settled = false;
				hoverCell = null;
		}
	}

	/**
	 * Compares row and column one by one, since arrays compare by reference.
	 */
	private static boolean notInList( int[] target, Vector list)
	{
		int[] current;

		for ( int i = 0; i < list.size(); i++ )
		{
			if ( (current = (int[]) list.elementAt( i)) [0] == target[0] &&
				current[1] == target[1])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Linear scan for the lowest bestDistance, removing and returning that cell; ties keep the
	 * earliest. Must not be called on an empty list.
	 */
	private int[] pollClosest( Vector target )
	{
		Tile closest;
		Tile check;
		int[] currentCell;
		int res = 0;
		
		if ( target.size() > 1)
		{
			closest = tileAt( (int[]) target.elementAt( 0));
			
			for ( int i = 1; i < target.size(); i++ )
			{
				check = tileAt( (int[]) target.elementAt( i));
				if ( check.bestDistance < closest.bestDistance)
				{
					closest = check;
					res = i;
				}
			}

			currentCell = (int[]) target.elementAt( res );
			target.removeElementAt( res );
		}
		else
		{
			currentCell = (int[]) target.elementAt( 0);
			target.removeElementAt( 0);
		}
		
		return currentCell;
	}

	/**
	 * Restores the saved board, takes back the two levels if they were unlocked, and spends bonus 1.
	 */
	public final void end()
	{
		// Each tile gets back the settled flag and frame from its last save(); empty ones show the
		// field image.
		for (int y = 0; y < rows; y++)
		{
			for (int x = 0; x < cols; x++)
			{
				if (tiles[y][x] != null)
				{
					tiles[y][x].restore();
				}
			}
		}
		
		spawner.restoreSlots();
	
		if ( levelUp)
		{
			colorCount -= 2;
			levelUp = false;
		}
		
		GameState.useBonus(1);
	}

	/**
	 * Switches special mode between 0 and 1 actions; any other count is left as is.
	 */
	public final void toggleSpecialMode()
	{
		if ( actionsLeft == 0 )
		{
			actionsLeft = 1;
			return;
		}
		if ( actionsLeft == 1)
		{
			actionsLeft = 0;
		}
	}

	/**
	 * Null for a null, wrong-length or out-of-range index; cells outside the hex shape also give
	 * null.
	 */
	private Tile tileAt( int[] index )
	{
		if ( index == null ||
			index.length != 2 ||
			index[0] < 0 || index[0] >= rows ||
			index[1] < 0 || index[1] >= cols )
		{
			return null;
		}
		return tiles[ index[0] ][ index[1] ];
	}
	
	/**
	 * Needs a Board to have been constructed.
	 */
	static Tile getTile( int[] index )
	{
		return instance.tileAt( index );
	}
	
	/**
	 * lowestLevel plus a Rand.nextInt draw over the span colorCount - lowestLevel; lowestLevel 2
	 * and colorCount 6 give a span of 4.
	 */
	static int pickSpawnLevel() 
	{ 
		return instance.lowestLevel + Rand.nextInt( instance.colorCount - instance.lowestLevel );
	}

	/**
	 * Requires cursor, which exists only when the device is not a touch screen.
	 */
	public final void moveCursorLeft()
	{
		cursor.moveLeft();
	}

	public final void moveCursorRight()
	{
		cursor.moveRight();
	}

	public final void moveCursorUp()
	{
		cursor.moveUp();
	}

	public final void moveCursorDown()
	{
		cursor.moveDown();
	}

	/**
	 * Sends the cursor position as action 0, without the checks onPointer makes on reselecting,
	 * spawner and merge state.
	 */
	public final void activateCursor()
	{
		if ( actionsLeft > 0 )
		{
			handleSpecialTap( cursor.position[0], cursor.position[1], 0 );
		}
		else
		{
			handleSelect( cursor.position[0], cursor.position[1], 0 );
		}
	}
}
