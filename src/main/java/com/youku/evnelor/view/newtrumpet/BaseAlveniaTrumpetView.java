/*
 * Shows a trumpet pop view anchored above the bottom navigation, built from a GaiaX template, and
 * handles its display, auto close, dismissal and reporting. initView does one of two things: it
 * sends a dynamic-obtain request and stops, or it calls inflateContainer, which inflates the
 * container and passes the computed width to the subclass's loadTemplate. When d is called with a
 * request and view, it adds and positions the container, slides and fades it in, and may queue an
 * auto-close message on the main-thread handler. A click, the auto-close timer and a close action
 * all end in dismissWithAnimation. That method sets closed so that later closes are ignored, and
 * onRelease reports how long the view was shown and whether it was clicked.
 */
package com.youku.evnelor.view.newtrumpet;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.core.config.AppConfig;
import app.context.AppContext;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.evnelor.util2.EvneLorUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.PopMonitor;
import app.evnelor.trumpet.mtop.DynamicObtainCallback;
import c.q0.u2.api.app.stream.ServiceFacade;
import android.animation.AnimatorListenerAdapter;
import app.home.util.HomeUtils;

import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.view.widget.PopShadeView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import java.util.HashMap;

/**
 * Gaiax基础喇叭View，此类刘海各个喇叭都需要。
 */
public abstract class BaseAlveniaTrumpetView extends YoukuPopBaseView implements GaiaX.k_2, GaiaX.c_2 {
    /**
     * Message code for the auto-close timer that d queues.
     */
    public static final int MSG_AUTO_CLOSE = 0;

    public XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue;

    /** The trumpet's inflated layout; the template view goes inside it. Null once released. */
    public View container;

    /**
     * Y position where the container rests; the enter and exit animations both start or end 20dp
     * below it.
     */
    public int topOffset;

    /**
     * Set when d runs; onRelease turns the time between this and release into whole seconds.
     */
    public long startTime;

    /**
     * Set when dismissal starts or the view is released; it blocks a second dismissal and makes
     * the auto-close message do nothing.
     */
    public boolean closed = false;

    /**
     * Set by onTrumpetClicked and passed to PopMonitor in onRelease.
     */
    public boolean clicked = false;

    /**
     * Bound to the main looper, so the auto-close message runs on the UI thread from wherever it
     * was queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;

            if (msg.what == MSG_AUTO_CLOSE) {
                // A close by click or by release may already have happened, in which case the
                // timer does nothing.
                if (!closed) {
                    PopMonitor.getInstance().onClose(baseConfigItem, "auto");
                    dismissWithAnimation();
                }
            }
        }
    };

    public BaseAlveniaTrumpetView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Without a config item nothing is loaded and the view stays empty.
        if(xspaceConfigItem == null) return;

        materialValue = this.xspaceConfigItem.materialInfo.formatMaterialValue;

        trackClick(materialValue.jumpUrl);

        String toTalUrl;
        StringBuilder stringBuilder;
        // For the dynamicObtain pass type the container is not inflated here; the request is sent
        // with a DynamicObtainCallback that wraps this view, and the method returns.
        if (materialValue.passParamType.equals("dynamicObtain")) {

            DynamicObtainCallback dynamicObtainCallback = new DynamicObtainCallback(this);
            // 发起前统计
            if (materialValue.preCustomApi.isEmpty() || materialValue.preCustomParam.isEmpty()) {
                // Reached when the pre-request API or its param is empty: an event with state
                // fail, the task ID, API, param and device type is logged. The request below is
                // sent in either case.
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", "evnelorOnUniversalEvent");
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.entityId);
                // Appending an empty string only turns entityId into text.
                stringBuilder.append("");
                params.put("taskID", stringBuilder.toString());
                params.put("state", "fail");
                params.put("url", materialValue.preCustomApi);
                stringBuilder = new StringBuilder();
                stringBuilder.append(materialValue.preCustomParam);
                stringBuilder.append("");
                toTalUrl = stringBuilder.toString();
                params.put("param", toTalUrl);
                params.put("responsiveType", EvneLorUtils.getDeviceType(AppContext.getAppContext()));
                ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_dynamicObtain", "", "", params);
            }

            app.evnelor.util.EvneLorUtils.sendMtopWithJson(materialValue.preCustomApi, materialValue.preCustomParam, dynamicObtainCallback);
            return;
        }

        inflateContainer();
    }

    public final void inflateContainer() {
        // The view stays invisible while the template loads; the container is inflated with no
        // parent here and added to this view in d.
        setVisibility(View.INVISIBLE);
        container = LayoutInflater.from(context).inflate(R.layout.layer_type_trumpet_alvenia, null);
        loadTemplate(getTrumpetWidth(context));
    }

    public abstract void loadTemplate(int width);

    @Override
    public void d(GaiaX.m_2 request, View view) {
        // d can run when no container has been inflated, so it is created here as well.
        if (container == null) {
            container = LayoutInflater.from(context).inflate(R.layout.layer_type_trumpet_alvenia, null);
        }
        try {
            prepareShow();
            startTime = System.currentTimeMillis();
            int contentHeight = view.getLayoutParams().height;
            int trumpetWidth = getTrumpetWidth(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(trumpetWidth, contentHeight);
            addView(container, params);

            // get margin
            int marginLeft = (EvneLorUtils.getScreenWidth((Activity) context) - trumpetWidth) / 2;
            // The container is centred horizontally: with a 1440px screen and a 1320px trumpet,
            // marginLeft is (1440 - 1320) / 2 = 60.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

            container.measure(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            // Uses the height of the window content view, and falls back to the screen height when
            // that height is zero or less.
            int screenHeight = ((Activity) getContext()).findViewById(Window.ID_ANDROID_CONTENT).getHeight();
            if (screenHeight <= 0) {
                screenHeight = EvneLorUtils.getScreenHeight((Activity) context);
            }
            // Puts the container's bottom on top of the bottom navigation: a 2200px height, 300px
            // content and 150px navigation give 2200 - 300 - 150 = 1750.
            topOffset = screenHeight - contentHeight - getBottomGuideHeight();
            layoutParams.setMargins(marginLeft, topOffset, 0, 0);
            container.setLayoutParams(layoutParams);
            // The gradient shade is added only on phones that are neither pads nor fold devices,
            // and only when both gradient colours are set.
            if (!DeviceUtils.isPad(context) && !DeviceUtils.isFoldDevice()) {
                if (!TextUtils.isEmpty(materialValue.gradientColorOne) && !TextUtils.isEmpty(materialValue.gradientColorTwo)) {
                    // 添加shadeView
                    if (container instanceof FrameLayout) {
                        // Inserted at index 0 of the container, so it is drawn first, behind the
                        // container's other children.
                        PopShadeView shadeView = new PopShadeView(context, null);
                        shadeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        String startColor = materialValue.gradientColorOne;
                        String endColor = materialValue.gradientColorTwo;
                        shadeView.startColor = startColor;
                        shadeView.endColor = endColor;
                        ((FrameLayout) container).addView(shadeView, 0);
                    }
                }
            }

            // Enter animation: the container moves up 20dp onto topOffset while fading from
            // transparent to opaque over 300ms; dismissWithAnimation plays the reverse.
            ObjectAnimator translationY = ObjectAnimator.ofFloat(container, "y", topOffset + HomeUtils.dpToPx(context, 20), topOffset);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.play(translationY).with(alpha);
            set.setDuration(300);
            set.start();

            // 保存规则
            app.evnelor.util.EvneLorUtils.increasePopShowCount(xspaceConfigItem.formatBizExtProperty.uuid);
            // Show count and show date are saved under the config's uuid each time d gets this
            // far.
            app.evnelor.util.EvneLorUtils.saveShowDate(xspaceConfigItem.formatBizExtProperty.uuid);

            //自动关闭
            if (materialValue.autoClose) {
                // Seconds from the material become milliseconds: 5 gives 5000ms, and 0 or a
                // negative value falls back to 6000ms.
                int closeTime = materialValue.autoCloseTime * 1000;
                if (closeTime <= 0) {
                    closeTime = 6000;
                }
                Message autoClose = new Message();
                autoClose.what = MSG_AUTO_CLOSE;
                handler.sendMessageDelayed(autoClose, closeTime);
            }
            // The success stat is committed only if every step above ran without throwing; an
            // exception is printed and skips everything after it.
            EvneLorMonitor.EvneLorParameter record = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            record.clientMsg = "gaiaX模版下载成功";
            record.scene = "evnelorAlveNiaSinglePullScene";
            record.state = "success";
            EvneLorMonitor.commitStat(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without material nothing is handled or recorded, and the view is only dismissed.
     */
    public void onTrumpetClicked() {
        if (materialValue == null) {
            dismissWithAnimation();
            return;
        }
        handleMaterialClick();
        dismissWithAnimation();
        // Read by onRelease, which reports whether the trumpet was clicked.
        clicked = true;

        // Saves this config as no longer valid for today, then reports the click.
        app.evnelor.util.EvneLorUtils.saveTodayInvalidConfigInfo(xspaceConfigItem);
        PopMonitor.getInstance().onClick(baseConfigItem);
    }

    /**
     * The width is 450dp on pads and 440dp otherwise, capped at the screen width. At density 3 on
     * a 1080px phone, 440dp is 1320px, so 1080 is returned.
     */
    public int getTrumpetWidth(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int width;
        if (DeviceUtils.isPad(context)) {
            width = HomeUtils.dpToPx(context, 450);
        } else {
            width = HomeUtils.dpToPx(context, 440);
        }
        return width < screenWidth ? width : screenWidth;
    }

    /**
     * Synchronized and guarded by closed, so only the first call animates; it also returns at once
     * after onRelease has cleared the container.
     */
    public synchronized void dismissWithAnimation() {
        if (closed || container == null) {
            return;
        }

        ObjectAnimator translationY = ObjectAnimator.ofFloat(container, "y", topOffset, topOffset + HomeUtils.dpToPx(context, 20)).setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(translationY).with(alpha);
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // dismiss is called only after the exit animation ends.
                dismiss();
            }
        });
        set.start();

        // Set right after the animation starts, so calls made during the 300ms animation return
        // early.
        closed = true;
    }

    /**
     * Height to keep free at the bottom: the bottom nav's background height when a bottom nav
     * exists and this activity is a main page, otherwise 0.
     */
    private int getBottomGuideHeight() {
        final HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null && MainPageNav.containsActivity((Activity) context)) {
            //Calc height
            return bottomNav.getBgHeight();
        }

        return 0;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Whole seconds since d ran, truncated, so 12.7s is reported as "12".
        int showTime = (int) ((System.currentTimeMillis() - startTime) / 1000.0);
        String appendTime = showTime + "";
        PopMonitor.getInstance().onBubbleClick(baseConfigItem, appendTime, clicked);
        // With the container cleared and closed set, later dismissWithAnimation calls and
        // auto-close messages do nothing.
        container = null;
        closed = true;
    }

    @Override
    public void onStateChanged(String oldStatus, String newStatus) {
        super.onStateChanged(oldStatus, newStatus);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onError(String s) {
        String clientMsg;
        // 配置中心上有配置，在ut中add log；无配置，正常上报
        if (AppConfig.configCenter.getBoolean("youku_evnelor_and_prompt_config", "is_open_gaia_log", true)) {
            clientMsg = "gaiaX模版下载失败" + "," + s;
        } else {
            clientMsg = "gaiaX模版下载失败";
        }
        EvneLorMonitor.EvneLorParameter record = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
        record.clientMsg = clientMsg;
        record.scene = "evnelorAlveNiaSinglePullScene";
        record.state = "fail";
        record.clientCode = "2018";
        EvneLorMonitor.commitStat(record);
    }

    @Override
    public void f(GaiaX.m_2 request, View view) {
    }

    @Override
    public void bindRequest(HuDongPopRequest huDongPopRequest) {
    }
}
