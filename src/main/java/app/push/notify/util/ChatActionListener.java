package app.push.notify.util;

import app.stats.StatsReporter;

import java.util.HashMap;

/**
 * The in-app push (trumpet) events: when the last one was shown, and its actions
 * (arrival, show, click ...) reported with the push id.
 */
public class ChatActionListener {

    /** When the last in-app push was shown (ms). */
    public static volatile long lastShownTime;

    public static void onAction(String scene, String pushId) {
        if ("pushShow".equals(scene)) {
            lastShownTime = System.currentTimeMillis();
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("pushid", pushId);
        args.put("scene", scene);
        StatsReporter.report("page_extend", 19999, "octopus_trumpet_action", scene, "", args);
    }
}
