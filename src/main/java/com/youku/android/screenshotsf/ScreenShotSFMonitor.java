package com.youku.android.screenshotsf;

/**
 * Names of the screenshot float monitor's report: what happened and the params sent with it.
 */
public class ScreenShotSFMonitor {

    public enum EventType {
        SCREENSHOT,
        FLOAT_ICON_SHOW,
        FLOAT_ICON_CLICK
    }

    public enum Params {
        IS_SHOW,
        MAX_EXPOSURE_NUMBER,
        IS_BLACK_ACTIVITY,
        IS_HORIZONTAL_SCREEN,
        EVENT_TYPE
    }
}
