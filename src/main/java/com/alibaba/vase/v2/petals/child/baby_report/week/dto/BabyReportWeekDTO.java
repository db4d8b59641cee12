package com.alibaba.vase.v2.petals.child.baby_report.week.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.List;

/**
 * The baby report's weekly watch-time card: the weeks to pick from (last week first), the select
 * button's action and the actions of the week picker's cancel and confirm buttons.
 */
public class BabyReportWeekDTO implements Serializable {
    public List<Week> weeks;
    public Action action;
    public Action popCancelAction;
    public Action popConfirmAction;

    /** One week: its key, its first and last day and its daily watch times in seconds. */
    public static class Week implements Serializable {
        public String key;
        public String beginTime;
        public String endTime;
        public List<Integer> values;
        public boolean isSelected;
    }
}
