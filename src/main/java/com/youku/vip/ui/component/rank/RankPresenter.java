/*
 * Presenter for the rank component. It forwards item data, child data and the item count straight
 * to the model, so callers get exactly what the model's bounds-checked accessors return. After
 * base initialization, it tells the view to refresh.
 */
package com.youku.vip.ui.component.rank;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

public class RankPresenter extends BasePresenter<Contract$Model, Contract$View, ComponentItem> implements Contract$Presenter<Contract$Model, ComponentItem> {

    public RankPresenter(String pageName, String pageSPM, View view, IService iService, String objectKey) {
        super(pageName, pageSPM, view, iService, objectKey);
    }

    @Override
    public JSONObject getItemData(int position) {
        return mModel.getItemData(position);
    }

    @Override
    public JSONObject getChildData(int position, int index) {
        return mModel.getChildData(position, index);
    }

    @Override
    public int getItemCount() {
        return mModel.getItemCount();
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Runs after super.init so that the refresh reads the model state left by the base
        // initialization.
        mView.notifyDataChanged();
    }
}
