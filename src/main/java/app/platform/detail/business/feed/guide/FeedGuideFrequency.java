package app.platform.detail.business.feed.guide;

import app.core.common.api.account.LoginHelper;

/**
 * How often the detail page's feed guide tip may show, as the page data sets it: at most
 * sFrequencyTotalCount times in all, and at least sFrequencyCount days apart. The show count and
 * the last show time are kept in the "detail_new_list" preferences by the tips service.
 */
public class FeedGuideFrequency {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static float sFrequencyCount = 0.0f;
    public static int sFrequencyTotalCount = Integer.MAX_VALUE;

    public static boolean isFrequencyAllowed() {
        int showCount = LoginHelper.getInt("detail_new_list", "guide_tips_count_test", 0);
        if (showCount >= sFrequencyTotalCount) {
            return false;
        }
        long lastShow = LoginHelper.getLong("detail_new_list", "guide_tips_first_update_time");
        return System.currentTimeMillis() - lastShow >= (long) (sFrequencyCount * DAY_MS);
    }
}
