/*
 * Builds and places the banner ad over the current activity and holds the views and state that the
 * ad callbacks share. showAd checks a dismissal interval, adolescent mode and a remote switch,
 * inflates the ad layout into the activity's content view and hands a BannerCardHost its
 * listeners: AdLoadListener for load state and AdViewCallback for render, show, click and dismiss.
 * Those callbacks read and write this object's public fields, and AdViewCallback calls
 * startSensorListening and stopSensorListening so that a shake pulses the ad bar through
 * ShakeAdListener. The ad flags and heights are kept in the AppConfig instance, not here.
 */
package c.r0.b.e.controlpanel.ad;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ads2.AdSdkInitializer2;
import app.ads.feed.player.listener.AdPageListener;
import banner.ad.card.BannerCardHost;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import c.q0.j4.adolescent.MiveFenManager;
import app.pip.state.ResponsiveIntelligence;
import app.cast.state.AppConfig;
import app.util2.Logger2;
import app.tvkit.base.AppGlobals;
import app.shake.ShakeListener;

import com.hihonor.youku.video.R;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.detail.TradeInfo;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import com.yunos.tvhelper.ui.trunk.control.view.ControlFullPanelFunctionsView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelExtraView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelGuideView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelPlayInfoView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class AdController {
    /**
     * Callback given to each new ShakeListener; it is created once per controller, so repeated
     * start calls reuse it.
     */
    public ShakeListener.ShakeCallback sensorListener = new ShakeAdListener();

    /**
     * Pulses the ad bar on a shake. The shake listener reaches this controller through it.
     */
    public class ShakeAdListener implements ShakeListener.ShakeCallback {
        public final AdController adController = AdController.this;

        @Override
        public void onShake() {
            // Pulses only while the extra bar is visible and an ad is current; stopping the sensor
            // first means one shake gives one pulse, and no more pulses come until
            // startSensorListening runs again.
            if (adContainer != null && extraLayout != null && extraLayout.getVisibility() == View.VISIBLE && currentAd != null) {
                Logger2.info("AdView", "animation onShake");
                stopSensorListening();
                // Stretches Y from 1.0 to 1.2 about the centre (pivot type 1, relative to self) in
                // 200 ms; AdAnimationListener then scales it back.
                final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
                animation.setDuration(200L);
                animation.setFillAfter(true);
                animation.setAnimationListener(new AdAnimationListener(AdController.this));
                extraLayout.startAnimation(animation);
            }
        }
    }
    /**
     * Set only by startSensorListening; it stays null until the first registration, and
     * stopSensorListening checks for that.
     */
    public ShakeListener sensorHelper;
    public boolean adEnabled;
    public boolean adShown;
    public BannerCardHost adManager;
    public LinearLayout adContainer;
    public LinearLayout extraLayout;
    public ControlPanelGuideView guideView;
    public Context context;
    /**
     * Ad rendered last, set by AdViewCallback.onAdVisible and cleared on dismiss;
     * startSensorListening and onShake do nothing while it is null.
     */
    public AdvItem currentAd;
    public ControlPanelView controlView;
    public ControlPanelPlayInfoView playInfoView;
    public ControlFullPanelFunctionsView functionsView;
    public TitlebarFragment titlebar;
    /**
     * Bottom layout of a FragmentActivity screen; when non-null it selects castingBannerMultiple
     * 0, enables the second branch of AdPopHeightRunnable and has its bottom margin moved by
     * AdViewCallback.
     */
    public LinearLayout bottomLayout;
    public ControlPanelExtraView extraView;
    /** The page holding the ad is in front; shakes are listened to only then. */
    public boolean resumed;
    /** An ad position has been passed to the banner since it was made. */
    public boolean positionUpdated;

    public AdController(Context context) {

        // Resets the AppConfig adShowing and popAd flags, so a new controller starts as if no ad
        // is up, whatever an earlier controller left there.
        this.context = context;
        currentAd = null;
        sensorHelper = null;
        AppConfig.getInstance().adShowing = false;
        AppConfig.getInstance().popAd = false;
    }

    /**
     * Unregisters the current ShakeListener from its own SensorManager, and does nothing when no
     * listener was made or it has no sensor manager.
     */
    public void stopSensorListening() {

        if (sensorHelper != null) {
            SensorManager sensorManager = sensorHelper.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorHelper);
            }
        }
    }

    public void startSensorListening() {

        // Listening needs a current ad and a resumed page, and below it is limited to ads whose
        // trade interaction has type 200, the same type that makes AdViewCallback show the extra
        // bar.
        if (currentAd == null || !resumed) {
            return;
        }
        TradeInfo tradeInfo = currentAd.getTradeInteraction();
        if (tradeInfo == null || tradeInfo.getType() != 200) {
            return;
        }
        Context context = AppGlobals.app.mAppCtx;
        // Each call makes a fresh ShakeListener and replaces sensorHelper, so stopSensorListening
        // reaches only the latest one.
        sensorHelper = new ShakeListener(sensorListener);
        SensorManager sensorManager = sensorHelper.sensorManager;
        if (sensorManager != null) {
            sensorManager.registerListener(sensorHelper, sensorManager.getDefaultSensor(1), 3);
        }
    }

    public void showAd() {

        if (context == null) {
            return;
        }
        // ad_show_time is written by AdViewCallback.onAdDismiss, and -1 means no dismissal is
        // recorded. Example: with a 3,600,000 ms interval and a dismissal 600,000 ms ago, 600000 >
        // 3600000 is false, so no ad is requested.
        long lastShowClipAdTime = DatabaseHelperLogger.getPrefs(context).getLong("ad_show_time", -1);
        long curTime = System.currentTimeMillis();
        long minInterval = ((Orange) SupportApiBu.api().orange()).config().get_show_ad_time_ms();
        boolean isShowClipAd = lastShowClipAdTime == -1 || curTime - lastShowClipAdTime > minInterval;
        Logger2.info("AdView", "isShowAd: " + isShowClipAd);

        // The SDK is initialized and both stored heights reset to -1 before any check, so they
        // read -1 even when no ad is shown.
        AdSdkInitializer2.INSTANCE.initialize();
        AppConfig.getInstance().adHeight = -1;
        AppConfig.getInstance().adExtraHeight = -1;

        int mivefen = MiveFenManager.getMode(context);
        boolean isadolescent = mivefen == 1;
        Logger2.info("AdView", "isAdolescentMode: " + isadolescent + ",mode:" + mivefen);
        // Mode 1 from MiveFenManager blocks the ad, as does the remote enable_ad2 switch being off
        // or a too recent dismissal; each of these leaves adShowing false.
        if (!isadolescent && ((Orange) SupportApiBu.api().orange()).config().enable_ad2() && isShowClipAd) {
            try {
                // A context that is not an Activity, or below not a FragmentActivity, throws
                // ClassCastException, which the catch turns into adShowing false.
                final Activity activity = (Activity) context;
                if (activity != null) {
                    LayoutInflater inflate = LayoutInflater.from(activity);
                    adContainer = (LinearLayout) inflate.inflate(R.layout.dlna_ad, null);
                    extraLayout = (LinearLayout) adContainer.findViewById(R.id.dlna_ad_extra);

                    ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                    final ViewGroup container = (ViewGroup) root.findViewById(android.R.id.content);
                    if (adContainer.getParent() != null) {
                        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    }
                    // The ad layout goes into the activity's android.R.id.content frame on top of
                    // the existing content; onAdDismiss removes it from this same container.
                    container.addView(adContainer);
                    FrameLayout adImg = (FrameLayout) adContainer.findViewById(R.id.ad_img);
                    // On responsive devices the image frame wraps its content instead of keeping
                    // the layout's own size.
                    if (ResponsiveIntelligence.isResponsiveSupported()) {
                        ViewGroup.LayoutParams params = adImg.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adImg.setLayoutParams(params);
                    }
                    AdPageListener adPageListener = new AdPageListener();
                    adPageListener.pageParam = AppConfig.getInstance().adPageParam;
                    // 1020 is the same value onAdVisible compares with the ad type to detect a pop
                    // ad.
                    adManager = new BannerCardHost((FragmentActivity) context, 1020, adImg, null, adPageListener);
                    HashMap v = new HashMap(1);
                    // castingBannerMultiple is 1 for ControlPanelActivity, 0 for another FragmentActivity that
                    // has a bottom layout, and -1 otherwise.
                    int iNeedPushExtra = -1;
                    if (context instanceof ControlPanelActivity) {
                        iNeedPushExtra = 1;
                    } else if (context instanceof FragmentActivity && bottomLayout != null) {
                        iNeedPushExtra = 0;
                    }

                    v.put("castingBannerMultiple", iNeedPushExtra);
                    adManager.dispatchEvent("ykad://outerEvent/BANNER_AD_INIT_EXTRAS", v);
                    adManager.requestAd();
                    // Both presenter listeners keep this controller, and the event listener also
                    // keeps the content container so dismiss can remove the ad from it.
                    adManager.presenter.callback = new AdLoadListener(this);
                    adManager.presenter.actionListener = new AdViewCallback(this, container);
                }

            } catch (Exception ex) {
                // Any exception while building the ad ends with adShowing false.
                AppConfig.getInstance().adShowing = false;
                ex.printStackTrace();
            }

        } else {
            AppConfig.getInstance().adShowing = false;
        }
    }
}
