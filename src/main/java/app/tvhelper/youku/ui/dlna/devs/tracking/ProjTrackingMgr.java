package app.tvhelper.youku.ui.dlna.devs.tracking;

import app.tvhelper.youku.core.dlna.api.AvatarPresenter;
import app.util2.Logger2;

/**
 * Takes over casts of this app that a TV is already playing (found again after the app restarts):
 * each tracking attempt reports to this manager through a TrackingListener.
 */
public class ProjTrackingMgr {
    public static String logTag(ProjTrackingMgr mgr) {
        return Logger2.tagOf(mgr);
    }

    /** Hears one tracking attempt for its manager (this$0). */
    public static class TrackingListener implements AvatarPresenter {
        public final ProjTrackingMgr this$0;

        public TrackingListener(ProjTrackingMgr mgr) {
            this$0 = mgr;
        }
    }
}
