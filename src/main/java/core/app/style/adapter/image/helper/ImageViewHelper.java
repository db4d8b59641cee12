package core.app.style.adapter.image.helper;

import android.content.Context;

import app.core.device.api.util.DeviceUtils;

import com.youku.resource.widget.YKImageView;

/** Cover-image helpers of the simple cards. */
public class ImageViewHelper {
    /** Shows the summary (score, count, ...) of the given type on the image; see the feed's AdStatsReporter.setSummary. */
    public static void setSummaryWithType(YKImageView imageView, String summary, String summaryType) {
        app.abtest.stats.ad.image.helper.AdStatsReporter.setSummary(imageView, summary, summaryType);
    }

    /** A tablet; see DeviceUtils.isTablet. */
    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }
}
