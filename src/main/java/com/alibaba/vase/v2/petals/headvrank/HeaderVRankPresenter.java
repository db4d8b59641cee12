/*
 * Connects the header rank model to its view and handles taps on the rank text. init pushes the
 * model's image URL, icon URL and rank options into the view. It binds click tracking to the rank
 * view and then resizes the layout for the screen. Later, onRankClicked reads the same model's
 * ManualRank to route its action.
 */
package com.alibaba.vase.v2.petals.headvrank;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.header.HeaderItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class HeaderVRankPresenter extends AbsPresenter<HeaderVRankContract$Model, HeaderVRankContract$View, ComponentItem> implements HeaderVRankContract$Presenter<HeaderVRankContract$Model, ComponentItem> {
    public HeaderVRankPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$Presenter
    public void onRankClicked() {
        HeaderItemValue.ManualRank manualRank = this.mModel.getManualRank();
        // A missing ManualRank or a missing action turns the tap into a no-op.
        if (!(manualRank == null || manualRank.action == null)) {
            ActionRouter2.route(this.mService, manualRank.action);
        }
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        HeaderVRankContract$Model m = this.mModel;
        HeaderVRankContract$View v = this.mView;
        v.loadImage(m.getImageUrl());
        v.setIconUrl(m.getIcon());
        HeaderItemValue.ManualRank manualRank = m.getManualRank();
        // When rank options are absent, setRankOptions is skipped, so the rank view keeps any
        // segments it already held.
        if (manualRank != null && manualRank.rankOption != null) {
            v.setRankOptions(manualRank.rankOption);
        }
        // Tracking is bound only when the ManualRank, its action and the action's report extend
        // are all present.
        if (!(manualRank == null || manualRank.action == null || manualRank.action.getReportExtend() == null)) {
            AbsPresenter.bindAutoTracker(this.mView.getRankView(), DebugModule.buildItemParams(manualRank.action.getReportExtend(), DebugModule.getBasicItemValue(this.mData)), null);
        }
        v.adapterNotchScreen();
    }
}
