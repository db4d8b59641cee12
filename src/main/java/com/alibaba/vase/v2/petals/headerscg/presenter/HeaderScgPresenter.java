/*
 * Connects the header banner model to its view: init copies every model value into the view once,
 * and a guidance tap is routed through ActionRouter2 using the presenter's service.
 */
package com.alibaba.vase.v2.petals.headerscg.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.headerscg.contract.HeaderScgContract$Model;
import com.alibaba.vase.v2.petals.headerscg.contract.HeaderScgContract$Presenter;
import com.alibaba.vase.v2.petals.headerscg.contract.HeaderScgContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class HeaderScgPresenter extends AbsPresenter<HeaderScgContract$Model,
        HeaderScgContract$View,
        ComponentItem> implements HeaderScgContract$Presenter<HeaderScgContract$Model, ComponentItem> {

    public HeaderScgPresenter(String pageName, String className, View rootView, IService service, String playerId) {
        super(pageName, className, rootView, service, playerId);
    }

    /**
     * mModel and mView are read only after super.init(node) has run. The rounded-bottom flag goes
     * to both setBottomRoundCorner and updateLayoutSize, so the drawn corner and the extra height
     * stay in step.
     */
    @Override
    public void init(ComponentItem node) {
        super.init(node);
        HeaderScgContract$Model model = mModel;
        HeaderScgContract$View view = mView;
        view.loadImage(model.getImageUrl());
        view.setShadowColor(model.getShadowColor());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setGuidance(model.getGuidance());
        view.setBottomRoundCorner(model.isBottomRoundCorner());
        view.updateLayoutSize(model.isBottomRoundCorner());
    }

    /**
     * Does nothing when there is no guidance; otherwise routes the guidance action.
     */
    @Override
    public void onGuidanceClick() {
        if (mModel.getGuidance() != null) {
            ActionRouter2.route(mService, mModel.getGuidance().action);
        }
    }
}
