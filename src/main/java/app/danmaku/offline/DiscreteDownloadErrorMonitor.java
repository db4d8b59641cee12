/*
 * Registers the "discrete_download_error" AppMonitor point under module "danmaku" once, at class
 * load, with nine dimensions and four measures. Each report copies a DownloadMonitorData into
 * fresh value sets and commits them.
 */
package app.danmaku.offline;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.common.helpers.MiscUtils;

public class DiscreteDownloadErrorMonitor {
    static {
        // 监控模块和监控点
        String monitorId = "discrete_download_error";
        // Five names plus four gives nine dimensions: stage, videoId, taskFrom, taskStartTime,
        // request, response, offlineVideo, errorCode and errorMsg.
        DimensionSet dimensions = MiscUtils.addFourDimensions(
                MiscUtils.createDimensionSet("stage", "videoId", "taskFrom", "taskStartTime", "request"),
                "response", "offlineVideo", "errorCode", "errorMsg");
        // Measures elapseTime, downloadTime, fileSize and retryCount; the report method sets all
        // four.
        AppMonitor.register("danmaku", monitorId, MeasureSet.create().addMeasure("elapseTime")
                .addMeasure("downloadTime").addMeasure("fileSize").addMeasure("retryCount"), dimensions);
    }

    /**
     * A static synchronized method, so concurrent reports are serialized on the class lock. data
     * must be non-null because its fields are read directly.
     */
    public static synchronized void reportDiscreteDownloadError(DownloadMonitorData data) {
        data.describe();
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        // Numeric and boolean fields are turned into text for the dimensions, so stage 3 becomes
        // "3" and offlineVideo true becomes "true".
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
        measureValues.setValue("retryCount", data.retryCount);
        measureValues.setValue("elapseTime", data.elapseTime);
        measureValues.setValue("downloadTime", data.downloadTime);
        measureValues.setValue("fileSize", data.fileSize);
        AppMonitor.Stat.commit("danmaku", "discrete_download_error", dimensionValues, measureValues);
    }
}
