/*
 * Holds a single switch, read once when the class loads.
 */
package app.player.freeflow2;

import app.player.util.PlayerHelper;

public class PushOrientConfig {
    public static boolean pushOrientTryout = PlayerHelper.getOrangeSwitch("pushOrientTryout", false);
}
