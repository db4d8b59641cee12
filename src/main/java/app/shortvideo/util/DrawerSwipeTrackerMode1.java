/*
 * Forwards drawer swipe callbacks to the shared PlayerScreenManager reporter, tagging each one
 * with the constant 1 and the page context of the delegate's fragment. Open and close first update
 * the delegate's drawer state, passing the closed flag false or true, so the state has already
 * changed when the report goes out.
 */
package app.shortvideo.util;

import com.youku.android.smallvideo.support.DrawerDelegate;
import com.youku.arch.v2.core.PageContext;
import com.youku.phone.pgcadornmentclub.widget.drawer.YKSwipeWrapper;

import club.widget.drawer.swipe.PageLoadingState;
import club.widget.drawer.swipe.listener.base.DrawerSwipeListenerBase;

/**
 * Reports drawer swipe callbacks with drawer type 1.
 */
public class DrawerSwipeTrackerMode1 extends DrawerSwipeListenerBase {

    public final DrawerDelegate delegate;

    public DrawerSwipeTrackerMode1(final DrawerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDrawerOpened(final YKSwipeWrapper view, final PageLoadingState loadingState, final int index) {
        // Updating the delegate before reporting keeps its state current when the report is made.
        DrawerDelegate.onDrawerStateChanged(this.delegate, index, 1, false);
        PlayerScreenManager.Holder.INSTANCE.reportDrawerSwitch((PageContext) this.delegate.fragment.getPageContext(), index, 1, false);
    }

    @Override
    public void onDrawerSettled(final YKSwipeWrapper view, final PageLoadingState loadingState, final int index) {
        // The loading state must be a DrawerDelegate.DrawerLoadingState, or the cast throws; its
        // position, drawer data and extra go into the report.
        PlayerScreenManager.Holder.INSTANCE.reportDrawerSettled((PageContext) delegate.fragment.getPageContext(), index, 1, loadingState.getPosition(), ((DrawerDelegate.DrawerLoadingState) loadingState).drawerData, loadingState.extra);
    }

    @Override
    public void onDrawerClosed(final YKSwipeWrapper view, final PageLoadingState loadingState, final int index) {
        DrawerDelegate.onDrawerStateChanged(this.delegate, index, 1, true);
        PlayerScreenManager.Holder.INSTANCE.reportDrawerSwitch((PageContext) delegate.fragment.getPageContext(), index, 1, true);
    }

    @Override
    public void onDrawerDragged(final YKSwipeWrapper view, final PageLoadingState loadingState, final int index, final int offsetPixels, final float offset) {
        // The argument order differs from the other reports: offset pixels come before the type
        // and the index.
        PlayerScreenManager.Holder.INSTANCE.reportDrawerDragged((PageContext) delegate.fragment.getPageContext(), offsetPixels, 1, index, offset);
    }

    @Override
    public void onDrawerFlung(final YKSwipeWrapper view, final PageLoadingState loadingState, final int index, final boolean positive, final float velocity) {
        PlayerScreenManager.Holder.INSTANCE.reportDrawerFlung((PageContext) delegate.fragment.getPageContext(), index, 1, velocity);
    }
}
