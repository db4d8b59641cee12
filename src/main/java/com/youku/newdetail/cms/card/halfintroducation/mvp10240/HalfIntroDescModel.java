/*
 * Holds the parsed data for the half-screen description card and tells the presenter whether it
 * has changed since the last read. parseModel reads the component's item list and its
 * HalfIntroDescComponentValue, then compares them with the cached references and the current video
 * id. Only when something differs does it replace the cache and raise mIsUpdateData. isDataChanged
 * reads that flag and clears it. The title, subtitle, margin and action getters all read the
 * cached component data.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10240;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.detail.card.base.gaiax.halfdesc.data.HalfIntroDescComponentData;
import detail.util.DetailUtils;
import detail.util.DetailUtil;

import com.youku.arch.v2.view.AbsModel;
import com.youku.newdetail.cms.card.halfintroducation.mvp10240.value.HalfIntroDescComponentValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

public class HalfIntroDescModel extends AbsModel<ComponentItem> implements IHalfIntroDescContract$Model<ComponentItem> {

    private ModuleComponent mComponent;
    private ComponentItem mItem;
    private ComponentItem mLastItem;
    private int mSize;
    private HalfIntroDescComponentValue mHalfIntroDescComponentValue;
    private HalfIntroDescComponentData mHalfIntroDescComponentData;
    private List<ComponentItem> mDataList;
    private String mCurPlayingVideoId;
    private boolean mIsUpdateData;

    /**
     * Compares by reference for everything except the video id, which is compared by content. So a
     * new but equal item list still counts as a change, while an equal id string does not.
     */
    private boolean isCheckDataChange(ModuleComponent component, ComponentItem componentItem,int size, ComponentItem lastItem, HalfIntroDescComponentData halfIntroDescComponentData, String curPlayingVideoId) {
        if(mComponent!=component){
            return true;
        }
        if(mItem!=componentItem){
            return true;
        }
        if(mSize!=size){
            return true;
        }
        if(mLastItem!=lastItem){
            return true;
        }
        if(mHalfIntroDescComponentData!=halfIntroDescComponentData){
            return true;
        }
        return !DetailUtils.contentEquals(mCurPlayingVideoId,curPlayingVideoId);
    }

    /**
     * Error components are skipped, so the earlier cache stays as it was.
     */
    @Override
    public void parseModel(ComponentItem item) {
        if (DetailUtil.isErrorComponent(item)) {
            return;
        }

        ModuleComponent component = item.getComponent();
        List<ComponentItem> dataList = component.getItems();
        HalfIntroDescComponentValue halfIntroDescComponentValue = (HalfIntroDescComponentValue) component.getProperty();
        HalfIntroDescComponentData halfIntroDescComponentData = halfIntroDescComponentValue.getDescComponentData();
        int size = dataList.size();
        ComponentItem lastItem = dataList.get(size - 1);
        // The video id comes from the item's parameters and forms part of the change check.
        // Playing a different video re-marks the data as changed even when the items are the same.
        String curPlayingVideoId = MiscUtils.getStringParam(item, "videoId");
        // If nothing changed, the cache and the update flag are left as they are, so an unread
        // change is not lost.
        if(!isCheckDataChange(component,item,size,lastItem,halfIntroDescComponentData,curPlayingVideoId)){
            return;
        }
        this.mHalfIntroDescComponentValue = halfIntroDescComponentValue;
        this.mHalfIntroDescComponentData = halfIntroDescComponentData;
        this.mCurPlayingVideoId = curPlayingVideoId;
        // The flag stays raised until isDataChanged consumes it.
        mIsUpdateData = true;

        mComponent =component;
        mItem=item;
        mLastItem=lastItem;
        mSize=size;

        mDataList = dataList;
    }

    @Override
    public List<ComponentItem> getDataList() {
        return mDataList;
    }

    @Override
    public String getTitle() {
        return mHalfIntroDescComponentData.getTitle();
    }

    @Override
    public String getSubtitle() {
        return mHalfIntroDescComponentData.getSubtitle();
    }

    @Override
    public int getTopMargin() {
        // A value of -1 means "no data". The presenter treats any negative value as "no margin
        // set".
        return mHalfIntroDescComponentData != null ? mHalfIntroDescComponentData.getTopMargin() : -1;
    }

    @Override
    public int getBottomMargin() {
        return mHalfIntroDescComponentData != null ? mHalfIntroDescComponentData.getBottomMargin() : -1;
    }

    @Override
    public ActionBean getActionBean() {
        return mHalfIntroDescComponentData.getAction();
    }

    @Override
    public boolean isDataChanged() {
        // Reading the flag also resets it. A second call returns false until parseModel records
        // another change.
        boolean result = mIsUpdateData;
        mIsUpdateData = false;
        return result;
    }
}
