// Stand-in for the Taobao remote-config SDK (com.taobao.orange): the settings the SDK is started
// with (environment, app key and version, server, update mode, probe hosts).
package com.taobao.orange;

public class OConfig {
    public final int env;
    public final String appKey;
    public final String appVersion;
    public final int serverType;
    public final int updateMode;
    public final String[] probeHosts;

    OConfig(b_2 builder) {
        env = builder.a;
        appKey = builder.b;
        appVersion = builder.c;
        serverType = builder.g;
        updateMode = builder.h;
        probeHosts = builder.j == null ? new String[0] : builder.j.clone();
    }

    /** Builder: a env index, b app key, c app version, g server, h update mode, j probe hosts. */
    public static class b_2 {
        public int a;
        public String b;
        public String c;
        public int g;
        public int h;
        public String[] j;

        public OConfig a() {
            return new OConfig(this);
        }
    }
}
