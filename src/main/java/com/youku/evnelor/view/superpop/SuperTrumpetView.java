/*
 * Shows a pop-up that first plays a full-width Lottie animation over an optional colored backdrop,
 * then shrinks into a small bubble drawn from a GaiaX template. initView asks PrefetchManager for
 * the material by file name. onDataReceived picks the matching item and runs inflateView on the
 * main thread, which lays out the views, starts the entrance animations and queues timed messages
 * on the main-thread handler. Messages 4, 3 and 2 switch to the bubble, tick the countdown and
 * auto-close it, and startHideAnimation fades the bubble out before dismissing. The shared closing
 * flag keeps a second hide from starting, and onClose reports how long the pop was shown and
 * whether it was clicked.
 */
package com.youku.evnelor.view.superpop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.evnelor.util2.EvneLorUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.PopMonitor;
import app.evnelor.trumpet.superpop.ShowTrumpetAnimationTask;
import app.evnelor.trumpet.superpop.SuperTrumpetEventListener;
import app.evnelor.trumpet.superpop.TrumpetLayoutListener;
import app.core.prefetch.material.MaterialListener;
import app.core.prefetch.material.MaterialResult;
import app.core.resource.utils.ThemeManager2;
import app.home.util.HomeUtils;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.octopus.prefetch.PrefetchManager;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import render.size.data.FloatTemplateData;

import java.util.HashMap;
import java.util.List;

/**
 * Marks the pop-layer view type this class renders; it receives prefetch results as a
 * MaterialListener and handles clicks on its own subviews.
 */
@PLViewInfo(type = "view_type_63")
public class SuperTrumpetView extends YoukuPopBaseView implements MaterialListener, View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Key used both to request the material and to find the matching MaterialItem.key in
     * onDataReceived; it starts empty so the equals call there cannot throw before initView sets
     * it.
     */
    public String fileName = "";
    /**
     * Set in onDataReceived; inflateView reads its lottieFile, so inflateView must only run after
     * a match.
     */
    public MaterialResult.MaterialItem matchedItem;

    public SuperTrumpetView(Context context) {
        super(context);
    }

    /**
     * Colored backdrop behind the Lottie stage; inflateView sets it to null when no color
     * resolves, which is why every later use checks for null.
     */
    public View backgroundLayer;
    public View auxView;
    public View backgroundView;
    public View normalTrumpetView;
    public LottieAnimationView lottieView;
    public View closeView;

    /**
     * Set to the top margin of the content body: the content height minus 501dp minus the bottom
     * navigation height.
     */
    public int contentTop;//lottie动画和页面顶部距离
    /**
     * Taken when the entrance animation starts; onClose uses it to report the seconds shown.
     */
    public long startTime;
    /**
     * Guards startHideAnimation and the auto-close message; it is set once the hide animation
     * starts and again in onClose.
     */
    public boolean closing = false;
    /**
     * Set by reportClick and reported by onClose.
     */
    public boolean clicked = false;

    public TextView countdownText;//倒计时文案
    /**
     * -1 means no countdown. tickCountdown shows the value and then decrements, so a start of 3
     * shows "3s", "2s", "1s", "0s" at one-second steps and then stops.
     */
    public int countdown = -1;
    /**
     * Filled in by initView; inflateView and message 4 read it without a null check.
     */
    public XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue;

    /**
     * Runs on the main looper so that every message may touch views. Codes: 0 hides, 1 hides and
     * reports a bubble close, 2 auto-closes unless already closing, 3 ticks the countdown, and 4
     * ends the Lottie stage.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    startHideAnimation();
                    break;
                case 1:
                    startHideAnimation();
                    reportClose(false);
                    break;
                case 2:
                    if (!closing) {
                        startHideAnimation();
                        PopMonitor.getInstance().onClose(baseConfigItem, "auto");
                    }
                    break;
                case 3:
                    tickCountdown(SuperTrumpetView.this);
                    break;
                case 4:
                    if (backgroundLayer != null) {
                        backgroundLayer.setVisibility(View.GONE);
                    }
                    // Message 4 hides the backdrop, the underlay, the Lottie view and its close
                    // button, so only the bubble stays visible.
                    backgroundView.setVisibility(View.GONE);
                    lottieView.setVisibility(View.GONE);
                    closeView.setVisibility(View.GONE);
                    // 普通泡泡开始计时
                    tickCountdown(SuperTrumpetView.this);
                    // Auto-close delay in seconds: 5 gives 5000 ms, and 0 or a negative value
                    // falls back to 3000 ms.
                    if (materialValue.autoClose) {
                        int autoCloseDelay = materialValue.bubblerAutoCloseTime * 1000;
                        sendDelayedMessage(autoCloseDelay <= 0 ? 3000 : autoCloseDelay, 2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 倒计时
    public static void tickCountdown(SuperTrumpetView view) {
        if (view.countdown >= 0 && view.countdownText != null) {
            view.countdownText.setText(view.countdown + "s");
            view.countdown--;
            view.sendDelayedMessage(1000, 3);
        }
    }

    /**
     * Returns the bottom navigation background height only when the host activity is in the main
     * page stack, and 0 otherwise, so the pop sits at the screen bottom; the context must be an
     * Activity for the cast.
     */
    private int getBottomGuideHeight(){
        HomeBottomNav homeBottomNav = BottomNavManager.getInstance().bottomNav;
        if(homeBottomNav != null && MainPageNav.containsActivity((Activity) context)){
            return homeBottomNav.getBgHeight();
        }
        return 0;
    }

    @Override
    public void initView() {
        if (xspaceConfigItem != null) {
            XspaceConfigBaseItem.MaterialInfo materialInfo = xspaceConfigItem.materialInfo;

            if (materialInfo != null) {
                materialValue = materialInfo.formatMaterialValue;
                if (materialValue != null) {
                    if (!TextUtils.isEmpty(materialValue.zipFilePath)) {
                        trackClick(materialValue.jumpUrl);
                        fileName = materialValue.fileName;
                        try {
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = EvneLorUtils.getFileNameWithoutExt(materialValue.zipFilePath);
                            }
                            // The result comes back through onDataReceived, which may be called
                            // off the main thread.
                            PrefetchManager.fetch("YoukuEvneLor", fileName, this);
                        } catch (Exception e) {
                            PopMonitor.onResourceGetError(baseConfigItem, e.getMessage());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 展示泡泡消失的动画
     */
    public synchronized void startHideAnimation() {
        if (closing) {
            return;
        }

        if (normalTrumpetView != null) {
            ObjectAnimator translate = ObjectAnimator.ofFloat(normalTrumpetView, "y", new float[]{normalTrumpetView.getY(), normalTrumpetView.getY() + HomeUtils.dpToPx(context, 20.0F)}).setDuration(300);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(normalTrumpetView, "alpha", new float[]{1f, 0f});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translate).with(alpha);
            animatorSet.setDuration(300);
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }
            });
            animatorSet.start();

            // Only set when the bubble exists; with no bubble view the call does nothing and
            // closing stays false.
            closing = true;
        }
    }

    /**
     * @param fromLottie 是否通过lottie关闭按钮关闭
     */
    public void reportClose(boolean fromLottie) {

        // Tags the close as coming from the Lottie button or the bubble; any exception is
        // swallowed so that reporting never stops the close.
        try {
            String type = xspaceConfigItem.taskType;
            String spm = xspaceConfigItem.spm;
            String scm = xspaceConfigItem.scm;
            String trackInfo = xspaceConfigItem.trackInfo;

            HashMap<String, String> trackMap = PopMonitor.getInstance().buildTrackMap(xspaceConfigItem);
            if (fromLottie) {
                trackMap.put("close_type", "click_lottie");
            } else {
                trackMap.put("close_type", "click_bubble");
            }

            app.evnelor.util.EvneLorUtils.reportPopDismiss(type, spm, scm, trackInfo, type, true, trackMap);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a fresh Message for each call, with what set to the code the handler switches on.
     */
    public final void sendDelayedMessage(int milliseconds, int msgCode) {
        if (handler == null) {
            dismiss();
        }
        Message message = new Message();
        message.what = msgCode;
        handler.sendMessageDelayed(message, milliseconds);
    }

    /**
     * Runs the material click action, starts the hide, and sets clicked before onClose reads it,
     * then sends the click event carrying the config uuid.
     */
    public void reportClick(boolean fromLottie) {
        handleMaterialClick();
        startHideAnimation();
        clicked = true;
        HashMap<String, String> trackMap = PopMonitor.getInstance().buildTrackMap(xspaceConfigItem);

        if (fromLottie) {
            trackMap.put("click_type", "click_lottie");
        } else {
            trackMap.put("click_type", "click_bubble");
        }
        app.evnelor.util.EvneLorUtils.reportPopEvent(xspaceConfigItem.taskType, xspaceConfigItem.spm, xspaceConfigItem.scm, xspaceConfigItem.trackInfo, xspaceConfigItem.taskType, xspaceConfigItem.formatBizExtProperty.uuid, trackMap);
    }

    /**
     * Builds and starts the whole pop once material has matched; the view stays INVISIBLE while it
     * is being set up.
     */
    public final void inflateView() {
        // 匹配到素材后创建页面
        setVisibility(View.INVISIBLE);

        contentView = LayoutInflater.from(context).inflate(R.layout.layer_type_super_trumpet, null);
        backgroundView = contentView.findViewById(R.id.backgroundView);
        normalTrumpetView = contentView.findViewById(R.id.pop_super_trumpet_normal_trumpet);
        lottieView = contentView.findViewById(R.id.lottie_animation_view);
        backgroundLayer = contentView.findViewById(R.id.pop_super_trumpet_background);
        closeView = contentView.findViewById(R.id.close_lottie_view);
        lottieView.setOnClickListener(this);
        contentView.findViewById(R.id.inner_push_body).setOnClickListener(this);
        closeView.setOnClickListener(this);

        // If the lottie fails to play, the method returns before the content is added. The popup
        // is dismissed, and none of the timers or show counts below run.
        if (!playLottieAnimation(lottieView, matchedItem.lottieFile, false)) {
            // 动画执行失败
            Log.e("YoukuEvneLor", "**" + "CustomBaseView" + ".updateView.animationSuccess.false**");
            EvneLorMonitor.EvneLorParameter pm = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            pm.state = "fail";
            pm.scene = "evnelorRunLottieAnimation";
            pm.clientCode = "2012";
            pm.clientMsg = "执行lottie失败，" + matchedItem.lottieFile + "，taskType:" + baseConfigItem.type;
            EvneLorMonitor.commitStat(pm);
            dismiss();
            return;
        } else {
            // 动画执行成功
            EvneLorMonitor.EvneLorParameter pm = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            pm.state = "success";
            pm.scene = "evnelorRunLottieAnimation";
            pm.clientMsg = "执行lottie成功，" + matchedItem.lottieFile + "，taskType:" + baseConfigItem.type;
            EvneLorMonitor.commitStat(pm);
        }
        // 设置动画成功
        prepareShow();

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layer_type_super_trumpet, null);
        }

        try {
            FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addView(contentView, contentLp);
            // Design height of the Lottie stage, the same 501 used in the 375:501 ratio below.
            final int parentHeight = HomeUtils.dpToPx(context, 501.0F);

            // 获取屏幕宽度
            int screenWidth = EvneLorUtils.getScreenWidth((Activity)context);

            // 得到计算出来的实际宽度
            int newWidth = computeWidth(context);
            // 宽度向中间靠拢
            int leftMargin = (screenWidth - newWidth) / 2;
            FrameLayout trumpetContentLayout = contentView.findViewById(R.id.inner_push_body);
            FrameLayout.LayoutParams containLp = (FrameLayout.LayoutParams) trumpetContentLayout.getLayoutParams();
            trumpetContentLayout.measure(FrameLayout.LayoutParams.MATCH_PARENT, parentHeight);
            // The content view can report 0 before layout, so the screen height is used instead.
            int bodyHeight = ((Activity)getContext()).findViewById(android.R.id.content).getHeight();
            if (bodyHeight <= 0) {
                bodyHeight = EvneLorUtils.getScreenHeight((Activity)context);
            }
            // Example: body 2200 px, stage 1503 px (501dp at 3x) and navigation 168 px give a top
            // margin of 529 px.
            int contentBodyHeight = bodyHeight - parentHeight - getBottomGuideHeight();
            contentTop = contentBodyHeight;
            containLp.setMargins(leftMargin, contentBodyHeight, 0, 0);

            trumpetContentLayout.setLayoutParams(containLp);

            // lottie控件设置宽高
            FrameLayout.LayoutParams lottieLp = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLp.width = newWidth;
            // Keeps the 375:501 design ratio; a width of 1080 px gives a height of 1444 px.
            lottieLp.height = (int) (newWidth / 375.0F * 501.0F);
            lottieLp.bottomMargin = getBottomGuideHeight();
            lottieView.setLayoutParams(lottieLp);

            if (materialValue.showLottieCloseBtn) {
                FrameLayout.LayoutParams closeLp = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                // Places the close button 47dp in from the Lottie's right edge, with its bottom
                // edge 122dp below the Lottie's top, measured from the bottom above the navigation
                // bar.
                closeLp.leftMargin = newWidth - HomeUtils.dpToPx(context, 47.0F);
                closeLp.bottomMargin = lottieLp.height - HomeUtils.dpToPx(context, 122.0F) + getBottomGuideHeight();
                closeLp.gravity = Gravity.BOTTOM;
                closeView.setLayoutParams(closeLp);
            } else {
                closeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Layout errors are only logged; the backdrop, template and timers below still run.
            e.printStackTrace();
        }

        // 设置动画type的背景色
        String containerColor = materialValue.containerColor;
        Integer backgroundColor;
        boolean needHiddenLayer = false;
        if (!TextUtils.isEmpty(containerColor)) {
            // Color.parseColor takes #AARRGGBB, so "#FF000080" is rewritten to "#80FF0000"; a
            // value it rejects, such as an 8-character one, leaves the color null.
            if (containerColor.startsWith("#") && containerColor.length() >= 7) {
                backgroundColor = null;
                try {
                    if (containerColor.length() == 9) {
                        // #RRGGBBAA 转为 #AARRGGBB
                        containerColor = "#" + containerColor.substring(7, 9) + containerColor.substring(1, 7);
                    }
                    backgroundColor = Color.parseColor(containerColor);
                } catch (Exception e) {
                }
            } else if (containerColor.startsWith("ykn_")) {
                backgroundColor = ThemeManager2.getInstance().colorMap.get(containerColor);
            } else {
                backgroundColor = ThemeManager2.getInstance().colorMap.get("ykn_" + containerColor);
            }
            if (backgroundColor == null) {
                // 取id
                backgroundColor = context.getResources().getIdentifier(containerColor, "color",
                        context.getPackageName());
            }
            // A lookup result of 0 counts as no color; a parsed "#00000000" also comes out as 0
            // and hides the layer.
            if (backgroundColor == 0) {
                backgroundColor = null;
            }
            if (backgroundColor == null) {
                needHiddenLayer = true;
            } else {
                backgroundLayer.setVisibility(View.VISIBLE);
                backgroundLayer.setBackgroundColor(backgroundColor);
            }
        } else {
            needHiddenLayer = true;
        }
        if (needHiddenLayer) {
            backgroundLayer.setVisibility(View.GONE);
            // Nulling it makes the entrance animation and message 4 skip the backdrop.
            backgroundLayer = null;
        }


        // 渲染GaiaX模板
        int renderWidth = computeWidth(context);
        LoadType loadType = LoadType.ASYNC_NORMAL;
        View container = normalTrumpetView;
        JSONObject templteData = JSON.parseObject(xspaceConfigItem.materialInfo.materialValue);
        FloatTemplateData renderData = new FloatTemplateData(Float.valueOf(renderWidth), null);
        if (container == null) {
            // Fails fast when the inflated layout has no bubble view.
            throw new IllegalArgumentException("param container is null");
        }
        GaiaX.m_2 request = new GaiaX.m_2(
                "pop-super-trumpet",
                "",
                "yk_evnelor",
                container.getContext(),
                container,
                templteData,
                renderData,
                null
        );
        request.j = false;
        request.k = false;
        request.a(loadType);
        request.v = null;
        request.x = 0;
        request.o_4 = new SuperTrumpetEventListener(this);
        request.q = new TrumpetLayoutListener(this);
        GaiaX.i().e(request);


        //泡泡动画
        startTime = System.currentTimeMillis();
        app.evnelor.util.EvneLorUtils.increasePopShowCount(xspaceConfigItem.formatBizExtProperty.uuid);
        app.evnelor.util.EvneLorUtils.saveShowDate(xspaceConfigItem.formatBizExtProperty.uuid);
        app.evnelor.util.EvneLorUtils.saveTodayInvalidConfigInfo(xspaceConfigItem);
        normalTrumpetView.setVisibility(VISIBLE);
        normalTrumpetView.setAlpha(0f);
        // Timeline example for 3 seconds (3000 ms): the backdrop fades in over 0–600 ms, shrinks
        // to 24.5% height around a pivot 308dp down over 3600–4200 ms, and fades out over
        // 4200–4600 ms; all three play together with their own start delays.
        int containerAutoCloseTime = materialValue.containerAutoCloseTime * 1000;
        if (backgroundLayer != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator backAni = ObjectAnimator.ofFloat(backgroundLayer, "alpha", new float[]{0f, 1f});
            backAni.setDuration(600);
            ObjectAnimator backAni2 = ObjectAnimator.ofFloat(backgroundLayer, "scaleY", new float[]{1f, 0.245f});
            backAni2.setDuration(600);
            backAni2.setStartDelay(containerAutoCloseTime + 600);
            ObjectAnimator backAni3 = ObjectAnimator.ofFloat(backgroundLayer, "alpha", new float[]{1f, 0f});
            backAni3.setDuration(400);
            backAni3.setStartDelay(containerAutoCloseTime + 600 + 600);
            backgroundLayer.setPivotY(HomeUtils.dpToPx(context, 308.0F));
            animatorSet.play(backAni).with(backAni2).with(backAni3);
            animatorSet.start();
        }

        //containerAutoCloseTime秒发消息收起泡泡动画和背景图
        sendDelayedMessage(containerAutoCloseTime + 1200 + 400, 4);

        //containerAutoCloseTime秒开始执行泡泡收起动画
        handler.postDelayed(new ShowTrumpetAnimationTask(this), containerAutoCloseTime);

        //containerAutoCloseTime秒出现普通泡泡
        ObjectAnimator smallTrumpetAni = ObjectAnimator.ofFloat(normalTrumpetView, "alpha", new float[]{0f, 1f});
        // The bubble fades in while the underlay fades out over the same 600 ms window, giving a
        // cross-fade.
        smallTrumpetAni.setDuration(600);
        smallTrumpetAni.setStartDelay(containerAutoCloseTime + 600);
        smallTrumpetAni.start();

        //containerAutoCloseTime秒开始做出backgroundView透明动画
        ObjectAnimator underlayOutAni = ObjectAnimator.ofFloat(backgroundView, "alpha", new float[]{1f, 0f});
        underlayOutAni.setDuration(600);
        underlayOutAni.setStartDelay(containerAutoCloseTime + 600);
        underlayOutAni.start();
    }

    @Override
    public void onDataReceived(MaterialResult materialResult) {
        if (materialResult == null) {
            // 无数据，直接退出
            PopMonitor.onResourceGetError(baseConfigItem, "");
            return;
        }
        // 进行数据响应
        boolean contain = false;
        List<MaterialResult.MaterialItem> materialItemList = materialResult.items;
        for (MaterialResult.MaterialItem item : materialItemList) {
            if (fileName.equals(item.key)) {
                // 找到匹配的key
                contain = true;
                matchedItem = item;
                break;
            }
        }
        if (!contain && matchedItem == null) {
            // 无数据，直接退出
            PopMonitor.onResourceGetError(baseConfigItem, "");
            return;
        }
        // 在主线程创建布局
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        inflateView();
                    }
                });
            }
        } else {
            inflateView();
        }
    }

    /**
     * Returns the smaller of the screen width and a maximum of 420dp on large screens or 440dp
     * elsewhere; a 1080 px phone at 3x gives 1080, because 440dp is 1320 px.
     */
    public int computeWidth(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);

        int trumpetMaxWidth;
        // 大屏设备使用较小的最大宽度
        if (DisplayUtils.isLargeScreen(context)) {
            trumpetMaxWidth = HomeUtils.dpToPx(context, 420.0F);
        } else {
            trumpetMaxWidth = HomeUtils.dpToPx(context, 440.0F);
        }

        // 得到计算出来的实际宽度
        int newWidth;
        // 取最大宽度与屏幕宽度中的较小值
        if (trumpetMaxWidth < screenWidth) {
            newWidth = trumpetMaxWidth;
        } else {
            newWidth = screenWidth;
        }
        return newWidth;
    }

    @Override
    public void forwardEvent(String type, String json) {
        super.forwardEvent(type, json);
    }

    @Override
    public void onClose() {

        clearAnimation();

        long nowTime = System.currentTimeMillis();
        // The int cast drops the fraction: 7.8 seconds is reported as 7.
        int time = (int) ((nowTime - startTime) / 1000d);
        //关闭泡泡上报
        PopMonitor.getInstance().onBubbleClick(baseConfigItem, time + "", clicked);

        contentView = null;
        closing = true;
        super.onClose();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onConfigLoaded(MaterialResult data) {

    }

    @Override
    public void bindRequest(HuDongPopRequest popRequest) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_lottie_view:
                backgroundView.clearAnimation();
                if (auxView != null) {
                    auxView.clearAnimation();
                }
                normalTrumpetView.clearAnimation();
                backgroundView.clearAnimation();
                if (backgroundLayer != null) {
                    backgroundLayer.clearAnimation();
                }
                lottieView.clearAnimation();
                contentView.setVisibility(View.GONE);
                dismiss();
                reportClose(true);
                break;
            case R.id.lottie_animation_view:
            case R.id.inner_push_body:
                reportClick(true);
                break;
            default:
                break;
        }
    }
}
