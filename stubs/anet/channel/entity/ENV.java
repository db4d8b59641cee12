// Stand-in for the Taobao network library (anet, outside SDK): the server environment of the gateway sessions.
package anet.channel.entity;

public enum ENV {
    ONLINE(0),
    PREPARE(1),
    TEST(2);

    public final int envMode;

    ENV(int envMode) {
        this.envMode = envMode;
    }

    /** The environment of the mode (0 online, 1 pre-release, 2 test); other modes are online. */
    public static ENV valueOf(int envMode) {
        for (ENV env : values()) {
            if (env.envMode == envMode) {
                return env;
            }
        }
        return ONLINE;
    }
}
