package com.youku.ykadanalytics;

public enum YKAdReporterType {
    CLICK, EXPOSE, IMMEDIATELY_EXPOSE, PRELOAD_EXPOSE, START_APP;
}
