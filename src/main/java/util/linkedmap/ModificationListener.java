/*
 * Callback contract that receives the Node being taken out of the list.
 */
package util.linkedmap;

/**
 * Told by LinkedMap before a node is unlinked (SafeIterableMap.SupportRemove in androidx.arch.core).
 */
public interface ModificationListener {
    void onNodeRemoved(Node removed);
}
