package core.modules.discover.app.ui.page.stack;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages opened in one activity (by its hash), oldest first; the last one is shown.
 */
public class PageStackManager {
    private static final SparseArray<PageStackManager> MANAGERS = new SparseArray<>();

    public final List<PageStackEntry> entries = new ArrayList<>();

    public static synchronized PageStackManager forActivity(int activityHash) {
        PageStackManager manager = MANAGERS.get(activityHash);
        if (manager == null) {
            manager = new PageStackManager();
            MANAGERS.put(activityHash, manager);
        }
        return manager;
    }

    public synchronized void push(PageStackEntry entry) {
        entries.add(entry);
    }

    /** The page shown, or null before any was opened. */
    public synchronized PageStackEntry getCurrent() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    public String currentKey() {
        PageStackEntry current = getCurrent();
        return current != null ? current.getKey() : null;
    }
}
