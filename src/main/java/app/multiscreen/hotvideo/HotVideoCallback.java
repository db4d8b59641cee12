package app.multiscreen.hotvideo;

/**
 * Callers cast this to HotVideoFragment, so any other implementation fails those casts.
 */
public interface HotVideoCallback {
    /** The list has nothing to show: the empty page shows instead. */
    void showEmptyPage();
}
