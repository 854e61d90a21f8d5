/*
 * Keeps a tree of chain nodes and shrinks it from the leaves inward. advance moves every collected
 * leaf toward its parent. A leaf that detaches sets the shared static flag treeDirty, so the leaf
 * list is rebuilt after the loop and a parent left childless becomes a leaf. update draws the
 * whole tree from the root.
 */
package dormerix.gameplay;

import java.util.Vector;

public final class ChainManager {
	static boolean treeDirty = false;
	ChainNode root;
	private Vector leaves = new Vector();

	ChainManager() {
	}

	final void update() {
		if (this.root != null) {
			this.root.update();
		}
	}

	/**
	 * Settles the tiles of each child subtree of the root; the root's own tile is left untouched.
	 */
	final void deactivateAll() {
		if (this.root != null)
			for (int i = 0; i < this.root.children.size(); i++) {
				final ChainNode item = (ChainNode) this.root.children
						.elementAt(i);
				item.deactivate();
			}
	}

	/**
	 * Walks the tree breadth-first and collects anew, as the leaves, every childless node
	 * that has a parent.
	 */
	final void collectLeaves() {
		this.leaves.removeAllElements();
		if (this.root != null) {
			final Vector unprocessed = new Vector();
			unprocessed.addElement(this.root);

			while (!unprocessed.isEmpty()) {
				final ChainNode node = (ChainNode) unprocessed.elementAt(0);
				unprocessed.removeElement(node);
				
				// A parentless root is never a leaf, even when childless, so it is never moved.
				if ((!node.children.isEmpty()) || (node.parent == null)) {
					for (int i = 0; i < node.children.size(); i++) {
						unprocessed.addElement(node.children.elementAt(i));
					}
				} else {
					this.leaves.addElement(node);
				}
			}
			ChainManager.treeDirty = false;
		}
	}

	final void advance(float dt) {
		for (int i = 0; i < this.leaves.size(); i++) {
			final ChainNode item = (ChainNode) this.leaves.elementAt(i);
			item.move(dt);
		}

		if (ChainManager.treeDirty)
			collectLeaves();
	}
}
