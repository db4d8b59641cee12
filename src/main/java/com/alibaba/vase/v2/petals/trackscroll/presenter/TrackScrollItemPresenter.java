/*
 * Drives one card of a track scroll. init fills the image and palette color, title, count text,
 * summary and reserve button state from the model, then binds exposure trackers to the title and
 * the reserve button. A title tap routes the model's action. A reserve-button tap records a click
 * tracker and then either cancels or adds the reservation through AdStatsReporter, depending on
 * the current state. Callback actions that wrap this presenter receive the result. Palette colors
 * reported by the view are written back onto the item value.
 */
package com.alibaba.vase.v2.petals.trackscroll.presenter;

import android.content.Context;
import android.view.View;

import app.base.service.api.item.reserve.AdStatsReporter;
import app.action.ActionRouter2;
import app.vase.trackscroll.action.TrackScrollCancelAction;
import app.vase.trackscroll.action.TrackScrollReserveAction;
import app.context.ContextProvider;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollItemContract$Model;
import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollItemContract$Presenter;
import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TrackScrollItemPresenter extends AbsPresenter<TrackScrollItemContract$Model, TrackScrollItemContract$View, ComponentItem> implements TrackScrollItemContract$Presenter<TrackScrollItemContract$Model, ComponentItem>, View.OnClickListener {
    public TrackScrollItemPresenter(String modelClassName, String viewClassName, android.view.View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        this.mView.setOnClickListener(this);
    }

    @Override
    public void onPaletteColorChanged(int color) {
        // A color report is dropped when the model has no item value; otherwise it is stored on
        // the item value itself.
        if (this.mModel.getItemValue() != null) {
            this.mModel.getItemValue().paletteColor = color;
        }
    }

    @Override
    public int getPaletteColor() {
        return this.mModel.getPaletteColor();
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // setReserveCount receives the image and the palette color together.
        this.mView.setReserveCount(this.mModel.getImg(), this.mModel.getPaletteColor());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setReserveCountText(this.mModel.getDesc());
        this.mView.setReserveText(this.mModel.getSummary());
        // Five model values set the button's presence, reserved look, text, icon and count text in
        // a single call.
        this.mView.setReserveState(this.mModel.hasReserve(), this.mModel.isReserved(), this.mModel.getReserveText(), this.mModel.getReserveIcon(), this.mModel.getReserveCountText());
        // Tracker binding is isolated so that a failure never breaks the rendering above; stack
        // traces print only in debuggable builds.
        try {
            if (DebugModule.isVisible(this.mView.getTitleView()) && this.mModel.getAction() != null) {
                bindAutoTracker(this.mView.getTitleView(), DebugModule.buildEntityParams(componentItem), null);
            }
            // The label follows the current state: a reserved item is exposed as "unreserve",
            // otherwise as "reserve". The "only_exp_tracker" mode limits this binding to exposure.
            if (DebugModule.isVisible(this.mView.getReserveBtn()) && this.mData != null && this.mModel.hasReserve()) {
                String trackLabel = "reserve";
                if (this.mModel.isReserved()) {
                    trackLabel = "unreserve";
                }
                bindAutoTracker(this.mView.getReserveBtn(), DebugModule.buildEntitySpmParams(this.mData, trackLabel, null, trackLabel), "only_exp_tracker");
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebuggable()) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(android.view.View view) {
        if (view == this.mView.getTitleView()) {
            ActionRouter2.doAction(this.mService, this.mModel.getAction());
        } else if (view == this.mView.getReserveBtn() && this.mModel.hasReserve()) {
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.tips_no_network);
                return;
            }
            if (this.mModel.hasReserve()) {
                try {
                    if (DebugModule.isVisible(this.mView.getReserveBtn()) && this.mData != null) {
                        String trackLabel = "reserve";
                        if (this.mModel.isReserved()) {
                            trackLabel = "unreserve";
                        }
                        // The click tracker is bound at tap time with "only_click_tracker", and
                        // its label reflects the state before the toggle.
                        bindAutoTracker(this.mView.getReserveBtn(), DebugModule.buildEntitySpmParams(this.mData, trackLabel, null, trackLabel), "only_click_tracker");
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // The state is read before any request, so it alone decides between cancelling and
            // adding.
            boolean isReserved = this.mModel.isReserved();
            Context context = this.mView.getRenderView().getContext();
            // A wrapped context is replaced by its host context before it is passed to the
            // reporter.
            if (context instanceof ContextProvider) {
                context = ((ContextProvider) context).getHostContext();
            }
            // With no context, nothing is sent and the button state is left unchanged.
            if (context != null) {
                if (isReserved) {
                    AdStatsReporter.cancelReserve(context, this.mModel.getItemValue(), new TrackScrollCancelAction(this));
                } else {
                    AdStatsReporter.addReserve(context, this.mModel.getItemValue(), new TrackScrollReserveAction(this));
                }
            }
        }
    }
}
