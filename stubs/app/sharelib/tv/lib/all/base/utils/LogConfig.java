// Stand-in for the TV share library's log configuration (TV helper SDK): the lowest level logged
// and the tag prefix; init() makes it the configuration in force.
package app.sharelib.tv.lib.all.base.utils;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogExDef$LogLvl;

public class LogConfig {
    /** The configuration in force, or null before one was initialised. */
    public static volatile LogConfig current;

    public LogExDef$LogLvl level = LogExDef$LogLvl.WARN;
    public String prefix = "";

    public void init() {
        current = this;
    }

    /** Whether messages of this level are logged under the configuration in force (all without one). */
    public static boolean isEnabled(LogExDef$LogLvl lvl) {
        LogConfig config = current;
        return config == null || lvl.ordinal() >= config.level.ordinal();
    }
}
