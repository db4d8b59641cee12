package app.ad.event;

import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.xadsdk.plugin.v2.MultiScreenParamsBean;

/**
 * The pre-roll ad host (PreAdPlugin, AdPlugin): AdContainerView hands it the inflated ad layout,
 * AdViewBridge forwards the ad player's requests to it and AdEventRouter the ad SDK's events.
 */
public interface PopAdCallback {

    void onInflate(View view);

    void onBackClick();

    void onAdReady(AdInfo adInfo);

    void onAdComplete(AdInfo adInfo);

    void openMultiScreen(MultiScreenParamsBean paramsBean);

    void closeMultiScreen();

    void updateMultiScreenTitle(SpannableString title);

    void skipPreAd();

    void skipPreAdWithData();

    boolean isFullScreenMode();

    void setFullScreen(boolean fullScreen);

    boolean isSkippable();

    void updateState(int state, boolean visible);

    void onAdFullScreenShot(int state);

    // The ad player's reports on its ads. A host that shows no such ad leaves them as they are.

    /** An ad of adType starts, lasting duration seconds. */
    default void onAdStart(int duration, int adType) {
    }

    default void onAdPaused() {
    }

    default void onAdResumed() {
    }

    /** The playing ad's position, in seconds. */
    default void onAdProgressChanged(int progress) {
    }

    /** The countdown of the ad of adType, in seconds. */
    default void notifyAdProgress(int progress, int adType) {
    }

    /** The next ad of a group plays (its index in the group). */
    default void onAdIndexChanged(Integer index) {
    }

    /** The ad player was reset for a new video. */
    default void onAdReset() {
    }

    /** An ad event (what, arg1, obj) of the ad of adType. */
    default void onAdEvent(int adType, int what, int arg1, Object obj) {
    }

    /** The pause ad is to be shown. */
    default void showPauseAdView() {
    }

    /** The overlay (pop) ad is shown, completed or dismissed. */
    default void notifyAdShowing() {
    }

    default void notifyAdCompleted() {
    }

    default void notifyAdDismissed() {
    }

    /** The ad layer's mode (0 normal, other values the multi-screen layouts). */
    default void setAdMode(int playMode) {
    }

    default void showAdLayer() {
    }

    /** The video's size changed: the ad layer follows. */
    default void updateAdLayerSize(int videoWidth, int videoHeight) {
    }

    /** An overlay ad view to show from inTime to outTime (seconds of the video). */
    default void addAdView(FrameLayout adView, Integer outTime, Integer inTime) {
    }

    /** The ad asks the player to pause. */
    default void requestPause() {
    }
}
