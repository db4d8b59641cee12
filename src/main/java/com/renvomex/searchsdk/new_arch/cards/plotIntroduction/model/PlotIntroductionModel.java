/*
 * Extracts the plot introduction card's display values from a component item whose property is a
 * BasicItemValue: desc becomes the description, moreDesc the time text and like.count the like
 * count. parseModel must run before the getters, which only return the stored fields.
 */
package com.renvomex.searchsdk.new_arch.cards.plotIntroduction.model;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.plotIntroduction.contract.PlotIntroductionContract;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class PlotIntroductionModel extends AbsModel<ComponentItem> implements PlotIntroductionContract.Model<ComponentItem> {

    private BasicItemValue basicItemValue;

    private String mPlotIntroduction;
    private String mPlotIntroductionTime;
    private String mPlotIntroductionLikeCount;

    @Override
    public String getPlotIntroduction() {
        return mPlotIntroduction;
    }

    @Override
    public String getPlotIntroductionTime() {
        return mPlotIntroductionTime;
    }

    @Override
    public String getPlotIntroductionLike() {
        return mPlotIntroductionLikeCount;
    }

    @Override
    public void parseModel(ComponentItem item) {
        basicItemValue = (BasicItemValue)item.getProperty();
        mPlotIntroduction = basicItemValue.desc;
        mPlotIntroductionTime = basicItemValue.moreDesc;
        // The like count is set only when the item carries a LikeDTO; an item without one leaves
        // the field untouched.
        LikeDTO likeDTO = basicItemValue.like;
        if (likeDTO != null) {
            mPlotIntroductionLikeCount = likeDTO.count;
        }
    }
}
