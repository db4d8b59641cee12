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
        /** "1" live now, "2" replay; any other state offers the reservation button. */
        public String liveState;
        /** Whether the user has reserved the item. */
        public boolean reserveStatus;
        /** The vmp code sent with a new reservation; may be empty. */
        public String reserveVmpCode;
    }

    public static class Action {
        public Object liveType;
        public Report report;

        public static class Report {
            public String spmAB;
            public String spmC;
            public String spmD;
            public String scmAB;
            public String scmC;
            public String scmD;
            /** The item's track info, reported as JSON. */
            public Object trackInfo;
        }
    }
}
