/*
 * Thin static wrappers that send room-page statistics through UtReporter. Clicks go out as event
 * 2101 and other events as 2201, each with a page name, an arg1 value and a parameter map.
 * screenName is shared static state that isChatHouseMode compares against one fixed mode string.
 * Page appear and disappear calls are passed on to the app-wide StatsReporter.
 */
package app.core.room.ui.stats;

import app.core.analytics.UtReporter;

import com.youku.ykheyui.ui.utstatic.StatisticsParam;

import java.util.Map;

public class StatsReporter {
    public static String screenName = "NaN";

    public static void report(String pageName, int eventId, String arg1, Map<String, String> map) {
        // The two arguments between arg1 and the map are always passed as null.
        UtReporter.send(pageName, eventId, arg1, null, null, map);
    }

    public static void reportClick(StatisticsParam param) {
        // The same param object supplies the page name and arg1 and is also sent as the map
        // itself.
        report(param.getPageName(), 2101, param.getArg1(), param);
    }

    public static boolean isChatHouseMode() {
        return screenName.equals("chat_mode_chat_house");
    }

    public static void reportEvent(StatisticsParam param) {
        // A null param sends nothing.
        if (null == param) {
            return;
        }
        // arg1 is read through the map key "arg1" here, not through getArg1() as in reportClick.
        report(param.getPageName(), 2201, param.get("arg1"), param);
    }

    public static String screenModeName(boolean fullScreen){
        if (fullScreen) {
            return "full_screen";
        }
        return "small";
    }


    /** The room page appears under the given page name and spm (args may be null). */
    public static void onPageAppear(android.app.Activity activity, String pageName, String spm,
                                    java.util.Map<String, String> args) {
        // onPageAppear is called before updatePageProperties, and args is passed through unchanged
        // even when null.
        app.core.stats.StatsReporter.onPageAppear(activity);
        app.core.stats.StatsReporter.updatePageProperties(activity, pageName, spm, args);
    }

    /** The room page disappears. */
    public static void onPageDisappear(android.app.Activity activity) {
        app.core.stats.StatsReporter.reportPageDisappear(activity);
    }
}
