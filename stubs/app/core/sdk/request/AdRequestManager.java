// Stand-in for the player ad request service (the ad server behind it is outside): no request
// leaves the machine and every request answers "no ad" through the caller's onFailed, on the main
// thread.
package app.core.sdk.request;

import android.os.Handler;
import android.os.Looper;

import app.ad.request.ResultCallback;

public class AdRequestManager {
    /** Error code of an answer without ads. */
    public static final int CODE_NO_AD = -1;

    public static class Holder {
        public static final AdRequestManager INSTANCE = new AdRequestManager();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Ad type of the video page's banner. */
    public static final int TYPE_BANNER = 1433218285;

    /** Requests the banner ad of a video page; like every request here it answers "no ad". */
    public void requestBannerAd(android.content.Context context, Object requestInfo, ResultCallback callback) {
        requestAd(TYPE_BANNER, requestInfo, callback);
    }

    public void requestAd(final int adType, Object requestInfo, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(CODE_NO_AD, "no ad for type " + adType);
            }
        });
    }
}
