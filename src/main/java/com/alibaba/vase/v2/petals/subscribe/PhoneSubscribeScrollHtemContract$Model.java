/*
 * Lists the values the subscribe-card presenter reads from a bound ComponentItem: the card's
 * image, title, subtitle, summary and summary type, bottom-left texts, mark, watermark and action,
 * plus the raw item value used for reporting and long-press checks.
 */
package com.alibaba.vase.v2.petals.subscribe;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface PhoneSubscribeScrollHtemContract$Model extends IContract$Model<app.core.arch.item.ComponentItem> {
    Action getAction();

    List<String> getBottomLeftTexts();

    String getImageUrl();

    BasicItemValue getItemValue();

    Mark getMark();

    String getSubtitle();

    String getSummary();

    String getSummaryType();

    String getTitle();

    WaterMark getWaterMark();
}
