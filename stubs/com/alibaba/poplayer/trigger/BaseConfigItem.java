// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): one pop-up config as parsed from JSON.
package com.alibaba.poplayer.trigger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseConfigItem {
    public String uuid;
    public String indexID;
    public String entityId;
    /** The trigger key (page uri) the config belongs to. */
    public String uri;
    public String type;
    public String layerType;
    public String url;
    public String params;
    public String startTime;
    public String endTime;
    public int priority;
    public int times;
    public boolean enqueue;
    public boolean embed;
    public double modalThreshold;
    public boolean enableHardwareAcceleration;
    public boolean forcePopRespectingPriority;
    public boolean appear;
    public boolean enableFullScreenInImmersive;
    public FrequencyConfigInfo freq;
    /** The raw JSON of the config. */
    public String json;
    public int sourceType;
    public String bizType;
    public boolean showCloseBtn;
    public boolean enableSpecialViewTouchIntercept;
    public long startTimeStamp;
    public long endTimeStamp = Long.MAX_VALUE;

    /** How often a pop-up may show. */
    public static class FrequencyConfigInfo {
        public long freqSecs;
        public int freqMaxCount;
        public long freqFirstOffset;
        public long freqEnableSection;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    /** Turns startTime and endTime ("yyyy-MM-dd HH:mm:ss" or millis) into time stamps. */
    public void parseTimeStamps() {
        startTimeStamp = parse(startTime, 0L);
        endTimeStamp = parse(endTime, Long.MAX_VALUE);
    }

    private static long parse(String time, long fallback) {
        if (time == null || time.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            } catch (ParseException e2) {
                return fallback;
            }
        }
    }
}
