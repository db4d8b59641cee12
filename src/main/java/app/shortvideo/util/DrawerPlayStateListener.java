/*
 * Forwards comment-controller state changes to the drawer delegate's page loading state, so the
 * drawer follows the same enabled flag.
 */
package app.shortvideo.util;

import com.youku.android.smallvideo.support.DrawerDelegate;

import club.widget.drawer.swipe.PageLoadingState;

public class DrawerPlayStateListener extends PlayerScreenManager.BaseCommentController {
    public final DrawerDelegate delegate;

    public DrawerPlayStateListener(final DrawerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 将状态同步给当前的抽屉状态对象
     */
    @Override
    public void onStateChanged(final boolean enabled) {
        PageLoadingState state = this.delegate.loadingState;
        // A delegate without a loading state ignores the change.
        if (state != null) {
            state.updateState(enabled);
        }
    }

}
