package app.media.live.widget.plugin;

/**
 * The data a live room's widgets share by key: a value put under a key is kept and passed to the
 * key's listeners. The widgets use several names for the same operations; they are all here.
 */
public interface ChannelMessenger {

    /** The shared value stored under key, or null. */
    Object getData(String key);

    /** Stores value under key and tells the key's data listeners. */
    void putData(String key, Object value);

    /**
     * Adds a listener for key; with notifyCurrent it is told the current value at once.
     */
    void addDataListener(String key, ChannelDataListener listener, boolean notifyCurrent);

    void removeDataListener(String key, ChannelDataListener listener);

    default void post(String key, Object value) {
        putData(key, value);
    }

    default void postData(String key, Object value) {
        putData(key, value);
    }

    default void dispatchEvent(String key, Object value) {
        putData(key, value);
    }

    default void sendMessage(String key, Object value) {
        putData(key, value);
    }

    default void setData(String key, Object value) {
        putData(key, value);
    }

    default void setValue(String key, Object value) {
        putData(key, value);
    }

    default void putState(String key, Object value) {
        putData(key, value);
    }

    default void putObject(String key, Object value) {
        putData(key, value);
    }

    default void storeData(String key, Object value) {
        putData(key, value);
    }

    default void publishData(String key, Object value) {
        putData(key, value);
    }

    default void addDataListener(String key, ChannelDataListener listener) {
        addDataListener(key, listener, false);
    }

    default void addListener(String key, ChannelDataListener listener) {
        addDataListener(key, listener, false);
    }

    default void register(String key, ChannelDataListener listener) {
        addDataListener(key, listener, false);
    }

    default void subscribe(String key, ChannelDataListener listener) {
        addDataListener(key, listener, false);
    }

    default void subscribe(String[] keys, ChannelDataListener listener) {
        for (String key : keys) {
            addDataListener(key, listener, false);
        }
    }

    default void addDataChangedListener(String key, ChannelDataListener listener, boolean notifyCurrent) {
        addDataListener(key, listener, notifyCurrent);
    }

    default void removeListener(String key, ChannelDataListener listener) {
        removeDataListener(key, listener);
    }

    default void unregister(String key, ChannelDataListener listener) {
        removeDataListener(key, listener);
    }

    default void unsubscribe(String key, ChannelDataListener listener) {
        removeDataListener(key, listener);
    }

    default void unregisterData(String key, ChannelDataListener listener) {
        removeDataListener(key, listener);
    }

    default void removeDataChangedListener(String key, ChannelDataListener listener) {
        removeDataListener(key, listener);
    }

    default void notifyEvent(String key, Object value) {
        putData(key, value);
    }

    default void postEvent(String key, Object value) {
        putData(key, value);
    }

    default void putValue(String key, Object value) {
        putData(key, value);
    }

    /** An event of the room (e.g. "EVENT_KEY_BOARD_CHANGED" with its params), passed as the key's data. */
    default void fireEvent(String key, Object value) {
        putData(key, value);
    }
}
