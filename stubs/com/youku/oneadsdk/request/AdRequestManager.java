// Stand-in for the ad SDK's request service (com.youku.oneadsdk.request.AdRequestManager): it stands
// for the ad server, so no request leaves the machine and every request answers "no ad" through the
// caller's onFailed, on the main thread.
package com.youku.oneadsdk.request;

import android.os.Handler;
import android.os.Looper;

import ad.request.ExposeCallback;

import com.youku.oneadsdk.request.builder.RequestInfo;

public class AdRequestManager {
    /** Error code of an answer without ads. */
    public static final int CODE_NO_AD = -1;

    private static final AdRequestManager INSTANCE = new AdRequestManager();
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

    public void d(int adType, RequestInfo requestInfo, ExposeCallback callback) {
        request(adType, requestInfo, callback);
    }
}
