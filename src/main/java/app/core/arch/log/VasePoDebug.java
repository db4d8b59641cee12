package app.core.arch.log;

import app.log3.Logger2;

/** Debug log of the vase (sport) cards, through the app log. */
public class VasePoDebug {
    public static final String DEFAULT_TAG = "VasePo";

    public static void console(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void log(String msg) {
        Logger2.log(DEFAULT_TAG, msg);
    }
}
