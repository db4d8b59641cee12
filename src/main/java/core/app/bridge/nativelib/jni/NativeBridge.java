package core.app.bridge.nativelib.jni;

/**
 * Whether the ad cards' native (UC) ad rendering is on. The play page's big ad card turns it on
 * when it is created; no native ad library is loaded in this app, so the switch is only recorded.
 */
public class NativeBridge {

    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
