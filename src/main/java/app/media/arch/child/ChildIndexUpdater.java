package app.media.arch.child;

import java.util.List;

/**
 * Renumbers children after adds and removes; dirty marks that positions changed since the last
 * update.
 */
public class ChildIndexUpdater<T extends ChildEvent> {

    public volatile boolean dirty;

    /** Gives each child its position in the list and clears the dirty mark. */
    public void update(List<T> children) {
        synchronized (children) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).setIndex(i);
            }
        }
        dirty = false;
    }
}
