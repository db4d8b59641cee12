// Stand-in for the Taobao network library's session info (anet, outside SDK, obfuscated f.a.o): how sessions to
// one host are kept.
package f.a;

public class o_2 {
    public final String host;
    public final boolean isKeepAlive;
    public final boolean isAccs;
    public final Object auth;
    public final Object security;
    public final Object heartbeat;

    private o_2(String host, boolean isKeepAlive, boolean isAccs, Object auth, Object security, Object heartbeat) {
        this.host = host;
        this.isKeepAlive = isKeepAlive;
        this.isAccs = isAccs;
        this.auth = auth;
        this.security = security;
        this.heartbeat = heartbeat;
    }

    public static o_2 a(String host, boolean isKeepAlive, boolean isAccs, Object auth, Object security, Object heartbeat) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        return new o_2(host, isKeepAlive, isAccs, auth, security, heartbeat);
    }
}
