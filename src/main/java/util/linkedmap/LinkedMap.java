/*
 * Keeps key-value Nodes in a doubly linked list with head, tail and a size count, and finds keys
 * by a linear scan. Each iterator() call registers the new iterator as a listener, and remove
 * tells every live listener about the node before unlinking it. equals, hashCode and toString walk
 * the nodes through iterator() and treat each one as a Map.Entry.
 */
package util.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
	public Node head;
	public Node tail;
	public int size = 0;
	/**
	 * Weak keys let an iterator drop out once nothing else holds it; the stored values are not
	 * used.
	 */
	public final WeakHashMap listeners = new WeakHashMap();
	public Node findNode(Object key) {
		for (Node next = head; next != null; next = next.next) if (next.key.equals(key)) return next;
		return null;
	}
	public Object remove(Object key) {
		Node mapping = this.findNode(key);
		if (mapping == null) return null;
		--this.size;
		// Listeners run while the node still has its links, so they can step to its neighbours.
		if (!this.listeners.isEmpty()) for (Object obj : this.listeners.keySet()) ((ModificationListener)obj).onNodeRemoved(mapping);
		if (mapping.previous != null) mapping.previous.next = mapping.next;
		else this.head = mapping.next;
		// Removing the head or tail moves that end pointer to the neighbour.
		if (mapping.next != null) mapping.next.previous = mapping.previous;
		else this.tail = mapping.previous;
		mapping.next = null;
		mapping.previous = null;
		return mapping.value;
	}
	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof LinkedMap)) {
			return false;
		} else {
			LinkedMap other = (LinkedMap)obj;
			if (this.size != other.size) return false;
			Iterator it = this.iterator();
			Iterator otherIt = other.iterator();
			Map.Entry entry;
			Object object;
			do {
				// Sizes already match, so the result is true only when both walks end together
				// with every pair equal.
				if (!it.hasNext() || !otherIt.hasNext()) return !it.hasNext() && !otherIt.hasNext();
				entry = (Map.Entry)it.next();
				object = otherIt.next();
			} while((entry != null || object == null) && (entry == null || entry.equals(object)));
			return false;
		}
	}
	@Override
	public final int hashCode() {
		int sum = 0;
		// Summing makes the result independent of node order.
		for (Iterator it = iterator(); it.hasNext();) sum += ((Map.Entry)it.next()).hashCode();
		return sum;
	}
	@Override
	public final Iterator iterator() {
		DirectionalIterator iterator = new DirectionalIterator(this.head, this.tail, 0);
		this.listeners.put(iterator, false);
		return iterator;
	}
	@Override
	public final String toString() {
		StringBuilder output = new StringBuilder("[");
		for (Iterator it = iterator(); it.hasNext();) {
			output.append(((Map.Entry)it.next()).toString());
			if (it.hasNext()) output.append(", ");
		}
		return output.append("]").toString();
	}
}
