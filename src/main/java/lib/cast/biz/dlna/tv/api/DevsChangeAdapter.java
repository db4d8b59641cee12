package lib.cast.biz.dlna.tv.api;

import com.youku.multiscreen.Client;

/**
 * A device list listener that also hears search start/stop and each device added or lost;
 * override only what is needed.
 */
public abstract class DevsChangeAdapter implements DevsChangeListener {
    public void onDevSearchStart() {
    }

    public void onDevSearchStop() {
    }

    public void onDevAdded(Client client) {
    }

    public void onDevRemoved(Client client) {
    }

    @Override
    public void onDevsChanged() {
    }
}
