/*
 * Drives the sign-in card header. init shows the title, subtitle and first keyword, binds the
 * nested item list, attaches exposure trackers for the main action and the keyword, and registers
 * on the page event bus. Tapping the action or cover view routes the main action. Tapping the
 * keyword routes its action, or for JUMP_TO_WINDOW starts a sign-in request guarded by jumping. A
 * sign_in_success event updates the subtitle in both view and model, and a fragment destroy event
 * unregisters from the bus.
 */
package com.alibaba.vase.v2.petals.signin.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import vase.signin.SignInHelper;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.signin.contract.SignInContract$Model;
import com.alibaba.vase.v2.petals.signin.contract.SignInContract$Presenter;
import com.alibaba.vase.v2.petals.signin.contract.SignInContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SignInPresenter extends AbsPresenter<SignInContract$Model, SignInContract$View, ComponentItem> implements SignInContract$Presenter<SignInContract$Model, ComponentItem>, View.OnClickListener {
    /**
     * Set while a keyword-triggered sign-in request is pending; both callback handlers and init
     * clear it.
     */
    public boolean jumping;
    public SignInHelper.SignInListener callback = new SignInHelper.SignInListener() {

        @Override
        public void onResult(String signData, boolean showToast) {
            // Success only clears the flag; the subtitle change arrives through the
            // sign_in_success event instead.
            SignInPresenter.this.mView.getRenderView().post(new Runnable() {

                @Override
                public void run() {
                    SignInPresenter.this.jumping = false;
                }
            });
        }

        @Override
        public void onFailure(final boolean showToast, final String errMsg) {
            SignInPresenter.this.mView.getRenderView().post(new Runnable() {

                @Override
                public void run() {
                    // Only a non-empty error message is shown; unlike the cell presenter, there is
                    // no default text.
                    if (showToast && !TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToast(SignInPresenter.this.mData.getPageContext().getActivity(), errMsg);
                    }
                    SignInPresenter.this.jumping = false;
                }
            });
        }
    };
    public SignInHelper helper;

    public SignInPresenter(String mUri, String mPageUri, View sContainer, IService service, String sceneUri) {
        super(mUri, mPageUri, sContainer, service, sceneUri);
        // Passes this presenter to the view as its click listener. onClick tells the sources apart
        // by identity with getKeywordView, getActionView and getCoverView.
        this.mView.setOnClickListener(this);
        this.helper = new SignInHelper((ViewGroup) sContainer);
        this.helper.listener = this.callback;
    }

    @Override
    public void init(ComponentItem itemData) {
        super.init(itemData);
        this.mView.bindComponent(itemData);
        this.mView.setTitle(this.mModel.getTitle(), this.mModel.getTitleImg());
        this.mView.setSubtitle(this.mModel.getSubtitle());
        this.mView.setKeywordTitle(this.mModel.getFirstKeywordTitle());
        this.jumping = false;
        // Item binding is skipped when the data has no component.
        if (itemData.getComponent() != null) {
            MiscUtils.bindItems(itemData, this.mView.getRecyclerView(), false);
        }
        // The action and cover views share one parameter map, so both report the same main action
        // data.
        if (this.mModel.getActionReportExtend() != null) {
            Map<String, String> params = DebugModule.buildItemParams(this.mModel.getActionReportExtend(), null);
            bindAutoTracker(this.mView.getActionView(), params, null);
            bindAutoTracker(this.mView.getCoverView(), params, null);
        }
        if (this.mModel.getKeywordReportExtend() != null) {
            bindAutoTracker(this.mView.getKeywordView(), DebugModule.buildItemParams(this.mModel.getKeywordReportExtend(), null), null);
        }
        // The isRegistered check keeps repeated init calls from subscribing twice;
        // onFragmentDestroy undoes the registration.
        if (!(this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getEventBus() == null || this.mData.getPageContext().getEventBus().isRegistered(this))) {
            this.mData.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.mView.getKeywordView()) {
            Action action = this.mModel.getFirstKeywordAction();
            // With no keyword action, the tap does nothing.
            if (action == null) {
                return;
            }
            if (!"JUMP_TO_WINDOW".equals(this.mModel.getFirstKeywordAction().getType())) {
                ActionRouter2.route(this.mService, this.mModel.getFirstKeywordAction());
            } else if (!this.jumping) {
                this.jumping = true;
                HashMap bundle = new HashMap<>();
                if (this.mModel.getFirstKeywordAction().getExtra() != null) {
                    bundle.put("actionExtra", this.mModel.getFirstKeywordAction().getExtra());
                }
                // Passes false as the third argument, where SignInItemPresenter passes true.
                this.helper.requestSignIn(this.mData.getPageContext(), bundle, false);
            }
        } else if (v == this.mView.getActionView() || v == this.mView.getCoverView()) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Unregisters only while registered, so a second destroy event has no effect.
        if (!(this.mData.getPageContext() == null || this.mData.getPageContext().getEventBus() == null || !this.mData.getPageContext().getEventBus().isRegistered(this))) {
            this.mData.getPageContext().getEventBus().unregister(this);
        }
    }

    @Subscribe(eventType = {"sign_in_success"}, threadMode = ThreadMode.MAIN)
    public void onSignInSuccess(Event event) {
        // Ignores events without String data. Both view and model are updated, so a later init,
        // which reads the model's subtitle, shows the same text.
        if (event != null && (event.data instanceof String)) {
            this.mView.setSubtitle((String) event.data);
            this.mModel.setSubtitle((String) event.data);
        }
    }
}
