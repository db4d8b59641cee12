/*
 * Immutable, serializable record of one tracking event: page name, event id, three string
 * arguments and an extra argument map, stamped when built with a local "HH:mm:ss" string and epoch
 * milliseconds. toString renders every field except the map as one semicolon-separated line.
 */
package com.youku.phone.tools.ut;

import app.common.helpers.MiscUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

public class UTDataItem implements Serializable {
    public final String pageName;
    public final int eventId;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final Map<String, String> args;
    public final String time;
    public final long timeStamp;


    public UTDataItem(String page, int eventId, String arg1, String arg2, String arg3,
                      Map<String, String> args) {
        this.pageName = page;
        this.eventId = eventId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.args = args;
        // The clock string and the millisecond stamp are read one after the other, so near a
        // second boundary they can disagree by one second.
        this.time = makeTimeString();
        this.timeStamp = System.currentTimeMillis();
    }

    /**
     * Builds a zero-padded "HH:mm:ss" from the current local time by writing each field as tens
     * then units digit; adding 48 (the ASCII code of '0') turns a digit into its character, so
     * hour 9 becomes '0','9' and 23:05:07 becomes "23:05:07".
     */
    public static String makeTimeString() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        char[] chars = new char[8];
        chars[0] = (char) ((hour / 10) + 48);
        chars[1] = (char) ((hour % 10) + 48);
        chars[2] = ':';
        chars[3] = (char) ((minute / 10) + 48);
        chars[4] = (char) ((minute % 10) + 48);
        chars[5] = ':';
        chars[6] = (char) ((second / 10) + 48);
        chars[7] = (char) ((second % 10) + 48);
        return new String(chars);
    }

    @Override
    public String toString() {
        // The args map is left out of this text; only the fixed fields appear.
        StringBuilder sb = MiscUtils.newStringBuilder(256, "time: ");
        sb.append(time).append("; ").append("timeStamp: ").append(timeStamp)
                .append("; ").append("eventId: ").append(eventId)
                .append("; ").append("pageName: ").append(pageName)
                .append("; ").append("arg1: ").append(arg1).append("; ")
                .append("arg2: ").append(arg2).append("; ").append("arg3: ")
                .append(arg3);
        return sb.toString();
    }
}
