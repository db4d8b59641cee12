/*
 * Model for one item in a theatre collection. parseModel keeps the component item and resolves its
 * basic item value through a helper. Each getter then reads from those two references when called,
 * returning null or false where the needed reference is missing. Most values come straight from
 * the item value. The newline flag comes from the parent component's property, and the rank is
 * computed by a helper from the item itself.
 */
package com.alibaba.vase.v2.petals.theatrecollection.atmosphere.model;

import android.text.TextUtils;

import app.rank.util.RankUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class TheatreCollectionItemModel extends AbsModel<ComponentItem> implements TheatreCollectionItemContract.Model<ComponentItem> {
    public static final String TAG = "TheatreCollectionItemModel";
    /**
     * Item passed to the latest parseModel call; it feeds the component-level newline flag and the
     * rank computation.
     */
    public ComponentItem iItem;
    /**
     * Item value resolved from that item. It stays null until parseModel runs, or if the helper
     * returns null; the value getters then return null.
     */
    private BasicItemValue mItemValue;

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public boolean enableNewLine() {
        ComponentItem componentItem = this.iItem;
        // False unless the item, its component and a BasicComponentValue property are all present;
        // only then does that property's own newline setting decide the result.
        return (componentItem == null || componentItem.getComponent() == null || !(this.iItem.getComponent().getProperty() instanceof BasicComponentValue)) ? false : ((BasicComponentValue) this.iItem.getComponent().getProperty()).isEnableNewline();
    }

    /**
     * Not declared by the item contract, like getExtraExtend below, so callers need the concrete
     * model type to use it.
     */
    public boolean enableVideoPreview() {
        BasicItemValue basicItemValue = this.mItemValue;
        // Only the exact value 1 turns preview on; 0, 2 or any other number gives false, as does a
        // missing item value.
        return basicItemValue != null && basicItemValue.enableLongTouchPreview == 1;
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public Action getAction() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    public Map<String, Serializable> getExtraExtend() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue != null) {
            return basicItemValue.extraExtend;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue == null) {
            return null;
        }
        // A non-empty gifImg wins over img. For example, gifImg "a.gif" with img "b.jpg" returns
        // "a.gif". A null or empty gifImg returns img, which may itself be null.
        return !TextUtils.isEmpty(basicItemValue.gifImg) ? this.mItemValue.gifImg : this.mItemValue.img;
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public Mark getMark() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue != null) {
            return basicItemValue.mark;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public int getRank() {
        // Rank is computed by the helper from the stored item, not read from the item value.
        return RankUtils.computeRank(this.iItem);
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public String getSubtitle() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue != null) {
            return basicItemValue.subtitle;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public String getSummary() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue != null) {
            return basicItemValue.summary;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public String getSummaryType() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue != null) {
            return basicItemValue.summaryType;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract.Model
    public String getTitle() {
        BasicItemValue basicItemValue = this.mItemValue;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return null;
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        // Both references are replaced on every call, so a reused model reflects only the most
        // recent item.
        this.iItem = componentItem;
        this.mItemValue = DebugModule.getBasicItemValue(componentItem);
    }
}
