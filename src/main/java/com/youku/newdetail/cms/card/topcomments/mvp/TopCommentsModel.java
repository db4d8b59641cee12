/*
 * Caches the parts of a component item that the card renders and records whether they changed
 * since the last parse. parseModel pulls the component, its item list, its property value and that
 * value's component data. It replaces the cached copies only when isCheckDataChange sees a
 * difference, and then raises a flag that isDataChanged hands out once and clears. The title,
 * subtitle and action getters read the cached data without a null check, so parseModel must run
 * before they are called.
 */
package com.youku.newdetail.cms.card.topcomments.mvp;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.data.detail.BaseComponentData;
import app.core.data.detail.topcomments.TopCommentsComponentData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.topcomments.TopCommentsComponentValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

public class TopCommentsModel extends AbsModel<ComponentItem> implements TopCommentsContract$Model<ComponentItem> {
    private ModuleComponent mComponent;
    private List<ComponentItem> mDataList;
    private boolean mIsUpdateData;
    private ComponentItem mItem;
    private ComponentItem mLastItem;
    private int mSize;
    private TopCommentsComponentData mTopCommentsComponentData;
    private TopCommentsComponentValue mTopCommentsComponentValue;

    /**
     * Compares references, not content. The list itself is not compared, only its size and last
     * element, so a list with the same size and the same last item counts as unchanged unless
     * another reference differs. The first parse always reports a change: mComponent starts null,
     * while the component it is compared with has already been dereferenced.
     */
    private boolean isCheckDataChange(ModuleComponent moduleComponent, ComponentItem componentItem, int i, ComponentItem lastItem, TopCommentsComponentData topCommentsComponentData) {
        if (this.mComponent != moduleComponent) {
            return true;
        }
        if (this.mItem != componentItem) {
            return true;
        }
        if (this.mSize != i) {
            return true;
        }
        if (this.mLastItem != lastItem) {
            return true;
        }
        if (this.mTopCommentsComponentData != topCommentsComponentData) {
            return true;
        }
        // This point is reached only when every reference matches, so the cached value is set
        // here. A pending mode switch counts as a change and is consumed, so it triggers exactly
        // one rebind.
        if (!this.mTopCommentsComponentValue.isCurrentModeChange()) {
            return false;
        }
        this.mTopCommentsComponentValue.setCurrentModeChanged(false);
        return true;
    }

    @Override
    public ActionBean getActionBean() {
        return this.mTopCommentsComponentData.getAction();
    }

    /**
     * Returns -1 when no component data is cached yet, that is, before the first parse.
     */
    @Override
    public int getBottomMargin() {
        BaseComponentData topCommentsComponentData = this.mTopCommentsComponentData;
        if (topCommentsComponentData != null) {
            return topCommentsComponentData.getBottomMargin();
        }
        return -1;
    }

    @Override
    public List<ComponentItem> getDataList() {
        return this.mDataList;
    }

    @Override
    public String getSubtitle() {
        return this.mTopCommentsComponentData.getSubtitle();
    }

    @Override
    public String getTitle() {
        return this.mTopCommentsComponentData.getTitle();
    }

    @Override
    public int getTopMargin() {
        BaseComponentData topCommentsComponentData = this.mTopCommentsComponentData;
        if (topCommentsComponentData != null) {
            return topCommentsComponentData.getTopMargin();
        }
        return -1;
    }

    /**
     * Read-and-clear: a second call returns false unless a parse in between saw a change.
     */
    @Override
    public boolean isDataChanged() {
        boolean isUpdateData = this.mIsUpdateData;
        this.mIsUpdateData = false;
        return isUpdateData;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        ModuleComponent component = componentItem.getComponent();
        List items = component.getItems();
        TopCommentsComponentValue topCommentsComponentValue = (TopCommentsComponentValue) component.getProperty();
        TopCommentsComponentData topCommentsComponentData = topCommentsComponentValue.getTopCommentsComponentData();
        int size = items.size();
        // The component must have at least one item; with an empty list this index is -1 and get
        // throws.
        ComponentItem lastItem = (ComponentItem) items.get(size - 1);
        if (isCheckDataChange(component, componentItem, size, lastItem, topCommentsComponentData)) {
            this.mIsUpdateData = true;
            this.mComponent = component;
            this.mItem = componentItem;
            this.mLastItem = lastItem;
            this.mTopCommentsComponentData = topCommentsComponentData;
            this.mTopCommentsComponentValue = topCommentsComponentValue;
            this.mSize = size;
            this.mDataList = items;
        }
    }
}
