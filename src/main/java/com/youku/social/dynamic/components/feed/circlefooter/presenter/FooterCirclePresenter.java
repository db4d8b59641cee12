/*
 * Binds the circle footer. On init it puts the model's title into the view and, when an action
 * exists, attaches auto tracking to the title view using the action's report extras. doAction is
 * triggered by the view's click and routes that action through the service.
 */
package com.youku.social.dynamic.components.feed.circlefooter.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$Model;
import com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$Presenter;
import com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$View;

public class FooterCirclePresenter extends AbsPresenter<FooterCircleContract$Model, FooterCircleContract$View, ComponentItem> implements FooterCircleContract$Presenter<FooterCircleContract$Model, ComponentItem> {
    public FooterCirclePresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override // com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$Presenter
    public void doAction() {
        // Does nothing when the parsed item had no action, so a tap on a footer without one is
        // ignored.
        if (this.mModel.getAction() != null) {
            ActionRouter2.navigate(this.mService, this.mModel.getAction());
        }
    }

    @Override
    public void init(ComponentItem component) {
        // The base init runs before any model value is read here.
        super.init(component);
        this.mView.setTitle(this.mModel.getTitle());
        if (this.mModel.getAction() != null) {
            bindAutoTracker(this.mView.getTitleView(), this.mModel.getAction().getReportExtend(), null, "all_tracker");
        }
    }
}
