package app.service.download;

import com.youku.playerservice.data.MediaMap;

import java.util.HashMap;
import java.util.Map;

import app.service.download.support.capability.CapabilityOptions;

/**
 * What the device can play, sent with the cache panel's request so the server offers only the
 * formats it can cache: H.265 decoding and 4K.
 */
public class ClientCapabilities {

    /** The device's capabilities, name to "1" or "0". */
    public final HashMap<String, String> config = new HashMap<String, String>();

    public ClientCapabilities() {
        config.put("h265", MediaMap.supportH265() ? "1" : "0");
        config.put("4k", MediaMap.is4kSupported() ? "1" : "0");
    }

    /** The capabilities of config that the options do not leave out. */
    public HashMap<String, String> resolve(Map<String, String> config, CapabilityOptions options) {
        HashMap<String, String> resolved = new HashMap<String, String>(config);
        if (options != null) {
            resolved.keySet().removeAll(options.excluded);
        }
        return resolved;
    }

    /** Puts the resolved capabilities, then the extra ones (may be null), into out. */
    public void collect(Map<String, String> out, Map<String, String> resolved, Map<String, String> extra,
                        CapabilityOptions options) {
        out.putAll(resolved);
        if (extra != null) {
            out.putAll(extra);
        }
    }
}
