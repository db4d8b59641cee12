package com.youku.vase.thrid.petals.live.calendar.item;

public class CalendarItemValue {
    public Action action;
    public ExtraExtend extraExtend;

    /** The reservation the calendar item makes: its business, content and live ids. */
    public static class ExtraExtend {
        public String reserveBizId;
        public String reserveContentId;
        public String reserveContentType;
        public long liveId;
    }

    public static class Action {
        public Object liveType;
        public Report report;

        public static class Report {
            public String spmAB;
            public String spmC;
            public String spmD;
        }
    }
}
