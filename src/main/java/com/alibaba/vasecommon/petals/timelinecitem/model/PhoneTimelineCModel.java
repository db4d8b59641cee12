package com.alibaba.vasecommon.petals.timelinecitem.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

/** One item of the timeline C card: its value (cover image, palette colour). */
public class PhoneTimelineCModel extends AbsModel<ComponentItem> {
    public BasicItemValue timelineStyleValue;

    @Override
    public void parseModel(ComponentItem data) {
        this.timelineStyleValue = data == null ? null : (BasicItemValue) data.getProperty();
    }

    /** The cover image url; null before a value is bound. */
    public String getImg() {
        return timelineStyleValue != null ? timelineStyleValue.img : null;
    }
}
