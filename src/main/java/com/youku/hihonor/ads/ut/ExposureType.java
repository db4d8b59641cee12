package com.youku.hihonor.ads.ut;

/**
 * Groups four string constants used as exposure type values.
 */
public @interface ExposureType {
    String CUM = "CUM";
    String CLOSE = "CLOSE";
    String SUS = "SUS";
    String DEEPLINK = "DEEPLINK";
}
