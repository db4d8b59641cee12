package com.alibaba.vase.v2.petals.child.baby_report.day.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.List;

/**
 * The baby report's daily watch-time card: the days shown in the bar chart (today first), the
 * select button's action and the actions of the day picker's cancel and confirm buttons.
 */
public class BabyReportDayDTO implements Serializable {
    public List<Day> days;
    public Action action;
    public Action popCancelAction;
    public Action popConfirmAction;

    /** One day of the chart: its date, its key, its watch time in seconds and its flags. */
    public static class Day implements Serializable {
        public String key;
        public String month;
        public String day;
        /** Watch time in seconds. */
        public Integer value;
        public boolean isToday;
        public boolean isSelected;
        /** When the data was last updated, in epoch milliseconds. */
        public Long updateTime;
    }
}
