/*
 * Drives a promotional card. init styles the view from the model's card-type string, starts a
 * once-per-second countdown for spike cards, and wires up clicks. onClick drops repeated taps,
 * opens the rules dialog, or, for clickable sign cards, sends an award request (or sends the user
 * to log in) before running the model's action and reporting a tap. Countdown state lives in
 * countDownSeconds and lastRefreshTime: init reads them, countDownHandler decrements the count,
 * and onRefresh resets both to -1 so the next init reloads the value from the model.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.vase.base.impl.petals.legal.ChatActionListener;
import app.vase.base.impl.petals.legal.FeedModule;
import app.vase.base.impl.petals.legal.NlsEngine;
import app.action.ActionRouter2;
import app.network.mtop.call.MtopCall;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.content.NuRuleDialog;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class NULegalItemPresenterNew extends AbsPresenter<NULegalItemContractNew$Model, NULegalItemContractNew$View, ComponentItem> implements NULegalItemContractNew$Presenter<NULegalItemContractNew$Model, ComponentItem>, View.OnClickListener {

    /**
     * Rounded fill built in the constructor with a fixed colour and the resource_size_17 corner
     * radius; no other code in this class reads it.
     */
    public GradientDrawable cornerDraw;

    /**
     * Kept so that a later init can detach the previous listener before attaching a new one.
     */
    private View.OnAttachStateChangeListener attachStateListener;

    /** 
     * 上一次点击的时间，用于过滤连续点击
     **/
    public static long lastClickTime;
    
    public NULegalItemPresenterNew(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        GradientDrawable gradientDrawable = new GradientDrawable();
        this.cornerDraw = gradientDrawable;
        gradientDrawable.setColor(-3599);
        int dimensionPixelOffset = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_17);
        this.cornerDraw.setCornerRadius((float) dimensionPixelOffset);
    }

    /**
     * Writes countDownSeconds as zero-padded HH:MM:SS into the widget from getTitleView, e.g. 3725
     * gives 1 h, 2 min, 5 s, shown as "01:02:05"; hours are not capped, so 360000 shows as
     * "100:00:00".
     */
    public final void updateCountDownText() {
        long totalSeconds = this.countDownSeconds;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        // (totalSeconds % 3600) % 60 equals totalSeconds % 60.
        long seconds = (totalSeconds % 3600) % 60;
        StringBuffer stringBuffer = new StringBuffer();
        if (hours < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(hours);
        stringBuffer.append(":");
        if (minutes < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(minutes);
        stringBuffer.append(":");
        if (seconds < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(seconds);
        this.mView.getTitleView().setText(stringBuffer.toString());
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Checking first avoids a second registration when init runs again for the same presenter.
        if (!this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
        // getDescText is the card-type string ("spikeCard", "signCard" or "discountCard") that
        // every view method here switches on; each styled getter colours its widget and returns
        // it, so the text is set in the same statement.
        this.mView.getTitleViewFor(this.mModel.getDescText()).setText(this.mModel.getTitle());
        this.mView.getButtonTextView(this.mModel.getDescText()).setText(this.mModel.getSubTitle());
        this.mView.setSubTitle(this.mModel.getDescText());
        this.mView.setCardTitle(this.mModel.getDescText());
        this.mView.getStyledTextView(this.mModel.getDescText(), this.mModel.isClickable()).setText(this.mModel.getButtonTextNew());
        this.mView.applyTitleStyle(this.mModel.getDescText());
        this.mView.applyRuleStyle(this.mModel.getDescText());
        this.mView.setButtonTexts(this.mModel.getDescText(), this.mModel.getRuleText(), this.mModel.getTitleText());
        if (this.mModel.isSpikeCard()) {
            // -1 means not loaded: only the first init after construction or after onRefresh takes
            // the model's value, so a rebind keeps the running count.
            if (this.countDownSeconds == -1) {
                this.countDownSeconds = this.mModel.getCountDown();
            }
            // Subtracts whole seconds elapsed since lastRefreshTime when it is positive, e.g. 120
            // left and a start 30 500 ms ago gives 120 - 30 = 90; this class only ever assigns it
            // -1.
            if (this.lastRefreshTime > 0) {
                this.countDownSeconds -= (System.currentTimeMillis() - this.lastRefreshTime) / 1000;
            }
            // Clamp, so a gap longer than the remaining count shows 00:00:00 instead of a negative
            // value.
            if (this.countDownSeconds <= 0) {
                this.countDownSeconds = 0;
            }
            updateCountDownText();
            // Clearing pending messages first keeps a repeated init from running two tick chains,
            // which would drop the count by two each second.
            this.countDownHandler.removeCallbacksAndMessages(null);
            this.countDownHandler.sendEmptyMessageDelayed(0, 1000);
        }
        // Removing the old listener stops listeners piling up on the render view across rebinds.
        if (this.attachStateListener != null) {
            this.mView.getRenderView().removeOnAttachStateChangeListener(this.attachStateListener);
        }
        this.attachStateListener = new ChatActionListener(this);
        this.mView.getRenderView().addOnAttachStateChangeListener(this.attachStateListener);
        // The card body and the rule text both route here; onClick tells them apart by the view it
        // receives.
        this.mView.getRenderView().setOnClickListener(this);
        this.mView.getBottomTextView().setOnClickListener(this);
        AbsPresenter.bindAutoTracker(this.mView.getContainerView(), DebugModule.buildEntityParams(this.mData), "only_exp_tracker");
        // Built last, so the description reads the texts and visibilities set above.
        if (DeviceUtils.isAccessibilityEnabled() && this.mView.getRenderView() != null) {
            this.mView.getRenderView().setContentDescription(this.mView.getContentDescription());
        }
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime is static, so a tap within 1000 ms of the last accepted tap on any card of
        // this class is dropped; only accepted taps move the timestamp.
        if (currentTimeMillis - lastClickTime >= 1000) {
            lastClickTime = currentTimeMillis;
            // The rule text opens the rules dialog with the model's items and skips action routing
            // and tracking.
            if (view.equals(this.mView.getBottomTextView())) {
                NuRuleDialog nuRuleDialog = new NuRuleDialog(this.mView.getRenderView().getContext());
                nuRuleDialog.showRules(this.mModel.getItems());
                nuRuleDialog.show();
            } else {
                // A clickable sign card sends the award request when logged in, otherwise opens
                // login; in both cases the flow then falls through to the action and tracking
                // below.
                if (this.mModel.isSignCard() && this.mModel.isClickable()) {
                    if (LoginHelper.isLogin()) {
                        Context applicationContext = view.getContext();
                        String appPackageKey = DebugConfig.getAppPackageKey();
                        // These params are serialised to JSON and become the request's data.
                        HashMap params = MiscUtils.newHashMap("bizKey", "NativeNuHomePage");
                        params.put("abTest", this.mModel.getAbTestKey());
                        params.put("debug", 0);
                        params.put("appPackageKey", appPackageKey);
                        params.put("platform", "android");
                        params.put("systemInfo", new SystemInfo().toString());
                        params.put("asac", this.mModel.getAsacCode());
                        FeedModule moduleWithAutoAspects = new FeedModule(this);
                        MtopRequest request = MiscUtils.createMtopRequest("mtop.youku.remain.user.main.award.v2", "1.0", false);
                        request.setData(JSON.toJSONString(params));
                        MtopCall call = MtopCall.build(Mtop.instance("INNER", applicationContext), request);
                        call.prepare();
                        // The listener is set before startRequest so the response reaches the
                        // FeedModule built around this presenter.
                        call.listener = moduleWithAutoAspects;
                        call.startRequest();
                    } else {
                        LoginHelper.goLogin(this.mView.getRenderView().getContext());
                    }
                } else if (this.mModel.isSignCard()) {
                    return;
                }
                // Reached by non-sign cards and by clickable sign cards after their request or
                // login step.
                if (!(this.mModel == null || this.mModel.getAction() == null)) {
                    ActionRouter2.doAction(this.mService, this.mModel.getAction());
                }
                ReportExtend itemOrDefaultReportExtend = DebugModule.getItemOrDefaultReportExtend(this.mData);
                // Reports a custom tracking event with id 2101, using the page name and arg1 from
                // the item's report extend.
                ServiceFacade.utCustomEvent(itemOrDefaultReportExtend.pageName, 2101, itemOrDefaultReportExtend.arg1, "", "", DebugModule.buildEntityParams(this.mData));
            }
        }
    }

    /**
     * Resets both countdown fields to -1 on a page refresh, so the next init reloads the count
     * from the model.
     */
    @Subscribe(eventType = {"kubus://refresh/notification/on_refresh"}, threadMode = ThreadMode.MAIN)
    public void onRefresh(Event event) {
        this.countDownSeconds = -1;
        this.lastRefreshTime = -1;
    }

    /** 计算已流逝秒数的起点时间（毫秒），-1 表示未设置 */
    public long lastRefreshTime = -1;
    /** 秒杀卡 剩余秒数 */
    public long countDownSeconds = -1;
    
    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * builds the presenter.
     */
    public Handler countDownHandler = new Handler() {

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Once the count reaches 0 no new message is posted, so the chain stops and the text
            // stays at 00:00:00.
            if (NULegalItemPresenterNew.this.countDownSeconds > 0) {
                NULegalItemPresenterNew.this.countDownSeconds--;
                NULegalItemPresenterNew.this.updateCountDownText();
                removeCallbacksAndMessages(null);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Posts an NlsEngine built from the presenter and text to the render view's queue, so it runs
     * on the UI thread after the current work.
     */
    public static void postText(NULegalItemPresenterNew nULegalItemPresenterNew, String text) {
        nULegalItemPresenterNew.mView.getRenderView().post(new NlsEngine(nULegalItemPresenterNew, text));
    }

    /**
     * Logs the message through Logger2 only when DebugConfig reports a debug build.
     */
    public static void logIfDebug(NULegalItemPresenterNew nULegalItemPresenterNew, String message) {
        if (DebugConfig.isDebug()) {
            Logger2.touch(message);
        }
    }
    
}
