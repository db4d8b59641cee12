package comic.core.lib.sdk.expose;

/**
 * A comic list item that reports its exposure once: reportExpose sends it, hasExposeAll says it
 * was sent, and resetExpose lets it be sent again (the adapters reset when the list is refreshed).
 */
public interface Exposable {
    void reportExpose();

    boolean hasExposeAll();

    void resetExpose();
}
