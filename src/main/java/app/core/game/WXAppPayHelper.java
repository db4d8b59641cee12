package app.core.game;

import android.app.Activity;
import android.os.Handler;

/**
 * Links the payment page that started a WeChat app payment to the WeChat callback: the page sets
 * its activity and handler while it waits, and the callback posts the error code to the handler.
 */
public class WXAppPayHelper {

    public static final String TAG = "WXAppPayHelper";

    private static final WXAppPayHelper INSTANCE = new WXAppPayHelper();

    /** The waiting payment page, or null when none waits. */
    public Activity activity;

    /** The page's handler; the callback sends it what = 6 with the error code as a String. */
    public Handler handler;

    public static WXAppPayHelper getInstance() {
        return INSTANCE;
    }
}
