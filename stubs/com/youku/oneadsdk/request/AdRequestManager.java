// Stand-in for the ad SDK's request service (com.youku.oneadsdk.request.AdRequestManager): it stands
// for the ad server, so no request leaves the machine and every request answers "no ad" through the
// caller's onFailed, on the main thread.
package com.youku.oneadsdk.request;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import ad.request.ExposeCallback;

import com.youku.android.ykadsdk.dto.CMSAdDTO;
import com.youku.android.ykadsdk.dto.VideoPageAdReqDTO;
import com.youku.oneadsdk.request.builder.RequestInfo;

public class AdRequestManager {
    /** Error code of an answer without ads. */
    public static final int CODE_NO_AD = -1;

    private static final AdRequestManager INSTANCE = new AdRequestManager();

    /** Ads answered by request id; stays empty, as no ad ever comes. */
    public static final LruCache<String, CMSAdDTO> adCache = new LruCache<>(16);

    /** Gets the answer of a page card's ad request; null when no ad came. */
    public interface AdRequestCallback {
        void onAdLoaded(CMSAdDTO cmsAdDTO);
    }
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public static AdRequestManager b() {
        return INSTANCE;
    }

    public void request(final int adType, RequestInfo requestInfo, final ExposeCallback callback) {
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

    /** A page card's ad request: answers "no ad" (null) on the main thread. */
    public static void requestAd(String requestId, String channelId, String sceneId, String vid, String slotType,
                                 VideoPageAdReqDTO[] reqs, boolean preload, final AdRequestCallback callback) {
        if (callback == null) {
            return;
        }
        INSTANCE.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(adCache.get(requestId));
            }
        });
    }

    public void d(int adType, RequestInfo requestInfo, ExposeCallback callback) {
        request(adType, requestInfo, callback);
    }
}
