// Stand-in for the TV share library's debug configuration (TV helper SDK): the one instance, made
// once at start, holding the debug parameters.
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
}
