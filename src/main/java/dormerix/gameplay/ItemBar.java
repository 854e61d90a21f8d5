package dormerix.gameplay;

import java.util.Vector;

import dormerix.app.Rand;
import dormerix.core.Game;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.gfx.Renderer;

/**
 * Item bar shown above the game board.
 * 
 * Handles the item bar UI, picks the levels of the upcoming items and places them on
 * randomly chosen empty cells of the board.
 * 
 */
public final class ItemBar {
	/**
	 * Reference screen width used to scale the bar.
	 */
	private static final float BASE_SCREEN_WIDTH = 360f;

	/**
	 * Reference screen height used to scale the bar.
	 */
	private static final float BASE_SCREEN_HEIGHT = 640f;
	
	/**
	 * Reference bar width used to derive the slot spacing.
	 */
	private static final float BASE_ITEM_BAR_WIDTH = 196f;
	
	/**
	 * Divisor applied to the reference bar width to get the slot spacing.
	 */
	private static final float BASE_ITEM_SLOT_COUNT = 7f;
	
	/**
	 * Whether the two extra items for difficulty mode 1 are still to be placed.
	 */
	private boolean extraPending;
	/**
	 * The pixel distance between the center of two adjacent slots on the item bar.
	 */
	private int itemSpacing;
	/**
	 * X-coordinate of the left side of the bar image.
	 */
	private int startX;
	/**
	 * A two element list containing the reference coordinates for the slots in the bar.
	 */
	private int[] slotPositions;
	/**
	 * Horizontal offset that makes the bar and its slots appear to ripple.
	 */
	private float waveOffset;
	/**
	 * Phase of the ripple movement.
	 */
	private float phase;
	/**
	 * The amount of time the placed items must wait to appear on the game board.
	 */
	private float spawnDelay;
	/**
	 * Array of item slots.
	 */
	private Sprite[] slots;
	/**
	 * Queue of locations on the board where items were placed from the bar.
	 */
	private Vector readyItems;
	/**
	 * Image containing the item bar backdrop.
	 */
	private static Image barImage;

	/**
	 * Loads the image used for the item bar.
	 */
	public static void loadImage() {
		barImage = ImageLoader.load("/menu/bar.png");
	}

	/**
	 * Frees the system resources used by the image used for the item bar.
	 */
	public static void unloadImage() {
		if (barImage != null) {
			ImageLoader.release(barImage);
			barImage = null;
		}
	}

	/**
	 * Constructor.
	 * 
	 * Computes the slot spacing from the size of the screen the bar is rendered upon.
	 * Initializes the item slots on the bar. Also prepares the list of ready items.
	 */
	ItemBar() {
		// The smaller of the two axis scales is used so that the bar fits both dimensions. For
		// example, on a 720x1280 screen with a tickScale of 1, both scales are 2, so the spacing
		// is (int)(2 * 196 / 7) = 56, and 57 after the increment below.
		final float scale_x = ((Game.screenWidth) / (GameTimer.tickScale * BASE_SCREEN_WIDTH));
		final float scale_y = ((Game.screenHeight) / (GameTimer.tickScale * BASE_SCREEN_HEIGHT));
		
		if (scale_x < scale_y) {
			this.itemSpacing = ((int) (scale_x * BASE_ITEM_BAR_WIDTH / BASE_ITEM_SLOT_COUNT));
		} else {
			this.itemSpacing = ((int) (scale_y * BASE_ITEM_BAR_WIDTH / BASE_ITEM_SLOT_COUNT));
		}

		// Centers the bar horizontally. loadImage must run before construction, because barImage
		// is read here.
		this.startX = ((int) ((0.5f * Game.screenWidth) / GameTimer.tickScale))
				- barImage.getWidth() / 2;
		this.extraPending = true;
		this.phase = 0.0F;
		// The slot reference x lies half a bar width left of startX. Slot i is drawn at (i + 1)
		// spacings to the right of it, with the wave offset added in update.
		this.slotPositions = (new int[] { this.startX - barImage.getWidth() / 2,
				barImage.getHeight() / 2 });

		this.itemSpacing += 1;
		this.slotPositions[1] += 34;

		this.slots = (new Sprite[6]);
		for (int i = 0; i < this.slots.length; i++) {
			final Sprite newSlot = new Sprite();

			newSlot.setFrame(Board.pickSpawnLevel());
			newSlot.position[0] = (this.slotPositions[0] + (i + 1) * this.itemSpacing);
			newSlot.position[1] = (this.slotPositions[1] - 0.3F * this.itemSpacing);

			this.slots[i] = newSlot;
		}
		this.readyItems = new Vector();
	}

	/**
	 * Draws the item bar and sprites currently on the item bar.
	 */
	final void render() {
		Renderer.drawImage(barImage, this.startX + this.waveOffset,
				this.slotPositions[1]);

		for (int i = 0; i < this.slots.length; i++) {
			this.slots[i].draw();
		}
	}

	/**
	 * Sets the item bar waving and animates the item sprites on the bar.
	 * Decrements the spawn delay.
	 */
	final void update(final float dt) {
		// spawnDelay can drop below zero. isDelayed only tests for a positive value, so a negative
		// remainder means no delay.
		if (this.spawnDelay > 0.0F) {
			this.spawnDelay -= dt;
		}
		this.phase += 0.1F * dt;
		// sin and cos each stay within [-1, 1], so the offset stays within [-20, 20] pixels. The
		// two terms have periods 2*pi and 2, so the sway does not repeat in a short cycle.
		this.waveOffset = (10.0F * ((float) Math.sin(this.phase) + (float) Math
				.cos(3.141592653589793D * this.phase)));

		for (int i = 0; i < this.slots.length; i++) {
			this.slots[i].position[0] = (this.slotPositions[0]
					+ (i + 1) * this.itemSpacing + this.waveOffset);
			this.slots[i].tick(dt);
		}
	}

	/**
	 * Places the items of the bar on randomly chosen empty cells and refills the bar
	 * with new levels. Ends the game when there are not enough empty cells.
	 * 
	 * Places two extra items the first time on difficulty mode 1.
	 * 
	 * @param emptyCells
	 *            List of empty cells that could receive the items.
	 */
	final void refill(Vector emptyCells) {
		// Strictly more empty cells than slots are needed. With six or fewer, nothing is placed
		// and GameTimer.running is set instead.
		if (emptyCells.size() > this.slots.length) {
			this.spawnDelay = 0.0F;

			for (int i = 0; i < this.slots.length; i++) {
				final int index = Rand.nextInt(emptyCells.size());
				final int[] position = (int[]) emptyCells.elementAt(index);
				emptyCells.removeElementAt(index);

				final Tile newTile = Board.getTile(position);
				// Each tile waits 0.1 longer than the one before. Six slots give offsets 0.0 to
				// 0.5 and leave spawnDelay at 0.6, or 0.8 after the two extra items.
				newTile.setOffset(this.spawnDelay);
				newTile.setLevel(this.slots[i].frame);
				// Positions are queued in placement order, and nextReady hands them out in the
				// same order.
				this.readyItems.addElement(position);

				this.spawnDelay += 0.1F;
			}

			if (GameTimer.difficulty == 1 && this.extraPending) {
				for (int i = 0; i < 2; i++) {
					final int index = Rand.nextInt(emptyCells.size());
					final int[] position = (int[]) emptyCells.elementAt(index);
					emptyCells.removeElementAt(index);

					final Tile newTile = Board.getTile(position);
					newTile.setOffset(this.spawnDelay);
					newTile.setLevel(Board.pickSpawnLevel());
					this.readyItems.addElement(position);

					this.spawnDelay += 0.1F;
				}
				this.extraPending = false;
			}
			// The slots are given new levels only after placement, because the loop above reads
			// slots[i].frame.
			for (int i = 0; i < this.slots.length; i++) {
				this.slots[i].setFrame(Board.pickSpawnLevel());
			}
		} else {
			GameTimer.running = true;
		}
	}

	/**
	 * Saves the level of every sprite of the item bar.
	 */
	final void saveSlots() {
		for (int i = 0; i < this.slots.length; i++) {
			this.slots[i].saveFrame();
		}
	}

	/**
	 * Restores the saved level of every sprite on the item bar.
	 */
	final void restoreSlots() {
		for (int i = 0; i < this.slots.length; i++) {
			this.slots[i].restoreFrame(false);
		}
	}

	/**
	 * Scans the bar for a sprite of the given level.
	 * 
	 * @param level
	 *            level of the sprite being searched for
	 * @return <code>true</code> if the item bar contains the level
	 */
	final boolean containsSlot(final int level) {
		for (int i = 0; i < this.slots.length; i++) {
			if (this.slots[i].frame == level) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return <code>true</code> if the spawn delay is greater than zero
	 */
	final boolean isDelayed() {
		return this.spawnDelay > 0.0F;
	}

	/**
	 * @return <code>true</code> if there are placed items waiting in the queue
	 */
	final boolean hasReady() {
		// This also counts entries whose tiles have already settled, so nextReady may still return
		// null after this returns true.
		return this.readyItems != null && this.readyItems.size() > 0;
	}

	/**
	 * Unqueues the next placed item whose tile is not settled yet.
	 * 
	 * @return the position on the game board, or <code>null</code> if there is none
	 */
	final int[] nextReady() {
		while (this.readyItems.size() > 0) {
			final int[] newPosition = (int[]) this.readyItems.elementAt(0);
			this.readyItems.removeElementAt(0);
			// Entries whose tile has already settled are dropped from the queue, not returned.
			if (!Board.getTile(newPosition).settled) {
				return newPosition;
			}
		}
		return null;
	}
}
