/*
 * Runs the app's splash ad flow. showSplashAd checks the cached slot config and several shield
 * conditions, opens a SplashAdDialogFragment, and requests an ad with a 2000 ms timeout.
 * loadListener binds a loaded ad into that dialog and reports the bid result. adListener reports
 * clicks, impressions and skips. dismissAd is the shared teardown: it clears isShowing, hides and
 * drops the dialog, and broadcasts finish. lastShowTime is static and is written by
 * SplashShowTimeRecorder; it limits how often hot starts show the ad.
 */
package ads.splash.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.youku.hihonor.ads.config.SlotID;
import com.youku.hihonor.ads.splash.SplashAdActivityLifeCycle;
import com.youku.hihonor.ads.splash.SplashAdDialogFragment;

import ads.config.AdConfigStore;
import ads.config.AdLogConfig;
import ads.report.AdReporter;
import app.common.helpers.MiscUtils;
import ad.weex.util.AdHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

public class SplashAdController {
    /**
     * Shared by all instances. While it is still 0, the hot-start check compares the whole epoch
     * time against the interval.
     */
    public static long lastShowTime = 0;
    public final Context appContext;
    public final AdListener adListener;
    public final AdReporter adSlotHelper;
    /**
     * Set by showSplashAd before the load starts, and cleared by dismissAd only when it was
     * showing. The load listener binds into whichever fragment is current when loading finishes.
     */
    public SplashAdDialogFragment dialogFragment;
    public boolean isColdStart;
    public boolean isShowing;
    public final SplashAdLoadListener loadListener;
    public final Handler mainHandler;

    public SplashAdController(Application application) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loadListener = new SplashAdLoadListener() {
            public void onLoadSuccess(SplashExpressAd splashExpressAd) {
                SplashAdController controller = SplashAdController.this;
                splashExpressAd.setAdListener(controller.adListener);
                if (AdLogConfig.debugLogEnabled) {
                }
                SplashAdDialogFragment splashAdDialogFragment = controller.dialogFragment;
                // If the dialog is already gone when the load finishes, the ad is neither bound
                // nor reported.
                if (splashAdDialogFragment != null) {
                    try {
                        splashAdDialogFragment.expressAd = splashExpressAd;
                        splashAdDialogFragment.bindAdView();
                        // "200" is reported only after bindAdView returns. A throw while binding
                        // reports "-1" and dismisses.
                        controller.adSlotHelper.reportBid("200", splashExpressAd);
                    } catch (Throwable t) {
                        controller.adSlotHelper.reportBid("-1", splashExpressAd);
                        controller.dismissAd();
                    }
                }
            }

            public void onFailed(String code, String message) {
                SplashAdController controller = SplashAdController.this;
                if (AdLogConfig.debugLogEnabled) {
                }
                // The SDK failure code itself is reported as the bid result, with no ad.
                controller.adSlotHelper.reportBid(code, null);
                controller.dismissAd();
            }
        };
        // Attached to each ad in onLoadSuccess, so these callbacks fire only for an ad that
        // loaded.
        this.adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                SplashAdController controller = SplashAdController.this;
                Map<String, String> params = controller.adSlotHelper.params;
                // The reporter's params map is changed in place, so the exposure_type written here
                // remains for any later report that uses it.
                params.put("exposure_type", "CUM");
                AdHelper.reportOneAds("oad_exp", "200", params);
                // After a click, dismissal is posted to the main thread 300 ms later rather than
                // run at once.
                controller.mainHandler.postDelayed(new SplashDismissTask(controller), 300L);
            }

            @Override
            public void onAdImpression() {
                Map<String, String> params = SplashAdController.this.adSlotHelper.params;
                params.put("exposure_type", "SUS");
                AdHelper.reportOneAds("oad_exp", "200", params);
            }

            @Override
            public void onAdImpressionFailed(int errorCode, String errorMessage) {
                SplashAdController controller = SplashAdController.this;
                String code = String.valueOf(errorCode);
                Map<String, String> params = controller.adSlotHelper.params;
                params.put("exposure_type", "SUS");
                // The SDK error code becomes the reported result code in place of "200".
                AdHelper.reportOneAds("oad_exp", code, params);
                controller.dismissAd();
            }

            @Override
            public void onAdSkip(int type) {
                SplashAdController controller = SplashAdController.this;
                controller.adSlotHelper.reportClose();
                controller.dismissAd();
            }
        };
        this.appContext = application;
        // The splash reporter whose params map the listeners above mutate.
        AdReporter reporter = new AdReporter(application);
        this.adSlotHelper = reporter;
        reporter.slotId = SlotID.SPLASH;
        SlotID.SPLASH.youku();
        // The lifecycle callback receives this controller. It is registered once per constructed
        // controller.
        application.registerActivityLifecycleCallbacks(new SplashAdActivityLifeCycle(this));
        if (AdLogConfig.debugLogEnabled) {
        }
    }

    /**
     * Can be called more than once. The dialog is hidden and dropped only when present and
     * showing, but the finish broadcast goes out on every call.
     */
    public final void dismissAd() {
        if (AdLogConfig.debugLogEnabled) {
        }
        this.isShowing = false;
        SplashAdDialogFragment splashAdDialogFragment = this.dialogFragment;
        if (splashAdDialogFragment != null && splashAdDialogFragment.showing) {
            this.dialogFragment.hideDialog();
            MiscUtils.sendBroadcastAction("com.youku.hihonor.ads.dialog.dismiss", LocalBroadcastManager.getInstance(this.appContext));
            // The reference is cleared only when the dialog was showing; a fragment that is not
            // showing stays referenced.
            this.dialogFragment = null;
        }
        MiscUtils.sendBroadcastAction("com.youdo.xad.show.finish", LocalBroadcastManager.getInstance(this.appContext));
    }

    public void showSplashAd(Activity activity, boolean isColdStart) {
        // Missing, empty or unparseable cached JSON all fall back to a default SlotConfig, and the
        // checks below use its fields.
        String configJson = AdConfigStore.readCachedConfig(activity, AdConfigStore.splashConfigKey);
        Object parsed;
        try {
            if (!TextUtils.isEmpty(configJson)) {
                parsed = JSON.parseObject(configJson, AdConfigStore.SlotConfig.class);
            } else {
                parsed = null;
            }
        } catch (Throwable e) {
            parsed = null;
        }
        AdConfigStore.SlotConfig config = (AdConfigStore.SlotConfig) parsed;
        if (config == null) {
            config = new AdConfigStore.SlotConfig();
        }
        // Checks run in order: config switch, store experience device, pad, adolescent mode,
        // browse mode. The first match only logs, so no broadcast, dialog or request follows.
        boolean disabled = config.enable == 0;
        if (disabled) {
            MiscUtils.logWithFlag("开关禁用开屏广告: isColdStart = ", isColdStart, "SplashAdController");
        } else if (LoginHelper.isStoreExperienceShielded()) {
            Log.e("SplashAdController", "门店体验机屏蔽开屏广告");
        } else if (LoginHelper.isPadShielded()) {
            Log.e("SplashAdController", "荣耀Pad屏蔽开屏广告");
        } else if (ServiceFacade.isAdolescentMode(this.appContext)) {
            Log.e("SplashAdController", "青少年模式屏蔽开屏广告");
        } else if (ServiceFacade.isBrowseMode(this.appContext)) {
            Log.e("SplashAdController", "预览模式屏蔽开屏广告");
        } else {
            this.isColdStart = isColdStart;
            // A hot start is skipped until the configured background interval has passed
            if (!isColdStart && System.currentTimeMillis() - lastShowTime < ((long) (config.hostShowIntervalMin * 60 * 1000))) {
                Log.e("SplashAdController", "热启后台时间不足，不显示开屏广告");
                return;
            }
            MiscUtils.sendBroadcastAction("com.youku.hihonor.ads.dialog.start", LocalBroadcastManager.getInstance(this.appContext));
            this.isShowing = true;
            // The cast requires a FragmentActivity; any other Activity throws here.
            FragmentManager supportFragmentManager = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // A fragment already under this tag is hidden, and a new one is always shown in its
            // place under the same tag.
            SplashAdDialogFragment splashAdDialogFragment = (SplashAdDialogFragment) supportFragmentManager.findFragmentByTag("SplashAdDialogFragment");
            boolean reused;
            if (splashAdDialogFragment != null) {
                splashAdDialogFragment.hideDialog();
                reused = true;
            } else {
                reused = false;
            }
            SplashAdDialogFragment splashAdDialogFragment2 = new SplashAdDialogFragment();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The dialog is shown and stored before loadAd, so onLoadSuccess finds dialogFragment
            // set unless dismissAd has run.
            splashAdDialogFragment2.show(transaction, "SplashAdDialogFragment");
            this.dialogFragment = splashAdDialogFragment2;
            StringBuilder message = new StringBuilder();
            message.append("showAdDialog activity: ");
            message.append(activity);
            message.append(reused ? " 复用对话框" : "");
            message.toString();
            LocalBroadcastManager.getInstance(this.appContext).sendBroadcast(new Intent("com.youku.hihonor.ads.dialog.end"));
            AdSlot.Builder slotBuilder = new AdSlot.Builder().setSlotId(SlotID.SPLASH.honor()).setLoadType(-1);
            // The SDK gives up after 2000 ms. A timeout would reach onFailed, which reports and
            // dismisses.
            slotBuilder.setTimeOutMillis(2000L);
            SplashAdLoad adLoad = new SplashAdLoad.Builder().setSplashAdLoadListener(this.loadListener).setAdSlot(slotBuilder.build()).build();
            // The request is reported before loadAd, so it comes ahead of any bid report from the
            // listener.
            this.adSlotHelper.reportRequest();
            adLoad.loadAd();
        }
    }
}
