package app.media.live.widget.plugin;

/**
 * Told when a value of the live widget host's shared data changes; registered per key with
 * {@link ChannelMessenger#addDataListener}.
 */
public interface ChannelDataListener {

    void onDataChanged(String key, Object newValue, Object oldValue);
}
