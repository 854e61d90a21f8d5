/*
 * Carries a sprite showing a tile's level along that tile's chain of parents. Each hop aims at the
 * current node's position with a velocity five times the remaining offset. advance moves by
 * velocity times dt; once the target is reached or passed, advanceNode snaps the sprite onto it
 * and aims at that node's parent. node becomes null once the last tile in the chain is reached.
 */
package dormerix.gameplay;

final class Mover {
	private float[] target;
	Sprite body;
	Tile node;
	private float velocityX;
	private float velocityY;

	Mover(final Tile initialTile) {
		final float[] position = initialTile.getPosition();
		this.body = new Sprite();
		this.body.setFrame(initialTile.getLevel());
		this.body.position[0] = position[0];
		this.body.position[1] = position[1];
		this.node = initialTile.parent;

		if (this.node != null) {
			this.target = this.node.getPosition();
			this.velocityX = (5.0F * (this.target[0] - this.body.position[0]));
			this.velocityY = (5.0F * (this.target[1] - this.body.position[1]));
		}
	}

	/**
	 * Moves the body toward the current target and switches to the next node once the
	 * target has been reached or passed.
	 */
	final void advance(final float dt) {
		this.body.position[0] += this.velocityX * dt;
		this.body.position[1] += this.velocityY * dt;

		// The velocity signs decide which side of the target counts as passed; zero components
		// count as positive.
		if (this.velocityX < 0.0F) {
			if (this.velocityY < 0.0F) {
				if ((this.target[0] > this.body.position[0])
						&& (this.target[1] > this.body.position[1])) {
					advanceNode();
					return;
				}
			} else if ((this.target[0] > this.body.position[0])
					&& (this.target[1] <= this.body.position[1])) {
				advanceNode();
				return;
			}
		} else if (this.velocityY < 0.0F) {
			if ((this.target[0] <= this.body.position[0])
					&& (this.target[1] > this.body.position[1])) {
				advanceNode();
				return;
			}
		} else if ((this.target[0] <= this.body.position[0])
				&& (this.target[1] <= this.body.position[1]))
			advanceNode();
	}

	private void advanceNode() {
		// Snapping onto the target keeps overshoot from building up, so the next velocity is
		// computed from the exact tile position.
		this.body.position[0] = this.target[0];
		this.body.position[1] = this.target[1];
		this.node = this.node.parent;

		if (this.node != null) {
			this.target = this.node.getPosition();
			this.velocityX = (5.0F * (this.target[0] - this.body.position[0]));
			this.velocityY = (5.0F * (this.target[1] - this.body.position[1]));
		}
	}
}
