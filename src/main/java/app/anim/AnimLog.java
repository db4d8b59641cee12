/*
 * Passes the bracketed node name and the message, tagged MmAnim, to MiscUtils.concat.
 */
package app.anim;

import app.common.helpers.MiscUtils;

public class AnimLog {
    public static void log(String nodeName, String log) {
        MiscUtils.concat("[", nodeName, "] ", log, "MmAnim");
    }
}
