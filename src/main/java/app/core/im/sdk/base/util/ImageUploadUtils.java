/*
 * Uploads a local image file through the uploader library and reports progress, cancellation,
 * failure and success to an ImageUploadListener, along with failure reports, alarms and a success
 * trace event. Each call first checks the network and the path. It then builds a task that
 * describes the file and a listener that translates uploader events, and starts the upload on a
 * shared IUploaderManager created on first use, passing mainHandler with it. While an upload is
 * paused, a cancel is scheduled for uploadTimeout milliseconds later and withdrawn if the upload
 * resumes. Exceptions thrown during setup are logged, not passed on.
 */
package app.core.im.sdk.base.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util3.NetworkUtils;
import app.core.im.sdk.base.config.AccsConfig;
import im.accs.dispatch.ImageUploadListener;
import app.core.report.alarm.util.AdUtils2;
import app.core.stats.StatsReporter;
import app.common.helpers.MiscUtils;

import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.util.HashMap;
import java.util.Map;

public class ImageUploadUtils {
    /**
     * Created by the first upload and reused afterwards; the pause timer also cancels through it.
     */
    public static IUploaderManager uploaderManager;
    /**
     * Bound to the main looper and handed to uploadAsync with every task.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void uploadImage(final String imgPath, final int uploadTimeout, final ImageUploadListener imageUploadListener) {
        // Being offline is reported with code 1000 and raised as an alarm, and no upload is
        // started.
        if (!NetworkUtils.isNetworkAvailable(AccsConfig.context)) {
            imageUploadListener.onFailure(imgPath,"1000","","no network");
            AdUtils2.reportAlarm("message_center_alarm","103080","err_other_arupUploadFail","no network");
            return;
        }
        try {
            // An empty path is answered with code 1001 and an empty path argument, after the
            // network check has already passed.
            if (TextUtils.isEmpty(imgPath)) {
                ImLog.info("IMSDKImageUploadUtils", "uploadImage imgPath empty");
                imageUploadListener.onFailure("","1001","","callback null");
                AdUtils2.reportAlarm("message_center_alarm","103080","err_other_arupUploadFail","callback null");
                return;
            }
            ImLog.info("IMSDKImageUploadUtils", "uploadImage imgPath = " + imgPath);
            final long startTime = System.currentTimeMillis();

            IUploaderTask task = new IUploaderTask() {
                @Override
                public String getBizType() {
                    return "youku-wanju";
                }

                @Override
                public Map<String, String> getMetaInfo() {
                    return new HashMap<String, String>();
                }

                @Override
                public String getFilePath() {
                    return imgPath;
                }

                @Override
                public String getFileType() {
                    // The extension includes the dot, so "a/b.png" gives ".png", and a path
                    // without a dot gives ".jpg". A path ending in a dot yields just ".", which is
                    // not empty and is returned.
                    int index = imgPath.lastIndexOf(".");
                    if (index >= 0) {
                        String fileType = imgPath.substring(index);
                        if (!TextUtils.isEmpty(fileType)) {
                            return fileType;
                        }
                    }
                    return ".jpg";
                }
            };

            ITaskListener taskListener = new ITaskListener() {
                // Handler and runnable of the cancel scheduled by the latest onPause; onResume
                // uses them to withdraw it.
                private Handler pauseHandler;
                private Runnable pendingCancel;

                @Override
                public void onCancel(IUploaderTask task) {
                    imageUploadListener.onCancel(imgPath);
                    ImLog.info("IMSDKImageUploadUtils", "uploadImage cancle,imgPath = " + imgPath);
                    // Cancellation is reported as quality failure 1003 but raises no alarm, unlike
                    // the other failure paths.
                    QualityAdapter.reportFailure(imgPath, "1003", "cancle", "onCancel");
                }

                @Override
                public void onFailure(IUploaderTask task, TaskError taskError) {
                    imageUploadListener.onFailure(imgPath, taskError.code, taskError.subcode,taskError.info);
                    ImLog.error("IMSDKImageUploadUtils", "onFailure code = " + taskError.code + "\t msg = " + taskError.info);
                    QualityAdapter.reportFailure(imgPath, taskError.code, taskError.info, "onFailure");
                    AdUtils2.reportAlarm("message_center_alarm","103080","err_other_arupUploadFail","onFailure");
                }

                @Override
                public void onPause(final IUploaderTask task) {

                    // new Handler() binds to the looper of the thread that runs onPause, so this
                    // callback must run on a thread with a looper. Each pause replaces the stored
                    // runnable, so onResume can withdraw only the most recently scheduled cancel.
                    Handler handler = new Handler();
                    pauseHandler = handler;
                    pendingCancel = new Runnable() {
                        @Override
                        public void run() {
                            uploaderManager.cancelAsync(task);
                        }
                    };
                    // uploadTimeout is used as milliseconds, so 30000 cancels the task if it stays
                    // paused for 30 seconds.
                    handler.postDelayed(pendingCancel, uploadTimeout);
                }

                @Override
                public void onProgress(IUploaderTask task, int progress) {
                    imageUploadListener.onProgress(imgPath, progress);
                    ImLog.info("IMSDKImageUploadUtils", "uploadImage imgPath = " + imgPath + "\t progress = " + progress);
                }

                @Override
                public void onResume(IUploaderTask task) {
                    if (pauseHandler != null && pendingCancel != null) {
                        pauseHandler.removeCallbacks(pendingCancel);
                        pendingCancel = null;
                    }
                    ImLog.info("IMSDKImageUploadUtils", "onResume");
                }

                @Override
                public void onStart(IUploaderTask task) {
                    ImLog.info("IMSDKImageUploadUtils", "onStart");
                }

                @Override
                public void onSuccess(IUploaderTask task, ITaskResult taskResult) {
                    // A reported success without a file URL counts as a failure with code 1002 and
                    // reaches only onFailure.
                    if (taskResult == null || TextUtils.isEmpty(taskResult.getFileUrl())) {
                        imageUploadListener.onFailure(imgPath, "1002", "", "imgUrl empty");
                        ImLog.error("IMSDKImageUploadUtils", "uploadImage onSuccess, imgUrl or result empty");
                        QualityAdapter.reportFailure(imgPath, "1002", "imgUrlEmpty", "imgUrlEmpty");
                        AdUtils2.reportAlarm("message_center_alarm","103080","err_other_arupUploadFail","imgUrlEmpty");
                        return;
                    }

                    String url = taskResult.getFileUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    } else if (!url.startsWith("http")) {
                        url = MiscUtils.concat("http://", url);
                    }

                    // The listener receives the normalized URL, while the log line below prints
                    // the raw one.
                    imageUploadListener.onSuccess(imgPath, url, taskResult.getResult().toString());
                    ImLog.info("IMSDKImageUploadUtils", "uploadImage onSuccess, imgUrl = " + taskResult.getFileUrl() + "\t result = " + taskResult.getResult().toString());
                    // full-trace report of the successful upload
                    {
                        String filePath = imgPath;
                        String fileUrl = url;
                        // Upload time runs from just before the task was built up to this
                        // callback, so it includes any waiting and pauses.
                        long rt = System.currentTimeMillis() - startTime;
                        final HashMap extInfoMap = MiscUtils.hashMapOf("chainName", "IM", "nodeName", "upload");
                        extInfoMap.put("indexB", "upload_image");
                        extInfoMap.put("code", "0");
                        extInfoMap.put("filePath", filePath);
                        extInfoMap.put("fileUrl", fileUrl);
                        extInfoMap.put("uploadRt", String.valueOf(rt));
                        extInfoMap.put("receivelocaltime", String.valueOf(System.currentTimeMillis()));
                        StatsReporter.report("page_ucmessagedialogue", 19999, "upload_success", "", "FULL_TRACE", extInfoMap);
                    }
                }

                @Override
                public void onWait(IUploaderTask task) {
                    ImLog.info("IMSDKImageUploadUtils", "onWait");
                }
            };
            if (uploaderManager == null) {
                uploaderManager = UploaderCreator.get();

            }
            uploaderManager.uploadAsync(task, taskListener, mainHandler);
        } catch (Exception e) {
            ImLog.logException("IMSDKImageUploadUtils", e);
        }
    }

}
