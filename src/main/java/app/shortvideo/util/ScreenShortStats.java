/*
 * Records screen-capture failures through AppMonitor. When the class loads, a static block
 * registers one monitor point with nine string dimensions and no measures. The two commit methods
 * fill those dimensions from their arguments and send one record per call. Both commit methods are
 * synchronized on the class and swallow any exception, so a failed report never reaches the
 * caller.
 */
package app.shortvideo.util;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;

public class ScreenShortStats {

    /**
     * 失败统计
     */
    private static final String SCREEN_SHORT_ERROR_MONITOR_MODULE = "screen_short";
    /**
     * 失败统计
     */
    private static final String SCREEN_SHORT_ERROR_MONITOR_POINT = "screen_short_error";
    /**
     * 阶段
     */
    private static final String COLUMN_STAGE = "stage";
    /**
     * 海报分享是否开启
     */
    private static final String COLUMN_POSTER_SHARE = "enablePosterShare";
    /**
     * 截屏分享是否开启
     */
    private static final String COLUMN_SCREEN_SHOT_SHARE = "enableScreenShotShare";
    /**
     * 视频id
     */
    private static final String COLUMN_VIDEO_ID = "videoId";
    /**
     * 时间戳
     */
    private static final String COLUMN_DATE_TOKEN = "dateToken";
    /**
     * 图片路径
     */
    private static final String COLUMN_IMAGE_PATH = "imagePath";
    /**
     * 图片的长
     */
    private static final String COLUMN_IMAGE_WIDTH = "imageWidth";
    /**
     * 图片的高
     */
    private static final String COLUMN_IMAGE_HEIGHT = "imageHeight";
    /**
     * 错误信息
     */
    private static final String COLUMN_ERROR_MSG = "errorMsg";

    static {
        // These literals repeat the COLUMN_ constant values; if a column is renamed, both places
        // must change together, or the registered names and the committed names no longer agree.
        final String capture = "stage";
        final String posterShare = "enablePosterShare";
        final String screenShotShare = "enableScreenShotShare";
        final String token = "videoId";
        final String dateToken = "dateToken";

        // The first five names are passed as a list and the last four are added one by one, which
        // gives the same nine names the commit methods set.
        final DimensionSet dimensionSet = DimensionSet.create(
                java.util.Arrays.asList(capture, posterShare, screenShotShare, token, dateToken))
                .addDimension("imagePath").addDimension("imageWidth").addDimension("imageHeight").addDimension("errorMsg");
        // An empty MeasureSet is registered because these records carry dimensions only; the
        // commits pair it with an empty MeasureValueSet.
        AppMonitor.register(SCREEN_SHORT_ERROR_MONITOR_MODULE, SCREEN_SHORT_ERROR_MONITOR_POINT, MeasureSet.create(), dimensionSet);
    }

    /**
     * @param stage                 阶段
     * @param videoId               视频id
     * @param enablePosterShare     是否支持海报分享
     * @param enableScreenShotShare 是否支持截屏分享
     * @param imagePath             图片的路径
     * @param dateToken             时间戳
     * @param imageWidth            截屏图片的长
     * @param imageHeight           截屏图片的高
     * @param errorMsg              错误信息
     */
    public synchronized static void commitScreenShortError(final int stage, final String videoId,
                                                           final boolean enablePosterShare,
                                                           final boolean enableScreenShotShare,
                                                           final String imagePath,
                                                           final long dateToken,
                                                           final int imageWidth,
                                                           final int imageHeight,
                                                           final String errorMsg) {
        try {
            // Every numeric or boolean argument becomes text, so stage 3 and enablePosterShare
            // true are stored as "3" and "true". A null videoId is stored as the text "null"
            // through String.valueOf, while imagePath and errorMsg are passed on as given.
            final DimensionValueSet dimValue = DimensionValueSet.create();
            //失败阶段
            dimValue.setValue(COLUMN_STAGE, String.valueOf(stage));

            //是否支持海报分享
            dimValue.setValue(COLUMN_POSTER_SHARE, String.valueOf(enablePosterShare));
            //是否支持截屏分享
            dimValue.setValue(COLUMN_SCREEN_SHOT_SHARE, String.valueOf(enableScreenShotShare));
            //vid
            dimValue.setValue(COLUMN_VIDEO_ID, String.valueOf(videoId));
            //时间戳
            dimValue.setValue(COLUMN_DATE_TOKEN, String.valueOf(dateToken));

            //图片的路径
            dimValue.setValue(COLUMN_IMAGE_PATH, imagePath);
            //截屏图片的长
            dimValue.setValue(COLUMN_IMAGE_WIDTH, String.valueOf(imageWidth));
            //截屏图片的高
            dimValue.setValue(COLUMN_IMAGE_HEIGHT, String.valueOf(imageHeight));
            //错误信息
            dimValue.setValue(COLUMN_ERROR_MSG, errorMsg);
            // The commit comes last, so an exception while any dimension is being filled means
            // nothing is sent for this call.
            AppMonitor.Stat.commit(SCREEN_SHORT_ERROR_MONITOR_MODULE, SCREEN_SHORT_ERROR_MONITOR_POINT, dimValue, MeasureValueSet.create());
        } catch (final Exception e) {
            // Errors are printed only in debug builds, under the tag commitError.
            if (Logger2.debug) {
                Logger2.log("commitError", "exception=" + e.getMessage());
            }
        }
    }
    /**
     * Sends the same record as commitScreenShortError for failures that have no video id. There is
     * no videoId parameter, so that dimension is set to an empty string. The argument order also
     * differs, with dateToken and imagePath ahead of the share flags.
     */
    public synchronized static void commitManagerError(final int stage, final long dateToken,
                                                        final String imagePath,
                                                       final boolean enablePosterShare,
                                                       final boolean enableScreenShotShare,
                                                       final int imageWidth,
                                                       final int imageHeight,
                                                       final String errorMsg) {
        try {
            final DimensionValueSet dimValue = DimensionValueSet.create();
            //失败阶段
            dimValue.setValue(COLUMN_STAGE, String.valueOf(stage));

            //是否支持海报分享
            dimValue.setValue(COLUMN_POSTER_SHARE, String.valueOf(enablePosterShare));
            //是否支持截屏分享
            dimValue.setValue(COLUMN_SCREEN_SHOT_SHARE, String.valueOf(enableScreenShotShare));
            //vid
            dimValue.setValue(COLUMN_VIDEO_ID, "");
            //时间戳
            dimValue.setValue(COLUMN_DATE_TOKEN, String.valueOf(dateToken));

            //图片的路径
            dimValue.setValue(COLUMN_IMAGE_PATH, imagePath);
            //截屏图片的长
            dimValue.setValue(COLUMN_IMAGE_WIDTH, String.valueOf(imageWidth));
            //截屏图片的高
            dimValue.setValue(COLUMN_IMAGE_HEIGHT, String.valueOf(imageHeight));
            //错误信息
            dimValue.setValue(COLUMN_ERROR_MSG, errorMsg);
            // This goes to the same module and point as commitScreenShortError, so both kinds of
            // failure land in one stream and are told apart only by their dimension values.
            AppMonitor.Stat.commit(SCREEN_SHORT_ERROR_MONITOR_MODULE, SCREEN_SHORT_ERROR_MONITOR_POINT, dimValue, MeasureValueSet.create());
        } catch (final Exception e) {
            // Debug-only logging uses the tag commitManagerError, which separates the two sources
            // in the log.
            if (Logger2.debug) {
                Logger2.log("commitManagerError", "exception=" + e.getMessage());
            }
        }
    }
}
