package app.abtest.stats.ad.image.helper;

import android.content.Context;

import app.core.device.api.util.DeviceUtils;
import vip.action.VipActionHelper;

import com.youku.resource.widget.YKImageView;

/**
 * Cover helpers of the track rank item: whether it is shown on a tablet, and the summary label on
 * the cover image.
 */
public class AdStatsReporter {

    /** Whether the context's device is a tablet. */
    public static boolean isTabletContext(Context context) {
        return context != null && DeviceUtils.isTablet(context);
    }

    /** The same as setImageLabels: the summary of the given type on the cover image. */
    public static void bindSummary(YKImageView imageView, String summary, String summaryType) {
        VipActionHelper.applyBottomText(imageView, summary, summaryType);
    }

    /** The same as setImageLabels. */
    public static void loadImageWithStyle(YKImageView imageView, String summary, String summaryType) {
        VipActionHelper.applyBottomText(imageView, summary, summaryType);
    }

    /** Puts the summary on the cover: a score in the reputation slot, any other text bottom right. */
    public static void setImageLabels(YKImageView imageView, String summary, String summaryType) {
        VipActionHelper.applyBottomText(imageView, summary, summaryType);
    }

    /** Same as bindSummary. */
    public static void setSummary(YKImageView imageView, String summary, String summaryType) {
        bindSummary(imageView, summary, summaryType);
    }

    /** The remote image scale setting of the feed cards ("gifScale,jpgScale"). */
    public static String getImageScaleConfig() {
        return app.base.config.remote.image.scale.AdStatsReporter.getImageScaleConfig();
    }
}
