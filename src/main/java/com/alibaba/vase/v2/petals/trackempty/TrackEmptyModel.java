/*
 * Reads the title and a calendar-end flag from the item value. If the title ends up null or empty,
 * it falls back to built-in text, choosing one of two defaults by that flag.
 */
package com.alibaba.vase.v2.petals.trackempty;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class TrackEmptyModel extends AbsModel<ComponentItem> implements com.alibaba.vase.v2.petals.trackempty.TrackEmptyContract$Model<ComponentItem> {
    public boolean calendarEnd;
    public String title;

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void parseModel(ComponentItem data) {
        BasicItemValue node = DebugModule.getBasicItemValue(data);
        if (node != null) {
            this.title = node.title;
        }
        // Reset on every parse so a previous true never survives data that lacks the flag.
        this.calendarEnd = false;
        if (node != null && node.getData() != null) {
            // The match ignores case, and a missing flag yields false because equalsIgnoreCase
            // returns false for null.
            this.calendarEnd = "ZHUIJU_CALENDAR_END".equalsIgnoreCase(node.getData().getString("flag"));
        }
        // A non-empty item title always wins. Otherwise the calendar-end case gets the single-line
        // default and every other case gets the two-line one.
        if (TextUtils.isEmpty(this.title)) {
            if (this.calendarEnd) {
                this.title = "更多精彩 等你发现";
            } else {
                this.title = "今天没有在追内容更新哦\n更多精彩 等你发现";
            }
        }
    }

    @Override
    public boolean isCalendarEnd() {
        return this.calendarEnd;
    }
}
