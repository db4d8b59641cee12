/*
 * Adapts a page's BasicItemValue property to the page model contract: parseModel stores the
 * property, and each getter reads one field from it. If a getter is called before parseModel, or
 * after it stored null, text and the image URL fall back to an empty string, while action, mark
 * and watermark fall back to null.
 */
package com.alibaba.vase.v2.petals.lunbotitem.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbotitem.contract.LunboTItemContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsModel;

public class LunboTItemModel extends AbsModel<ComponentItem> implements LunboTItemContract$Model<ComponentItem> {
    /**
     * Set only by parseModel; every getter reads it.
     */
    public BasicItemValue itemValue;

    @Override
    public WaterMark getWaterMark() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.watermark;
        }
        return null;
    }

    @Override
    public Action getAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue == null) {
            return "";
        }
        String str = basicItemValue.gifImg;
        return str != null ? str : basicItemValue.img;
    }

    @Override
    public Mark getMark() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.mark;
        }
        return null;
    }

    @Override
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return "";
    }

    @Override
    public String getSubtitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.subtitle;
        }
        return "";
    }

    @Override
    public void parseModel(ComponentItem item) {
        this.itemValue = (BasicItemValue) item.getProperty();
    }
}
