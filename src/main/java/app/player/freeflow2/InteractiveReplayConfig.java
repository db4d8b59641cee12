/*
 * One switch, read at load, enabling interactive replay in CellularUtils.
 */
package app.player.freeflow2;

import app.task.util.AppUtils2;

public class InteractiveReplayConfig {
    public static boolean interactiveReplayEnable = AppUtils2.getOrangeBoolean("INTERACTIVE_REPLAY_ENABLE", true); //互动回看开关
}
