package ai.proxy.holder;

/**
 * Whether an automation agent drives the app; it switches on the detailed start-up logs.
 */
public class AiProxyHolder {

    /** Set by the agent when it attaches. */
    public static volatile boolean aiEnabled;

    public static boolean isAiEnabled() {
        return aiEnabled;
    }
}
