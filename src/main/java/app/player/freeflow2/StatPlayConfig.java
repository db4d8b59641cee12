/*
 * Holds a single switch, read once when the class loads.
 */
package app.player.freeflow2;

import app.task.util.AppUtils2;

public class StatPlayConfig {
    public static boolean statPlayEnable = AppUtils2.getOrangeBoolean("STAT_PLAY_ENABLE", true);    //开关
}
