package app.media.player.core.stats.tracker;

import android.app.Application;

/** Tracking helpers of the live player. */
public final class ImageLoaders {
    private ImageLoaders() {
    }

    public static final class ActionHelper {
        private ActionHelper() {
        }

        /** The app's channel ttid, as its requests carry it. */
        public static String getChannelTtid(Application application) {
            return app.core.service.api.config.DebugConfig.getTtid();
        }
    }
}
