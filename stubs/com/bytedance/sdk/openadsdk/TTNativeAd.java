// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): a loaded native ad. None are ever loaded here.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    void setActivityForDownloadApp(android.app.Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    void destroy();
}
