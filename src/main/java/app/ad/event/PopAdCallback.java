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

    // The pop ad's and the multi-screen layout's calls; a host without them (the pre-roll
    // PreAdPlugin) leaves them as they are.

    default void onAdReady(AdInfo adInfo) {
    }

    default void onAdComplete(AdInfo adInfo) {
    }

    default void openMultiScreen(MultiScreenParamsBean paramsBean) {
    }

    default void closeMultiScreen() {
    }

    default void updateMultiScreenTitle(SpannableString title) {
    }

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

    // The pre-roll ad engine's reports (PreAdPlugin); a host without that engine ignores them.

    /** The pre-roll of adType starts. */
    default void onAdStart(int adType) {
    }

    /** The play state (code) of the ad at a stage changed; stage 1 is the pre-roll. */
    default void onAdPlayStateChanged(int code, int stage) {
    }

    /** The ad of a stage is playing (code); stage 1 is the pre-roll. */
    default void onAdPlaying(int code, int stage) {
    }

    /** The video's info carries ad data (its "adJson" extra) to load the pre-roll from. */
    default void loadAdFromVideoInfo(com.youku.oneplayer.videoinfo.OPVideoInfo videoInfo) {
    }

    /** The mid-roll ad to set up, and to play now. */
    default void setMidAd(AdInfo data) {
    }

    default void playMidAd(AdInfo data) {
    }

    /** The text the ad shows (e.g. its countdown line). */
    default void onAdTextShown(SpannableString text) {
    }

    default void onAdDismissed() {
    }

    /** The ad's parameters for the multi-screen layout. */
    default void onMultiScreenParams(MultiScreenParamsBean params) {
    }
}
