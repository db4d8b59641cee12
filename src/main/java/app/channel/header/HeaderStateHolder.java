/*
 * Holds header-state listeners together with a state and a position that starts at -1.
 * getListeners recreates the list when the public field has been set to null, and addListener
 * appends while holding that list's lock.
 */
package app.channel.header;

import com.youku.node.content.HeaderStateListener;

import java.util.ArrayList;
import java.util.List;

public class HeaderStateHolder {
    public List<HeaderStateListener> listeners = new ArrayList();
    public HeaderStateListener.State state;
    public int position = -1;

    public final List<HeaderStateListener> getListeners() {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        return this.listeners;
    }

    public void addListener(HeaderStateListener listener) {
        List<HeaderStateListener> listeners2 = getListeners();
        synchronized (listeners2) {
            getListeners().add(listener);
        }
    }
}
