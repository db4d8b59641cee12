// Stand-in for the Taobao network library's session center (anet, outside SDK, obfuscated f.a.m): one per
// config, holding the session info registered for each host.
package f.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class m_2 {
    private static final Map<String, m_2> CENTERS = new ConcurrentHashMap<>();

    public final d_2 config;
    private final Map<String, o_2> sessionInfos = new ConcurrentHashMap<>();

    private m_2(d_2 config) {
        this.config = config;
    }

    /** The session center of the config, made on first use. */
    public static synchronized m_2 d(d_2 config) {
        String tag = config.getTag();
        m_2 center = CENTERS.get(tag);
        if (center == null) {
            center = new m_2(config);
            CENTERS.put(tag, center);
        }
        return center;
    }

    /** Registers how sessions to the info's host are kept. */
    public void p(o_2 info) {
        if (info != null) {
            sessionInfos.put(info.host, info);
        }
    }

    public o_2 getSessionInfo(String host) {
        return host != null ? sessionInfos.get(host) : null;
    }
}
