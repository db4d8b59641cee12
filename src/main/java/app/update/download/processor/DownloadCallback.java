/*
 * Receives download events for one task and turns them into task state, reports and UI work. Error
 * and finish write results onto the UpdateTask and into the shared parameter map, then report
 * through the processor's reporter. UI updates go through small Runnable tasks posted on
 * TaskExecutor2, only when notifyUi is set.
 */
package app.update.download.processor;

import com.taobao.update.trace.ApkUpdateTraceManager;

import app.common.helpers.MiscUtils;
import app.update.sdk.api.DownloadListener2;
import app.update.sdk.task.UpdateTask;
import app.update.sdk.util.TaskExecutor2;

import java.util.Map;

public class DownloadCallback implements DownloadListener2 {

    public final ApkDownloadProcessor processor;
    public final boolean notifyUi;
    public final UpdateTask task;
    public final Map params;

    /**
     * Starts at -1 so the first progress value, even 0, is posted; repeats of the same value are
     * dropped.
     */
    public int lastProgress;

    public DownloadCallback(ApkDownloadProcessor processor, boolean notifyUi, UpdateTask task, Map params) {
        this.processor = processor;
        this.notifyUi = notifyUi;
        this.task = task;
        this.params = params;
        this.lastProgress = -1;
    }

    @Override
    public void onDownloadError(int errorCode, String errorMsg) {
        task.errorCode = errorCode;
        task.errorMsg = errorMsg;
        if (notifyUi) {
            TaskExecutor2.execute(new ErrorNotifyTask(processor, task.isForceUpdate(), errorMsg));
        }

        // The error fields stay in the shared map, so if onFinish runs afterwards its report
        // carries them too.
        params.put("errorCode", String.valueOf(errorCode));
        params.put("errorMsg", errorMsg);
        ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false,
                "download_error", MiscUtils.buildMessage("errorMsg:", errorMsg, ",errorCode:", errorCode));

        processor.reporter.report("open_update", "apk_download", "finish_download_error", params);
    }

    @Override
    public void onDownloadFinish(String savePath) {
        if (notifyUi) {
            TaskExecutor2.execute(new FinishNotifyTask(processor, task.isForceUpdate(), savePath));
        }
        // Once apkPath is set, a later execute or PreDownloadChecker run treats the file as
        // already downloaded.
        task.apkPath = savePath;
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (!notifyUi) {
            return;
        }
        if (lastProgress == progress) {
            return;
        }

        lastProgress = progress;
        TaskExecutor2.execute(new ProgressNotifyTask(processor, task.isForceUpdate(), progress));
    }

    @Override
    public void onFinish(boolean success) {
        if (notifyUi) {
            TaskExecutor2.execute(new CancelProgressTask(processor, task.isForceUpdate()));
        }
        task.success = success;

        params.put("success", String.valueOf(success));
        // Speed is computed twice, for the report and for the trace, each against the current
        // time, so the two values can differ slightly.
        params.put("download_speed", ApkDownloadProcessor.computeDownloadSpeed(processor, params));
        // The same event name is reported whatever the outcome; the success field in the map tells
        // them apart.
        processor.reporter.report("open_update", "apk_download", "finish_download_success", params);

        ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false,
                "download_success", "download_speed:" + ApkDownloadProcessor.computeDownloadSpeed(processor, params));

        if (success) {
        	processor.reporter.report("open_update", "update_notify", "from_dialog_downloaded", null);
        }
    }
}
