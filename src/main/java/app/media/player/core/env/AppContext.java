package app.media.player.core.env;

import android.app.Application;

/**
 * The live player SDK's host settings: the application, and what the host overrides in the
 * tracking values (its own channel id, the two spm overrides). Nothing is overridden by default.
 */
public final class AppContext {
    public static Application application = app.context.AppContext.getApplication();
    /** The host reports its own channel id (channelId) instead of the app's. */
    public static boolean useCustomChannel;
    public static String channelId;
    /** spm values the host puts in place of the page's own; null keeps the page's. */
    public static String primaryOverride;
    public static String secondaryOverride;

    private AppContext() {
    }

    public static String getChannelId() {
        return channelId;
    }
}
