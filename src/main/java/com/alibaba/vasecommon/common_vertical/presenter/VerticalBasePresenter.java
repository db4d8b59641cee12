/*
 * Presenter for vertical cards that binds a card item's data into the view's RecyclerView and
 * relays messages to the view, which passes them to its visible holders.
 */
package com.alibaba.vasecommon.common_vertical.presenter;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_vertical.contract.VerticalBaseContract$Model;
import com.alibaba.vasecommon.common_vertical.contract.VerticalBaseContract$Presenter;
import com.alibaba.vasecommon.common_vertical.contract.VerticalBaseContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class VerticalBasePresenter extends AbsPresenter<VerticalBaseContract$Model, VerticalBaseContract$View, ComponentItem> implements VerticalBaseContract$Presenter<VerticalBaseContract$Model, ComponentItem> {
    public VerticalBasePresenter(String modelClass, String viewClass, View view, IService service, String config) {
        super(modelClass, viewClass, view, service, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Binding needs the item, its component and the view's list; if any of them is null, init
        // does nothing.
        if (componentItem != null) {
            if (componentItem.getComponent() != null && this.mView.getRecyclerView() != null) {
                MiscUtils.bindItems(componentItem, this.mView.getRecyclerView(), false);
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // A null or empty type returns false without reaching the view; any other type returns the
        // view's answer.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return this.mView.onMessage(type, map);
    }
}
