/*
 * Registers the "online_download" AppMonitor point under module "danmaku" once, at class load. It
 * uses the same nine dimensions as DiscreteDownloadErrorMonitor plus five measures. Each report
 * copies a DownloadMonitorData into fresh value sets and commits them under the class lock.
 */
package app.danmaku.offline;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.common.helpers.MiscUtils;

public class OnlineDownloadMonitor {
    static {

        // The same nine dimension names as the discrete error point: stage, videoId, taskFrom,
        // taskStartTime, request, response, offlineVideo, errorCode and errorMsg.
        DimensionSet dimensions = MiscUtils.addFourDimensions(
                MiscUtils.createDimensionSet("stage", "videoId", "taskFrom", "taskStartTime", "request"),
                "response", "offlineVideo", "errorCode", "errorMsg");
        // Five measures are registered, but the report method sets only four of them; errorCount
        // gets no value from this class.
        AppMonitor.register("danmaku", "online_download", MiscUtils.createMeasureSet("elapseTime", "downloadTime",
                "fileSize", "retryCount",
                "errorCount"), dimensions);
    }

    /**
     * Static synchronized, so concurrent reports are serialized on the class lock. data must be
     * non-null.
     */
    public static synchronized void reportOnlineDownload(DownloadMonitorData data) {
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("stage", String.valueOf(data.stage));
        dimensionValues.setValue("videoId", data.videoId);
        dimensionValues.setValue("taskFrom", data.taskFrom);
        dimensionValues.setValue("taskStartTime", String.valueOf(data.taskStartTime));
        dimensionValues.setValue("request", data.request);
        dimensionValues.setValue("response", data.response);
        dimensionValues.setValue("offlineVideo", String.valueOf(data.offlineVideo));
        dimensionValues.setValue("errorCode", data.errorCode);
        dimensionValues.setValue("errorMsg", data.errorMsg);

        MeasureValueSet measureValues = MeasureValueSet.create();
        // retryCount, elapseTime, downloadTime and fileSize are copied straight from data.
        measureValues.setValue("retryCount", data.retryCount);
        measureValues.setValue("elapseTime", data.elapseTime);
        measureValues.setValue("downloadTime", data.downloadTime);
        measureValues.setValue("fileSize", data.fileSize);

        AppMonitor.Stat.commit("danmaku", "online_download", dimensionValues, measureValues);
    }
}
