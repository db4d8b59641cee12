package app.live.sdk.widgets.api.listeners;

/** Told when a value of the room page's shared data changes. */
public interface DataChangeListener {
    void onDataChanged(String key, Object newValue, Object oldValue);
}
