/*
 * Passes a tag and message, with bracket pieces and the InteractionSDK label, to
 * MiscUtils.logTagged.
 */
package app.interaction.log;

import app.common.helpers.MiscUtils;

public class InteractionLog {
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        MiscUtils.logTagged("[", tag, "] ", msg, "InteractionSDK");
    }
}
