// Stand-in for the Taobao network library's session config (anet, outside SDK, obfuscated f.a.d): app key and
// server environment of a session center.
package f.a;

import anet.channel.entity.ENV;

public class d_2 {
    public final String appkey;
    public final ENV env;

    private d_2(String appkey, ENV env) {
        this.appkey = appkey;
        this.env = env;
    }

    public String getTag() {
        return appkey + "$" + env;
    }

    /** Builder of a config. */
    public static class a_2 {
        public String b;
        public ENV c = ENV.ONLINE;

        public d_2 a() {
            return new d_2(b, c != null ? c : ENV.ONLINE);
        }
    }
}
