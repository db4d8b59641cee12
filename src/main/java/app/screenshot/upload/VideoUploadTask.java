/*
 * Holds one cut-video upload and acts as the callback for the upload middleware. When
 * onUploadFinished reports success, uploadMode picks the next step. Mode 1 starts an upload
 * through a VideoUploadProvider loaded by class name, mode 2 posts an UploadPollTask, and mode 3
 * sends the cut range to the server. A failure posts an error hint with a tappable retry link to
 * the cut view. Helper runnables share the handler, the listener, lastPollTime and the cancelled
 * flag.
 */
package app.screenshot.upload;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.player2.plugin.screenshot2.UploadCutVideoInfoHelp;
import com.youku.player2.plugin.screenshot2.request.MtopCutVideoUploadRequest;
import com.youku.player2.plugin.screenshot2.request.UploadInfoRequest;
import com.youku.share.sdk.shareinterface.ShareInfo;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.log3.Logger2;
import app.util3.UtdidHelper;
import app.middleware.upload.VideoUploadParams;
import app.middleware.upload.VideoUploadProvider;
import app.main.net.util.NetworkUtils;
import player.screenshot.ActionClickableSpan;
import player.screenshot.ScreenShotVideoAndGifView;
import app.base.device.info.SystemInfo2;
import util.reflect.ServiceLoader2;

import java.util.HashMap;

// 轮询处理视频上传任务
public class VideoUploadTask implements VideoUploadProvider.Callback {
    /** The upload service, loaded by class name on first use and shared. */
    public static VideoUploadProvider videoUploadProvider;
    /**
     * Application context taken in the constructor, so the task holds no Activity.
     */
    public Context appContext;
    /**
     * Every UI update and poll is posted here.
     */
    public Handler handler;
    public String appId;
    /**
     * Expected to be a PluginHolderCallback, because the progress and failure paths cast it to
     * reach the plugin.
     */
    public UploadListener listener;
    public String filePath;
    public VideoUploadProvider.VideoUploadHandle uploadProxy;
    /**
     * Picks the step taken after a successful upload: 1, 2 or 3; it is set to 1 in the
     * constructor.
     */
    public int uploadMode;
    /**
     * When true, mode 1 uploads localPath in place of filePath.
     */
    public boolean useLocal;
    public String extra;
    public int cropWidth;
    public int cropHeight;
    public long startTime;
    public long endTime;
    /**
     * -1 until the first poll stamps it.
     */
    public long lastPollTime;
    public String fromVideoId;

    public ShareInfo.SHARE_OPENPLATFORM_ID platformId;
    public int sceneType;
    public String videoId;
    public long durationSec;
    /**
     * Once true, requestUploadInfo sends no more requests for this task.
     */
    public boolean cancelled;
    public String localPath;
    public String sourceId;
    public String uploadInfoId;
    /** Where the upload stands; 4 once the server has the cut video's info. */
    public int state;

    /**
     * lastPollTime and uploadMode are set here so a new task polls fresh and starts in mode 1.
     */
    public VideoUploadTask(Context context, Handler handler, String appId, String path, String vid, ShareInfo.SHARE_OPENPLATFORM_ID platformId, int sceneType, String uploadInfoId) {
        lastPollTime = -1L;
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.appId = appId;
        filePath = path;
        uploadMode = 1;
        fromVideoId = vid;
        this.platformId = platformId;
        this.sceneType = sceneType;
        this.uploadInfoId = uploadInfoId;
    }

    /**
     * Builds an upload-info request for the task's uploadInfoId, answered via the task's handler,
     * with an UploadInfoCallback carrying the task and startTime.
     */
    public static void requestUploadInfo(VideoUploadTask task, long startTime) {
        if (!task.cancelled) {
            UploadInfoRequest taskRequest = new UploadInfoRequest(task.uploadInfoId, task.handler);
            taskRequest.setIUploadInfoChange(new UploadInfoCallback(task, startTime));
            taskRequest.asynGetUploadInfo();
        }
    }

    // 切换到主线程提示
    public final void showUploadFailedHint() {
        // Posted to the handler because it changes the cut view's text and progress bar.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UploadListener listener = VideoUploadTask.this.listener;
                if (listener != null) {
                    ScreenShotOptPlugin plugin = ((PluginHolderCallback) listener).plugin;
                    // Reports the upload result as "0" for the plugin's current video and show.
                    ScreenshotHelper.reportShotUploadResult(plugin.getVideoId(), plugin.getShowId(), Integer.toString(0));
                    ScreenShotVideoAndGifView view = plugin.cutView;
                    if (view != null) {
                        // Clearing videoId means the cut view no longer holds a video id from this
                        // upload.
                        view.videoId = null;
                        ActionClickableSpan actionSpan = new ActionClickableSpan(view);
                        SpannableString spannableString;
                        if (!NetworkUtils.isNetworkAvailable()) {
                            String errMsg = "无网络，请连接网络后重试";
                            spannableString = new SpannableString(errMsg);
                            // The span runs from index 10 to the end, so only the last two
                            // characters, "重试", are tappable.
                            spannableString.setSpan(actionSpan, 10, errMsg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            String errMsg = "上传失败，请点击重试";
                            spannableString = new SpannableString(errMsg);
                            // Index 8 to the end again covers just "重试" in this 10-character
                            // message.
                            spannableString.setSpan(actionSpan, 8, errMsg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        view.loadingTipsText.setText(spannableString);
                        // LinkMovementMethod is what lets the TextView pass taps to the clickable
                        // span.
                        view.loadingTipsText.setMovementMethod(LinkMovementMethod.getInstance());
                        if (view.uploadProgress != null) {
                            view.uploadProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the cut range with device, utdid and video ids through an Mtop request. The response
     * goes to an UploadCallbackAdapter bound to this task.
     */
    public final void uploadCutVideo() {
        UploadCutVideoInfoHelp uploadCutInfo = new UploadCutVideoInfoHelp(handler);
        uploadCutInfo.callback = new UploadCallbackAdapter(this);
        String utdid = UtdidHelper.getUtdid();
        String videoId = this.videoId;
        String fromVideoId = this.fromVideoId;
        long start = this.startTime;
        long end = this.endTime;
        Logger2.logVerbose("UploadCutVideoInfoHelp", MiscUtils.concatBuilder("asynUpload: utdid = ", utdid, ",vid = ", videoId, ",originVid = ").append(fromVideoId).toString());
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("device", "ANDROID");
        requestMap.put("debug", "0");
        requestMap.put("utdid", utdid);
        requestMap.put("systemInfo", new SystemInfo2().toString());
        requestMap.put("videoId", videoId);
        requestMap.put("fromVideoId", fromVideoId);
        try {
            JSONArray comArr = new JSONArray();
            // One point per cut: for start 3000 and end 8000 the entry holds duration 5000.
            JSONObject point = new JSONObject();
            point.put("startTime", start);
            point.put("endTime", end);
            point.put("duration", end - start);
            comArr.add(point);
            JSONObject root = new JSONObject();
            // pointList is stored as a JSON string inside the outer object, and the whole object
            // is then stringified again into videoExtendInfo.
            root.put("pointList", comArr.toJSONString());
            requestMap.put("videoExtendInfo", root.toJSONString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        new MtopCutVideoUploadRequest().doMtopRequest(requestMap, uploadCutInfo);
    }

    /**
     * durationSec is in seconds; onUploadFinished multiplies it by 1000 for the upload params.
     */
    public void setCutRange(long startTime, long endTime, long durationSec) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.durationSec = durationSec;
    }

    /**
     * A false result only shows the failure hint. A true result runs the step for the current
     * uploadMode.
     */
    @Override
    public void onUploadFinished(boolean success) {
        if (!success) {
            showUploadFailedHint();
        } else {
            if (uploadMode == 1) {
                VideoUploadParams params = new VideoUploadParams();
                params.appContext = AppContextHolder.appContext;
                if (useLocal) {
                    params.localPath = localPath;
                    params.filePath = params.localPath;
                } else {
                    params.filePath = this.filePath;
                }
                params.cropWidth = cropWidth;
                params.cropHeight = cropHeight;
                params.appId = appId;
                params.extra = extra;
                // Seconds to milliseconds: 15 becomes 15000, used for both the total and the cut
                // duration.
                params.durationMs = durationSec * 1000;
                params.cutDurationMs = params.durationMs;
                VideoUploadProvider.VideoUploadHandle videoUploadHandle;
                try {
                    // The provider is created once by class name and kept in the static field for
                    // later tasks.
                    if (videoUploadProvider == null) {
                        videoUploadProvider = (VideoUploadProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.videoupload.VideoUploadProviderImpl")
                                .newInstance().instance;
                    }
                    // This task is passed as the callback, so the new upload reports back through
                    // onUploadFinished.
                    videoUploadHandle = videoUploadProvider.create(params, this);
                } catch (Throwable e) {
                    MiscUtils.logThrowable(e,
                            MiscUtils.builderOf("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videoupload.VideoUploadProviderImpl  Throwable: "),
                            "OneService");
                    videoUploadHandle = null;
                }
                uploadProxy = videoUploadHandle;
                if (videoUploadHandle != null) {
                    videoUploadHandle.start();
                }
            }
            // 轮询上传信息接口
            if (uploadMode == 2) {
                // The zero delay still runs the first poll from the handler's queue, not inside
                // this callback.
                handler.postDelayed(new UploadPollTask(this), 0L);
            }
            if (uploadMode == 3) {
                uploadCutVideo();
            }
        }
    }

    /**
     * Has no methods; callers get at the plugin by casting to PluginHolderCallback.
     */
    public interface UploadListener {
    }

    /** Lets the cut-video info request reach back to its task. */
    public static class UploadCallbackAdapter implements UploadCutVideoInfoHelp.UploadCallback {
        /**
         * The task whose cut-video info request this adapter answers.
         */
        public final VideoUploadTask task;

        public UploadCallbackAdapter(VideoUploadTask task) {
            this.task = task;
        }
    }
}
