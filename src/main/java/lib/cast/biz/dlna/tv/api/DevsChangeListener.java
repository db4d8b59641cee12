package lib.cast.biz.dlna.tv.api;

/**
 * Told whenever the DLNA device list has changed.
 */
public interface DevsChangeListener {
    void onDevsChanged();
}
