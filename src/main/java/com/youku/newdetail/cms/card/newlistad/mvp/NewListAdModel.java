/*
 * Builds the model of a new-list ad card and keeps its ad state outside itself. parseModel saves
 * the component item, its related data and the page's playing video id. Each ad getter and setter
 * then reaches the parent component's extras map through getExtraExtend, so nothing is stored
 * before parseModel supplies an item whose component property is a NewListComponentValue. The
 * screen number is also counted in the page bundle.
 */
package com.youku.newdetail.cms.card.newlistad.mvp;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.android.ykadsdk.dto.CMSAdDTO;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.detail.dto.newlist.NewListItemValue;

import java.util.Map;

public class NewListAdModel extends AbsModel<ComponentItem> implements NewListAdContract$Model<ComponentItem> {
    /**
     * Keys into the component extras map; the screen-number key is also used in the page bundle.
     */
    private static final String EXTRA_KEY_AD_DATA = "adData";
    private static final String EXTRA_KEY_AD_EXPOSED = "adExposed";
    private static final String EXTRA_KEY_AD_REQUESTED = "adRequested";
    private static final String EXTRA_KEY_SCREEN_NUM = "screenNum";
    private ComponentItem iItem;
    private String mCurPlayingVideoId;
    private NewListItemData mNewListItemData;
    private int mScreenNum = 1;

    /**
     * Returns null when no item has been parsed, the item has no component, or the component's
     * property is not a NewListComponentValue. Every caller checks for null and then behaves as if
     * nothing were stored.
     */
    private Map<String, Object> getExtraExtend() {
        ComponentItem componentItem = this.iItem;
        if (componentItem == null || componentItem.getComponent() == null || !(this.iItem.getComponent().getProperty() instanceof NewListComponentValue)) {
            return null;
        }
        return ((NewListComponentValue) this.iItem.getComponent().getProperty()).getExtraExtend();
    }

    @Override
    public CMSAdDTO getAdData() {
        if (getExtraExtend() != null) {
            return (CMSAdDTO) getExtraExtend().get(EXTRA_KEY_AD_DATA);
        }
        return null;
    }

    @Override
    public String getCurPlayingVideoId() {
        return this.mCurPlayingVideoId;
    }

    @Override
    public NewListItemData getRelevantItemData() {
        return this.mNewListItemData;
    }

    /**
     * A value already cached in the extras wins. Otherwise the result is 1 when there is no page
     * bundle, or the bundle's count plus one when there is: a stored 2 gives 3, and an empty
     * bundle gives 1. The new count is saved only when the extras map exists, so without it every
     * call returns the same number.
     */
    @Override
    public int getScreenNum() {
        if (getExtraExtend() != null && getExtraExtend().containsKey("screenNum")) {
            return ((Integer) getExtraExtend().get("screenNum")).intValue();
        }
        ComponentItem componentItem = this.iItem;
        if (componentItem == null || componentItem.getPageContext() == null || this.iItem.getPageContext().getBundle() == null) {
            return 1;
        }
        // The next screen number is counted in the page bundle and cached in the component extras
        int screenNum = this.iItem.getPageContext().getBundle().getInt(EXTRA_KEY_SCREEN_NUM, 0) + 1;
        if (getExtraExtend() != null) {
            getExtraExtend().put("screenNum", Integer.valueOf(screenNum));
            this.iItem.getPageContext().getBundle().putInt(EXTRA_KEY_SCREEN_NUM, screenNum);
        }
        return screenNum;
    }

    /**
     * False until setAdExposed has stored a value; isAdRequested follows the same rule for its own
     * key.
     */
    @Override
    public boolean isAdExposed() {
        if (getExtraExtend() == null || !getExtraExtend().containsKey(EXTRA_KEY_AD_EXPOSED)) {
            return false;
        }
        return ((Boolean) getExtraExtend().get(EXTRA_KEY_AD_EXPOSED)).booleanValue();
    }

    @Override
    public boolean isAdRequested() {
        if (getExtraExtend() == null || !getExtraExtend().containsKey(EXTRA_KEY_AD_REQUESTED)) {
            return false;
        }
        return ((Boolean) getExtraExtend().get(EXTRA_KEY_AD_REQUESTED)).booleanValue();
    }

    /**
     * The item is kept first because every extras lookup starts from it. The video id is read from
     * the page bundle without a check, so the item must carry a page context with a bundle.
     */
    @Override
    public void parseModel(ComponentItem componentItem) {
        this.iItem = componentItem;
        NewListItemData newListItemData = null;
        ItemValue property = componentItem.getProperty();
        if (property instanceof NewListItemValue) {
            newListItemData = ((NewListItemValue) property).getRelevantItemData();
        }
        this.mCurPlayingVideoId = componentItem.getPageContext().getBundle().getString("videoId");
        this.mNewListItemData = newListItemData;
    }

    /**
     * A null ad is ignored and leaves any earlier stored ad in place, and without an extras map
     * the ad is dropped.
     */
    @Override
    public void saveAdData(CMSAdDTO adData) {
        if (adData != null) {
            Map<String, Object> extraExtend = getExtraExtend();
            if (extraExtend != null) {
                extraExtend.put(EXTRA_KEY_AD_DATA, adData);
            }
        }
    }

    /**
     * Both flag setters drop the value when there is no extras map, so the flags then keep reading
     * false.
     */
    @Override
    public void setAdExposed(boolean exposed) {
        if (getExtraExtend() != null) {
            getExtraExtend().put(EXTRA_KEY_AD_EXPOSED, Boolean.valueOf(exposed));
        }
    }

    @Override
    public void setAdRequested(boolean requested) {
        if (getExtraExtend() != null) {
            getExtraExtend().put(EXTRA_KEY_AD_REQUESTED, Boolean.valueOf(requested));
        }
    }

    @Override
    public void setCurPlayingVideoId(String videoId) {
        this.mCurPlayingVideoId = videoId;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public boolean isDataChanged() {
        return false;
    }
}
