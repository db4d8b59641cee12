package com.youku.live.livesdk.util;

/**
 * Alarms the live pages report.
 */
public class LiveAppAlarmUtils {

    /** What went wrong. */
    public enum SunfireAlarmType {
        RESOURCE_DOWNLOAD,
        RESOURCE_PREFETCH;

        /** The alarm module all these types report under. */
        public String getBizType() {
            return "yklive";
        }

        /** The alarm point: 1 for the first type, counting in declaration order. */
        public int getCode() {
            return ordinal() + 1;
        }
    }
}
