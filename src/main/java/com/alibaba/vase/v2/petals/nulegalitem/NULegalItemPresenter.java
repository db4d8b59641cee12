/*
 * Binds one feed card to its views and handles its clicks. init lays out three variants: spike
 * cards with a ticking countdown, discount cards, and a remaining variant. For each it picks
 * colors and which views show, and it registers the presenter on the page event bus so onRefresh
 * can reset the countdown. The countdown lives in remainingSeconds and pauseTime, which survive
 * rebinds, and countdownHandler decrements it once per second. onClick throttles clicks across all
 * instances and opens the rule dialog or handles sign cards via an award request, a login prompt
 * or the day dialog. Except for non-clickable sign cards, it then routes the item's action and
 * reports a click.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.content.Context;
import android.graphics.Paint;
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

public class NULegalItemPresenter extends AbsPresenter<NULegalItemContract$Model, NULegalItemContract$View, ComponentItem> implements NULegalItemContract$Presenter<NULegalItemContract$Model, ComponentItem>, View.OnClickListener {
    /**
     * Static, so the one-second click throttle in onClick is shared by every instance of this
     * presenter.
     */
    public static long lastClickTime;
    /**
     * A value of -1 means the count has not yet been taken from the model. init seeds it then, and
     * onRefresh sets it back so the next bind reseeds.
     */
    public long remainingSeconds = -1;
    /**
     * A value of -1 or 0 means there is no pause to account for. A positive millisecond time makes
     * init subtract the seconds elapsed since then.
     */
    public long pauseTime = -1;
    // Ticks the spike-card countdown once per second
    public Handler countdownHandler = new Handler() {

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (NULegalItemPresenter.this.remainingSeconds > 0) {
                NULegalItemPresenter nULegalItemPresenter = NULegalItemPresenter.this;
                nULegalItemPresenter.remainingSeconds--;
                NULegalItemPresenter.this.refreshCountdownText();
                // Dropping pending messages before scheduling keeps at most one tick queued, so
                // the count cannot run faster than once a second.
                removeCallbacksAndMessages(null);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    public GradientDrawable bgDrawable;
    private AttachStateListener attachStateListener;

    public NULegalItemPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // A single drawable serves as the button background. init recolors it for each card kind
        // before assigning it, because the same instance is reused across binds.
        this.bgDrawable = new GradientDrawable();
        this.bgDrawable.setColor(-3599);
        this.bgDrawable.setCornerRadius((float) view.getResources().getDimensionPixelOffset(R.dimen.resource_size_17));
    }

    public static void postOnRenderView(NULegalItemPresenter presenter, String clickable) {
        // View.post queues the runnable on the UI thread's queue, so the clickable text is handed
        // to the render view from whatever thread calls this.
        presenter.mView.getRenderView().post(new RenderRunnable(presenter, clickable));
    }

    public static void logDebug(NULegalItemPresenter presenter, String message) {
        if (DebugConfig.isDebuggable()) {
            Logger2.touch(message);
        }
    }

    /**
     * Formats remainingSeconds as hh:mm:ss, padding any part below 10 with a zero. For example,
     * 3725 gives 1 h, 2 min and 5 s, so the text is "01:02:05". Hours are not capped, so 100 hours
     * or more print three digits.
     */
    public final void refreshCountdownText() {
        long hours = this.remainingSeconds / 3600;
        long minutes = (this.remainingSeconds % 3600) / 60;
        long seconds = (this.remainingSeconds % 3600) % 60;
        StringBuffer stringBuffer = new StringBuffer();
        if (hours < 10) {
            stringBuffer.append("0");
        }
        StringBuffer afterHours = stringBuffer.append(hours).append(":");
        if (minutes < 10) {
            afterHours.append("0");
        }
        StringBuffer afterMinutes = afterHours.append(minutes).append(":");
        if (seconds < 10) {
            afterMinutes.append("0");
        }
        // afterHours and afterMinutes are the same buffer that append returns, so appending to
        // stringBuffer here continues the same text.
        stringBuffer.append(seconds);
        this.mView.getTitleView().setText(stringBuffer.toString());
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_refresh"}, threadMode = ThreadMode.MAIN)
    public void onRefresh(Event event) {
        this.remainingSeconds = -1;
        this.pauseTime = -1;
    }

    public final void showContentDialog() {
        // The dialog opens only when the model reports at least 7 items; with fewer, the click
        // does nothing visible.
        if (this.mModel.getItems() != null && this.mModel.getItems().size() >= 7) {
            NuContentDialog nuContentDialog = new NuContentDialog(this.mView.getRenderView().getContext());
            List items = this.mModel.getItems();
            this.mModel.getPopBg();
            this.mModel.getTodayIndex();
            nuContentDialog.bindItems(nuContentDialog.getContext(), items);
            nuContentDialog.show();
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        int otherTitleColor = -5077168;
        super.init(componentItem);
        // The isRegistered check stops repeated binds from registering twice. Registration is what
        // delivers onRefresh.
        if (!this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
        TextView subTitleView = this.mView.getDescView();
        String buttonImg = this.mModel.getButtonImg();
        int cardTitleColor = -8036518;
        TUrlImageView popBgView = this.mView.getPopBgView();
        TextView buttonTextView = this.mView.getButtonTextView();
        boolean isSpikeCard = this.mModel.isSpikeCard();
        int descColor = -3632563;
        int contentTitleColor = -7186675;
        if (isSpikeCard) {
            contentTitleColor = -11455432;
            // setFlags replaces the whole flag set, so spike cards get strike-through text without
            // anti-aliasing. The other branches set only anti-aliasing, which also clears a
            // strike-through left from an earlier spike bind of the same view.
            subTitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            DebugModule.showView(this.mView.getSignButtonView());
            DebugModule.showView(this.mView.getRuleView());
            this.mView.getSignButtonView().setText(this.mModel.getSecondaryTitle());
            DebugModule.showView(popBgView);
            DebugModule.hideView(buttonTextView);
            popBgView.setImageUrl(buttonImg);
            DebugModule.showView(this.mView.getTitleView());
            DebugModule.showView(this.mView.getCountDownView());
            // Seeding only from -1 lets a rebind keep the running count instead of restarting from
            // the model. For example, with 120 left and pauseTime 30,500 ms ago, 30 is subtracted
            // and 90 remain; results at or below 0 clamp to 0.
            if (this.remainingSeconds == -1) {
                this.remainingSeconds = this.mModel.getCountDown();
            }
            if (this.pauseTime > 0) {
                this.remainingSeconds -= (System.currentTimeMillis() - this.pauseTime) / 1000;
            }
            if (this.remainingSeconds <= 0) {
                this.remainingSeconds = 0;
            }
            refreshCountdownText();
            // Clearing the queue before the first tick stops each rebind from stacking another
            // tick loop.
            this.countdownHandler.removeCallbacksAndMessages(null);
            this.countdownHandler.sendEmptyMessageDelayed(0, 1000);
            descColor = -8036518;
        } else {
            if (this.mModel.isDiscountCard()) {
                subTitleView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                DebugModule.hideView(this.mView.getSignButtonView());
                DebugModule.hideView(this.mView.getRuleView());
                DebugModule.hideView(popBgView);
                DebugModule.showView(buttonTextView);
                buttonTextView.setTextColor(-5077168);
                this.bgDrawable.setColor(-1295);
                buttonTextView.setBackground(this.bgDrawable);
                buttonTextView.setText(this.mModel.getButtonText());
                DebugModule.hideView(this.mView.getTitleView());
                DebugModule.hideView(this.mView.getCountDownView());
            } else {
                subTitleView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                DebugModule.hideView(this.mView.getSignButtonView());
                DebugModule.hideView(this.mView.getRuleView());
                // The button text color reflects whether today's reward can still be claimed, as
                // reported by isClickable.
                if (this.mModel.isClickable()) {
                    buttonTextView.setTextColor(-3838354);
                } else {
                    buttonTextView.setTextColor(-1855569);
                }
                DebugModule.hideView(popBgView);
                DebugModule.showView(buttonTextView);
                buttonTextView.setText(this.mModel.getButtonText());
                this.bgDrawable.setColor(-3599);
                buttonTextView.setBackground(this.bgDrawable);
                DebugModule.hideView(this.mView.getTitleView());
                DebugModule.hideView(this.mView.getCountDownView());
                otherTitleColor = -1943740;
            }
            // Spike cards keep cardTitleColor's initial value; discount cards take otherTitleColor's
            // initial value. The remaining type takes the value assigned just above.
            cardTitleColor = otherTitleColor;
        }
        TextView cardTitleView = this.mView.getCardTitleView();
        cardTitleView.setText(this.mModel.getCardTitle());
        cardTitleView.setTextColor(cardTitleColor);
        subTitleView.setTextColor(descColor);
        this.mView.getBgView().setImageUrl(this.mModel.getBgPic());
        String chosenHeadBgPic = this.mModel.getChosenHeadBgPic();
        if (TextUtils.isEmpty(chosenHeadBgPic)) {
            DebugModule.hideView(this.mView.getChosenHeadBgView());
        } else {
            this.mView.getChosenHeadBgView().setImageUrl(chosenHeadBgPic);
            DebugModule.showView(this.mView.getChosenHeadBgView());
        }
        boolean isEmpty = TextUtils.isEmpty(this.mModel.getRule());
        TextView secondaryTitleView = this.mView.getSecondaryTitleView();
        if (isEmpty) {
            DebugModule.hideView(secondaryTitleView);
        } else {
            DebugModule.showView(secondaryTitleView);
        }
        this.mView.getButtonImgView().setText(this.mModel.getTitle());
        this.mView.getContentTitleView().setText(this.mModel.getContentTitle());
        this.mView.getContentTitleView().setTextColor(contentTitleColor);
        subTitleView.setText(this.mModel.getDesc());
        this.mView.getDetailView().setText(this.mModel.getSignDesc());
        // The attach listener is added once per presenter, even when init runs again for a new
        // item.
        if (this.attachStateListener == null) {
            this.attachStateListener = new AttachStateListener(this);
            this.mView.getRenderView().addOnAttachStateChangeListener(this.attachStateListener);
        }
        this.mView.getRenderView().setOnClickListener(this);
        this.mView.getSecondaryTitleView().setOnClickListener(this);
        // Binds exposure tracking to the container using the item's entity params.
        AbsPresenter.bindAutoTracker(this.mView.getContainerView(), DebugModule.buildEntityParams(this.mData), "only_exp_tracker");
        if (DeviceUtils.isAccessibilityEnabled() && this.mView.getRenderView() != null) {
            this.mView.getRenderView().setContentDescription(this.mView.getContentDescription());
        }
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks less than 1000 ms after the last accepted one, on any card, are dropped. For
        // example, a click accepted at 10,000 means one at 10,600 is ignored and one at 11,000 is
        // accepted.
        if (currentTimeMillis - lastClickTime >= 1000) {
            lastClickTime = currentTimeMillis;
            if (view.equals(this.mView.getSecondaryTitleView())) {
                NuRuleDialog nuRuleDialog = new NuRuleDialog(this.mView.getRenderView().getContext());
                nuRuleDialog.showRules(this.mModel.getItems());
                nuRuleDialog.show();
            } else {
                // A clickable sign card sends the award request, or shows the login prompt when
                // logged out, and still falls through to the action and click report below. A
                // non-clickable sign card only opens the day dialog and returns.
                if (this.mModel.isSignCard() && this.mModel.isClickable()) {
                    if (LoginHelper.isLoggedIn()) {
                        Context context = view.getContext();
                        String appPackageKey = DebugConfig.getAppPackageKey();
                        // The request body is these parameters serialized to JSON, and the
                        // response is handled by AwardRequestCallback.
                        HashMap params = MiscUtils.newHashMap("bizKey", "NativeNuHomePage");
                        params.put("abTest", this.mModel.getAbTestKey());
                        params.put("debug", 0);
                        params.put("appPackageKey", appPackageKey);
                        params.put("platform", "android");
                        params.put("systemInfo", new SystemInfo().toString());
                        params.put("asac", this.mModel.getAsacCode());
                        AwardRequestCallback awardRequestCallback = new AwardRequestCallback(this);
                        MtopRequest request = MiscUtils.newMtopRequest("mtop.youku.remain.user.main.award.v2", "1.0", false);
                        request.setData(JSON.toJSONString(params));
                        MtopCall mtopCall = MtopCall.build(Mtop.instance("INNER", context), request);
                        mtopCall.prepare();
                        mtopCall.listener = awardRequestCallback;
                        mtopCall.startRequest();
                    } else {
                        LoginHelper.showLogin(this.mView.getRenderView().getContext());
                    }
                } else if (this.mModel.isSignCard()) {
                    showContentDialog();
                    return;
                }
                IContract$Model model = this.mModel;
                // The action is routed only when a model exists and supplies one.
                if (!(model == null || ((NULegalItemContract$Model) model).getAction() == null)) {
                    ActionRouter2.doAction(this.mService, this.mModel.getAction());
                }
                // Reports a custom click event with id 2101, using the page name and arg1 from the
                // item's report extend, or a default one, plus its entity params.
                ReportExtend reportExtend = DebugModule.getItemOrDefaultReportExtend(this.mData);
                Map<String, String> entityParams = DebugModule.buildEntityParams(this.mData);
                String pageName = reportExtend.pageName;
                ServiceFacade.utCustomEvent(pageName, 2101, reportExtend.arg1, "", "", entityParams);
            }
        }
    }

}
