/*
 * One node of a chain tree, tied to the board tile at points and drawn by a sprite placed on that
 * tile and showing its level. A node built with an anchor records it as parent and gets a velocity
 * toward it; the constructor does not add the node to the anchor's children. update draws the
 * subtree parent first, deactivate settles every tile in it, and move detaches a leaf once it
 * reaches its parent.
 */
package dormerix.gameplay;

import java.util.Vector;

final class ChainNode {
	int[] points;
	private float velocityX;
	private float velocityY;
	private Sprite body;
	ChainNode parent;
	Vector children;

	ChainNode(final int[] value, final ChainNode anchor) {
		this.points = value;

		final Tile newTile = Board.getTile(this.points);
		final float[] position = newTile.getPosition();

		this.body = new Sprite();
		this.body.setFrame(newTile.getLevel());
		this.body.position[0] = position[0];
		this.body.position[1] = position[1];

		if (anchor != null) {
			// Velocity is five times the offset, so the node covers the gap after 0.2 of dt; e.g.
			// an offset of 40 gives a speed of 200.
			this.velocityX = (5.0F * (anchor.body.position[0] - position[0]));
			this.velocityY = (5.0F * (anchor.body.position[1] - position[1]));
			this.parent = anchor;
		}
		this.children = new Vector();
	}

	final void update() {
		this.body.draw();
		for (int i = 0; i < children.size(); i++) {
			final ChainNode child = (ChainNode) children.elementAt(i);
			child.update();
		}
	}

	final void deactivate() {
		final Tile newTile = Board.getTile(this.points);
		newTile.settle();

		for (int i = 0; i < this.children.size(); i++) {
			final ChainNode child = (ChainNode) this.children.elementAt(i);
			child.deactivate();
		}
	}

	/**
	 * Moves the node toward its parent and detaches it once it has reached or passed it.
	 */
	final void move(float dt) {
		this.body.position[0] += dt * this.velocityX;
		this.body.position[1] += dt * this.velocityY;

		// The signs of the velocity decide which side of the parent counts as passed. A zero
		// component is treated as positive, so a node created on its parent's position detaches on
		// its first move.
		if (this.velocityX < 0.0F) {
			if (this.velocityY < 0.0F) {
				// A non-null parent is required here; collectLeaves only gathers nodes that have
				// one.
				if ((this.parent.body.position[0] > this.body.position[0])
						&& (this.parent.body.position[1] > this.body.position[1])) {
					this.parent.removeChild(this);
					return;
				}
			} else if ((this.parent.body.position[0] > this.body.position[0])
					&& (this.parent.body.position[1] <= this.body.position[1])) {
				this.parent.removeChild(this);
				return;
			}
		} else if (this.velocityY < 0.0F) {
			if ((this.parent.body.position[0] <= this.body.position[0])
					&& (this.parent.body.position[1] > this.body.position[1])) {
				this.parent.removeChild(this);
				return;
			}
		} else if ((this.parent.body.position[0] <= this.body.position[0])
				&& (this.parent.body.position[1] <= this.body.position[1]))
			this.parent.removeChild(this);
	}

	private void removeChild(final ChainNode child) {
		// The flag is set only when the child was actually present, so a repeated removal does not
		// force another rebuild.
		if (this.children.removeElement(child)) {
			ChainManager.treeDirty = true;
		}
	}
}
