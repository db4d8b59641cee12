package app.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import common.collection.ListUtils;

/**
 * What the app knows of the device it runs on: its memory, and the device models (Build.MODEL)
 * it does not support.
 */
public class AppStateListener {
    public static final Set<String> excludedModels = new CopyOnWriteArraySet<>();

    /** Total memory in KB (MemTotal of /proc/meminfo); 0 when unreadable. */
    public static long getTotalMemory() {
        return ListUtils.getTotalMemory() * 1024L;
    }
}
