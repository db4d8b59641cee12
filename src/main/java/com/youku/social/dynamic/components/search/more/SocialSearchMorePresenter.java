/*
 * Presenter for the search "more" entry. On init it pushes the model's label text to the view and,
 * when the item's action carries report data, binds tracking to the root view. On click, the view
 * calls openAction, which routes the model's action through ActionRouter2 with the presenter's
 * service.
 */
package com.youku.social.dynamic.components.search.more;

import android.view.View;

import app.action.ActionRouter2;
import com.youku.arch.eastenegg.DebugModule;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class SocialSearchMorePresenter
        extends AbsPresenter<SocialSearchMoreContract$Model, SocialSearchMoreContract$View, ComponentItem<BasicItemValue>>
        implements SocialSearchMoreContract$Presenter<SocialSearchMoreContract$Model, ComponentItem<BasicItemValue>> {

    public SocialSearchMorePresenter(String modelClassName, String viewClassName, View view, IService iService, String extraExtend) {
        super(modelClassName, viewClassName, view, iService, extraExtend);
    }

    @Override
    public void openAction() {
        // With no action the click does nothing.
        Action action = mModel.getAction();
        if (null != action) {
            ActionRouter2.doAction(mService, action);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Text is set before the mData check, so the view gets the label even when there is no
        // data; empty text leaves the view unchanged.
        mView.setMoreText(mModel.getMoreText());
        if (null == mData) {
            return;
        }
        Action action = mModel.getAction();
        // Tracking is bound only when there is both an action and its report, so an item without
        // report data stays untracked.
        if (null != action && null != action.report) {
            String spmD = mModel.getAction().report.spmD;
            // The spmD value fills two of the arguments, with null between them, and the item's
            // property supplies the rest.
            Map commonParams = DebugModule.buildItemSpmParams(mData.getProperty(), spmD, null, spmD);
            bindAutoTracker(mView.getRenderView(), commonParams, "all_tracker");
        }
    }
}
