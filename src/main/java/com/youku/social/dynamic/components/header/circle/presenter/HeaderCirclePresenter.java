/*
 * Fills the circle header view from the model after the base init runs, and opens the circle's
 * action on request. The circle block is shown and tracked only when the model has a circle;
 * otherwise the action view is hidden. A single bottom-corner flag drives both info visibility and
 * corner rounding.
 */
package com.youku.social.dynamic.components.header.circle.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.header.circle.contract.HeaderCircleContract$Model;
import com.youku.social.dynamic.components.header.circle.contract.HeaderCircleContract$Presenter;
import com.youku.social.dynamic.components.header.circle.contract.HeaderCircleContract$View;

public class HeaderCirclePresenter extends AbsPresenter<HeaderCircleContract$Model, HeaderCircleContract$View, ComponentItem> implements HeaderCircleContract$Presenter<HeaderCircleContract$Model, ComponentItem> {

    public HeaderCirclePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void openCircleAction() {
        // Does nothing without a circle; otherwise the circle's action is routed through the
        // presenter's service.
        if (mModel.getCircle() == null) {
            return;
        }
        ActionRouter2.doAction(mService, mModel.getCircle().action);
    }

    @Override
    public void init(ComponentItem componentValue) {
        // The base init must run first, since every view update below reads mModel and mView.
        super.init(componentValue);
        HeaderCircleContract$Model model = mModel;
        HeaderCircleContract$View view = mView;
        view.loadImage(model.getImageUrl());
        view.setShadowColor(model.getShadowColor());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setTag(mModel.getTag());
        if (mModel.getCircle() != null) {
            DebugModule.showView(mView.getActionView());
            view.setCircleImage(mModel.getCircleImage());
            view.setCircleTitle(mModel.getCircleTitle());
            view.setCircleSubtitle(mModel.getCircleSubtitle());
            // Tracking is bound only when both the action view and the circle's action exist.
            if (mView.getActionView() != null && mModel.getCircle() != null && mModel.getCircle().action != null) {
                bindAutoTracker(mView.getActionView(), mModel.getCircle().action.getReportExtend(), null, "all_tracker");
            }
        } else {
            DebugModule.hideView(mView.getActionView());
        }
        // The same model flag sets both info visibility and the bottom corner rounding.
        view.setInfoVisible(mModel.isBottomRoundCorner());
        view.setBottomRoundCorner(mModel.isBottomRoundCorner());
    }
}
