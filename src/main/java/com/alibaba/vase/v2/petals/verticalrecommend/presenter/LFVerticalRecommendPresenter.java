/*
 * Binds the card's model to its view and handles taps. The constructor registers the presenter as
 * the root view's click listener. After the base init, init pushes the cover, name and labels to
 * the view and binds exposure tracking. A tap routes the model's action through ActionRouter2 with
 * the presenter's service.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.verticalrecommend.contract.LFVerticalRecommendContract$Model;
import com.alibaba.vase.v2.petals.verticalrecommend.contract.LFVerticalRecommendContract$Presenter;
import com.alibaba.vase.v2.petals.verticalrecommend.contract.LFVerticalRecommendContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class LFVerticalRecommendPresenter extends AbsPresenter<LFVerticalRecommendContract$Model, LFVerticalRecommendContract$View, ComponentItem> implements LFVerticalRecommendContract$Presenter<LFVerticalRecommendContract$Model, ComponentItem>, View.OnClickListener {
    public LFVerticalRecommendPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Everything below is skipped when either the view or the model is absent after the base
        // init.
        if (mView != null && mModel != null) {
            LFVerticalRecommendContract$Model model = mModel;
            LFVerticalRecommendContract$View view = mView;

            view.showCoverImage(model.getCoverImage());
            view.showAnchorName(model.getAnchorName());
            view.showSubscriptModels(model.getSubscriptModels());
            // Tracking reads the action from the raw item data rather than from the model. It
            // binds the action's report to the render view only when an action exists.
            BasicItemValue itemValue = DebugModule.getBasicItemValue(data);
            if (itemValue != null && itemValue.action != null) {
                bindAutoTracker(view.getRenderView(), itemValue.action.report, null, "all_tracker");
            }
        }
    }

    @Override
    public void onClick(View v) {
        ActionRouter2.route(mService, mModel.getAction());
    }
}
