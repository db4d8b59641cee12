package ad.weex.share.sdk.action;

import com.youku.share.sdk.shareinterface.IShareManager;

/**
 * The share manager the panels create; it also keeps when a share was last let through, so that
 * share taps close together open one share panel.
 */
public class ShareClickGuard extends IShareManager {
    public static long lastClickTime;
}
