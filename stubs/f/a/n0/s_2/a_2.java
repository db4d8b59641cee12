// Stand-in for the Taobao network library's strategy table (anet, outside SDK, obfuscated f.a.n0.s): the
// connection protocol registered for each host.
package f.a.n0.s_2;

import anet.channel.strategy.ConnProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    public static final a_2 a = new a_2();

    private final Map<String, ConnProtocol> protocols = new ConcurrentHashMap<>();

    /** Registers the protocol to use for host. */
    public void a(String host, ConnProtocol protocol) {
        if (host != null && protocol != null) {
            protocols.put(host, protocol);
        }
    }

    /** The protocol registered for host, or null. */
    public ConnProtocol b(String host) {
        return host != null ? protocols.get(host) : null;
    }
}
