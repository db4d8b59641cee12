package app.share.channel;

import android.util.Log;

/**
 * State of the Weibo share in progress: whether one is running and who hears how it ended. The
 * Weibo channel sets target when it starts a share; without one the outcome is only logged.
 */
public class WeiboShareStats {

    /** Hears how a Weibo share ended. */
    public interface ShareTarget {
        void complete();

        void cancel();

        void error();
    }

    /** The outcome is written to the log when no share listener is set. */
    public static final ShareTarget LOG_TARGET = new ShareTarget() {
        @Override
        public void complete() {
            Log.i("WeiboShare", "share complete");
        }

        @Override
        public void cancel() {
            Log.i("WeiboShare", "share cancelled");
        }

        @Override
        public void error() {
            Log.w("WeiboShare", "share failed");
        }
    };

    public static volatile ShareTarget target = LOG_TARGET;

    /** True from the start of a share until its outcome arrives. */
    public static volatile boolean sharing;

    /** The share has ended: no share is running any more (the target stays to hear the outcome). */
    public static void reset() {
        sharing = false;
    }

    /** The share outcome as an object, for the callback pages that report through it. */
    public static final WeiboShareStats instance = new WeiboShareStats();

    public static WeiboShareStats getInstance() {
        return instance;
    }

    public void onShareComplete() {
        reset();
        target.complete();
    }

    public void onShareCancel() {
        reset();
        target.cancel();
    }

    public void onShareError() {
        reset();
        target.error();
    }
}
