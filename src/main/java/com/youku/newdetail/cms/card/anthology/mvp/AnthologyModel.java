/*
 * Turns the anthology component carried by an item into cached fields the presenter reads, and
 * tells the presenter when a redraw is due. parseModel pulls out the component, its item list,
 * last item, display data and current video id. It compares them with the cached copies through
 * checkDataChange, and only when something differs does it store them and raise a flag.
 * isDataChanged hands out that flag once and clears it, so the presenter should call parseModel
 * first and then ask whether to rebind.
 */
package com.youku.newdetail.cms.card.anthology.mvp;

import app.common.helpers.MiscUtils;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import detail.util.DetailUtil;
import detail.util.DetailUtils;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.newdetail.cms.framework.component.DetailAnthologyComponent;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

public class AnthologyModel extends AbsModel<ComponentItem> implements AnthologyContract$Model<ComponentItem> {
    private ComponentItem mItem;
    private DetailAnthologyComponent mComponent;
    private boolean mIsUpdateData;
    private ComponentItem mLastItem;

    private int mSize;
    private List<ComponentItem> mAnthologyInfoList;
    private int mShowType;
    private String mCurPlayingVideoId;

    private AnthologyComponentData mAnthologyComponentData;
    private AnthologyComponentValue mAnthologyComponentValue;

    /**
     * Returns true at the first mismatch, so later checks, including the mode-flag reset, run only
     * when all earlier fields match. Component, item, last item and display data are compared by
     * reference; the video id is compared by content.
     */
    private boolean checkDataChange(ModuleComponent component, ComponentItem item, int size, ComponentItem lastItem, AnthologyComponentData anthologyComponentData, String curVid, int showType) {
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
        // Normalises the incoming type the same way parseModel stores it: showType 1 with a single
        // item becomes 3, so a stored 3 against an incoming 1 with size 1 counts as unchanged.
        if (mShowType != ((showType == 1 && size == 1) ? 3 : showType)) {
            return true;
        }
        if (mAnthologyComponentData != anthologyComponentData) {
            return true;
        }
        // Consumes the component value's mode-change flag, so one mode change triggers a refresh
        // only once.
        if (mAnthologyComponentValue.isCurrentModeChange()) {
            mAnthologyComponentValue.setCurrentModeChanged(false);
            return true;
        }
        if (!DetailUtils.contentEquals(mCurPlayingVideoId, curVid)) {
            return true;
        }
        return false;
    }

    @Override
    public ActionBean getActionBean() {
        return mAnthologyComponentData.getAction();
    }

    @Override
    public List<ComponentItem> getAnthologyInfoList() {
        return mAnthologyInfoList;
    }

    @Override
    public int getBottomMargin() {
        if (null != mAnthologyComponentData) {
            return mAnthologyComponentData.getBottomMargin();
        }
        // Returns -1 before any display data has been parsed.
        return -1;
    }

    @Override
    public String getCurPlayingVideoId() {
        return mCurPlayingVideoId;
    }

    @Override
    public DetailAnthologyComponent getIComponent() {
        return mComponent;
    }

    @Override
    public List<AnthologyComponentData.SeriesInfo> getSeriesList() {
        return mAnthologyComponentData.seriesInfos;
    }

    @Override
    public int getShowTpe() {
        return mShowType;
    }

    @Override
    public String getSubtitle() {

        return mAnthologyComponentData.getSubtitle();
    }

    @Override
    public String getTitle() {
        return mAnthologyComponentData.getTitle();
    }

    @Override
    public int getTopMargin() {
        if (null != mAnthologyComponentData) {
            return mAnthologyComponentData.getTopMargin();
        }
        return -1;
    }

    @Override
    public boolean isDataChanged() {
        // One-shot read: returns true once after parseModel stored new data, then false until the
        // next change.
        boolean needRefresh = mIsUpdateData;
        mIsUpdateData = false;
        return needRefresh;
    }

    @Override
    public void parseModel(ComponentItem data) {
        if (DetailUtil.isErrorComponent(data)) {
            return;
        }
        DetailAnthologyComponent component = (DetailAnthologyComponent) data.getComponent();
        // Runs on every parse, before the change check, so it is called even when nothing changed.
        component.requestMoreData();
        List anthologyInfoList = data.getComponent().getItems();
        int size = anthologyInfoList.size();
        // The last item is kept so that a replaced tail item counts as a change even when the list
        // size stays the same.
        ComponentItem lastItem = (ComponentItem) anthologyInfoList.get(size - 1);
        AnthologyComponentValue componentValue = (AnthologyComponentValue) component.getProperty();
        AnthologyComponentData anthologyComponentData = componentValue.getAnthologyComponentData();
        // The playing video id comes from the item's "videoId" parameter.
        String curVid = MiscUtils.getStringParam(data, "videoId");
        int showType = anthologyComponentData.showType;

        if (checkDataChange(component, data, size, lastItem, anthologyComponentData, curVid, showType)) {
            mIsUpdateData = true;
        } else {
            // Unchanged input leaves every cached field and the refresh flag as they were.
            return;
        }


        // Caches all inputs so the next parse compares against them.
        mCurPlayingVideoId = curVid;
        mComponent = component;
        mItem = data;
        mLastItem = lastItem;
        mSize = size;
        mAnthologyInfoList = anthologyInfoList;
        // 当只有一个选集， 只显示简单的场景
        if (showType == 1 && mAnthologyInfoList.size() == 1) {
            mShowType = 3;
        } else {
            mShowType = showType;
        }
        mAnthologyComponentData = anthologyComponentData;
        mAnthologyComponentValue = componentValue;
    }


    @Override
    public void setCurPlayingVideoId(String s) {
        // Overwrites the id the next parse compares against, so a later parse whose item carries a
        // different video id counts as a change.
        mCurPlayingVideoId = s;
    }
}
