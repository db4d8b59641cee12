package app.main.widget.scroll.callback;

/**
 * Hears the scroll state of a paging list change (idle, dragging, settling).
 */
public interface ScrollCallback {
    void onScrollStateChanged(int newState);
}
