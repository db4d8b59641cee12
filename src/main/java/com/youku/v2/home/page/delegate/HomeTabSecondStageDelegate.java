package com.youku.v2.home.page.delegate;

public class HomeTabSecondStageDelegate {

    public static class Stage {
        public int endTime;
        public String introText;
        public String logoImg;
        public String openBoxStageType;
        public String pullText;
        public String refreshText;
        public Object startTime;
        public String text;
        public String weekday_0;
        public String weekday_1;
        public String weekday_2;
        public String weekday_3;
        public String weekday_4;
        public String weekday_5;
        public String weekday_6;
    }

    public interface SecondStageCallback {
    }
}
