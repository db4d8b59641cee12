/*
 * Holds the parsed bottom bar component and reports whether newly parsed data differs from what it
 * holds. parseModel reads the component's items and property and compares them by reference with
 * the stored state. It stores the new state, and raises mIsUpdateData, only when something
 * differs. The presenter reads that flag through isDataChanged, which clears it, so each change is
 * reported once.
 */
package com.youku.newdetail.cms.card.bottombar.mvp;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.main.detail.page.holder.ActivityDataHolder;
import app.lib.model.component.bottombar.BottombarComponentData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.bottombar.BottombarComponentValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

public class BottombarModel extends AbsModel<ComponentItem> implements BottombarContract$Model<ComponentItem> {

    private List<ComponentItem> mDataList;
    private ComponentItem mItem;
    private ModuleComponent mComponent;
    private ComponentItem mLastItem;
    private int mSize;
    private BottombarComponentData mBottombarComponentData;
    /**
     * The page's share state when data was last stored, compared later with the holder's current
     * value.
     */
    private boolean mCureentShareState;
    private BottombarComponentValue mBottombarComponentValue;

    private boolean mIsUpdateData;


    @Override
    public void parseModel(ComponentItem data) {
        final ModuleComponent component = data.getComponent();
        List<ComponentItem> items = component.getItems();
        // The component property must be a BottombarComponentValue, or this cast throws.
        BottombarComponentValue e = (BottombarComponentValue) component.getProperty();
        BottombarComponentData r = e.getBottombarComponentData();

        ActivityDataHolder holder = MiscUtils.getDataHolder(data);
        int size = items.size();
        // The item list must be non-empty, since the last item is read at index size - 1.
        final ComponentItem lastItem = items.get(size - 1);

        // When nothing changed, the stored state and the update flag are left as they were.
        if (!isCheckDataChange(component, data, size, lastItem, r, holder)) {
            return;
        }

        mIsUpdateData = true;
        this.mBottombarComponentData = r;
        this.mBottombarComponentValue = e;
        this.mDataList = items;
        this.mComponent = component;
        if (holder != null) {
            mCureentShareState = holder.isShareEnabled();
        }
        this.mItem = data;
        this.mLastItem = lastItem;
        this.mSize = size;

    }


    //用于检测数据有没有发生改变
    private boolean isCheckDataChange(ModuleComponent component, ComponentItem data,
                                      int size, final ComponentItem lastItem, BottombarComponentData r, ActivityDataHolder holder) {
        // Any check returning true means changed. On the first parse this check always passes,
        // because mComponent starts null and component was already dereferenced above.
        if (mComponent != component) {
            return true;
        }
        if (mItem != data) {
            return true;
        }
        if (mSize != size) {
            return true;
        }
        if (mLastItem != lastItem) {
            return true;
        }
        if (mBottombarComponentData != r) {
            return true;
        }
        // A null holder skips the share-state comparison.
        if (holder != null && mCureentShareState != holder.isShareEnabled()) {
            return true;
        }
        // The mode-change flag is cleared here, so one mode change yields only one update.
        if (mBottombarComponentValue.isCurrentModeChange()) {
            mBottombarComponentValue.setCurrentModeChanged(false);
            return true;
        }
        return false;
    }


    @Override
    public int getBottomMargin() {
        // -1 is returned until data has been stored.
        return mBottombarComponentData != null ? mBottombarComponentData.getBottomMargin() : -1;
    }


    @Override
    public int getTopMargin() {
        return mBottombarComponentData != null ? mBottombarComponentData.getTopMargin() : -1;
    }

    @Override
    public ActionBean getActionBean() {
        return mBottombarComponentData.getAction();
    }

    @Override
    public boolean isDataChanged() {
        // Read-and-clear: a second call returns false until parseModel stores another change.
        boolean isDataChanged = mIsUpdateData;
        mIsUpdateData = false;
        return isDataChanged;
    }

    @Override
    public List<ComponentItem> getBottomBarList() {
        return mDataList;
    }
}
