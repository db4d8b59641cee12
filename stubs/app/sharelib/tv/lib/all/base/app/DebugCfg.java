// Stand-in for the TV share library's debug configuration (TV helper SDK): the one instance, made
// once at start, holding the debug parameters and reading switches from them.
package app.sharelib.tv.lib.all.base.app;

public class DebugCfg {
    public static DebugCfg instance;

    public final DebugCfgParams config;

    public DebugCfg(DebugCfgParams config) {
        this.config = config;
    }

    public static DebugCfg getInstance() {
        return instance;
    }

    /** The switch named key ("true" / "false"); def when it is not set. */
    public boolean getBoolean(String key, boolean def) {
        return Boolean.parseBoolean(config.getProperty(key, String.valueOf(def)));
    }
}
