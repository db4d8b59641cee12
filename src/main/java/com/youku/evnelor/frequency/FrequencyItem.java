/*
 * Holds one frequency rule: a task type, day, week and month limits, an interval in days and a
 * duration.
 */
package com.youku.evnelor.frequency;

import app.common.helpers.MiscUtils;

public class FrequencyItem {
    public String taskType;
    public int day;
    public int week;
    public int month;
    public int intervalDay;
    public long duration;

    public FrequencyItem() {
    }

    @Override
    public String toString() {
        return MiscUtils.appendAndFinish(MiscUtils.newBuilder("FrequencyItemBean{dayCount=")
                .append(this.day).append(", weekCount=")
                .append(this.week).append(", monthCount=")
                .append(this.month).append(", intervalTime=")
                .append(this.intervalDay).append(", duration="),
                this.duration, '}');
    }
}
