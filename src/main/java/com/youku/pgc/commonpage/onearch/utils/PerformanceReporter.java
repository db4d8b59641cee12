package com.youku.pgc.commonpage.onearch.utils;

/** Performance alarms of the PGC pages. */
public class PerformanceReporter {

    /** The alarm kinds: the business (module) they are raised under and their code. */
    public enum PGCSunfireAlarmType {
        FEED_LOAD("pgc_feed", 1001),
        FEED_RESULT_NO_MORE_DATA("pgc_feed", 1002),
        FEED_RESULT_QUANTITY_ANOMALY("pgc_feed", 1003);

        private final String bizType;
        private final int code;

        PGCSunfireAlarmType(String bizType, int code) {
            this.bizType = bizType;
            this.code = code;
        }

        public String getBizType() {
            return bizType;
        }

        public int getCode() {
            return code;
        }
    }
}
