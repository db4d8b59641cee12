package ad.weex.share.sdk.action;

/**
 * When a share was last let through, so that share taps close together open one share panel.
 */
public class ShareClickGuard {
    public static long lastClickTime;
}
