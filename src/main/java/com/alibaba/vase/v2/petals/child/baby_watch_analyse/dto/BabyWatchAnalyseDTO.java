package com.alibaba.vase.v2.petals.child.baby_watch_analyse.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.List;

/**
 * The baby report's watch analysis card: the radar chart's point titles with the values of last
 * week and the week before, the shows watched most and the action of the tips icon.
 */
public class BabyWatchAnalyseDTO implements Serializable {
    public List<String> titles;
    /** No watch data yet: the chart shows placeholder rings. */
    public boolean empty;
    public WeekTime weekBeforeTime;
    public List<Float> weekBeforeValue;
    public WeekTime lastWeekTime;
    public List<Float> lastWeekValue;
    public List<Show> shows;
    public Action action;

    public Action getAction() {
        return action;
    }

    /** The first and last day of a week. */
    public static class WeekTime implements Serializable {
        public String beginTime;
        public String endTime;
    }

    /** A show watched in the week: its titles, its watch time and the action a tap runs. */
    public static class Show implements Serializable {
        public String title;
        public String subtitle;
        public Integer time;
        public Action action;

        public Action getAction() {
            return action;
        }
    }
}
