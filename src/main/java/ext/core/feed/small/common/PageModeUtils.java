package ext.core.feed.small.common;

import com.youku.arch.v2.page.GenericFragment;

import pay.util.PayUtils;

/**
 * Reads the mode a small-video page was opened in from its page arguments.
 */
public class PageModeUtils {

    /** True when the page was opened with touchDisabled=true, so page gestures are not handled. */
    public static boolean isTouchDisabled(GenericFragment fragment) {
        return fragment != null && "true".equals(PayUtils.getFragmentStringOrDefault(fragment, "touchDisabled", "false"));
    }
}
