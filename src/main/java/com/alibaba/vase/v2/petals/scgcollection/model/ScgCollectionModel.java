/*
 * Collection card model: parseModel stores the component item, copies image, title and subtitle
 * from its basic item value, and reads the new-line flag from the component's property. Mark,
 * summary and summary type are read from the stored item value on each call. The rank is computed
 * from the stored item each time it is requested.
 */
package com.alibaba.vase.v2.petals.scgcollection.model;

import app.core.arch.item.ComponentItem;
import app.rank.util.RankUtils;

import com.alibaba.vase.v2.petals.scgcollection.contract.ScgCollectionContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class ScgCollectionModel extends AbsModel<ComponentItem> implements ScgCollectionContract$Model<ComponentItem> {

    public ComponentItem data;
    /**
     * 是否开启新换行
     */
    public boolean enableNewline;

    /**
     * 封面图片地址
     */
    public String img;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    public BasicItemValue itemValue;

    @Override
    public int getRank() {
        // Needs parseModel to have run first, since it reads the stored data.
        return RankUtils.computeRank(data);
    }

    @Override
    public boolean isEnableNewline2() {
        return enableNewline;
    }

    @Override
    public String getImg() {
        return img;
    }

    @Override
    public Mark getMark() {
        // Returns null when parsing found no basic item value; the two summary getters behave the
        // same way.
        return null != itemValue ? itemValue.mark : null;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getSummary() {
        return null != itemValue ? itemValue.summary : null;
    }

    @Override
    public String getSummaryType() {
        return null != itemValue ? itemValue.summaryType : null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // componentItem must not be null, because getComponent is called on it below.
        data = componentItem;
        itemValue = DebugModule.getBasicItemValue(componentItem);
        // img, title and subtitle are copied only when a basic item value exists.
        if (null != itemValue) {
            img = itemValue.img;
            title = itemValue.title;
            subtitle = itemValue.subtitle;
        }

        // enableNewline is set only when the component exists and its property is a
        // BasicComponentValue.
        if (null != componentItem.getComponent()
                && componentItem.getComponent().getProperty() instanceof BasicComponentValue) {
            enableNewline = ((BasicComponentValue) componentItem.getComponent().getProperty()).isEnableNewline();
        }
    }

}
