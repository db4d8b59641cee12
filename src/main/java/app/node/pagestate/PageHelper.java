package app.node.pagestate;

import com.youku.node.content.HeaderStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the parts of a node page (toolbar, tab layout, header page) how far its collapsing header
 * has gone. Header progress goes out as 100 (header fully shown) down to 0 (fully collapsed);
 * the state changes to COLLAPSED at the end and back to EXPANDED at the start.
 */
public class PageHelper {

    private final List<HeaderStateListener> listeners = new CopyOnWriteArrayList<>();

    private HeaderStateListener.State state = HeaderStateListener.State.EXPANDED;

    /** The listener hears the header from now on; the same listener is added once. */
    public void addListener(HeaderStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The tab layout follows the header too. */
    public void bindTabLayout(HeaderStateListener tabLayout) {
        addListener(tabLayout);
    }

    /** fraction: how far the header has collapsed, 0 to 1. */
    public void updateHeaderProgress(float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int progress = Math.round((1f - f) * 100);
        for (HeaderStateListener listener : listeners) {
            listener.onProgress(progress);
        }
        HeaderStateListener.State newState = f >= 1f ? HeaderStateListener.State.COLLAPSED
                : f <= 0f ? HeaderStateListener.State.EXPANDED : state;
        if (newState != state) {
            state = newState;
            for (HeaderStateListener listener : listeners) {
                listener.onStateChanged(newState);
            }
        }
    }

    public void dispatchProgress(float fraction) {
        updateHeaderProgress(fraction);
    }

    /** fraction: how far the whole page has scrolled, 0 to 1; sent as 0 to 100. */
    public void updateTotalProgress(float fraction) {
        int progress = Math.round(Math.max(0f, Math.min(1f, fraction)) * 100);
        for (HeaderStateListener listener : listeners) {
            listener.onTotalProgress(progress);
        }
    }

    /** Back to a fully shown header. */
    public void reset() {
        updateHeaderProgress(0f);
    }

    public void release() {
        listeners.clear();
    }
}
