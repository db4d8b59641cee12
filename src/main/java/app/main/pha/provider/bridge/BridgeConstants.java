package app.main.pha.provider.bridge;

/** Names of the app's PHA bridge. */
public class BridgeConstants {
    public static final String TAG = "PHABridge";
}
