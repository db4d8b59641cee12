package app.swipe.listener;

import app.swipe.PageLoadingState;

import com.youku.phone.pgcadornmentclub.widget.drawer.YKSwipeWrapper;

/**
 * Hears a drawer's swipes (SwipeDrawer.addSwipeListener); each callback does nothing here, so a
 * listener overrides only what it needs.
 */
public abstract class DrawerSwipeListenerBase {
    public void onDragStart(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge) {
    }

    public void onOpened(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge) {
    }

    public void onClosed(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge) {
    }

    public void onProgressChanged(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge, int distance, float progress) {
    }

    public void onReleased(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge, boolean opened, float progress) {
    }
}
