/*
 * Presenter for the multi-text card. The constructor registers itself as click listener on the
 * whole render view. init copies every model field into the view and binds exposure tracking. A
 * click then routes the model's action through ActionRouter2. init reads mModel and mView only
 * after super.init, so it relies on the base class having parsed the data by then.
 */
package com.alibaba.vase.v2.petals.simplehorizontalmultitext;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class SimpleHorizontalMultiTextPresenter extends
        AbsPresenter<SimpleHorizontalMultiTextContract$Model, SimpleHorizontalMultiTextContract$View, ComponentItem>
        implements SimpleHorizontalMultiTextContract$Presenter<SimpleHorizontalMultiTextContract$Model, ComponentItem>, View.OnClickListener {
    public SimpleHorizontalMultiTextPresenter(String playCategory, String dataChanged, View renderView, IService service, String eventId) {
        super(playCategory, dataChanged, renderView, service, eventId);
        if (renderView != null) {
            renderView.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        SimpleHorizontalMultiTextContract$Model model = mModel;
        SimpleHorizontalMultiTextContract$View view = mView;
        // Runs before loadImage and the summary and corner-mark setters, so its reset lands before
        // this item's values are drawn on the image.
        view.hideImages();
        view.loadImage(model.getImageUrl());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setDesc(model.getDesc());
        view.setSummary(model.getSummary(), model.isScoreSummary());
        // The mark text and the type code both come from the same Mark, which can be null when the
        // item has no value.
        view.setTopRight(DebugModule.getMarkText(model.getMark()), DebugModule.getMarkTypeCode(model.getMark()));
        // Tracking parameters are built from the raw mData, not from the parsed model, and are
        // bound to the whole render view with the tag "all_tracker".
        bindAutoTracker(view.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public void onClick(View v) {
        // Every tap anywhere on the card runs the model's action; a null action from getAction is
        // handed to the router as is.
        ActionRouter2.doAction(mService, mModel.getAction());
    }
}
