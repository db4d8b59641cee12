package com.youku.android.smallvideo.support;

/**
 * Manages the side drawers (uploader page, comments) of the small-video page. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class DrawerDelegate extends BaseSmallVideoDelegate {

    /** The state of the drawer page shown now; null while no drawer page is open. */
    public club.widget.drawer.swipe.PageLoadingState loadingState;

    /** Followers of the drawers (comment controllers, trackers), told when a drawer opens or closes. */
    public final java.util.List<app.shortvideo.util.PlayerScreenManager.PageSelectListener> drawerListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A drawer page's state with the data the drawer was opened for. */
    public static class DrawerLoadingState extends club.widget.drawer.swipe.PageLoadingState {
        public Object drawerData;
    }

    /** Set once the delegate's page is gone: drawer callbacks then change nothing. */
    public boolean released;
    /** The uploader page in the drawer has shown its first answer. */
    public boolean drawerShown;

    /** The back icon of the uploader page in the drawer: its tap closes the drawer page. */
    public static class DrawerBackHandler implements app.smallvideo.personchannel.PersonChannelPage.DrawerBackListener {
        public final DrawerDelegate outer;

        public DrawerBackHandler(DrawerDelegate outer) {
            this.outer = outer;
        }
    }

    /** Hears the first answer of the uploader page opened in the drawer. */
    public static class DrawerCloseHandler implements app.smallvideo.personchannel.PersonChannelHost.CloseListener {
        public final DrawerDelegate outer;
        public final app.smallvideo.personchannel.PersonChannelPage page;

        public DrawerCloseHandler(DrawerDelegate outer, app.smallvideo.personchannel.PersonChannelPage page) {
            this.outer = outer;
            this.page = page;
        }
    }

    /** Drawer index (of type drawerType) came to rest open or closed: the followers are told. */
    public static void onDrawerStateChanged(DrawerDelegate delegate, int index, int drawerType, boolean closed) {
        if (delegate.released) {
            return;
        }
        for (app.shortvideo.util.PlayerScreenManager.PageSelectListener listener : delegate.drawerListeners) {
            listener.onDrawerStateChanged(!closed);
        }
    }
}
