/*
 * Holds shared debug state: a page-view counter that starts at 1, and a plugin slot.
 */
package app.home.support;

import com.ut.mini.module.plugin.UTPlugin;

public class HomeDebugPvUtils {

    public static int pvCount = 1;

    public static UTPlugin debugPlugin = null;

}
