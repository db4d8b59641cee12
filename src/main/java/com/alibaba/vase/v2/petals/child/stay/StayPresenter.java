/*
 * Drives the stay module card. init fills the views from StayModel, wires clicks and tracking, and
 * starts a one-second countdown loop on the page's UI handler. Each tick refreshes the subtitle
 * and top tag while the model reports a running countdown, and reloads the module data once the
 * countdown has ended. Depending on couponStatus, the go button sends an MrpParams request after a
 * login check or runs the buy action. Visibility, destroy-view and recycle messages stop or resume
 * the loop, and the destroyed flag keeps late request results from acting on a torn-down card.
 */
package com.alibaba.vase.v2.petals.child.stay;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.child.alvenia.ActionUtils;
import common.core.child.base.mrp.MrpParams;
import common.core.child.base.mrp.request.MrpRequest;
import common.core.child.base.util.DataRefresher;
import app.vip.center.ImageLoader;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.g4.util.AppUtils2;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.usercenter.passport.api.Passport;

import java.util.Map;

public class StayPresenter extends HorizontalBasePresenter<StayModel, StayView> {
    /**
     * Reused for every request. Its four fields are overwritten from the model on each click.
     */
    public MrpParams mrpParams = new MrpParams();
    /**
     * Set by destroy-view or recycle messages and cleared by init. Only the success callback
     * checks it.
     */
    public boolean destroyed = false;
    // Updates the countdown texts every second and reloads the module once the countdown has ended
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // getSubTitle runs before buildTopMarkText, and both may update hasCountdown. When
            // couponStatus is 0, the top mark's countdown therefore decides the state seen below
            // and by scheduleCountdown.
            if (StayPresenter.this.mModel.hasCountdown) {
                if (StayPresenter.this.mView.subTitleView != null) {
                    StayPresenter.this.mView.subTitleView.setText(StayPresenter.this.mModel.getSubTitle());
                }
                StayPresenter.this.mView.setTagInfo(StayPresenter.this.mModel.buildTopMarkText(), null);
            }
            // Reloads once per ended countdown, because countdownEnded is cleared right after the
            // refresh.
            if (!StayPresenter.this.mModel.hasCountdown && StayPresenter.this.mModel.countdownEnded) {
                DataRefresher.refresh(StayPresenter.this.mData.getModule(), StayPresenter.this.mData);
                StayPresenter.this.mModel.countdownEnded = false;
            }
            // Reposts only while hasCountdown is still true, so the loop stops by itself once the
            // countdown ends.
            StayPresenter.this.scheduleCountdown();
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == StayPresenter.this.mView.goButton) {
                // Status 0 sends the request, 2 runs the buy action, and any other status does
                // nothing.
                int status = StayPresenter.this.mModel.couponStatus;
                if (status != 0) {
                    if (status == 2) {
                        ActionUtils.doAction(StayPresenter.this.mService, StayPresenter.this.mModel.buyAction);
                    }
                } else if (!Passport.isLogin()) {
                    // A logged-out user is sent to the login screen and no request is made.
                    Passport.startLoginActivity(view.getContext());
                } else {
                    StayPresenter stayPresenter = StayPresenter.this;
                    MrpParams mrpParams = stayPresenter.mrpParams;
                    String ename = stayPresenter.mModel.mrpEname;
                    String asac = stayPresenter.mModel.mrpAsac;
                    String promotion = stayPresenter.mModel.mrpPromotion;
                    String scene = stayPresenter.mModel.mrpScene;
                    // Parameters are copied from the model at click time, so they reflect the
                    // model bound by the latest init.
                    mrpParams.ename = ename;
                    mrpParams.asac = asac;
                    mrpParams.promotion = promotion;
                    mrpParams.scene = scene;
                    mrpParams.request(new MrpRequest.Callback() {
                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            // A toast appears only when the failure carries a message. The button
                            // is re-enabled either way so the user can retry.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtil2.showToast(R.string.child_retry_later_tips);
                            }
                            if (StayPresenter.this.mView != null) {
                                StayPresenter.this.mView.setButtonEnabled(true);
                            }
                        }

                        @Override
                        public void onSuccess(Object result) {
                            StayPresenter stayPresenter = StayPresenter.this;
                            // Results arriving after a destroy-view or recycle message are
                            // ignored. Otherwise the button is re-enabled, the model's toast text
                            // is shown and the module data is reloaded.
                            if (!stayPresenter.destroyed) {
                                if (stayPresenter.mView != null) {
                                    StayPresenter.this.mView.setButtonEnabled(true);
                                }
                                if (StayPresenter.this.mModel != null) {
                                    ToastUtil2.showToastText(StayPresenter.this.mModel.toast);
                                }
                                DataRefresher.refresh(StayPresenter.this.mData.getModule(), StayPresenter.this.mData);
                            }
                        }
                    });
                    // Keeps the button disabled while the request is pending; either callback
                    // enables it again.
                    StayPresenter.this.mView.setButtonEnabled(false);
                }
            } else if (view == StayPresenter.this.mView.headView) {
                // Taps on the header and on the list's more text run their configured actions.
                // Taps on other views do nothing.
                ActionUtils.doAction(StayPresenter.this.mService, StayPresenter.this.mModel.bgJumpAction);
            } else if (view == StayPresenter.this.mView.listMoreView) {
                ActionUtils.doAction(StayPresenter.this.mService, StayPresenter.this.mModel.moreAction);
            }
        }
    };

    public StayPresenter(String id, String presenterId, View view, IService iService, String key) {
        super(id, presenterId, view, iService, key);
    }

    public final void cancelCountdown() {
        // Does nothing when the page context or its UI handler is missing.
        if (!(this.mData.getPageContext() == null || this.mData.getPageContext().getUIHandler() == null)) {
            this.mData.getPageContext().getUIHandler().removeCallbacks(this.countdownRunnable);
        }
    }

    public final void scheduleCountdown() {
        // Nothing is posted while no countdown is running.
        if (!this.mModel.hasCountdown) {
            return;
        }
        if (this.mData.getPageContext() != null && this.mData.getPageContext().getUIHandler() != null) {
            // Removing first keeps at most one pending callback, even when init, a visibility
            // message and the runnable itself all schedule it.
            this.mData.getPageContext().getUIHandler().removeCallbacks(this.countdownRunnable);
            this.mData.getPageContext().getUIHandler().postDelayed(this.countdownRunnable, 1000);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        ImageLoader.loadImage(this.mView.bgImage, this.mModel.topBgUrl, false);
        ImageLoader.loadImage(this.mView.bgBottomImage, this.mModel.bgUrl, false);
        // The IP image is hidden instead of loaded when its URL is empty.
        if (TextUtils.isEmpty(this.mModel.ipBgUrl)) {
            this.mView.ipImage.setVisibility(View.GONE);
        } else {
            this.mView.ipImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this.mView.ipImage, this.mModel.ipBgUrl, false);
        }
        this.mView.titleView.setText(this.mModel.title);
        // getSubTitle here and buildTopMarkText below also set hasCountdown, which
        // scheduleCountdown reads at the end of init, so they must run first.
        this.mView.subTitleView.setText(this.mModel.getSubTitle());
        this.mView.listTitleView.setText(this.mModel.contentTitle);
        StayView stayView = this.mView;
        String moreWord = this.mModel.moreWord;
        View.OnClickListener onClickListener = this.clickListener;
        // An empty more word hides the list's more text and installs no listener on it.
        if (TextUtils.isEmpty(moreWord)) {
            stayView.listMoreView.setVisibility(View.GONE);
        } else {
            stayView.listMoreView.setVisibility(View.VISIBLE);
            stayView.listMoreView.setText(moreWord);
            stayView.listMoreView.setOnClickListener(onClickListener);
        }
        // The colors depend on the static dark-mode flag set by the model's parseModel.
        StayBottomItemPresenter.applyTextColors(this.mView.listTitleView, this.mView.listMoreView);
        this.mView.setTagInfo(this.mModel.buildTopMarkText(), this.mModel.topMarkBgColor);
        String buttonWord = this.mModel.buttonWord;
        String titleColor = this.mModel.titleColor;
        String startColor = this.mModel.buttonStartBgColor;
        String endColor = this.mModel.buttonEndBgColor;
        // An empty button word hides the go button, but its listener and tracking are still
        // attached below.
        if (TextUtils.isEmpty(buttonWord)) {
            stayView.goButton.setVisibility(View.GONE);
        } else {
            // The gradient runs from the start to the end color, left to right. The corner radius
            // is half the button height dimension, so a 40 px height gives 20 px.
            if (startColor != null && endColor != null) {
                GradientDrawable drawable = EvneLorUtils.createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}, 0, 0,
                        stayView.goButton.getResources().getDimension(R.dimen.button_large_h) / 2.0F, 255);
                stayView.goButton.setBackground(drawable);
            }
            if (titleColor != null) {
                stayView.goButton.setTextColor(Color.parseColor(titleColor));
            }
            stayView.goButton.setText(buttonWord);
            stayView.goButton.setVisibility(View.VISIBLE);
        }
        // The title takes the full title color and the subtitle the same color at 70% opacity. An
        // unparseable color string throws.
        if (!TextUtils.isEmpty(titleColor)) {
            int parseColor = Color.parseColor(titleColor);
            stayView.titleView.setTextColor(parseColor);
            stayView.subTitleView.setTextColor(AppUtils2.colorWithAlpha(titleColor, 0.7F));
        }
        this.mView.goButton.setOnClickListener(this.clickListener);
        // Enables the button in case an earlier binding left it disabled during a pending request.
        this.mView.setButtonEnabled(true);
        this.mView.headView.setOnClickListener(this.clickListener);
        scheduleCountdown();
        // Cleared so success callbacks for requests made after this binding act again after a
        // recycle.
        this.destroyed = false;
        // Tracking for the go button prefers the receive action and falls back to the buy action.
        if (this.mModel.receiveAction != null) {
            AppUtils2.bindActionTracker(this.mView.goButton, this.mModel.receiveAction, null);
        } else {
            AppUtils2.bindActionTracker(this.mView.goButton, this.mModel.buyAction, null);
        }
        AppUtils2.bindActionTracker(this.mView.headView, this.mModel.bgJumpAction, null);
        AppUtils2.bindActionTracker(this.mView.listMoreView, this.mModel.moreAction, null);
    }

    @Override
    public boolean onMessage(String type, Map params) {
        switch (type) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint": {
                // Non-Boolean values are ignored. true resumes the countdown loop and false stops
                // it, so no ticks run while hidden.
                Object visibleToUser = params.get("isVisibleToUser");
                if (visibleToUser instanceof Boolean) {
                    if ((Boolean) visibleToUser) {
                        scheduleCountdown();
                    } else {
                        cancelCountdown();
                    }
                }
                break;
            }
            case "kubus://fragment/notification/on_fragment_destroy_view":
            case "onRecycled":
                // Stops the loop and marks the presenter destroyed, so a pending request's success
                // callback does nothing.
                cancelCountdown();
                this.destroyed = true;
                break;
            default:
                break;
        }
        // Every message is also passed to the superclass, and its result is returned.
        return super.onMessage(type, params);
    }
}
