/*
 * A doubly linked list node. Key and value are fixed; next and previous stay mutable so the list
 * can rewire neighbours as entries come and go.
 */
package util.linkedmap;

/**
 * One entry of LinkedMap (the tree's copy of androidx.arch.core's SafeIterableMap; this is its
 * Entry): key, value and the links to both neighbours.
 */
public class Node {
    public final Object key;
    public final Object value;
    public Node next;
    public Node previous;

    public Node(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
