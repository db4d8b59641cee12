package com.youku.vase.thrid.petals.live.calendar.item;

public class CalendarItemValue {
    public Object action;
    public Object extraExtend;

    public static class Action {
        public Object liveType;
        public Object report;

        public static class Report {
            public String spmAB;
            public String spmC;
            public String spmD;
        }
    }
}
