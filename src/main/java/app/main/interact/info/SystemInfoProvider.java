package app.main.interact.info;

import app.core.network.model.BaseSystemInfo;

import java.util.Map;

/**
 * The device description the interactive engine's requests carry as "system_info"; extra (may be
 * null) adds keys of the caller's own.
 */
public class SystemInfoProvider extends BaseSystemInfo {

    public SystemInfoProvider(Map<String, ?> extra) {
        if (extra != null) {
            sysinfo.putAll(extra);
        }
    }
}
