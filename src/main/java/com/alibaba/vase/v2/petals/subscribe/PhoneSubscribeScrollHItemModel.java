/*
 * Read-only model for one H-style subscribe scroll item. parseModel stores the item and casts its
 * property to BasicItemValue, and every getter then reads fields of that value. getSubtitle builds
 * a display string from the reason list. It falls back first to the single reason's icon-font
 * title and then to the plain subtitle.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class PhoneSubscribeScrollHItemModel extends AbsModel<ComponentItem> implements PhoneSubscribeScrollHtemContract$Model {
    public ComponentItem itemData;
    /**
     * Null until parseModel runs, so any getter called earlier throws NullPointerException. The
     * cast in parseModel fails if the property is not a BasicItemValue.
     */
    public BasicItemValue itemValue;

    @Override
    public WaterMark getWaterMark() {
        return itemValue.watermark;
    }

    @Override
    public List<String> getBottomLeftTexts() {
        List<TextDTO> lbTexts = itemValue.lbTexts;
        // A new list is built on each call. It is empty when there are no bottom-left texts, and
        // null titles are copied as they are.
        ArrayList titles = new ArrayList();
        if (lbTexts != null) {
            for (TextDTO textDTO : lbTexts) {
                titles.add(textDTO.title);
            }
        }
        return titles;
    }

    @Override
    public Action getAction() {
        return this.itemValue.action;
    }

    @Override
    public Mark getMark() {
        return itemValue.mark;
    }

    @Override
    public String getSubtitle() {
        String separator;

        ArrayList<Reason> reasons = itemValue.reasons;
        String joinedTitles = "";
        if (reasons != null) {
            for (Reason reason : reasons) {
                // Reasons with no text or an empty title are skipped, so no stray separators
                // appear.
                if (!(reason.text == null || TextUtils.isEmpty(reason.text.title))) {
                    if (TextUtils.isEmpty(joinedTitles)) {
                        joinedTitles = MiscUtils.newBuilder(joinedTitles).append(reason.text.title).toString();
                    } else {
                        separator = " · ";
                        // Later titles are joined with " · ": reasons "A", "", "B" give "A · B".
                        joinedTitles = MiscUtils.joinWithSeparator(joinedTitles, separator).append(reason.text.title).toString();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(joinedTitles)) {
            return joinedTitles;
        }
        Reason singleReason = itemValue.reason;
        // With no usable reason titles, the single reason's icon-font title wins when non-empty.
        // Otherwise the plain subtitle is returned, which may be null.
        if (singleReason == null || singleReason.text == null || TextUtils.isEmpty(itemValue.reason.text.iconFontTitle)) {
            return itemValue.subtitle;
        }
        return itemValue.reason.text.iconFontTitle;
    }

    @Override
    public String getSummary() {
        return itemValue.summary;
    }

    @Override
    public String getSummaryType() {
        return itemValue.summaryType;
    }

    @Override
    public String getTitle() {
        return this.itemValue.title;
    }

    @Override
    public String getImageUrl() {
        return itemValue.img;
    }

    @Override
    public void parseModel(ComponentItem item) {
        this.itemValue = (BasicItemValue) item.getProperty();
        this.itemData = item;
    }

    @Override
    public BasicItemValue getItemValue() {
        return this.itemValue;
    }
}
