/*
 * Presenter for a topic search result. On init it copies the title, interaction text,
 * participation text and image address from the model into the view, then binds tracking when the
 * action has report data. On click the view calls openAction, which routes the model's action
 * through ActionRouter2 with the presenter's service; with no action nothing happens.
 */
package com.youku.social.dynamic.components.search.topic;

import android.view.View;

import app.action.ActionRouter2;
import com.youku.arch.eastenegg.DebugModule;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * social search topic 组件的 presenter
 */
public class SocialSearchTopicPresenter
        extends AbsPresenter<SocialSearchTopicContract$Model, SocialSearchTopicContract$View, ComponentItem<BasicItemValue>>
        implements SocialSearchTopicContract$Presenter<SocialSearchTopicContract$Model, ComponentItem<BasicItemValue>> {

    public SocialSearchTopicPresenter(String modelClassName, String viewClassName, View view, IService iService, String extraExtend) {
        super(modelClassName, viewClassName, view, iService, extraExtend);
    }

    @Override
    public void openAction() {
        Action action = mModel.getAction();
        if (null != action) {
            ActionRouter2.doAction(mService, action);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // All four setters run before the mData check, so the view is filled even when there is no
        // data; each setter skips empty values.
        mView.setTitle(mModel.getTitle());
        mView.setInteractText(mModel.getInteractText());
        mView.setParticipateText(mModel.getParticipateText());
        mView.setImageUrl(mModel.getImageUrl());
        if (null == mData) {
            return;
        }
        Action action = mModel.getAction();
        // Both the action and its report must exist, or no tracker is bound.
        if (null != action && null != action.report) {
            String spmD = mModel.getAction().report.spmD;
            // The same spmD is passed twice, with null between, alongside the item's property.
            Map commonParams = DebugModule.buildItemSpmParams(mData.getProperty(), spmD, null, spmD);
            bindAutoTracker(mView.getRenderView(), commonParams, "all_tracker");
        }
    }
}
