/*
 * Binds a star item. The presenter registers itself as the click listener of the item's root view.
 * In init it fills the view's icon, title and subtitle from the model and attaches an exposure
 * tracker. A click routes the model's action through the service.
 */
package com.alibaba.vase.v2.petals.startItem.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.startItem.contract.StarItemContract$Model;
import com.alibaba.vase.v2.petals.startItem.contract.StarItemContract$Presenter;
import com.alibaba.vase.v2.petals.startItem.contract.StarItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class StarItemPresenter extends AbsPresenter<StarItemContract$Model, StarItemContract$View, ComponentItem> implements StarItemContract$Presenter<StarItemContract$Model, ComponentItem>, View.OnClickListener {

    public StarItemPresenter(String tag, String type, View view, IService service, String layerName) {
        super(tag, type, view, service, layerName);

        // A null view gets no listener, so clicks are then never routed.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        mView.setIcon(mModel.getIcon());
        mView.setTitle(mModel.getTitle());
        mView.setSubtitle(mModel.getSubtitle());

        // Tracks the root view under the all_tracker key, with parameters built from the current
        // item data.
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public void onClick(View v) {
        ActionRouter2.doAction(mService, mModel.getAction());
    }
}
