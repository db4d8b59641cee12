package club.widget.drawer.swipe.listener.base;

import club.widget.drawer.swipe.PageLoadingState;

import com.youku.phone.pgcadornmentclub.widget.drawer.YKSwipeWrapper;

/**
 * Hears a swipe drawer's moves: opened, settled on a page, closed, dragged by offsetPixels
 * (offset as a fraction of the drawer) and flung. Listeners override the moves they follow; the
 * others are ignored.
 */
public abstract class DrawerSwipeListenerBase {

    public void onDrawerOpened(YKSwipeWrapper view, PageLoadingState loadingState, int index) {
    }

    public void onDrawerSettled(YKSwipeWrapper view, PageLoadingState loadingState, int index) {
    }

    public void onDrawerClosed(YKSwipeWrapper view, PageLoadingState loadingState, int index) {
    }

    public void onDrawerDragged(YKSwipeWrapper view, PageLoadingState loadingState, int index, int offsetPixels, float offset) {
    }

    public void onDrawerFlung(YKSwipeWrapper view, PageLoadingState loadingState, int index, boolean positive, float velocity) {
    }
}
