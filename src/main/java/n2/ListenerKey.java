/*
 * Immutable pair of a listener and the string key it is registered under.
 */
package n2;

/** A listener under its key. */
public final class ListenerKey<L> {
    public final String listenerKey;
    public final L listener;

    public ListenerKey(String listenerKey, L listener) {
        this.listenerKey = listenerKey;
        this.listener = listener;
    }
}
