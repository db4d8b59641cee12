/*
 * Binds the ranked horizontal header to its model and routes header clicks. `init` lets the base
 * presenter set up the horizontal list, then copies the title, subtitle and description from the
 * model into the view. It then clears the list padding and binds exposure and click tracking from
 * the action's report data. `onActionClick` is called by the view's click listener and hands the
 * model's action to the router.
 */
package com.alibaba.vase.v2.petals.rankv.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.rankv.contract.RankVContract$Model;
import com.alibaba.vase.v2.petals.rankv.contract.RankVContract$Presenter;
import com.alibaba.vase.v2.petals.rankv.contract.RankVContract$View;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class RankVPresenter extends HorizontalBasePresenter<RankVContract$Model, RankVContract$View> implements RankVContract$Presenter<RankVContract$Model, ComponentItem> {
    public RankVPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void onActionClick() {
        Action action = this.mModel.getAction();
        // A component without an action makes the tap do nothing rather than routing a null
        // action.
        if (action != null) {
            ActionRouter2.doAction(this.mService, action);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // The image address goes first; the view uses it to choose between image and text title.
        this.mView.setTitle(this.mModel.getTitleImg(), this.mModel.getTitleText());
        this.mView.setSubtitle(this.mModel.getSubtitle());
        String desc = this.mModel.getDesc();
        this.mView.setNavText(desc);
        // Padding is cleared here as well as in the view constructor, so the list stays flush even
        // if the base init changes it.
        if (this.mView.getRecyclerView() != null) {
            this.mView.getRecyclerView().setPadding(0, 0, 0, 0);
        }
        Action action = this.mModel.getAction();
        // Tracking is bound only when both the action and its report data exist. The same
        // parameter map feeds exposure tracking on the whole rendered view and click tracking on
        // the click area.
        ReportExtend reportExtend = action == null ? null : action.getReportExtend();
        if (reportExtend != null) {
            Map<String, String> params = DebugModule.buildItemParams(reportExtend, null);
            AbsPresenter.bindAutoTracker(this.mView.getRenderView(), params, "only_exp_tracker");
            AbsPresenter.bindAutoTracker(this.mView.getClickView(), params, "only_click_tracker");
        }
    }
}
