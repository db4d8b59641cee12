package app.interact.request;

import app.base.device.info.SystemInfo2;

import java.util.Map;

/**
 * The device description the interactive engine's node reports carry; extra (may be null) holds
 * keys of the caller's own, sent with the fields.
 */
public class SystemInfoImpl extends SystemInfo2 {
    public Map<String, ?> extra;

    public SystemInfoImpl(Map<String, ?> extra) {
        this.extra = extra;
    }
}
