/*
 * Walks a LinkedMap forward from head, reading head only on the first next call. When told that
 * its current node is removed, it steps back to the previous node, so the next call lands on
 * whatever follows it once the list unlinks the removed node.
 */
package util.linkedmap;

import java.util.Iterator;

public final class ListenerIterator implements Iterator, ModificationListener {
	public Node cursor;
	public final LinkedMap map;
	public boolean beforeStart;
	@Override
	public final void onNodeRemoved(Node removed) {
		if (removed == cursor) {
			cursor = cursor.previous;
			// With no previous node it returns to the before-start state, so head is read again.
			beforeStart = cursor == null;
		}
	}
	public ListenerIterator(LinkedMap map) {
		this.map = map;
		this.beforeStart = true;
	}
	@Override
	public final boolean hasNext() {
		if (beforeStart) return map.head != null;
		return cursor != null && cursor.next != null;
	}
	@Override
	public final Object next() {
		if (beforeStart) {
			beforeStart = false;
			cursor = map.head;
		} else cursor = cursor != null ? cursor.next : null;
		return cursor;
	}
}
