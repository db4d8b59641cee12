/*
 * Starts the APK download for an update task and hands its outcome to DownloadCallback. execute
 * reports the start and returns early when the task already holds an APK path. Otherwise it builds
 * a request saved under the store path's apkupdate folder, named by the version, and passes the
 * callback a parameter map it filled. The callback later adds error or success fields and the
 * speed to that map. The notify tasks reach the UI through pickNotifier and createNotifier, which
 * share the cached notifier field, and execute must run before any callback method because it sets
 * the reporter they use.
 */
package app.update.download.processor;

import android.text.TextUtils;

import app.update.sdk.api.DownloadRequest2;
import app.update.sdk.api.Downloader2;
import app.update.sdk.api.UiNotifier;
import app.update.sdk.api.UpdateReporter;
import app.update.sdk.task.UpdateTask;
import app.update.sdk.service.ServiceLocator;
import app.update.sdk.service.UpdateProcessor;
import app.update.sdk.util.UpdateUtils;

import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.params.UpdateRunParams;
import com.taobao.update.trace.ApkUpdateTraceManager;

import java.util.HashMap;
import java.util.Map;

public class ApkDownloadProcessor implements UpdateProcessor<UpdateTask> {

    public UiNotifier notifier;
    public UpdateReporter reporter;

    // System notification when permitted and the update is not forced
    public static UiNotifier pickNotifier(ApkDownloadProcessor processor, boolean forceUpdate) {
        boolean useSystemNotify = UpdateUtils.isNotificationPermissioned() && !forceUpdate;
        if(useSystemNotify){
            return processor.createNotifier(true);
        }else{
            return processor.createNotifier(false);
        }
    }

    // Bytes per second since the download started, or "0"
    public static String computeDownloadSpeed(ApkDownloadProcessor processor, Map params) {
        String downSize = (String) params.get("download_size");
        String startTime = (String) params.get("download_start_time");

        int size = Integer.parseInt(TextUtils.isEmpty(downSize) ? "0" : downSize);
        // Elapsed whole seconds since the stored start time; for example, size 5000000 with a
        // start 10 seconds ago gives 500000.0.
        long timeCost = (System.currentTimeMillis() - Long.parseLong(TextUtils.isEmpty(startTime) ? "0" : startTime)) / 1000;
        // Under one second the division would give Infinity, so a zero elapsed time yields the
        // string "0" instead.
        Object speed = timeCost == 0 ? "0" : (Object) Double.valueOf(size * 1.0 / timeCost);

        return String.valueOf(speed);
    }

    /**
     * Returns the first notifier resolved for this processor; once it is set, later calls ignore
     * systemNotify, so the first call's choice holds for the whole download.
     */
    public final UiNotifier createNotifier(boolean systemNotify){
        if(notifier != null){
            return notifier;
        }
        if(systemNotify) {
            notifier = ServiceLocator.getInstance("sysnotify",UiNotifier.class);
        }else{
            notifier = ServiceLocator.getInstance("notify",UiNotifier.class);
        }
        return notifier;
    }
    @Override
    public void execute(UpdateTask task) {
        UpdateRunParams runParams = UpdateRunParams.INSTANCE;
        reporter = runParams.getUpdateReporter();

        reporter.report("open_update", "apk_download", "start", null);

        // A non-empty APK path means the file was downloaded before, so this reports and traces
        // that and starts no download.
        if (!TextUtils.isEmpty(task.apkPath)) {
            reporter.report("open_update", "apk_download", "already", null);
            ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false,
                    "file_check", "has downloaded");
            return;
        }

        MainUpdateData mainUp = task.mainUpdate;

        // 确定路径和文件名
        String saveDir = UpdateUtils.getStorePath(task.context) + "/apkupdate/";
        final String filePath = saveDir + mainUp.version;

        try {
            // Permission changes are best effort: any failure is only printed and the download
            // goes on.
            Runtime.getRuntime().exec(new String[]{"chmod", "775", saveDir});
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Runtime.getRuntime().exec(new String[]{"chmod", "775", filePath});
        } catch (Throwable e) {
            e.printStackTrace();
        }

        DownloadRequest2 request = new DownloadRequest2(mainUp.getDownloadUrl(), mainUp.size,
                mainUp.md5, filePath);

        Downloader2 downloader = ServiceLocator.newInstance(Downloader2.class);

        // With no downloader registered, the method returns with no further report and no error
        // set on the task.
        if (downloader == null) {
            return;
        }

        // Shared with DownloadCallback, which adds to this map and reads the start time and size
        // back to compute the speed.
        final Map<String, String> params = new HashMap<String, String>();

        // 记录下载类型
        params.put("download_type", downloader.name());
        params.put("download_start_time", System.currentTimeMillis() + "");
        params.put("download_size", request.getSize() + "");

        reporter.report("open_update", "apk_download", "start_download", params);

        downloader.name();
        ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false,
                "download_before", "download_type:" + downloader.name()+",download_size:"+request.getSize());

        // task.hasNotified decides whether the callback posts UI notification tasks at all.
        downloader.download(request, new DownloadCallback(this, task.hasNotified, task, params));
    }
}
