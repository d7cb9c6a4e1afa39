/*
 * Walks Node links from a start node to an end node, following next when direction is 0 and
 * previous otherwise. As a ModificationListener it moves its current and end fields off a node
 * being removed, so iteration can go on afterwards.
 */
package util.linkedmap;

import java.util.Iterator;

public final class DirectionalIterator implements Iterator, ModificationListener {
	public final int direction;
	public Node nextNode;
	public Node currentNode;
	@Override
	public final void onNodeRemoved(Node removed) {
		if (nextNode == removed && removed == currentNode) {
			currentNode = null;
			nextNode = null;
		}
		// the end node steps against the iteration direction
		if (nextNode == removed) nextNode = direction == 0 ? nextNode.previous : nextNode.next;
		// Example: forward over A, B, C with current B; removing C moves the end to B, so next
		// returns B and hasNext then turns false.
		if (currentNode == removed) currentNode = currentNode == nextNode || nextNode == null ? null : getNode(currentNode);
	}
	public final Node getNode(Node node) {
		switch (direction) {
			case 0:
				return node.next;
			default:
				return node.previous;
		}
	}
	public DirectionalIterator(Node start, Node end, int direction) {
		this.direction = direction;
		this.nextNode = end;
		this.currentNode = start;
	}
	@Override
	public final boolean hasNext() {
		return this.currentNode != null;
	}
	@Override
	public final Object next() {
		Node previous = currentNode;
		// Returning the end node, or having no end, finishes the walk.
		currentNode = currentNode == nextNode || nextNode == null ? null : getNode(currentNode);
		return previous;
	}
}
