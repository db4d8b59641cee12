/*
 * Registers an AppMonitor point (module "danmaku", point "cache_download_monitor") and commits one
 * record per call describing a stage of the danmaku cache download. Registration runs in the
 * static initializer, so it happens once, on first use of the class, before any report method body
 * can run. Each report method fills all sixteen registered dimensions and all three measures: the
 * stage number as text, the video id and directories from the caller, task details from a
 * DanmakuDownloadTaskVO where one is read, and fixed defaults for the rest. Stages 1, 21, 22 and 3
 * have their own methods; reportCacheStageCode takes any stage number.
 */
package app.danmaku.offline;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.danmakunew.download.DanmakuDownloadTaskVO;

import app.common.helpers.MiscUtils;

/**
 * Reports the stages of the danmaku cache download to AppMonitor.
 */
public class CacheDownloadMonitor {

    /**
     * Initial value of state. Nothing in this class reassigns state, so inside this class it stays
     * 0.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Read by callers that commit to the monitor point themselves: reading it loads this class,
     * so the point is registered before their commit.
     */
    public static int state = DEFAULT_CODE;

    static {
        // 监控模块和监控点
        String MODULE = "danmaku";
        // Every commit call below repeats these two names as literals, so renaming the module or
        // point here means changing each commit too.
        String MONITOR = "cache_download_monitor";

        // Chains the helpers to build sixteen dimension names: five, then four, then four, then
        // three. Each report method sets a value for every one of these sixteen keys, so a
        // dimension added here needs a setValue in all five methods.
        DimensionSet dimensions = MiscUtils.addThreeDimensions(MiscUtils.addFourDimensions(MiscUtils.addFourDimensions(
                MiscUtils.createDimensionSet("stage", "videoId", "showId", "isVip", "hasTask"),
                "taskFrom", "taskStartTime", "request", "response"),
                "offlineDir", "tempDir", "isFirst", "isOfflineFileExist"),
                "isTempFileExist", "isFromBroadcast", "isNewCreateTask");

        // The three measures retryCount, elapsedTime and cacheTimeout are set by each report
        // method; cacheTimeout is 0 in every method shown.
        AppMonitor.register(MODULE, MONITOR, MeasureSet.create().addMeasure("retryCount").addMeasure("elapsedTime")
                .addMeasure("cacheTimeout"), dimensions);
    }

    /**
     * cache download stage 1 monitor
     */
    public static void reportCacheStage1(String videoId, boolean hasTask,
                                         DanmakuDownloadTaskVO taskVO, String offlineDir, String tempDir) {
        // The stage number becomes the "stage" dimension through String.valueOf, so stage 1 is
        // reported as "1".
        int stage = 1;
        // 状态码
        String code = String.valueOf(stage);
        // Defaults kept when taskVO is null: taskFrom, request and response empty, taskStartTime
        // "0" and retryCount 0.
        String taskFrom = "";
        // 任务开始时间
        String taskStartTime = "0";
        // 是否VIP
        String isVip = "unknown";
        // 重试次数
        long retryCount = 0;
        // 流程耗时
        long elapsedTime = 0;
        // 文件是否存在
        String isOfflineFileExist = "false";
        String isTempFileExist = "false";
        String isFromBroadcast = "false";
        // 是否新建下载任务
        String isNewCreateTask = "false";
        String request = "";
        String response = "";
        // Task details are copied only when a task object is passed. hasTask comes from the caller
        // and is not derived from taskVO here, so a call with hasTask true and a null taskVO still
        // reports the empty defaults.
        if (taskVO != null) {
            request = taskVO.getRequestInfo();
            response = taskVO.getResponseInfo();
            taskFrom = taskVO.mTaskFrom;
            taskStartTime = String.valueOf(taskVO.mStartTime);
            retryCount = taskVO.mGetUrlRetryCount;
        }
        // Reported as the text "true" or "false".
        String hasTaskStr = String.valueOf(hasTask);
        // 是否首次下载
        String isFirst = "false";
        // elapsedTime and cacheTimeout stay 0 for stage 1; no timing is measured in this method.
        double cacheTimeout = 0;

        // 监控上报
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("stage", code);
        dimensionValues.setValue("videoId", videoId);
        dimensionValues.setValue("showId", "");
        dimensionValues.setValue("isVip", isVip);
        dimensionValues.setValue("hasTask", hasTaskStr);
        dimensionValues.setValue("offlineDir", offlineDir);
        dimensionValues.setValue("tempDir", tempDir);
        dimensionValues.setValue("isFirst", isFirst);
        dimensionValues.setValue("isOfflineFileExist", isOfflineFileExist);
        dimensionValues.setValue("isTempFileExist", isTempFileExist);
        dimensionValues.setValue("isFromBroadcast", isFromBroadcast);
        dimensionValues.setValue("isNewCreateTask", isNewCreateTask);
        dimensionValues.setValue("taskFrom", taskFrom);
        dimensionValues.setValue("taskStartTime", taskStartTime);
        dimensionValues.setValue("request", request);
        dimensionValues.setValue("response", response);
        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("retryCount", retryCount);
        measureValues.setValue("elapsedTime", elapsedTime);
        measureValues.setValue("cacheTimeout", cacheTimeout);
        // Same module and point names as the registration in the static initializer.
        AppMonitor.Stat.commit("danmaku", "cache_download_monitor", dimensionValues, measureValues);
    }

    /**
     * Reports stage 21. taskVO is read without a null check, so the caller must pass a non-null
     * task. retryCount comes from the parameter rather than from the task, and currentTime is
     * passed straight through as the elapsedTime measure.
     */
    public static void reportCacheStage21(String videoId, int retryCount, boolean isFromBroadcast, long currentTime,
                                          boolean isFirst, DanmakuDownloadTaskVO taskVO, String offlineDir, String tempDir) {
        int stage = 21;
        // Fixed to true because this path always reads fields from a task object.
        boolean hasTask = true;
        String isVip = "unknown";
        // 状态码
        String code = String.valueOf(stage);
        // taskFrom, start time, request and response all come from taskVO; a null taskVO fails
        // here with a NullPointerException before anything is committed.
        String taskFrom = taskVO.mTaskFrom;
        String taskStartTime = String.valueOf(taskVO.mStartTime);
        double cacheTimeout = 0d;
        String request = taskVO.getRequestInfo();
        String response = taskVO.getResponseInfo();
        String showId = "";

        // 监控上报
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("stage", code);
        dimensionValues.setValue("videoId", videoId);
        dimensionValues.setValue("showId", showId);
        dimensionValues.setValue("isVip", isVip);
        dimensionValues.setValue("hasTask", String.valueOf(hasTask));
        dimensionValues.setValue("offlineDir", offlineDir);
        dimensionValues.setValue("tempDir", tempDir);
        // isFirst and isFromBroadcast are reported as "true" or "false" from the caller's flags.
        dimensionValues.setValue("isFirst", String.valueOf(isFirst));
        dimensionValues.setValue("isOfflineFileExist", "false");
        dimensionValues.setValue("isTempFileExist", "false");
        dimensionValues.setValue("isFromBroadcast", String.valueOf(isFromBroadcast));
        // Stage 21 always reports isNewCreateTask as "false"; only stage 22 takes it as a
        // parameter.
        dimensionValues.setValue("isNewCreateTask", "false");
        dimensionValues.setValue("taskFrom", taskFrom);
        dimensionValues.setValue("taskStartTime", taskStartTime);
        dimensionValues.setValue("request", request);
        dimensionValues.setValue("response", response);
        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("retryCount", retryCount);
        // No subtraction happens here: the value the caller passes as currentTime is committed
        // unchanged as elapsedTime.
        measureValues.setValue("elapsedTime", currentTime);
        measureValues.setValue("cacheTimeout", cacheTimeout);
        AppMonitor.Stat.commit("danmaku", "cache_download_monitor", dimensionValues, measureValues);
    }

    /**
     * Reports stage 22 with the same layout as stage 21, plus the caller's isNewCreateTask flag.
     * timedTime is committed as elapsedTime. taskVO must be non-null because its fields are read
     * unchecked.
     */
    public static void reportCacheStage22(String videoId, int retryCount, boolean isFromBroadcast, long timedTime,
                                          boolean isFirst, boolean isNewCreateTask, DanmakuDownloadTaskVO taskVO,
                                          String offlineDir, String tempDir) {
        int stage = 22;
        boolean hasTask = true;
        String isVip = "unknown";
        String showId = "";
        // 状态码
        String code = String.valueOf(stage);
        String taskFrom = taskVO.mTaskFrom;
        // 任务开始时间
        String taskStartTime = String.valueOf(taskVO.mStartTime);
        double cacheTimeout = 0;
        String request = taskVO.getRequestInfo();
        String response = taskVO.getResponseInfo();

        // 监控上报
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("stage", code);
        dimensionValues.setValue("videoId", videoId);
        dimensionValues.setValue("showId", showId);
        dimensionValues.setValue("isVip", isVip);
        dimensionValues.setValue("hasTask", String.valueOf(hasTask));
        dimensionValues.setValue("offlineDir", offlineDir);
        dimensionValues.setValue("tempDir", tempDir);
        dimensionValues.setValue("isFirst", String.valueOf(isFirst));
        dimensionValues.setValue("isOfflineFileExist", "false");
        dimensionValues.setValue("isTempFileExist", "false");
        dimensionValues.setValue("isFromBroadcast", String.valueOf(isFromBroadcast));
        // The only dimension that differs in kind from stage 21: here it reflects the caller's
        // flag.
        dimensionValues.setValue("isNewCreateTask", String.valueOf(isNewCreateTask));
        dimensionValues.setValue("taskFrom", taskFrom);
        dimensionValues.setValue("taskStartTime", taskStartTime);
        dimensionValues.setValue("request", request);
        dimensionValues.setValue("response", response);
        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("retryCount", retryCount);
        // timedTime goes into the same elapsedTime measure that stage 21 fills with currentTime.
        measureValues.setValue("elapsedTime", timedTime);
        measureValues.setValue("cacheTimeout", cacheTimeout);
        AppMonitor.Stat.commit("danmaku", "cache_download_monitor", dimensionValues, measureValues);
    }

    /**
     * Reports stage 3, which carries no task. Only videoId, offlineDir and tempDir vary. hasTask
     * is "false", every other flag is "false", taskStartTime is "0", and all three measures are 0.
     */
    public static void reportCacheStage3(String videoId, String offlineDir, String tempDir) {
        int stage = 3;
        boolean hasTask = false;
        String showId = "";
        // 状态码
        String code = String.valueOf(stage);
        String taskFrom = "";
        // 任务开始时间
        String taskStartTime = "0";
        // 是否VIP
        String isVip = "unknown";
        // 重试次数
        int retryCount = 0;
        // 流程耗时
        long currentTime = 0;
        double cacheTimeout = 0;
        // 是否首次下载
        boolean isFirst = false;
        // 文件是否存在
        String isOfflineFileExist = "false";
        String isTempFileExist = "false";
        String isFromBroadcast = "false";
        // 是否新建下载任务
        String isNewCreateTask = "false";
        String request = "";
        String response = "";

        // 监控上报
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("stage", code);
        dimensionValues.setValue("videoId", videoId);
        dimensionValues.setValue("showId", showId);
        dimensionValues.setValue("isVip", isVip);
        dimensionValues.setValue("hasTask", String.valueOf(hasTask));
        dimensionValues.setValue("taskFrom", taskFrom);
        dimensionValues.setValue("taskStartTime", taskStartTime);
        dimensionValues.setValue("request", request);
        dimensionValues.setValue("response", response);
        dimensionValues.setValue("offlineDir", offlineDir);
        dimensionValues.setValue("tempDir", tempDir);
        dimensionValues.setValue("isFirst", String.valueOf(isFirst));
        // These locals are already strings, so String.valueOf leaves them as "false".
        dimensionValues.setValue("isOfflineFileExist", String.valueOf(isOfflineFileExist));
        dimensionValues.setValue("isTempFileExist", String.valueOf(isTempFileExist));
        dimensionValues.setValue("isFromBroadcast", String.valueOf(isFromBroadcast));
        dimensionValues.setValue("isNewCreateTask", String.valueOf(isNewCreateTask));
        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("retryCount", retryCount);
        measureValues.setValue("elapsedTime", currentTime);
        measureValues.setValue("cacheTimeout", cacheTimeout);
        AppMonitor.Stat.commit("danmaku", "cache_download_monitor", dimensionValues, measureValues);
    }

    /**
     * Reports any stage number with the common layout. For example, stage 5 with a null taskVO
     * gives stage "5", hasTask "false", empty request and response, taskStartTime "0" and
     * retryCount 0. With a task, those fields come from the task.
     */
    public static void reportCacheStageCode(int stage, String videoId, DanmakuDownloadTaskVO taskVO, String offlineDir, String tempDir) {
        // Unlike reportCacheStage1, hasTask is derived from whether a task object was passed.
        boolean hasTask = taskVO != null;
        String isVip = "unknown";
        // 状态码
        String code = String.valueOf(stage);
        String taskFrom = "";
        // 任务开始时间
        String taskStartTime = "0";
        // 重试次数
        long retryCount = 0;
        // 流程耗时
        long currentTime = 0;
        String showId = "";
        double cacheTimeout = 0;
        // 是否首次下载
        boolean isFirst = false;
        // 文件是否存在
        String isOfflineFileExist = "false";
        String isTempFileExist = "false";
        String isFromBroadcast = "false";
        // 是否新建下载任务
        String isNewCreateTask = "false";
        String request = "";
        String response = "";
        // Same copying as stage 1: request, response, taskFrom, start time and URL retry count,
        // but only when a task is present.
        if (taskVO != null) {
            request = taskVO.getRequestInfo();
            response = taskVO.getResponseInfo();
            taskFrom = taskVO.mTaskFrom;
            taskStartTime = String.valueOf(taskVO.mStartTime);
            retryCount = taskVO.mGetUrlRetryCount;
        }

        // 监控上报
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("stage", code);
        dimensionValues.setValue("videoId", videoId);
        dimensionValues.setValue("showId", showId);
        dimensionValues.setValue("isVip", isVip);
        dimensionValues.setValue("hasTask", String.valueOf(hasTask));
        dimensionValues.setValue("offlineDir", offlineDir);
        dimensionValues.setValue("tempDir", tempDir);
        dimensionValues.setValue("isFirst", String.valueOf(isFirst));
        dimensionValues.setValue("isOfflineFileExist", String.valueOf(isOfflineFileExist));
        dimensionValues.setValue("isTempFileExist", String.valueOf(isTempFileExist));
        dimensionValues.setValue("isFromBroadcast", String.valueOf(isFromBroadcast));
        dimensionValues.setValue("isNewCreateTask", String.valueOf(isNewCreateTask));
        dimensionValues.setValue("taskFrom", taskFrom);
        dimensionValues.setValue("taskStartTime", taskStartTime);
        dimensionValues.setValue("request", request);
        dimensionValues.setValue("response", response);
        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("retryCount", retryCount);
        // elapsedTime is always 0 from this method.
        measureValues.setValue("elapsedTime", currentTime);
        measureValues.setValue("cacheTimeout", cacheTimeout);
        AppMonitor.Stat.commit("danmaku", "cache_download_monitor", dimensionValues, measureValues);
    }
}
