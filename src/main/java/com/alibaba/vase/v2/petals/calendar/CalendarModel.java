/*
 * Turns one component item into the fields a movie calendar card shows. The anniversary,
 * description, title, year, month and day strings come from the item's extraExtend map. A
 * MovieCalendarItem copies the image, title, action, play video id and extend data for the pop-up
 * calendar. The presenter reads these fields after parseModel runs.
 */
package com.alibaba.vase.v2.petals.calendar;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.customitems.MovieCalendarItem;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class CalendarModel extends AbsModel<ComponentItem> {
    public String anniversary;
    public String day;
    public String desc;
    public MovieCalendarItem calendarItem;
    public BasicItemValue itemValue;
    public String month;
    public String title;
    public String year;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // When no item value is found, nothing else is set and calendarItem keeps its earlier
        // value.
        this.itemValue = DebugModule.getBasicItemValue(componentItem);
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            Map<String, Serializable> map = basicItemValue.extraExtend;
            // Without an extraExtend map, the six text fields are not touched and keep whatever
            // they held before.
            if (map != null) {
                // Each key maps to its value's string form, or to null when the key is absent. The
                // presenter then hides the matching view.
                this.anniversary = map.containsKey("anniversary") ? this.itemValue.extraExtend.get("anniversary").toString() : null;
                this.desc = this.itemValue.extraExtend.containsKey("desc") ? this.itemValue.extraExtend.get("desc").toString() : null;
                this.title = this.itemValue.extraExtend.containsKey("title") ? this.itemValue.extraExtend.get("title").toString() : null;
                this.year = this.itemValue.extraExtend.containsKey("year") ? this.itemValue.extraExtend.get("year").toString() : null;
                this.month = this.itemValue.extraExtend.containsKey("month") ? this.itemValue.extraExtend.get("month").toString() : null;
                this.day = this.itemValue.extraExtend.containsKey("day") ? this.itemValue.extraExtend.get("day").toString() : null;
            }
            // A new calendar item is built on every parse, so the fragment never sees data from an
            // earlier item.
            this.calendarItem = new MovieCalendarItem();
            this.calendarItem.imgV2 = this.itemValue.imgV2;
            this.calendarItem.img = this.itemValue.img;
            this.calendarItem.title = this.itemValue.title;
            this.calendarItem.action = this.itemValue.action;
            this.calendarItem.playVideoId = this.itemValue.data.getString("playVideoId");
            // Shares the same map instance rather than a copy.
            this.calendarItem.extraExtend = this.itemValue.extraExtend;
            this.calendarItem.extend = this.itemValue.extend;
        }
    }
}
