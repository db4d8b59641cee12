/*
 * Presents a header theatre card. On init it pushes the model's values into the view, and a click
 * anywhere on the card routes the model's action. The layout is updated first, from the corner
 * flag, the ratio and the channel flag; the images and texts are set after that. Large screens
 * show bgImg with its noResize parameter and the logo. Other screens show the channel or item
 * image and no logo.
 */
package com.alibaba.vase.v2.petals.headertheatre.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.headertheatre.contract.HeaderTheatreContract$Model;
import com.alibaba.vase.v2.petals.headertheatre.contract.HeaderTheatreContract$Presenter;
import com.alibaba.vase.v2.petals.headertheatre.contract.HeaderTheatreContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import app.fold.util.DisplayUtils;

public class HeaderTheatrePresenter extends AbsPresenter<HeaderTheatreContract$Model, HeaderTheatreContract$View, ComponentItem> implements HeaderTheatreContract$Presenter<HeaderTheatreContract$Model, ComponentItem>, View.OnClickListener {
    public HeaderTheatrePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // The listener is set once, on the whole render view, so a click routes whatever action
        // the current model holds.
        this.mView.getRenderView().setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        HeaderTheatreContract$Model m = this.mModel;
        HeaderTheatreContract$View headerTheatreContract$View = this.mView;
        // Read once, so that updateLayout and setRoundCorner get the same flag.
        boolean isBottomRoundCorner = m.isBottomRoundCorner();
        headerTheatreContract$View.updateLayout(isBottomRoundCorner, m.getRatio(), m.isDisplayInChannel());
        // On screens that are not large, getImageUrl gives the channel background or the item
        // image, and passing null hides the logo.
        if (!DisplayUtils.isLargeScreen(headerTheatreContract$View.getRenderView().getContext())) {
            headerTheatreContract$View.setBgImage(m.getImageUrl());
            headerTheatreContract$View.setLogo(null);
        } else {
            headerTheatreContract$View.setBgImage(m.getBgImg());
            headerTheatreContract$View.setLogo(m.getLogo());
        }
        headerTheatreContract$View.setTitle(m.getTitle(), m.getIcon());
        headerTheatreContract$View.setSubtitle(m.getSubtitle());
        headerTheatreContract$View.setDesc(m.getDesc());
        headerTheatreContract$View.setRoundCorner(isBottomRoundCorner);
        // Exposure tracking is bound only to cards that carry an action.
        if (m.getAction() != null) {
            AbsPresenter.bindAutoTracker(headerTheatreContract$View.getRenderView(), DebugModule.buildEntityParams(componentItem), null);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the model's action through the service given to the constructor.
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }
}
