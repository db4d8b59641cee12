package ad.weex.util;

/**
 * The navigation bar setter a Weex page's host sets on WXSDKEngine while the page is visible:
 * with one set, the page's navigation-bar requests (such as hide) succeed. The host clears it
 * when the page is hidden.
 */
public class WeexNavBarSetter {
    /** Which host set it: 1 for a page inside an activity of the app. */
    public final int type;

    public WeexNavBarSetter(int type) {
        this.type = type;
    }
}
