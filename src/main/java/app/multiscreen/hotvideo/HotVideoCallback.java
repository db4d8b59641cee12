package app.multiscreen.hotvideo;

/**
 * Callers cast this to HotVideoFragment, so any other implementation fails those casts.
 */
public interface HotVideoCallback {
}
