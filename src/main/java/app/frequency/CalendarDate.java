/*
 * Splits a millisecond timestamp into year, month, week of year and day of year, and joins those
 * numbers with a prefix_suffix key into underscore-separated keys at show, full and week
 * granularity.
 */
package app.frequency;

import app.common.helpers.MiscUtils;

import java.util.Calendar;

public class CalendarDate {
    public int day;
    public String dateKey;
    public int month;
    public int week;
    public int year;

    public CalendarDate(long timeMillis, String prefix, String suffix) {
        Calendar instance = Calendar.getInstance();
        // The value 2 is Calendar.MONDAY, so weeks start on Monday; it must be set before week
        // numbers are read.
        instance.setFirstDayOfWeek(2);
        instance.setTimeInMillis(timeMillis);
        this.year = instance.get(Calendar.YEAR);
        // Calendar months are zero-based, so January becomes 1.
        this.month = instance.get(Calendar.MONTH) + 1;
        // Field 3 is Calendar.WEEK_OF_YEAR.
        this.week = instance.get(3);
        // This is the day of the year (1 to 366), not the day of the month.
        this.day = instance.get(Calendar.DAY_OF_YEAR);
        this.dateKey = MiscUtils.joinKey(prefix, "_", suffix);
    }

    public String toShowKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.year);
        sb.append("_");
        sb.append(this.month);
        sb.append("_");
        sb.append(this.week);
        sb.append("_");
        sb.append(this.day);
        sb.append("_");
        return MiscUtils.appendSuffix(sb, this.dateKey, "_show");
    }

    public String toFullKey() {
        return this.year + "_" + this.month + "_" + this.week + "_" + this.day + "_" + this.dateKey;
    }

    /**
     * The day is left out, but the month is kept, so a week that spans two months gives two
     * different keys.
     */
    public String toWeekKey() {
        return this.year + "_" + this.month + "_" + this.week + "_" + this.dateKey;
    }
}
