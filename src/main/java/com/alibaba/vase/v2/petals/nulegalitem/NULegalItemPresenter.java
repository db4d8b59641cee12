package com.alibaba.vase.v2.petals.nulegalitem;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import lib.arch.ui.petal.presenter.nulegal.AttachStateListener;
import lib.arch.ui.petal.presenter.nulegal.RenderRunnable;
import lib.arch.ui.petal.presenter.nulegal.AwardRequestCallback;
import app.action.ActionRouter2;
import app.network.mtop.call.MtopCall;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.content.NuContentDialog;
import com.alibaba.vase.v2.content.NuRuleDialog;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * Binds a legal-item card and handles its clicks. lastClickTime is static, so the one-second click
 * gap applies across all instances, not per card.
 */
public class NULegalItemPresenter extends AbsPresenter<NULegalItemContract$Model, NULegalItemContract$View, ComponentItem> implements NULegalItemContract$Presenter<NULegalItemContract$Model, ComponentItem>, View.OnClickListener {
    public static long lastClickTime;
    /**
     * -1 means the countdown hasn't been loaded from the model yet. pauseTime is in wall-clock
     * millis, and init applies it only when it is above 0.
     */
    public long remainingSeconds = -1;
    public long pauseTime = -1;
    // Ticks the spike-card countdown once per second
    public Handler countdownHandler = new Handler() {

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Each tick reschedules itself while time remains, so the chain stops after showing
            // zero. Clearing pending messages first keeps only one tick queued.
            if (NULegalItemPresenter.this.remainingSeconds > 0) {
                NULegalItemPresenter nULegalItemPresenter = NULegalItemPresenter.this;
                nULegalItemPresenter.remainingSeconds--;
                NULegalItemPresenter.this.refreshCountdownText();
                removeCallbacksAndMessages(null);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    public GradientDrawable bgDrawable;
    private AttachStateListener attachStateListener;

    public NULegalItemPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
        this.bgDrawable = new GradientDrawable();
        this.bgDrawable.setColor(-3599);
        this.bgDrawable.setCornerRadius((float) view.getResources().getDimensionPixelOffset(R.dimen.resource_size_17));
    }

    /**
     * View.post runs the task on the UI thread through the render view's message queue.
     */
    public static void postOnRenderView(NULegalItemPresenter nULegalItemPresenter, String str) {
        ((NULegalItemContract$View) nULegalItemPresenter.mView).getRenderView().post(new RenderRunnable(nULegalItemPresenter, str));
    }

    public static void logDebug(NULegalItemPresenter nULegalItemPresenter, String str) {
        if (DebugConfig.isDebuggable()) {
            Logger2.touch(str);
        }
    }

    /**
     * Formats remainingSeconds as HH:MM:SS, with each part zero-padded to two digits. Hours don't
     * wrap at 24: 3725 gives 01:02:05 and 90061 gives 25:01:01.
     */
    public final void refreshCountdownText() {
        long j2 = this.remainingSeconds / 3600;
        long j3 = (this.remainingSeconds % 3600) / 60;
        long j4 = (this.remainingSeconds % 3600) % 60;
        StringBuffer stringBuffer = new StringBuffer();
        if (j2 < 10) {
            stringBuffer.append("0");
        }
        StringBuffer append = stringBuffer.append(j2).append(":");
        if (j3 < 10) {
            append.append("0");
        }
        StringBuffer append2 = append.append(j3).append(":");
        if (j4 < 10) {
            append2.append("0");
        }
        // append returns the same buffer, so this continues after the minutes and any padding
        // zero.
        stringBuffer.append(j4);
        ((NULegalItemContract$View) this.mView).getTitleView().setText(stringBuffer.toString());
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_refresh"}, threadMode = ThreadMode.MAIN)
    public void onRefresh(Event event) {
        // Forces the next init to reload the countdown from the model and ignore any earlier
        // pause.
        this.remainingSeconds = -1;
        this.pauseTime = -1;
    }

    public final void showContentDialog() {
        // With no items or fewer than seven, no dialog is shown.
        if (((NULegalItemContract$Model) this.mModel).getItems() != null && ((NULegalItemContract$Model) this.mModel).getItems().size() >= 7) {
            NuContentDialog nuContentDialog = new NuContentDialog(((NULegalItemContract$View) this.mView).getRenderView().getContext());
            List items = ((NULegalItemContract$Model) this.mModel).getItems();
            ((NULegalItemContract$Model) this.mModel).getPopBg();
            ((NULegalItemContract$Model) this.mModel).getTodayIndex();
            nuContentDialog.bindItems(nuContentDialog.getContext(), items);
            nuContentDialog.show();
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        int i2 = -5077168;
        super.init(componentItem);
        // init runs on each bind, so registration is guarded to subscribe this presenter only
        // once.
        if (!this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
        TextView subTitleView = ((NULegalItemContract$View) this.mView).getDescView();
        String buttonImg = ((NULegalItemContract$Model) this.mModel).getButtonImg();
        int i3 = -8036518;
        TUrlImageView popBgView = ((NULegalItemContract$View) this.mView).getPopBgView();
        TextView buttonTextView = ((NULegalItemContract$View) this.mView).getButtonTextView();
        boolean isSpikeCard = ((NULegalItemContract$Model) this.mModel).isSpikeCard();
        int i4 = -3632563;
        int contentTitleColor = -7186675;
        if (isSpikeCard) {
            contentTitleColor = -11455432;
            // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. setFlags replaces all flags, so the other
            // branches' value of 1 (anti-alias) also removes a strike-through left by an earlier
            // spike bind.
            subTitleView.getPaint().setFlags(16);
            DebugModule.showView(((NULegalItemContract$View) this.mView).getSignButtonView());
            DebugModule.showView(((NULegalItemContract$View) this.mView).getRuleView());
            ((NULegalItemContract$View) this.mView).getSignButtonView().setText(((NULegalItemContract$Model) this.mModel).getSecondaryTitle());
            DebugModule.showView(popBgView);
            DebugModule.hideView(buttonTextView);
            popBgView.setImageUrl(buttonImg);
            DebugModule.showView(((NULegalItemContract$View) this.mView).getTitleView());
            DebugModule.showView(((NULegalItemContract$View) this.mView).getCountDownView());
            // The model countdown is read only once, and later binds keep the ticking value. Time
            // spent paused is then subtracted in whole seconds: 600 remaining with a pause 90,500
            // ms ago gives 510. Negative results clamp to 0.
            if (this.remainingSeconds == -1) {
                this.remainingSeconds = ((NULegalItemContract$Model) this.mModel).getCountDown();
            }
            if (this.pauseTime > 0) {
                this.remainingSeconds -= (System.currentTimeMillis() - this.pauseTime) / 1000;
            }
            if (this.remainingSeconds <= 0) {
                this.remainingSeconds = 0;
            }
            refreshCountdownText();
            // Drops any pending tick so that rebinding doesn't start a second chain.
            this.countdownHandler.removeCallbacksAndMessages(null);
            this.countdownHandler.sendEmptyMessageDelayed(0, 1000);
            i4 = -8036518;
        } else {
            if (((NULegalItemContract$Model) this.mModel).isDiscountCard()) {
                subTitleView.getPaint().setFlags(1);
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getSignButtonView());
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getRuleView());
                DebugModule.hideView(popBgView);
                DebugModule.showView(buttonTextView);
                buttonTextView.setTextColor(-5077168);
                this.bgDrawable.setColor(-1295);
                buttonTextView.setBackground(this.bgDrawable);
                buttonTextView.setText(((NULegalItemContract$Model) this.mModel).getButtonText());
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getTitleView());
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getCountDownView());
            } else {
                subTitleView.getPaint().setFlags(1);
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getSignButtonView());
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getRuleView());
                if (((NULegalItemContract$Model) this.mModel).isClickable()) {
                    buttonTextView.setTextColor(-3838354);
                } else {
                    buttonTextView.setTextColor(-1855569);
                }
                DebugModule.hideView(popBgView);
                DebugModule.showView(buttonTextView);
                buttonTextView.setText(((NULegalItemContract$Model) this.mModel).getButtonText());
                this.bgDrawable.setColor(-3599);
                buttonTextView.setBackground(this.bgDrawable);
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getTitleView());
                DebugModule.hideView(((NULegalItemContract$View) this.mView).getCountDownView());
                i2 = -1943740;
            }
            // Spike cards keep i3's initial title color and discount cards take i2's initial
            // value. The remaining type takes the value assigned just above.
            i3 = i2;
        }
        TextView cardTitleView = ((NULegalItemContract$View) this.mView).getCardTitleView();
        cardTitleView.setText(((NULegalItemContract$Model) this.mModel).getCardTitle());
        cardTitleView.setTextColor(i3);
        subTitleView.setTextColor(i4);
        ((NULegalItemContract$View) this.mView).getBgView().setImageUrl(((NULegalItemContract$Model) this.mModel).getBgPic());
        String chosenHeadBgPic = ((NULegalItemContract$Model) this.mModel).getChosenHeadBgPic();
        if (TextUtils.isEmpty(chosenHeadBgPic)) {
            DebugModule.hideView(((NULegalItemContract$View) this.mView).getChosenHeadBgView());
        } else {
            ((NULegalItemContract$View) this.mView).getChosenHeadBgView().setImageUrl(chosenHeadBgPic);
            DebugModule.showView(((NULegalItemContract$View) this.mView).getChosenHeadBgView());
        }
        // The rule link shows only when there is rule text. Clicking it opens the rule dialog.
        boolean isEmpty = TextUtils.isEmpty(((NULegalItemContract$Model) this.mModel).getRule());
        TextView secondaryTitleView = ((NULegalItemContract$View) this.mView).getSecondaryTitleView();
        if (isEmpty) {
            DebugModule.hideView(secondaryTitleView);
        } else {
            DebugModule.showView(secondaryTitleView);
        }
        ((NULegalItemContract$View) this.mView).getButtonImgView().setText(((NULegalItemContract$Model) this.mModel).getTitle());
        ((NULegalItemContract$View) this.mView).getContentTitleView().setText(((NULegalItemContract$Model) this.mModel).getContentTitle());
        ((NULegalItemContract$View) this.mView).getContentTitleView().setTextColor(contentTitleColor);
        subTitleView.setText(((NULegalItemContract$Model) this.mModel).getDesc());
        ((NULegalItemContract$View) this.mView).getDetailView().setText(((NULegalItemContract$Model) this.mModel).getSignDesc());
        if (this.attachStateListener == null) {
            this.attachStateListener = new AttachStateListener(this);
            ((NULegalItemContract$View) this.mView).getRenderView().addOnAttachStateChangeListener(this.attachStateListener);
        }
        ((NULegalItemContract$View) this.mView).getRenderView().setOnClickListener(this);
        ((NULegalItemContract$View) this.mView).getSecondaryTitleView().setOnClickListener(this);
        AbsPresenter.bindAutoTracker(((NULegalItemContract$View) this.mView).getContainerView(), DebugModule.buildEntityParams(this.mData), "only_exp_tracker");
        if (DeviceUtils.isAccessibilityEnabled() && ((NULegalItemContract$View) this.mView).getRenderView() != null) {
            ((NULegalItemContract$View) this.mView).getRenderView().setContentDescription(((NULegalItemContract$View) this.mView).getContentDescription());
        }
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks less than 1000 ms after the last accepted click on any card are dropped.
        if (currentTimeMillis - lastClickTime >= 1000) {
            lastClickTime = currentTimeMillis;
            if (view.equals(((NULegalItemContract$View) this.mView).getSecondaryTitleView())) {
                NuRuleDialog nuRuleDialog = new NuRuleDialog(((NULegalItemContract$View) this.mView).getRenderView().getContext());
                nuRuleDialog.showRules(((NULegalItemContract$Model) this.mModel).getItems());
                nuRuleDialog.show();
            } else {
                // A clickable sign card requests the award when logged in and shows the login
                // screen otherwise. Either way it then falls through to the action and click
                // tracking below.
                if (((NULegalItemContract$Model) this.mModel).isSignCard() && ((NULegalItemContract$Model) this.mModel).isClickable()) {
                    if (LoginHelper.isLoggedIn()) {
                        Context context = view.getContext();
                        String appPackageKey = DebugConfig.getAppPackageKey();
                        HashMap params = MiscUtils.newHashMap("bizKey", "NativeNuHomePage");
                        params.put("abTest", ((NULegalItemContract$Model) this.mModel).getAbTestKey());
                        params.put("debug", 0);
                        params.put("appPackageKey", appPackageKey);
                        params.put("platform", "android");
                        params.put("systemInfo", new SystemInfo().toString());
                        params.put("asac", ((NULegalItemContract$Model) this.mModel).getAsacCode());
                        AwardRequestCallback awardRequestCallback = new AwardRequestCallback(this);
                        MtopRequest request = MiscUtils.newMtopRequest("mtop.youku.remain.user.main.award.v2", "1.0", false);
                        request.setData(JSON.toJSONString(params));
                        MtopCall mtopCall = MtopCall.build(Mtop.instance("INNER", context), request);
                        mtopCall.prepare();
                        mtopCall.listener = awardRequestCallback;
                        mtopCall.startRequest();
                    } else {
                        LoginHelper.showLogin(((NULegalItemContract$View) this.mView).getRenderView().getContext());
                    }
                } else if (((NULegalItemContract$Model) this.mModel).isSignCard()) {
                    showContentDialog();
                    return;
                }
                // The item's action is routed only when one exists. The click is reported in every
                // case that reaches here.
                IContract$Model model = this.mModel;
                if (!(model == null || ((NULegalItemContract$Model) model).getAction() == null)) {
                    ActionRouter2.doAction(this.mService, ((NULegalItemContract$Model) this.mModel).getAction());
                }
                ReportExtend itemOrDefaultReportExtend = DebugModule.getItemOrDefaultReportExtend(this.mData);
                Map<String, String> buildEntityParams = DebugModule.buildEntityParams(this.mData);
                String str2 = itemOrDefaultReportExtend.pageName;
                ServiceFacade.utCustomEvent(str2, 2101, itemOrDefaultReportExtend.arg1, "", "", buildEntityParams);
            }
        }
    }

}
