// Stand-in for the TV share library's debug parameters (TV helper SDK): debug switches by name,
// such as DEV_MODE.
package app.sharelib.tv.lib.all.base.app;

import java.util.Properties;

public class DebugCfgParams extends Properties {
}
