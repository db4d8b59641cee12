package com.youku.android.smallvideo.utils;

/**
 * Alarms the short-video pages report.
 */
public class SmallVideoAppAlarmUtils {

    /** What went wrong. */
    public enum SunfireAlarmType {
        FEED_LOAD,
        FEED_RESULT_NO_MORE_DATA,
        FEED_RESULT_QUANTITY_ANOMALY,
        LOOP_PLAY_BY_AXP_REPLAY,
        NO_RESPONSE_PUSH_VIDEO,
        PLAYER_DURATION_MISTAKE,
        REPEATEDLY_PLAY_LOADING,
        SCHEME_NO_INSTATIONTYPE,
        UI_BLOCK_WARNING;

        /** The alarm module all these types report under. */
        public String getBizType() {
            return "ykshortvideo";
        }

        /** The alarm point: 1 for the first type, counting in declaration order. */
        public int getCode() {
            return ordinal() + 1;
        }
    }
}
