package com.youku.data.traffic.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The per-day traffic of one month ("yyyy-MM"), keyed by date ("yyyy-MM-dd"). */
public class MonthTrafficData {
    public final String month;
    public final Map<String, OneDayTrafficData> days = new LinkedHashMap<>();

    public MonthTrafficData(String month) {
        this.month = month;
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Today's entry, created empty on first use. */
    public OneDayTrafficData findTodayTrafficData() {
        String date = today();
        OneDayTrafficData data = days.get(date);
        if (data == null) {
            data = new OneDayTrafficData(date);
            days.put(date, data);
        }
        return data;
    }
}
