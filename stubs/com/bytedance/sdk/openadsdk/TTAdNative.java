// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): loads ads. Ads load none here: every request is answered with an error.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    /** Error code answered for every request. */
    public static final int ERROR_NO_AD = 20001;

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_AD, "no ad");
        }
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_AD, "no ad");
        }
    }
}
