/*
 * Drives one sign-in day cell. init fills in the title and the checked, today and icon state from
 * the model, sizes the cell to take a share of the row width, and binds exposure tracking. A tap
 * shows a status toast, routes the item's action, or starts a sign-in request through
 * SignInHelper. The requesting flag limits this to one pending request. SignInHelper reports back
 * through callback, whose handlers mark the model checked, refresh the state and post a
 * sign_in_success event; SignInPresenter subscribes to that event type.
 */
package com.alibaba.vase.v2.petals.signin.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import vase.signin.SignInHelper;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.signin.contract.SignInItemContract$Model;
import com.alibaba.vase.v2.petals.signin.contract.SignInItemContract$Presenter;
import com.alibaba.vase.v2.petals.signin.contract.SignInItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.utils.ToastUtil;

import java.util.HashMap;

public class SignInItemPresenter extends AbsPresenter<SignInItemContract$Model, SignInItemContract$View, ComponentItem> implements SignInItemContract$Presenter<SignInItemContract$Model, ComponentItem>, View.OnClickListener {
    public int itemWidth;
    public int itemHeight;
    /**
     * Set from the start of a sign-in request until its result or failure is handled, so repeated
     * taps do not send duplicate requests.
     */
    public boolean requesting;
    public SignInHelper signInHelper;

    public SignInItemPresenter(String mUri, String mPageUri, View sContainer, IService service, String sceneUri) {
        super(mUri, mPageUri, sContainer, service, sceneUri);
        // The whole container is the tap target for this cell.
        if (sContainer != null) {
            sContainer.setOnClickListener(this);
        }
        // callback is already set at this point, because field initializers run before the
        // constructor body.
        this.signInHelper = new SignInHelper((ViewGroup) sContainer);
        this.signInHelper.listener = this.callback;
    }

    @Override
    public void init(final ComponentItem itemData) {
        super.init(itemData);
        this.mView.updateViews(itemData);
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.updateSignState(this.mModel.isChecked(), this.mModel.isToday(), this.mModel.getIconUrl());
        // Share the row width minus margins and column gaps evenly among the items
        int itemContentWidth = this.mModel.getItemCount() <= 0 ? 0 : (int) ((((float) (ViewUtils.getScreenWidth(this.mView.getRenderView().getContext()) - DimenUtils.getDimenPixel(this.mView.getRenderView().getContext(), R.dimen.youku_margin_left)) - DimenUtils.getDimenPixel(this.mView.getRenderView().getContext(), R.dimen.youku_margin_right)) - ((float) ((this.mModel.getItemCount() - 1) * DimenUtils.getDimenPixel(this.mView.getRenderView().getContext(), R.dimen.youku_column_spacing)))) / ((float) this.mModel.getItemCount()));
        // For example, a 1080 px screen with 24 px margins, 9 px spacing and 7 items gives (1080 -
        // 24 - 24 - 6 * 9) / 7 = 978 / 7 = 139.7, which the cast truncates to 139.
        this.itemWidth = itemContentWidth;
        if (itemContentWidth == 0) {
            this.itemWidth = DimenUtils.getDimenPixel(this.mView.getRenderView().getContext(), R.dimen.resource_size_44);
        }
        // The height is set only while it is still 0, so a value from an earlier init is reused.
        if (this.itemHeight == 0) {
            this.itemHeight = DimenUtils.getDimenPixel(this.mView.getRenderView().getContext(), R.dimen.resource_size_56);
        }
        this.mView.setItemSize(this.itemWidth, this.itemHeight);
        // Clears any flag left over from a request made for previously bound data.
        this.requesting = false;
        bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), null);
    }

    public SignInHelper.SignInListener callback = new SignInHelper.SignInListener() {

        @Override
        public void onResult(final String signData, final boolean showToast) {
            // Posting runs the update through the render view's message queue, on the thread that
            // owns the view.
            SignInItemPresenter.this.mView.getRenderView().post(new Runnable() {

                @Override
                public void run() {
                    // Only the first success changes state and notifies; a repeated result just
                    // clears the flag.
                    if (!SignInItemPresenter.this.mModel.isChecked()) {
                        SignInItemPresenter.this.mModel.markChecked();
                        SignInItemPresenter.this.mView.updateSignState(SignInItemPresenter.this.mModel.isChecked(), SignInItemPresenter.this.mModel.isToday(), SignInItemPresenter.this.mModel.getIconUrl());
                        // The event is sent only when the page has an event bus. Its data carries
                        // the helper's signData, which SignInPresenter shows as the subtitle.
                        if (!(SignInItemPresenter.this.mData.getPageContext() == null || SignInItemPresenter.this.mData.getPageContext().getEventBus() == null)) {
                            Event event = new Event("sign_in_success");
                            event.data = signData;
                            MiscUtils.postItemEvent(SignInItemPresenter.this.mData, event);
                        }
                        if (showToast) {
                            ToastUtil.showToast(SignInItemPresenter.this.mData.getPageContext().getActivity(), "签到成功～");
                        }
                    }
                    // Cleared in every case so the cell can be tapped again.
                    SignInItemPresenter.this.requesting = false;
                }
            });
        }

        @Override
        public void onFailure(final boolean showToast, final String errMsg) {
            SignInItemPresenter.this.mView.getRenderView().post(new Runnable() {

                @Override
                public void run() {
                    if (showToast) {
                        // Falls back to a default retry message when the helper gives no error
                        // text.
                        ToastUtil.showToast(SignInItemPresenter.this.mData.getPageContext().getActivity(), TextUtils.isEmpty(errMsg) ? "签到失败，请重试" : errMsg);
                    }
                    SignInItemPresenter.this.requesting = false;
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // A day other than today only shows a toast: "already signed in" when checked, "sign-in
        // not started" otherwise.
        if (!this.mModel.isToday()) {
            if (this.mModel.isChecked()) {
                ToastUtil.showToast(this.mData.getPageContext().getActivity(), "已完成签到");
            } else {
                ToastUtil.showToast(this.mData.getPageContext().getActivity(), "签到未开始");
            }
        } else if (this.mModel.isChecked()) {
            ToastUtil.showToast(this.mData.getPageContext().getActivity(), "已完成签到");
        } else if (this.mModel.getAction() != null && !"JUMP_TO_WINDOW".equals(this.mModel.getAction().getType())) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        } else if (!this.requesting) {
            this.requesting = true;
            HashMap bundle = new HashMap<>();
            if (!(this.mModel.getAction() == null || this.mModel.getAction().getExtra() == null)) {
                bundle.put("actionExtra", this.mModel.getAction().getExtra());
            }
            this.signInHelper.requestSignIn(this.mData.getPageContext(), bundle, true);
        }
    }
}
