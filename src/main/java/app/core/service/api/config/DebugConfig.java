package app.core.service.api.config;

import app.context.AppContext;
import app.core.base.channel.ChannelUtil;
import app.player.util4.AppUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * The app's run-time facts of {@link app.core.debug.api.config.DebugConfig} plus those that need
 * the channel, key and mode services: ttid, app key and the restricted (browse) mode.
 */
public class DebugConfig extends app.core.debug.api.config.DebugConfig {

    /** The ttid is the channel id. */
    public static String getTtid() {
        return ChannelUtil.getChannelId();
    }

    public static boolean isDebugEnabled() {
        return app.core.debug.api.config.DebugConfig.isDebugEnabled();
    }

    public static String getAppKey() {
        return AppUtils2.getAppKey();
    }

    /** Browse mode: the user has not accepted the full privacy terms. */
    public static boolean isRestrictedMode() {
        return ServiceFacade.isBrowseMode(AppContext.getAppContext());
    }

    public static boolean isRestricted() {
        return isRestrictedMode();
    }

    public static boolean isPrivacyRestricted() {
        return isRestrictedMode();
    }

    public static boolean shouldHideTopIntro() {
        return isRestrictedMode();
    }

    /** No ad requests in browse mode. */
    public static boolean isAdDisabled() {
        return isRestrictedMode();
    }

    /** The application context, for its resources (strings of the cards). */
    public static android.content.Context getInstance() {
        return getAppContext();
    }

    /** Makes sure the app context is set up (the same as check()). */
    public static void sync() {
        check();
    }

    /** Makes sure the app context is set up (the same as check()). */
    public static void checkDebug() {
        check();
    }

    /** The app's package key sent to the servers: the package name, as SystemInfo.appPackageKey. */
    public static String getAppPackageKey() {
        return getAppContext() != null ? getPackageName() : "com.youku.phone";
    }
}
