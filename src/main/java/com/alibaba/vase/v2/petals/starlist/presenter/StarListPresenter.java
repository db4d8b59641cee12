/*
 * Binds the star list card's nested RecyclerView to its component item. On the first init that
 * finds both a fragment and a component container, it takes the host page list's RecycledViewPool
 * and gives it to the nested list. Every init whose item has a component then passes the item and
 * the list to MiscUtils.bindItems.
 */
package com.alibaba.vase.v2.petals.starlist.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.starlist.contract.StarListContract$Model;
import com.alibaba.vase.v2.petals.starlist.contract.StarListContract$Presenter;
import com.alibaba.vase.v2.petals.starlist.contract.StarListContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class StarListPresenter extends AbsPresenter<StarListContract$Model, StarListContract$View, ComponentItem> implements StarListContract$Presenter<StarListContract$Model, ComponentItem> {
    /**
     * Null until an init has found the fragment and the container; after that it is set once and
     * kept.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public StarListPresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        if (componentItem.getComponent() != null) {
            // Share the page's recycled view pool with the nested list once
            if (this.recycledViewPool == null && componentItem.getPageContext().getFragment() != null && MiscUtils.getComponentContainer(componentItem) != null) {
                this.recycledViewPool = componentItem.getPageContext().getFragment().getRecyclerView().getRecycledViewPool();
                this.mView.getRecyclerView().setRecycledViewPool(this.recycledViewPool);
            }
            MiscUtils.bindItems(componentItem, this.mView.getRecyclerView(), false);
        }
    }
}
