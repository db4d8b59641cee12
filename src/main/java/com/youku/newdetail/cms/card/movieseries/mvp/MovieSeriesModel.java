package com.youku.newdetail.cms.card.movieseries.mvp;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.data.detail.BaseComponentData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * Reads the movie-series card from its component: the films and the component data (title, action,
 * margins). A parse counts as a change when the item, component, item count or data object differ.
 */
public class MovieSeriesModel extends AbsModel<ComponentItem> implements MovieSeriesContract$Model<ComponentItem> {
    private ComponentItem mItem;
    private ModuleComponent mComponent;
    private List<ComponentItem> mDataList;
    private BaseComponentData mData;
    private com.youku.arch.v2.core.Node mNode;
    private int mSize = -1;
    private boolean mIsUpdateData;

    @Override
    public void parseModel(ComponentItem item) {
        ModuleComponent component = item.getComponent();
        List<ComponentItem> items = component.getItems();
        BaseComponentData data = null;
        // The component value keeps no parsed data of its own: title, action and margins are read
        // from its node's data (once per new node).
        if (component.getProperty() instanceof DetailBaseComponentValue) {
            com.youku.arch.v2.core.Node node = ((DetailBaseComponentValue) component.getProperty()).getmComponentNode();
            JSONObject json = node == null ? null : node.getData();
            data = mNode == node ? mData : (json == null ? new BaseComponentData() : json.toJavaObject(BaseComponentData.class));
            mNode = node;
        }
        int size = items == null ? 0 : items.size();
        if (mItem == item && mComponent == component && mSize == size && mData == data) {
            return;
        }
        mIsUpdateData = true;
        mItem = item;
        mComponent = component;
        mDataList = items;
        mData = data;
        mSize = size;
    }

    @Override
    public List<ComponentItem> getDataList() {
        return mDataList;
    }

    @Override
    public String getTitle() {
        return mData == null ? null : mData.getTitle();
    }

    @Override
    public String getSubtitle() {
        return mData == null ? null : mData.getSubtitle();
    }

    @Override
    public ActionBean getActionBean() {
        return mData == null ? null : mData.getAction();
    }

    /** -1 until component data is known. */
    @Override
    public int getTopMargin() {
        return mData == null ? -1 : mData.getTopMargin();
    }

    @Override
    public int getBottomMargin() {
        return mData == null ? -1 : mData.getBottomMargin();
    }

    /** Reads and clears the flag, so each change is reported once. */
    @Override
    public boolean isDataChanged() {
        boolean changed = mIsUpdateData;
        mIsUpdateData = false;
        return changed;
    }
}
