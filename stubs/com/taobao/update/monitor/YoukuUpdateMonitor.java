// Stand-in for the Taobao update SDK's UT monitor (com.taobao.update.monitor): records the update
// prompt's events in android.util.Log; nothing leaves the device.
package com.taobao.update.monitor;

import android.util.Log;

public class YoukuUpdateMonitor {

    public static class Point {
        public static final String SHOW_UP_DIALOG = "show_up_dialog";
        public static final String CLICK_UPDATEPANEL_BUTTON = "click_updatepanel_button";
        public static final String CLICK_UPDATEPANEL_CLOSE = "click_updatepanel_close";
    }

    public static class SUCCESS {
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
    }

    public static void addUtEvent(String point, String success, String errorCode, String errorMsg, String version, String extra) {
        Log.i("UpdateMonitor", point + " " + success + " " + errorCode + " " + errorMsg + " " + version + " " + extra);
    }
}
