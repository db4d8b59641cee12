/*
 * Holds the state of one staggered ad card, and parseModel must run first: it keeps the component
 * item and pulls the related list item data from its property. The ad payload, the requested and
 * exposed flags and the screen number are not kept in fields but in the extra-extend map of the
 * owning component, reached through getExtraExtend. When that map is absent, the ad getters return
 * null or false and the setters do nothing. The screen number is also written to the page context
 * bundle, so the next card without a stored number takes the following value.
 */
package com.youku.newdetail.cms.card.newlistadstaggered.mvp;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.android.ykadsdk.dto.CMSAdDTO;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.detail.dto.newlist.NewListItemValue;

import java.util.Map;

public class NewListAdStaggeredModel extends AbsModel<ComponentItem> implements NewListAdStaggeredContract$Model<ComponentItem> {
    /**
     * Keys into the component's extra-extend map; the screen number key is also used in the page
     * context bundle.
     */
    private static final String EXTRA_KEY_AD_DATA = "adData";
    private static final String EXTRA_KEY_AD_EXPOSED = "adExposed";
    private static final String EXTRA_KEY_AD_REQUESTED = "adRequested";
    private static final String EXTRA_KEY_SCREEN_NUM = "screenNum";
    /**
     * Set by parseModel; while it is null, getExtraExtend returns null and all ad state reads as
     * empty.
     */
    private ComponentItem iItem;
    private NewListItemData mNewListItemData;
    private int mScreenNum = 1;

    /**
     * Returns the map only when the item, its component and a NewListComponentValue property are
     * all present; in any other case it returns null, which every caller checks before use.
     */
    private Map<String, Object> getExtraExtend() {
        ComponentItem componentItem = this.iItem;
        if (componentItem == null || componentItem.getComponent() == null || !(this.iItem.getComponent().getProperty() instanceof NewListComponentValue)) {
            return null;
        }
        return ((NewListComponentValue) this.iItem.getComponent().getProperty()).getExtraExtend();
    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    /**
     * Returns null both when there is no map and when no ad has been saved under the key.
     */
    @Override
    public CMSAdDTO getAdData() {
        if (getExtraExtend() != null) {
            return (CMSAdDTO) getExtraExtend().get(EXTRA_KEY_AD_DATA);
        }
        return null;
    }

    @Override
    public NewListItemData getRelevantItemData() {
        return this.mNewListItemData;
    }

    /**
     * Example: no number is stored for this component and the bundle holds 2, so this returns 3
     * and writes 3 into both the map and the bundle. Later calls return 3 from the map, and the
     * next card reads 3 and takes 4. With no bundle the result is 1; with a bundle but no map the
     * value is returned unstored, so the bundle is not advanced.
     */
    @Override
    public int getScreenNum() {
        int screenNum;
        if (getExtraExtend() == null || !getExtraExtend().containsKey(EXTRA_KEY_SCREEN_NUM)) {
            ComponentItem item = this.iItem;
            if (item == null || item.getPageContext() == null || this.iItem.getPageContext().getBundle() == null) {
                screenNum = 1;
            } else {
                // next screen number is one past the last one stored in the page bundle
                screenNum = this.iItem.getPageContext().getBundle().getInt(EXTRA_KEY_SCREEN_NUM, 0) + 1;
                if (getExtraExtend() != null) {
                    getExtraExtend().put(EXTRA_KEY_SCREEN_NUM, Integer.valueOf(screenNum));
                    this.iItem.getPageContext().getBundle().putInt(EXTRA_KEY_SCREEN_NUM, screenNum);
                }
            }
            return screenNum;
        }
        return ((Integer) getExtraExtend().get(EXTRA_KEY_SCREEN_NUM)).intValue();
    }

    /**
     * False unless the map exists and holds true under the exposed key, so a card starts out not
     * exposed.
     */
    @Override
    public boolean isAdExposed() {
        return getExtraExtend() != null && getExtraExtend().containsKey(EXTRA_KEY_AD_EXPOSED) && ((Boolean) getExtraExtend().get(EXTRA_KEY_AD_EXPOSED)).booleanValue();
    }

    /**
     * Same rule as isAdExposed, read from the requested key.
     */
    @Override
    public boolean isAdRequested() {
        return getExtraExtend() != null && getExtraExtend().containsKey(EXTRA_KEY_AD_REQUESTED) && ((Boolean) getExtraExtend().get(EXTRA_KEY_AD_REQUESTED)).booleanValue();
    }

    @Override
    public boolean isDataChanged() {
        return false;
    }

    /**
     * Must run before the other methods. The item is dereferenced without a null check, and the
     * related data stays null when the property is not a NewListItemValue.
     */
    @Override
    public void parseModel(ComponentItem componentItem) {
        this.iItem = componentItem;
        ItemValue property = componentItem.getProperty();
        this.mNewListItemData = property instanceof NewListItemValue ? ((NewListItemValue) property).getRelevantItemData() : null;
    }

    /**
     * A null ad is ignored, so this never clears a saved ad; without a map the ad is dropped.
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
     * Without a map the flag is not kept, so isAdExposed keeps returning false; setAdRequested
     * behaves the same way.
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
}
