package app.live.chatlist;

import java.util.HashMap;
import java.util.Map;

/**
 * The room lists' handles, one per list name and room key; whoever turns a list off does it on the
 * handle get returns.
 */
public class ListHandleFactory {

    private static final ListHandleFactory INSTANCE = new ListHandleFactory();

    private final Map<String, ListHandle> handles = new HashMap<>();

    public static ListHandleFactory getInstance() {
        return INSTANCE;
    }

    /** The handle of list name in room roomKey, made on first use. */
    public synchronized ListHandle get(String name, String roomKey) {
        String key = name + "|" + roomKey;
        ListHandle handle = handles.get(key);
        if (handle == null) {
            handle = new ListHandle(name, roomKey);
            handles.put(key, handle);
        }
        return handle;
    }

    synchronized void remove(ListHandle handle) {
        String key = handle.name + "|" + handle.roomKey;
        if (handles.get(key) == handle) {
            handles.remove(key);
        }
    }
}
