package core.modules.service.settings;

import app.core.service.api.config.DebugConfig;

/**
 * What the boot manager starts with.
 */
public class ToastUtil2 {

    /** The ttid (channel id) of this build. */
    public static String getInitParams() {
        return DebugConfig.getTtid();
    }

    /** Same ttid, as the request helpers ask for it. */
    public static String getTtid() {
        return DebugConfig.getTtid();
    }
}
