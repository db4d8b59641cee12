package com.youku.newdetail.cms.card.focus.mvp;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.data.detail.BaseComponentData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.focus.FocusComponentValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * Reads the focus card from its component: the items and the component data (title, action,
 * margins). A parse counts as a change when the item, component, item count or data object differ.
 */
public class FocusModel extends AbsModel<ComponentItem> implements FocusContract$Model<ComponentItem> {
    private ComponentItem mItem;
    private ModuleComponent mComponent;
    private List<ComponentItem> mDataList;
    private BaseComponentData mData;
    private int mSize = -1;
    private boolean mIsUpdateData;

    @Override
    public void parseModel(ComponentItem item) {
        ModuleComponent component = item.getComponent();
        List<ComponentItem> items = component.getItems();
        BaseComponentData data = null;
        if (component.getProperty() instanceof FocusComponentValue) {
            data = (BaseComponentData) ((FocusComponentValue) component.getProperty()).getBaseComponentData();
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
