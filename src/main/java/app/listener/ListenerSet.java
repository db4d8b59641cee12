/*
 * Implements ListenerRegistry with a public hash set of listeners, empty at construction.
 */
package app.listener;

import java.util.HashSet;
import java.util.Set;

public class ListenerSet implements ListenerRegistry {
    public Set<Listener> listeners;

    public ListenerSet() {
        listeners = new HashSet<>();
    }
}
