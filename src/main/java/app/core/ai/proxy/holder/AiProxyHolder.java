package app.core.ai.proxy.holder;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Login switches read from remote config.
 */
public final class AiProxyHolder {

    private AiProxyHolder() {
    }

    /** QQ login is left out of the login lists while the remote switch says so (default: shown). */
    public static boolean isQqHidden() {
        return "true".equals(OrangeConfigImpl.a.a("passport_switch_rollback", "hide_qq_login", "false"));
    }

    /** A page's tab is switching away: the page disappears for UT (see afterTabSwitch). */
    public static void onTabSwitch(android.app.Activity activity) {
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
    }

    /** The tab switch is done: the page appears again for UT, now on the new tab. */
    public static void afterTabSwitch(android.app.Activity activity) {
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
    }
}
