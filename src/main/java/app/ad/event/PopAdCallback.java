package app.ad.event;

import android.text.SpannableString;
import android.view.View;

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
}
