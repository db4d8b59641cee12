/*
 * Shows a bottom corner pop layer rendered from a GaiaX template. bindRequest stores the material
 * settings and can attach a scroll watcher, initView builds and sends the template request, and d
 * places the rendered view in an inflated frame, animates it in and arms auto close. A small
 * stowed icon (imageView) and the template container swap by fading when onScrolling and onIdle
 * run, and the static expanded flag records which of the two is showing. Closing goes through the
 * main-thread handler by message code or through dismissAnimated, and the closed flag turns later
 * close requests into no-ops. onRelease cancels queued messages and drops the views.
 */
package com.youku.evnelor.view.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.device.api.util.DeviceUtils;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.evnelor.alvenia.DynamicCornerEventListener;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.PopMonitor;
import app.popview.watcher.AttachViewStatusWatcher;
import app.popview.watcher.ViewStatusCallback;
import app.evnelor.util.EvneLorUtils;
import app.home.util.HomeUtils;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.view.widget.PopCountDownCloseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.resource.widget.YKImageView;

import render.size.data.FloatTemplateData;

// 底部弹层样式通用类
@PLViewInfo(
        type = "view_type_70"
)
public class DynamicCorner extends YoukuPopBaseView implements ViewStatusCallback, GaiaX.k_2, GaiaX.c_2 {

    /**
     * Parsed material settings taken in bindRequest; initView, d, startAutoClose and
     * onContentClick read fields such as jumpUrl, packUp, stowedPosition, stowedImg and autoClose
     * from it.
     */
    public XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue;

    public View layerView; // the inflated corner layout that holds container and imageView
    /**
     * Frame with id gaia_dynamic_corner inside layerView that receives the rendered template; it
     * is the view that slides and fades.
     */
    public FrameLayout container;

    /**
     * Stowed icon shown in place of the container while the page scrolls; a tap on it goes to
     * onContentClick.
     */
    public YKImageView imageView;


    /**
     * Set once a close has been requested; handler codes 1 and 2 and dismissAnimated check it, so
     * those paths close the layer at most once.
     */
    public boolean closed = false;

    /**
     * Scroll watcher that bindRequest attaches, with this view as its callback, only when packUp
     * is set.
     */
    public AttachViewStatusWatcher slideHelper = new AttachViewStatusWatcher();

    /**
     * Top y in pixels where the container rests; d computes it and dismissAnimated starts its
     * slide-down from it.
     */
    public int restingY;

    /**
     * Static, so one value is shared by every instance; true while the stowed icon shows instead
     * of the container, and reset to false by bindRequest, d and onRelease.
     */
    public static boolean expanded;

    @Override
    public void bindRequest(HuDongPopRequest request) {
        // With no config item or no material info this does nothing, and materialValue keeps its
        // previous value.
        if (xspaceConfigItem != null) {
            XspaceConfigBaseItem.MaterialInfo materialInfo = xspaceConfigItem.materialInfo;
            if (materialInfo != null) {

                materialValue = materialInfo.formatMaterialValue;
                // 重新请求时状态重置
                expanded = false;

                // The previous scroll view and callback are dropped before deciding whether to
                // attach again, so a re-bound request does not carry the old watcher state.
                if (slideHelper.scrollView !=null) {
                    slideHelper.scrollView = null;
                }
                slideHelper.callback = null;

                // materialValue must be non-null here; with packUp false the layer never collapses
                // on scroll.
                if (materialValue.packUp) {
                    slideHelper.attach(context,this);
                }
            }
        }
    }

    @Override
    public void initView() {

        // Without config there is nothing to render, so message 3 closes the layer on the next
        // main-looper turn.
        if (xspaceConfigItem == null) {
            sendDelayed(3, 0);
            return;
        }


        if (materialValue!=null) {

            trackClick(materialValue.jumpUrl);

            // 先隐藏
            setVisibility(View.INVISIBLE);

            // layerView, container and imageView must exist before the container can serve as the
            // template target.
            ensureViews();

            String templateId;

            // Pads use their own template id, and getViewWidth gives them a 339dp width instead of
            // 252dp.
            if (DeviceUtils.isPad(context)) {
                templateId = "pop-pad-dynamic-corner";
            } else {
                templateId = "pop-dynamic-corner";
            }

            // 数据源
            JSONObject jsonData = JSON.parseObject(xspaceConfigItem.materialInfo.materialValue);

            // container stays null when the inflated layout has no view with that id; the throw
            // stops the request from going out without a target.
            if (container == null) {
                throw new IllegalArgumentException("param container is null");
            }

            //初始化数据
            GaiaX.m_2 nodeContext = new GaiaX.m_2(templateId, "", "yk_evnelor", container.getContext(), container, jsonData, new FloatTemplateData<>(getViewWidth(), null), null);
            nodeContext.j = false;
            nodeContext.k = false;

            nodeContext.a(LoadType.ASYNC_NORMAL);

            nodeContext.v = null;
            nodeContext.x = 0;
            nodeContext.r = this;

            // Template events go to a DynamicCornerEventListener that holds this view.
            nodeContext.o_4 = new DynamicCornerEventListener(this);

            nodeContext.q = this;

            // 拉取模版数据
            GaiaX.i().e(nodeContext);
        }
    }

    public DynamicCorner(Context context) {
        super(context);
    }

    /**
     * Height of the home bottom navigation bar, or 0 when no bottom nav exists or the current
     * activity is not a main-page activity; d uses it to lift the layer above the bar.
     */
    private int getBottomGuideHeight() {
        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if(bottomNav != null && MainPageNav.containsActivity((Activity) context)) {
            return bottomNav.getBgHeight();
        }
        return 0;
    }

    @Override
    public void f(GaiaX.m_2 nodeContext, View view) {
    }

    /**
     * Lays out and shows the layer once the rendered view arrives: the container takes that view's
     * layout height and the width from getViewWidth, both views anchor bottom-right or
     * bottom-center, and the container slides up while fading in. Any throw is logged, and the
     * steps after it are skipped.
     */
    @Override
    public void d(GaiaX.m_2 nodeContext, View view) {
        try {
            expanded = false;

            ensureViews();

            addViewToContainer();
            addView(layerView);

            ViewGroup.LayoutParams baseLayoutParams = view.getLayoutParams();

            // restingY below is derived from this height.
            int height = baseLayoutParams.height;

            ViewGroup.LayoutParams retractedViewLayoutParams = container.getLayoutParams();
            ViewGroup.LayoutParams imageViewParams = imageView.getLayoutParams();

            // The casts require both views to have FrameLayout parameters in
            // layer_type_dynamic_corner.
            FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams)retractedViewLayoutParams;
            FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams)imageViewParams;

            containerLayoutParams.width = (int)getViewWidth();
            containerLayoutParams.height = height;

            // 贴边布局
            if (materialValue.stowedPosition.equals("right")) {
                containerLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                imageViewLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            } else {
                containerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            }

            // Keeps the container above the bottom navigation bar; the icon below adds a further
            // 11dp on pads or 9dp on phones.
            containerLayoutParams.bottomMargin = getBottomGuideHeight();

            if (DeviceUtils.isPad(context)) {
                // Pads enlarge the icon by 1.2, so a 40 px wide icon becomes 48 px; the int cast
                // drops fractions.
                imageViewLayoutParams.width = (int)(imageViewLayoutParams.width * 1.2);
                imageViewLayoutParams.height = (int)(imageViewLayoutParams.height * 1.2);
                imageViewLayoutParams.bottomMargin = getBottomGuideHeight() + HomeUtils.dpToPx(context, 11.0F);
                // 贴边模式下，右边留36
                if (materialValue.stowedPosition.equals("right")) {
                    imageViewLayoutParams.rightMargin = HomeUtils.dpToPx(context,36.0F);
                }
            } else {
                imageViewLayoutParams.bottomMargin = getBottomGuideHeight() + HomeUtils.dpToPx(context, 9.0F);

                // 贴边模式下，右边留15
                if (materialValue.stowedPosition.equals("right")) {
                    imageViewLayoutParams.rightMargin = HomeUtils.dpToPx(context,15.0F);
                }
            }



            container.setLayoutParams(containerLayoutParams);
            imageView.setLayoutParams(imageViewLayoutParams);

            // 设置收起图标
            imageView.setImageUrl(materialValue.stowedImg);

            // 根据contentView来计算restingY
            View contentView = ((Activity)getContext()).findViewById(android.R.id.content);
            int screenHeight = contentView.getHeight();
            // The content view can report 0 before it has been laid out, so the activity's screen
            // height is used instead.
            if (screenHeight <= 0) {
                screenHeight = app.evnelor.util2.EvneLorUtils.getScreenHeight((Activity) context);
            }

            // Example: screen height 2000, template height 300 and nav bar 150 give restingY 1550,
            // so the entrance animates y from 1570 to 1550.
            restingY = screenHeight - height - getBottomGuideHeight() ;

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(container, "y", restingY + 20, restingY);
            ObjectAnimator show = ObjectAnimator.ofFloat(container, "alpha", 0, 1);

            AnimatorSet bouncer = new AnimatorSet();
            bouncer.play(fadeOut).with(show);
            bouncer.setDuration(300).start();

            // 非 closeOver 模版在弹出时更新次数
            if (xspaceConfigItem != null && xspaceConfigItem.formatBizExtProperty != null && !"closeOver".equals(xspaceConfigItem.formatBizExtProperty.timesType)) {
                EvneLorUtils.increasePopShowCount(baseConfigItem.uuid);
                EvneLorUtils.saveShowDate(baseConfigItem.uuid);
            }

            // Queues message 1 and adds the countdown only when autoClose is set.
            startAutoClose(nodeContext);

            // 上报gaiaX下载成功
            EvneLorMonitor.EvneLorParameter alveNiaDownloadSuccess = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            alveNiaDownloadSuccess.clientMsg = "gaiaX模版下载成功";
            alveNiaDownloadSuccess.scene = "evnelorAlveNiaSinglePullScene";
            alveNiaDownloadSuccess.state = "success";
            EvneLorMonitor.commitStat(alveNiaDownloadSuccess);
        } catch (Throwable e) {
            Log.e("DynamicCorner", "onViewInjected: ", e);
        }

    }

    @Override
    public void onError(String s) {

    }

    /**
     *  弹层View实例化
     */
    public final void ensureViews() {
        // Each view is created or looked up only while its field is null, so d, dismissAnimated
        // and the scroll handlers can all call this; the icon's click listener is set once, when
        // the icon is first looked up.
        if (layerView == null) {
            layerView = LayoutInflater.from(context).inflate(R.layout.layer_type_dynamic_corner, null);
        }
        if(container == null) {
            container = (FrameLayout) layerView.findViewById(R.id.gaia_dynamic_corner);
        }

        if (imageView == null) {
            imageView = (YKImageView) this.layerView.findViewById(R.id.pop_yk_image_view);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentClick();
                }
            });
        }

    }

    public void onContentClick() {

        // With all four checked fields present, the tap marks today's config invalid, counts a
        // closeOver show, runs the material click, queues an immediate close and reports the
        // click. Otherwise it only closes.
        if (materialValue != null && baseConfigItem != null && xspaceConfigItem != null && xspaceConfigItem.formatBizExtProperty != null) {
            try {

                EvneLorUtils.saveTodayInvalidConfigInfo(xspaceConfigItem);

                if ("closeOver".equals(xspaceConfigItem.formatBizExtProperty.timesType)) {
                    EvneLorUtils.increasePopShowCount(baseConfigItem.uuid);
                }

                handleMaterialClick();

                sendDelayed(3, 0);

                PopMonitor.getInstance().onClick(baseConfigItem);

            } catch (Throwable e) {
                Log.e("DynamicCorner", "onViewClick: ", e);
            }
            return;
        }

        sendDelayed(3, 0);

    }



    /* close 类型 */
    public Message pendingMessage;

    /**
     * 往handler发送消息
     */
    public final void sendDelayed (int type, long delayMillis) {
        // A fresh Message is taken for every sendDelayed call; pendingMessage holds the latest one.
        pendingMessage = Message.obtain();

        Message message = pendingMessage;

        message.what = type;
        // type is one of the handler codes 1 to 3; a delay of 0 still runs on a later main-looper
        // turn, not during this call.
        handler.sendMessageDelayed(message, delayMillis);
    }



    /**
     * Runs close requests on the main looper. Code 1 is the auto close, reported as "auto" before
     * the animated dismiss. Code 2 is a plain animated dismiss. Code 3 closes at once without
     * checking closed. Codes 1 and 2 are skipped once closed is set, and other codes are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {

            if (message == null) {
                return;
            }

            try {
                switch (message.what) {
                    case 1:
                        // 自动关闭
                        if (!closed) {
                            PopMonitor.getInstance().onClose(baseConfigItem, "auto");
                            dismissAnimated();
                        }
                        break;
                    case 2:
                        // 关闭弹窗(带动画)
                        if (!closed) {
                            dismissAnimated();
                        }
                        break;
                    case 3:
                        // 立即关闭弹窗(无动画)
                        close();
                        closed = true;
                        break;
                }
            } catch (Throwable e) {
                Log.e("DynamicCorner", "handleMessage: ", e);
            }
        }
    };


    //弹窗消失
    public synchronized void dismissAnimated() {
        // closed is set as soon as the exit starts, not when the animation ends, so another
        // request during the 300 ms slide is ignored.
        if (!closed) {
            // While the stowed icon is showing there is no container to animate, so the layer
            // closes at once; otherwise the container slides 20dp down from restingY and fades
            // out, and close runs when the animation ends.
            if (!expanded) {
                ensureViews();

                ObjectAnimator slideDown = ObjectAnimator.ofFloat(container, "y", restingY,
                        restingY + HomeUtils.dpToPx(context,20f)).setDuration(300);
                ObjectAnimator hide = ObjectAnimator.ofFloat(container, "alpha", 1, 0);

                AnimatorSet bouncer = new AnimatorSet();
                bouncer.play(slideDown).with(hide);
                bouncer.setDuration(300);
                bouncer.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        DynamicCorner.this.close();
                    }
                });
                bouncer.start();
            } else {
                close();
            }
            closed = true;
        }
    }

    @Override
    public void onScrolling() {
        // 收起
        if (handler != null && !expanded) {
            // The swap is posted with a 1 ms delay, and expanded is set right after posting, so
            // further scroll events before it runs do not post it again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ensureViews();

                    // The container fades out and the icon fades in over 300 ms; the icon is made
                    // visible so its fade-in can show.
                    container.clearAnimation();
                    ObjectAnimator hide = ObjectAnimator.ofFloat(container, "alpha", 1, 0);
                    hide.setDuration(300).start();

                    ObjectAnimator show = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
                    show.setDuration(300).start();

                    imageView.setVisibility(View.VISIBLE);
                }
            }, 1);

            expanded = true;
        }
    }

    @Override
    public void onIdle() {
        // 展开
        if (handler != null && expanded) {
            // Reverse of onScrolling: the container fades back in and the icon fades to alpha 0
            // while staying VISIBLE.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ensureViews();

                    container.clearAnimation();

                    ObjectAnimator show = ObjectAnimator.ofFloat(container, "alpha", 0, 1);
                    show.setDuration(300).start();

                    ObjectAnimator hide = ObjectAnimator.ofFloat(imageView, "alpha", 1, 0);
                    hide.setDuration(300).start();

                    imageView.setVisibility(View.VISIBLE);
                }
            }, 1);

            expanded = false;
        }
    }

    /**
     * Container width in pixels, 339dp on pads and 252dp otherwise; the same value is passed to
     * the template through FloatTemplateData.
     */
    private float getViewWidth() {
        if (DeviceUtils.isPad(context)) {
            // 宽度339dp
            return HomeUtils.dpToPx(context, 339.0F);
        } else {
            return HomeUtils.dpToPx(context, 252.0F);
        }
    }

    /*
    * 自动关闭
    * */
    public final void startAutoClose(GaiaX.m_2 nodeContext) {

        if (!materialValue.autoClose) {
            return;
        }

        // autoCloseTime is in seconds, so 5 gives 5000 ms, while 0 or a negative value falls back
        // to 6000 ms.
        int delay = materialValue.autoCloseTime * 1000;
        if (delay <= 0) {
            delay = 6000;
        }

        // A separate Message is used here rather than sendDelayed, so pendingMessage is not
        // replaced; onRelease removes it with the other queued messages.
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, delay);

        // 如果配置了自动关闭时间，开始倒计时
        ViewGroup layout = (ViewGroup) GaiaX.i().h().i(nodeContext,"close-layout");

        // A countdown view fills the ViewGroup returned for "close-layout" and counts the same
        // delay as the queued close; that ViewGroup must be non-null.
        PopCountDownCloseView timeTv = new PopCountDownCloseView(layout.getContext(), null);
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        timeTv.setLayoutParams(lps);

        layout.addView(timeTv);
        timeTv.startCountDown(delay);


    }

    @Override
    public void onRelease() {
        // 释放内存
        if (container != null) {
            container.clearAnimation();
        }

        if (imageView != null) {
            imageView.clearAnimation();
        }

        container = null;
        imageView = null;

        // Removes the queued auto close and any pending close codes; handler is then nulled, which
        // onScrolling and onIdle check for.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        // Resets the shared static flag so the next instance starts with the container shown.
        expanded = false;

        super.onRelease();
    }
}
