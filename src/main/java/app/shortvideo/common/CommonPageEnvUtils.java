package app.shortvideo.common;

import com.youku.arch.v2.page.GenericFragment;

import app.core.debug.api.config.DebugConfig;

/**
 * Page checks shared by the short-video pages; {@link #debug} turns on their debug logging.
 */
public class CommonPageEnvUtils {

    public static boolean debug = DebugConfig.isDebuggable();

    /** The fragment is attached to a live activity. */
    public static boolean isPageValid(GenericFragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && fragment.getActivity() != null;
    }
}
