/*
 * Holds the follow card's component data and tells the presenter when it changed. parseModel pulls
 * the component, its item list and its NewFollowComponentValue out of the incoming item. It stores
 * them only when a reference check or the value's mode flag says something differs, and it raises
 * a flag that isDataChanged returns once and then clears. Before the first stored parse the
 * getters fall back to null, -1 or false.
 */
package com.youku.newdetail.cms.card.newfollow.mvp;

import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.core.dto.page.follow.NewFollowComponentData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.newfollow.NewFollowComponentValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

public class NewFollowModel extends AbsModel<ComponentItem> implements NewFollowContract.Model<ComponentItem> {
    private ModuleComponent mComponent;
    private ComponentItem mItem;

    /**
     * Item count at the last stored parse, compared with the new count to spot items added or
     * removed.
     */
    private int mSize;

    private ComponentItem mLastItem;

    private NewFollowComponentData mNewFollowComponentData;

    private NewFollowComponentValue mNewFollowComponentValue;

    private List<ComponentItem> mDataList;
    /**
     * Set by parseModel when new data is stored, cleared by isDataChanged, so each change is
     * reported at most once.
     */
    private boolean mIsUpdateData;

    @Override
    public List<ComponentItem> getDataList() {
        return this.mDataList;
    }

    @Override
    public boolean isDataChanged() {
        // Read and clear: a second call without a new parse in between returns false.
        boolean flag = mIsUpdateData;
        mIsUpdateData = false;
        return flag;
    }

    @Override
    public String getTitle() {
        if (this.mNewFollowComponentData != null) {
            return this.mNewFollowComponentData.getTitle();
        }
        return null;
    }

    @Override
    public int getTopMargin() {
        if (mNewFollowComponentData != null) {
            return mNewFollowComponentData.getTopMargin();
        }
        // -1 is returned until data has been parsed, distinct from any margin the data supplies.
        return -1;
    }

    @Override
    public int getBottomMargin() {
        if (mNewFollowComponentData != null) {
            return mNewFollowComponentData.getBottomMargin();
        }
        return -1;
    }

    @Override
    public boolean needHideFollowButton() {
        if (this.mNewFollowComponentData != null) {
            return this.mNewFollowComponentData.hideFollowButton;
        }
        return false;
    }

    @Override
    public String getSubtitle() {
        if (this.mNewFollowComponentData != null) {
            return this.mNewFollowComponentData.getSubtitle();
        }
        return null;
    }

    @Override
    public boolean isAllowShowList() {
        if (this.mNewFollowComponentData != null) {
            return this.mNewFollowComponentData.allowShowList;
        }
        return false;
    }


    @Override
    public String getRecommendText() {
        if (this.mNewFollowComponentData != null) {
            return this.mNewFollowComponentData.recommendText;
        }
        return null;
    }

    @Override
    public ActionBean getActionBean() {
        if (mNewFollowComponentData != null) {
            return mNewFollowComponentData.getAction();
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem item) {
        // The component must be non-null, its item list non-empty (an empty list makes get(size -
        // 1) throw IndexOutOfBoundsException) and its property a NewFollowComponentValue.
        ModuleComponent component = item.getComponent();
        List<ComponentItem> dataList = component.getItems();
        NewFollowComponentValue newFollowComponentValue = (NewFollowComponentValue) component.getProperty();
        NewFollowComponentData newFollowComponentData = newFollowComponentValue.getNewFollowComponentData();

        int size = dataList.size();
        // The last item serves, together with the size, as a cheap signal that the list contents
        // were replaced.
        ComponentItem lastItem = dataList.get(size - 1);

        // All fields are replaced together, so the getters never mix data from two parses.
        if (isCheckDataChange(component, item, size, lastItem, newFollowComponentData)) {
            mIsUpdateData = true;
            mComponent = component;
            mItem = item;
            mLastItem = lastItem;
            mNewFollowComponentData = newFollowComponentData;
            mNewFollowComponentValue = newFollowComponentValue;
            mSize = size;
            mDataList = dataList;
        }
    }

    private boolean isCheckDataChange(ModuleComponent component, ComponentItem item, int size, ComponentItem lastItem, NewFollowComponentData data) {
        // Every check is by reference, so a new object with equal contents counts as a change,
        // while edits made inside the same objects go unnoticed unless the mode flag is set.
        if (mComponent != component) {
            return true;
        }
        if (mItem != item) {
            return true;
        }
        if (mSize != size) {
            return true;
        }
        if (mLastItem != lastItem) {
            return true;
        }
        if (mNewFollowComponentData != data) {
            return true;
        }
        // Reached only after an earlier parse stored all fields, so the stored value is non-null
        // here; the flag is cleared so the same mode switch is reported only once.
        if (mNewFollowComponentValue.isCurrentModeChange()) {
            mNewFollowComponentValue.setCurrentModeChanged(false);
            return true;
        }
        return false;
    }
}
