package com.alibaba.vase.v2.petals.cellfold.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Model side of the fold cell contract. In ObbeViaModel most getters return null or false when
 * the item has no BasicItemValue.
 */
public interface ObbeViaContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Map<String, Serializable> getExtraExtend();

    List<String> getDynamicReasons();

    Action getReasonAction();

    Reason getReason();

    boolean enableVideoPreview();

    String getImageUrl();

    String getSubtitle();

    String getSummary();

    String getSummaryType();

    String getTitle();

    boolean isNewline();

    Mark getMark();

    WaterMark getWatermark();
}
