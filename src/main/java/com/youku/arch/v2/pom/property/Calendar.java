/*
 * Parses the selected calendar day from JSON, keeping every part (date, week, year, month, day,
 * English month) as a string with no date parsing or validation.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 日历选中的属性
 */
public class Calendar implements Serializable {
    public String date;// 日期
    public String week; // 星期
    public String year; // 年份
    public String month; // 月份
    public String day; //日期
    public String monthEng; //月份英文

    /**
     * Returns null for a null json. Each field stays null when its key is absent, and null is also
     * the fallback passed to optString.
     */
    public static Calendar formatCalendar(JSONObject json) {
        if (json == null) {
            return null;
        }
        Calendar c = new Calendar();
        if (json.containsKey("date")) {
            c.date = DebugModule.optString(json, "date", null);
        }

        if (json.containsKey("week")) {
            c.week = DebugModule.optString(json, "week", null);
        }

        if (json.containsKey("year")) {
            c.year = DebugModule.optString(json, "year", null);
        }

        if (json.containsKey("month")) {
            c.month = DebugModule.optString(json, "month", null);
        }

        if (json.containsKey("day")) {
            c.day = DebugModule.optString(json, "day", null);
        }

        if (json.containsKey("monthEng")) {
            c.monthEng = DebugModule.optString(json, "monthEng", null);
        }
        return c;
    }
}
