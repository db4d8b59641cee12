package app.shortvideo.util;

import com.youku.android.smallvideo.support.BottomDrawerDelegate;

/**
 * BottomDrawerFlagSync updates the delegate's comment input flag around drawer
 * state changes: cleared when a change starts with a false state, set again
 * when a change ends with a false state.
 */
public class BottomDrawerFlagSync extends PlayerScreenManager.DrawerStateListener {

    public final BottomDrawerDelegate drawerDelegate;

    public BottomDrawerFlagSync(BottomDrawerDelegate delegate) {
        this.drawerDelegate = delegate;
    }

    @Override
    public void onDrawerStateChanging(boolean isOpen, boolean isClosed, float offsetY) {
        // A change that starts with isOpen false blocks comment input until a change settles with
        // isOpen false.
        if(!isOpen) {
            drawerDelegate.commentInputAllowed = false;
        }
    }

    @Override
    public void onDrawerStateChanged(boolean isOpen) {
        // Settling with isOpen true leaves the flag unchanged.
        if(!isOpen) {
            drawerDelegate.commentInputAllowed = true;
        }
    }

}
