/*
 * Adapts one ComponentItem into the getters the presenter reads. parseModel stores the item and
 * casts its property to BasicItemValue, and most getters then read from that cached value,
 * returning null when it is absent. The exceptions are getSubtitle, which returns an empty string,
 * and getRank, getAction and getTitle, which delegate to helpers.
 */
package com.alibaba.vase.v2.petals.rankinteraction.model;

import app.core.arch.item.ComponentItem;
import app.rank.util.RankUtils;

import com.alibaba.vase.v2.petals.rankinteraction.contract.RankInteractionContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class RankInteractionModel extends AbsModel<ComponentItem> implements RankInteractionContract$Model<ComponentItem> {
    public ComponentItem data;
    /**
     * Set only by parseModel; before it runs, the null-checked getters return null or, for the
     * subtitle, an empty string.
     */
    public BasicItemValue itemValue;

    @Override
    public int getRank() {
        // The rank comes from the whole item, not from itemValue, so it does not depend on the
        // cast in parseModel.
        return RankUtils.computeRank(this.data);
    }

    @Override
    public ReserveDTO getReserve() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null ? basicItemValue.reserve : null;
    }

    @Override
    public String getRankReason() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null ? basicItemValue.rankReason : null;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override
    public String getDesc() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null ? basicItemValue.desc : null;
    }

    @Override
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null ? basicItemValue.img : null;
    }

    @Override
    public BasicItemValue getItemValue() {
        return this.itemValue;
    }

    @Override
    public Mark getMark() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null ? basicItemValue.mark : null;
    }

    @Override
    public String getSubtitle() {
        BasicItemValue basicItemValue = this.itemValue;
        // Empty rather than null; the view's isEmpty check hides the subtitle line either way.
        return basicItemValue != null ? basicItemValue.subtitle : "";
    }

    @Override
    public String getTitle() {
        return DebugModule.getItemTitle(this.itemValue);
    }

    @Override
    public Comment getComment() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null ? basicItemValue.comment : null;
    }

    @Override
    public FavorDTO getTrack() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null ? basicItemValue.track : null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.data = componentItem;
        // The cast throws ClassCastException when the property is some other type, and a null
        // componentItem fails on the getProperty call.
        this.itemValue = (BasicItemValue) componentItem.getProperty();
    }
}
