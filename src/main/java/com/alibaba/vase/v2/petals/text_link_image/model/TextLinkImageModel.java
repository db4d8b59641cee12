/*
 * Model that unpacks a component item's BasicItemValue into title, subtitle, extension map and
 * reservation, keeping the value itself so the click action is read from it on demand.
 */
package com.alibaba.vase.v2.petals.text_link_image.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.text_link_image.contract.TextLinkImageContract$Model;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class TextLinkImageModel extends AbsModel<ComponentItem> implements TextLinkImageContract$Model<ComponentItem> {

    /**
     * 预约信息
     */
    public ReserveDTO reserve;

    /**
     * Set by parseModel; getAction returns null while this is unset or has no action.
     */
    public BasicItemValue basicItem;

    public String title;

    public String subTitle;

    public Map<String, Serializable> extraExtend;

    @Override
    public ReserveDTO getReserve() {
        return this.reserve;
    }

    @Override
    public Action getAction() {
        return this.basicItem != null ? this.basicItem.action : null;
    }

    @Override
    public Map<String, Serializable> getExtraExtend() {
        return extraExtend;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // The item's property must be a non-null BasicItemValue, or the cast or field reads below
        // throw. Fields hold the same objects as the item, so the presenter's change to the
        // reserve flag is shared with it.
        this.basicItem = (BasicItemValue) data.getProperty();
        String img = this.basicItem.img;
        this.title = this.basicItem.title;
        this.subTitle = this.basicItem.subtitle;
        this.extraExtend = this.basicItem.extraExtend;
        this.reserve = this.basicItem.reserve;
    }
}
