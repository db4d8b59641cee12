package com.youku.ui.activity.download;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import app.framework.ui.page.activity.ActivityProvider;

/**
 * Window set-up of the download pages. A page calls setup() from its onCreate, after
 * setContentView: the page being created is then the tracked current activity.
 */
public class WindowHelper {

    /** Lets the current page's window lay out into a display cutout on the short edges. */
    public static void setup() {
        Activity activity = ActivityProvider.getCurrentActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
    }
}
