package com.youku.newdetail.card.nativecomponent.mvp;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * The model of a native list card: the title row and margins from its component's data. A parse
 * of another component (or of the same one with other data) counts as a change.
 */
public class ComponentRVCardModel extends AbsModel<ComponentItem> implements IComponentCardContract$Model<ComponentItem> {
    private ModuleComponent mComponent;
    private JSONObject mData;
    private boolean mDataChanged;

    @Override
    public void parseModel(ComponentItem item) {
        ModuleComponent component = item == null ? null : item.getComponent();
        JSONObject data = component == null || component.getProperty() == null ? null : component.getProperty().getData();
        if (component != mComponent || data != mData) {
            mDataChanged = true;
            mComponent = component;
            mData = data;
        }
    }

    private String getString(String key) {
        return mData == null ? null : mData.getString(key);
    }

    private int getInt(String key) {
        return mData == null || !mData.containsKey(key) ? -1 : mData.getIntValue(key);
    }

    @Override
    public String getTitle() {
        return getString("title");
    }

    @Override
    public String getSubtitle() {
        return getString("subtitle");
    }

    @Override
    public ActionBean getActionBean() {
        return mData == null ? null : mData.getObject("action", ActionBean.class);
    }

    @Override
    public int getTopMargin() {
        return getInt("topMargin");
    }

    @Override
    public int getBottomMargin() {
        return getInt("bottomMargin");
    }

    @Override
    public boolean isDataChanged() {
        boolean changed = mDataChanged;
        mDataChanged = false;
        return changed;
    }
}
