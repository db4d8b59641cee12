// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): a loaded draw (full-screen video feed) ad. None are ever loaded here.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTDrawFeedAd extends TTNativeAd {
    /** Binds the ad to its views: clicks on creativeViews open the ad, on activateViews start its download. */
    void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> creativeViews,
                                    List<View> clickViews, List<View> activateViews, View dislikeView,
                                    AdInteractionListener listener);
}
