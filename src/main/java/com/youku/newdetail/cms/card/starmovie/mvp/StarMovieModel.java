/*
 * Caches the star movie data parsed from a ComponentItem and tracks whether it changed. parseModel
 * gathers the module component, its item list, the component value and its data. It stores them
 * only when isCheckDataChange finds a difference, and then raises a flag. isDataChanged reads and
 * clears that flag, so each detected change is reported once. The margin getters fall back to -1
 * before any data is stored.
 */
package com.youku.newdetail.cms.card.starmovie.mvp;

import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.core.data.component.starmovie.StarMovieComponentData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.starmovie.StarMovieComponentValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

public class StarMovieModel extends AbsModel<ComponentItem> implements StarMovieContract$Model<ComponentItem> {
    private ComponentItem mLastItem;
    private List<ComponentItem> mDataList;
    private ComponentItem mItem;
    private StarMovieComponentData mStarMovieComponentData;
    private StarMovieComponentValue mStarMovieComponentValue;
    private ModuleComponent mComponent;
    private int mSize;
    private boolean mIsUpdateData;

    /**
     * All comparisons are by reference, so a new object with equal content still counts as a
     * change. The mode flag is checked last and is cleared only on that path: if another field
     * also changed, the flag survives and forces one more change on the next parse. On the first
     * call mItem is null, so the method returns true before mStarMovieComponentValue is
     * dereferenced.
     */
    private boolean isCheckDataChange(ModuleComponent component, ComponentItem item, int size, ComponentItem lastItem, StarMovieComponentData data) {
        if (this.mItem != item) {
            return true;
        }
        if (mComponent != component) {
            return true;
        }
        if (mSize != size) {
            return true;
        }
        if (mLastItem != lastItem) {
            return true;
        }

        if (mStarMovieComponentData != data) {
            return true;
        }
        if (mStarMovieComponentValue.isCurrentModeChange()) {
            mStarMovieComponentValue.setCurrentModeChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public ActionBean getActionBean() {
        return mStarMovieComponentData.getAction();
    }

    @Override
    public int getBottomMargin() {
        if (mStarMovieComponentData != null) {
            return mStarMovieComponentData.getBottomMargin();
        }
        return -1;
    }

    @Override
    public List<ComponentItem> getIItemList() {
        return mDataList;
    }

    @Override
    public String getSubtitle() {
        return mStarMovieComponentData.getSubtitle();
    }

    @Override
    public String getTitle() {
        return mStarMovieComponentData.getTitle();
    }

    @Override
    public int getTopMargin() {
        if (mStarMovieComponentData != null) {
            return mStarMovieComponentData.getTopMargin();
        }
        return -1;
    }

    @Override
    public boolean isDataChanged() {
        // Reads and clears the flag, so a second call returns false until parseModel detects
        // another change.
        boolean ret = this.mIsUpdateData;
        mIsUpdateData = false;
        return ret;
    }

    @Override
    public void parseModel(ComponentItem component) {
        ModuleComponent component2 = component.getComponent();
        List mList = component.getComponent().getItems();
        StarMovieComponentValue componentValue = (StarMovieComponentValue) component2.getProperty();
        StarMovieComponentData data = componentValue.getStarMovieComponentData();
        int size = mList.size();
        // Tracking both the size and the last item catches appends or removals in the same list
        // instance; for three items, the item at index 2 is kept.
        ComponentItem lastItem = (ComponentItem) mList.get(size - 1);
        if (!isCheckDataChange(component2, component, size, lastItem, data)) {
            return;
        }
        mIsUpdateData = true;
        mDataList = mList;
        mStarMovieComponentData = data;
        mStarMovieComponentValue = componentValue;
        mComponent = component2;
        mItem = component;
        mLastItem = lastItem;
        mSize = size;
    }
}
