/*
 * Full-screen activity that plays an interaction ad's Lottie animation with a countdown, a close
 * button and a fade-in. It takes its bid and outside callback from the shared
 * AdPopState.Holder.instance, so that state must be filled before the activity starts. popListener
 * is the hub for events: it forwards each one to the outside callback and records a trace through
 * trackEvent. It also sends expose-manager reports on show and on some dismissals. The helper
 * listeners built in onCreate receive the activity itself.
 */
package com.youku.xadsdk.vb;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdSdkManager;
import app.ad.log.AdTrackParams;
import app.ad.log.FileUtils2;
import app.ad.vbcache.VbAssetManager;
import ad.track.UtTracker;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.main.ad.boot.dialog.ui.CountdownTimer;
import ads.vb.popup.AdPopAlphaListener;
import ads.vb.popup.AdPopClickListener;
import ads.vb.popup.AdPopCloseListener;
import ads.vb.popup.AdPopFinishListener;
import ads.vb.popup.AdPopLottieLoadListener;
import ads.vb.popup.AdPopState;
import c.q0.g7.player.lottie.LottieInputStreamListener;
import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.CreativeItem;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.config.model.CommonConfigInfo;
import com.youku.xadsdk.ui.component.AdLottieView;

import animation.CompositionLoader;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AdPopActivity extends Activity {

    public FrameLayout container;
    public TextView countText;
    /**
     * Countdown length from the common config; it is both the first number shown and the timer's
     * start.
     */
    public int popDuration;
    /**
     * Bid type, sent as the trace argument by trackEvent.
     */
    public int adType;

    public AdPopState.AdPopListener popListener = new AdPopState.AdPopListener() {
        @Override
        public void onShow() {
            if (popCallback != null) {
                popCallback.onShow();
            }
            trackEvent(AdPopActivity.this, "pop_show", bidInfo, null);
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeByMonitorKey(bidInfo,
                    "interact_evnelor_imp", false, false);
        }

        @Override
        public void onDismiss(int closeType) {
            if (popCallback != null) {
                popCallback.onDismiss(closeType);
            }
            HashMap<String, String> ext = new HashMap<>(16);
            ext.put("close_type", String.valueOf(closeType));
            trackEvent(AdPopActivity.this, "pop_close", bidInfo, ext);

            // closeType 2 reports interact_evnelor_over and 1 reports interact_evnelor_close; any
            // other value gets only the pop_close trace, which carries it as close_type.
            if (closeType == 2) {
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeByMonitorKey(bidInfo,
                        "interact_evnelor_over", false, false);
            } else if (closeType == 1) {
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeByMonitorKey(bidInfo,
                        "interact_evnelor_close", false, false);
            }
        }

        @Override
        public void onAdClick() {
            if (popCallback != null) {
                popCallback.onAdClick();
            }
            trackEvent(AdPopActivity.this, "pop_click", bidInfo, null);
        }

        @Override
        public void onError(int errorCode) {
            if (popCallback != null) {
                popCallback.onError(errorCode);
            }
            // For example, onError(0) from onCreate sends a pop_fail trace with error_code 0.
            HashMap<String, String> ext = new HashMap<>(16);
            ext.put("error_code", String.valueOf(errorCode));
            trackEvent(AdPopActivity.this, "pop_fail", bidInfo, ext);
        }
    };

    public AdPopState.AdPopListener popCallback;
    public InteractionInfo interactionInfo;
    public BidInfo bidInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xadsdk_vb_pop_layout);
        if (getWindow() != null && getWindow().getDecorView() != null) {
            // Lays content out under the system bars before setFullScreen extends it into the
            // display cutout.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setFullScreen(getWindow());
        }
        // The shared pop state must already hold the listener and bid when the activity is
        // created.
        AdPopState popState = AdPopState.Holder.instance;
        popCallback = popState.listener;
        this.bidInfo = popState.bidInfo;
        if (bidInfo != null && bidInfo.getInteractionInfo() != null) {
            this.interactionInfo = bidInfo.getInteractionInfo();
            // 配置一些控件用的东西
            ConfigStore commonConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
            commonConfig.load(CommonConfigInfo.class);
            this.popDuration = ((CommonConfigInfo) commonConfig.config).getPopDuration();
            this.adType = bidInfo.getType();
        } else {
            // Without a bid or its interaction info, nothing is shown: error 0 goes through
            // popListener, which forwards it and tracks pop_fail, and the activity finishes before
            // any view is set up.
            if (popListener != null) {
                popListener.onError(0);
            }
            finish();
            return;
        }

        container = findViewById(R.id.xadsdk_vb_pop_container);

        AdLottieView lottieView = findViewById(R.id.xadsdk_vb_lottie_view);
        lottieView.setOnClickListener(new AdPopClickListener(this));
        Context context = getApplicationContext();
        String unzipPath = "";
        // The animation folder lies in the zip cache directory under the creative item's name, and
        // only when a lottie zip with a non-empty URL is present.
        if (interactionInfo != null
                && interactionInfo.getCreativeInfo() != null
                && interactionInfo.getCreativeInfo().getLottieZipCreativeInfo() != null
                && !TextUtils.isEmpty(interactionInfo.getCreativeInfo().getLottieZipCreativeInfo().getUrl())) {
            CreativeItem creativeItem = interactionInfo.getCreativeInfo().getLottieZipCreativeInfo();
            unzipPath = FileUtils2.joinPath(VbAssetManager.getZipCacheDir(context),
                    creativeItem.getName());
        }
        String imagePath = FileUtils2.joinPath(unzipPath, "images");
        String jsonPath = FileUtils2.joinPath(unzipPath, "data.json");
        lottieView.setImageFolder(imagePath);
        AdPopLottieLoadListener adPopLottieLoadListener = new AdPopLottieLoadListener(this, lottieView);

        // load the animation from the unzipped json file
        try {
            // Any failure to open or start reading data.json, such as a missing file, becomes
            // onCompositionLoaded(null), so the load listener handles failure in one place.
            FileInputStream fis = new FileInputStream(new File(jsonPath));
            CompositionLoader.loadFromStream(fis, new LottieInputStreamListener(lottieView, fis, adPopLottieLoadListener::onCompositionLoaded));
        } catch (Exception e) {
            adPopLottieLoadListener.onCompositionLoaded(null);
        }


        countText = findViewById(R.id.xadsdk_vb_ad_count);
        countText.setText(String.valueOf(popDuration));

        FrameLayout lottieClose = findViewById(R.id.xadsdk_vb_lottie_close);
        lottieClose.setOnClickListener(new AdPopCloseListener(this));

        // Animates an int from 0 to 153 over one second and hands each step to AdPopAlphaListener.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 153);
        alphaAnimator.setDuration(1000);
        alphaAnimator.addUpdateListener(new AdPopAlphaListener(this));
        alphaAnimator.start();

        // Counts down from popDuration in countText and calls AdPopFinishListener when it ends.
        CountdownTimer countdownTimer = new CountdownTimer(countText, popDuration, new AdPopFinishListener(this));
        countdownTimer.start();
    }

    /**
     * Later entries win on key clashes: bid tracking params first, then the bid's extend map, then
     * ext. activity must be non-null because its adType is read.
     */
    public static void trackEvent(AdPopActivity activity, String event, BidInfo bidInfo, Map<String, String> ext) {
        HashMap<String, String> params = new HashMap<>(16);
        if (bidInfo != null) {
            AdTrackParams.fillParams(params, bidInfo);
            if (bidInfo.getAllExtend() != null) {
                params.putAll(bidInfo.getAllExtend());
            }
        }
        if (ext != null) {
            params.putAll(ext);
        }
        UtTracker.getInstance().sendTrace("xad_interaction",
                String.valueOf(activity.adType), event, params);
    }

    private void setFullScreen(Window window) {
        // Below Android 9, only two vendor-specific notch devices are handled, each through
        // reflection whose failures are ignored; other devices get no cutout setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // android 9.0
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        } else {
            // 小米异形屏
            if (AdHelper.isXiaomiNotch()) {
                try {
                    Method addExtraFlagsMethod = Window.class.getMethod("addExtraFlags", int.class);
                    // The two flags are combined into 0x300 for a single call.
                    int FLAG_NOTCH_SUPPORT = 0x00000100 | 0x00000200;
                    addExtraFlagsMethod.invoke(window, FLAG_NOTCH_SUPPORT);
                } catch (Exception e) {
                    // 保护
                }
            } else if (AdHelper.isHuaweiNotch(this)) {
                try {
                    // Wraps the window attributes in the vendor LayoutParamsEx class and adds the
                    // flag through that wrapper.
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    Class<?> mLayoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Constructor<?> con = mLayoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                    Object layoutParamsExObj = con.newInstance(attributes);
                    Method addHwFlagsMtd = mLayoutParamsExCls.getMethod("addHwFlags", int.class);
                    int FLAG_NOTCH_SUPPORT = 0x10000;
                    addHwFlagsMtd.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
                } catch (Exception e) {
                    // 保护
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so later reads of popListener get null.
        popListener = null;
    }

}
