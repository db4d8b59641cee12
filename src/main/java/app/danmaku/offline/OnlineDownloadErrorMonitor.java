/*
 * Registers the "online_download_error" AppMonitor point under module "danmaku" once, at class
 * load. Each report commits the stage, offlineVideo flag and message as dimensions.
 */
package app.danmaku.offline;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class OnlineDownloadErrorMonitor {
    static {

        // Three dimensions (stage, offlineVideo, errorMsg) and a single errorCount measure.
        AppMonitor.register("danmaku", "online_download_error", MeasureSet.create().addMeasure("errorCount"),
                DimensionSet.create().addDimension("stage").addDimension("offlineVideo").addDimension("errorMsg"));
    }

    /**
     * The stage is reported as text, so 71 becomes "71"; offlineVideo becomes "true" or "false".
     */
    public static void reportOnlineDownloadError(int stage, String errorMsg, boolean offlineVideo) {
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("stage", String.valueOf(stage));
        dimensionValues.setValue("offlineVideo", String.valueOf(offlineVideo));
        dimensionValues.setValue("errorMsg", errorMsg);

        MeasureValueSet measureValues = MeasureValueSet.create();
        // No measure value is set, so each commit carries only the three dimensions.
        AppMonitor.Stat.commit("danmaku", "online_download_error", dimensionValues, measureValues);
    }
}
