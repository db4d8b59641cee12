/*
 * Receives the server reply to a cut-video upload as an MtopCallback and turns it into UI work
 * posted on the supplied Handler. A missing or failed response makes the upload task show its
 * failure hint. A success parses the optional share state and share URL from the data's "extend"
 * object and marks the task state. It also reports the result and, while upload tracking is on,
 * sends one stats event with timing, size and device data. Last, it closes the plugin's share
 * task: it moves the cut panel to its success state, then either publishes a pending comment with
 * the text and the uploaded video or shares to the chosen platform.
 */
package com.youku.player2.plugin.screenshot2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.comment.bridge.CommentPublishCallback;
import app.screenshot.upload.Utils;
import app.screenshot.upload.PluginHolderCallback;
import app.screenshot.upload.ScreenShotOptPlugin;
import app.screenshot.upload.ScreenshotHelper;
import app.screenshot.upload.VideoUploadTask;
import player.screenshot.ShareLoginListener;
import player.screenshot.ScreenShotVideoAndGifView;
import app.core.player.data.VideoUrlInfo;
import app.core.stats.StatsReporter;
import app.middleware.comment.CommentService;
import app.middleware.comment.CommentServices;
import androidx.fragment.app.FragmentActivity;
import util.reflect.ServiceLoader2;

import com.hihonor.youku.video.R;
import com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl;
import com.youku.oneplayer.PlayerContext;
import com.youku.planet.player.create.CreateBuilder;
import com.youku.player2.plugin.screenshot2.view.FrameView;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public class UploadCutVideoInfoHelp implements MtopCallback {

    public enum SharedState{//分享状态
        NOT_SHARE,//未分享
        SHARED,//已分享
        NONE//状态数据为空
    }
    /**
     * Declares no methods. Each use in onFinished casts it to
     * VideoUploadTask.UploadCallbackAdapter to reach the task, so any other implementation would
     * throw ClassCastException there.
     */
    public interface UploadCallback{
    }

    /**
     * Every UI change and task update in onFinished is posted here rather than run on the thread
     * that delivers the network result.
     */
    public Handler handler;

    /**
     * Read inside each posted Runnable, not when the response arrives, so a callback cleared in
     * between stops all further work.
     */
    public UploadCallback callback;

    /**
     * Static, so a shareUrl parsed from any response replaces the address for every instance from
     * then on.
     */
    public static String cutUrl = "https://acz.video.example/wow/tvact/act/cut";//分享地址，服务端返回 shareUrl 时覆盖

    public UploadCutVideoInfoHelp(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinished(MtopResult result, Object o) {
        MtopResponse response = result.response;
        Logger2.logVerbose("UploadCutVideoInfoHelp", "onFinished: response = " + response);
        // A null response and an API-level failure are treated alike. Both take only the
        // failure-hint path, and no share state is parsed.
        if (response == null || !response.isApiSuccess()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Copied to a local so the null check and the cast see the same object.
                    UploadCallback currentCallback = callback;
                    if (null != currentCallback) {
                        ((VideoUploadTask.UploadCallbackAdapter) currentCallback).task.showUploadFailedHint();
                    }
                }
            });
        } else {
            // Stays NONE when the response has no data object, or when parsing throws something
            // other than the JSONException that parseSharedState handles itself.
            SharedState sharedState = SharedState.NONE;
            if (response.getDataJsonObject() != null) {
                try {
                    sharedState = parseSharedState(response.getDataJsonObject());
                } catch (Exception e) {
                    Logger2.logErrorWithTag("UploadCutVideoInfoHelp", e.getLocalizedMessage());
                }
            }
            // Only used in the log line below; the success branch runs the same way whatever the
            // state is.
            final  SharedState finalSharedState = sharedState;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UploadCallback currentCallback = callback;
                    if(null != currentCallback) {
                        VideoUploadTask.UploadCallbackAdapter adapter = (VideoUploadTask.UploadCallbackAdapter) currentCallback;
                        // Marks the upload task with state 4, the same value the plugin's cut task
                        // receives once the panel is updated.
                        adapter.task.state = 4;
                        Logger2.logVerbose("VideoUploadHelp",
                                MiscUtils.concat("onResult: isAlreadyShare = ", finalSharedState == SharedState.SHARED));
                        VideoUploadTask task = adapter.task;
                        VideoUploadTask.UploadListener listener = task.listener;
                        if (listener != null) {
                            // The video id and title are captured now; they later become the
                            // panel's videoId and shareTitle. The title stays empty unless the
                            // player has video info.
                            String uploadVideoId = task.videoId;
                            String uploadTitle = "";
                            ScreenShotVideoAndGifView titlePanel = ((PluginHolderCallback) listener).plugin.cutView;
                            if (titlePanel != null && titlePanel.playerContext != null
                                    && titlePanel.playerContext.getPlayer() != null
                                    && titlePanel.playerContext.getPlayer().getVideoInfo() != null) {
                                uploadTitle = titlePanel.playerContext.getPlayer().getVideoInfo().getTitle();
                            }
                            ShareInfo.SHARE_OPENPLATFORM_ID platformId = task.platformId;
                            int shareType = task.sceneType;
                            PluginHolderCallback pluginListener = (PluginHolderCallback) listener;
                            // The upload outcome is always reported as "1" on this path, because
                            // this Runnable only runs after a successful response.
                            ScreenshotHelper.reportShotUploadResult(pluginListener.plugin.getVideoId(), pluginListener.plugin.getShowId(),
                                    Integer.toString(1));
                            ScreenShotOptPlugin plugin = pluginListener.plugin;
                            // The timing event is sent only while tracking is on. Afterwards the
                            // flag and both timestamps are reset, so the next upload starts from
                            // zero.
                            if (ScreenshotHelper.uploadTracking) {
                                ScreenshotHelper.uploadEndTime = System.currentTimeMillis();
                                HashMap<String, String> params = new HashMap<>();
                                VideoUrlInfo videoInfo = plugin.videoUrlInfo;
                                if (videoInfo != null) {
                                    params.put("vid", videoInfo.getVid());
                                }
                                // The duration value is the cut length times 1000: a cut from 3 to
                                // 8 gives 5000.
                                params.put("duration",
                                        MiscUtils.appendPutAndNewBuilder(new StringBuilder(), plugin.definitionLevel, "", params,
                                                "definition")
                                                .append((plugin.cutEndTime - plugin.cutStartTime) * 1000L).append("").toString());
                                String resolution = MiscUtils.appendPutAndNewBuilder(
                                        new StringBuilder().append(plugin.videoWidth).append("x"), plugin.videoHeight, "",
                                        params, "resolution")
                                        .append(plugin.videoWidth).append("x").append(plugin.videoHeight).toString();
                                ScreenShotVideoAndGifView panel = plugin.cutView;
                                String deviceTypeHigh = "1";
                                FrameView frameView;
                                String cutMode;
                                // frameView is assigned inside the condition. Only a cropped frame
                                // replaces the reported resolution, for example "1280x720", with
                                // the cut size such as "720x720", and sets cut_mode to "1".
                                if (panel != null && (frameView = panel.frameView) != null && frameView.isCropped()) {
                                    resolution = plugin.cutWidth + "x" + plugin.cutHeight;
                                    cutMode = "1";
                                } else {
                                    cutMode = "0";
                                }
                                StringBuilder builder = MiscUtils.putAndNewBuilder(params, "video_upload_time",
                                        MiscUtils.appendLong(
                                                MiscUtils.putAndBuild(params, "real_resolution", resolution,
                                                        "cut_mode", cutMode),
                                                ScreenshotHelper.uploadTracking
                                                        ? ScreenshotHelper.uploadEndTime - ScreenshotHelper.uploadStartTime
                                                        : 0L,
                                                ""));
                                ScreenShotOptPlugin.ScreenShotTask uploadInfo = plugin.cutTask;
                                long fileSizeKb;
                                if (uploadInfo != null && uploadInfo.path != null) {
                                    long length;
                                    try {
                                        // The cut file is expected at the task path plus ".mp4". A
                                        // missing file or any error while reading it counts as
                                        // length 0.
                                        File file = new File(plugin.cutTask.path + ".mp4");
                                        if (file.exists()) {
                                            length = file.length();
                                        } else {
                                            length = 0L;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        length = 0L;
                                    }
                                    // Integer division rounds down to whole kilobytes: 1,500,000
                                    // bytes gives 1464, and anything under 1024 bytes gives 0.
                                    fileSizeKb = length / 1024L;
                                } else {
                                    fileSizeKb = 0L;
                                }
                                params.put("device_score",
                                        MiscUtils.putAndNewBuilder(params, "file_size", MiscUtils.appendLong(builder, fileSizeKb, ""))
                                                .append(Utils.getDeviceScore()).append("").toString());
                                // Device score below 90 is type "0", otherwise "1": a score of 89
                                // gives "0" and 90 gives "1".
                                params.put("device_type", Utils.getDeviceScore() < 90 ? "0" : deviceTypeHigh);
                                StatsReporter.sendCustomEvent("ScreenShotOptPlugin", 19999, "video_upload", null, null, params);
                                ScreenshotHelper.uploadTracking = false;
                                ScreenshotHelper.uploadStartTime = 0L;
                                ScreenshotHelper.uploadEndTime = 0L;
                            }
                            ScreenShotOptPlugin currentPlugin = pluginListener.plugin;
                            ScreenShotVideoAndGifView currentPanel = currentPlugin.cutView;
                            VideoUploadTask uploadTask = currentPlugin.shareTask;
                            // The panel is updated only when the plugin still holds a share task
                            // and a cut panel. The task's listener and the plugin's share-task
                            // reference are cleared first.
                            if (uploadTask != null && currentPanel != null) {
                                CommentServiceProviderImpl.ShotContentImpl shotContent = null;
                                uploadTask.listener = null;
                                currentPlugin.shareTask = null;
                                ScreenShotOptPlugin.ScreenShotTask currentUploadInfo = currentPlugin.cutTask;
                                if (currentUploadInfo != null) {
                                    currentUploadInfo.state = 4;
                                }
                                // Moves the panel to its finished look: full progress, success
                                // text, state tip hidden and progress bar hidden.
                                currentPanel.updateUploadProgress(100);
                                currentPanel.videoId = uploadVideoId;
                                currentPanel.shareTitle = uploadTitle;
                                currentPanel.loadingTipsText.setText(R.string.plugin_ss_upload_video_success);
                                currentPanel.stateTipText.setVisibility(View.GONE);
                                ProgressBar bar = currentPanel.uploadProgress;
                                if (bar != null) {
                                    bar.setVisibility(View.GONE);
                                }
                                // A comment the user queued before the upload finished is
                                // published now, and the flag is cleared first. Without a queued
                                // comment, the share goes to the platform instead, but only while
                                // the share view is shown.
                                if (currentPanel.pendingComment) {
                                    currentPanel.pendingComment = false;
                                    ArrayList list = new ArrayList<>();
                                    CommentService.MixedContentBuilder textContent =
                                            ((CommentServices) null).newMixedContentBuilder();
                                    if (textContent != null) {
                                        // The text part comes from the panel's commentText. It is
                                        // added to the list only when a builder was obtained.
                                        textContent.setType(1).setContent(currentPanel.commentText).build();
                                        list.add(textContent);
                                    }
                                    // The title starts as the shareTitle stored above and is
                                    // replaced by the player's current video title when one is
                                    // available.
                                    String title = currentPanel.shareTitle;
                                    PlayerContext context = currentPanel.playerContext;
                                    if (context != null && context.getPlayer() != null
                                            && currentPanel.playerContext.getPlayer().getVideoInfo() != null) {
                                        title = currentPanel.playerContext.getPlayer().getVideoInfo().getTitle();
                                    }
                                    CommentService.MixedContentBuilder videoContent =
                                            ((CommentServices) null).newMixedContentBuilder();
                                    if (videoContent != null) {
                                        CommentService.MixedContentBuilder typedContent =
                                                videoContent.setType(6).setContent(currentPanel.videoId);
                                        ScreenShotOptPlugin panelPlugin = (ScreenShotOptPlugin) currentPanel.presenter;
                                        // The cast binds to the time difference alone, so the
                                        // duration is truncated to int before it is multiplied by
                                        // 1000.
                                        typedContent.setDuration((int) (panelPlugin.cutEndTime - panelPlugin.cutStartTime) * 1000)
                                                .setTitle(title).setWidth(((ScreenShotOptPlugin) currentPanel.presenter).cutWidth)
                                                .setHeight(((ScreenShotOptPlugin) currentPanel.presenter).cutHeight).build();
                                        list.add(videoContent);
                                    }
                                    CommentService.ShotContent content;
                                    try {
                                        // The comment service is loaded by class name the first
                                        // time it is needed and kept for later calls. Any failure
                                        // is logged and leaves content null.
                                        if (((CommentServices) null).service == null) {
                                            ((CommentServices) null).service = (CommentService) ServiceLoader2
                                                    .load("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl")
                                                    .create().instance;
                                        }
                                        content = ((CommentServices) null).service.createShotCContent();
                                    } catch (Throwable e) {
                                        MiscUtils.logThrowable(e,
                                                MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl  Throwable: "),
                                                "OneService");
                                        content = null;
                                    }
                                    // The shot content is configured only when both the service
                                    // content and the text part exist; the comment is tied to the
                                    // panel's vid.
                                    if (content != null && textContent != null) {
                                        CommentServiceProviderImpl.ShotContentImpl contentImpl =
                                                (CommentServiceProviderImpl.ShotContentImpl) content;
                                        contentImpl.builder.setAppKey("YOUR_APP_KEY");
                                        contentImpl.builder.setAppSecret("YOUR_APP_SECRET");
                                        String objectCode = currentPanel.getVid();
                                        contentImpl.builder.setObjectCode(objectCode);
                                        contentImpl.builder.setObjectType(1);
                                        contentImpl.builder.setSourceType("35011");
                                        String text = textContent.getContent();
                                        contentImpl.builder.setContent(text);
                                        // Each queued builder is built into a MixedContent. The
                                        // list holds at least the text part here, so shotContent
                                        // is always set before the listener is attached.
                                        if (list.size() > 0) {
                                            ArrayList<CreateBuilder.MixedContent> mixedContents = new ArrayList<>();
                                            for (CommentService.MixedContentBuilder item
                                                    : (ArrayList<CommentService.MixedContentBuilder>) list) {
                                                mixedContents.add(item.build());
                                            }
                                            contentImpl.builder.setMixedContents(mixedContents);
                                            shotContent = contentImpl;
                                        }
                                        ShareLoginListener createListener = new ShareLoginListener(currentPanel);
                                        shotContent.builder.setCreateMessageListener(
                                                new CommentPublishCallback(shotContent, createListener));
                                    }
                                    // The comment editor opens only from a FragmentActivity. With any
                                    // other activity, or no player context, nothing is published.
                                    PlayerContext activityContext = currentPanel.playerContext;
                                    if (activityContext != null && activityContext.getActivity() instanceof FragmentActivity) {
                                        FragmentActivity activity = (FragmentActivity) currentPanel.playerContext.getActivity();
                                        try {
                                            if (((CommentServices) null).service == null) {
                                                ((CommentServices) null).service = (CommentService) ServiceLoader2
                                                        .load("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl")
                                                        .create().instance;
                                            }
                                            ((CommentServices) null).service.createComment(activity, content);
                                        } catch (Throwable e) {
                                            MiscUtils.logThrowable(e,
                                                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl  Throwable: "),
                                                    "OneService");
                                        }
                                    }
                                } else if (currentPanel.isShareShown()) {
                                    currentPanel.shareToPlatform(platformId, shareType);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true for a null object, an empty key, an absent key or an empty string value:
     * {"shareUrl":""} gives true, and {"shareUrl":"x"} gives false.
     */
    public static boolean isJsonValueEmpty(String key, JSONObject jsonObject) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key) || TextUtils.isEmpty(jsonObject.optString(key))) {
            return true;
        }
        return false;
    }

    /**
     * Reads the "extend" object from the response data. A non-empty shareUrl updates the static
     * cutUrl as a side effect, and shareState is mapped to the enum. A missing or unparsable
     * extend yields NONE. A JSONException is printed and whatever state was reached is returned,
     * so a URL already stored stays stored.
     */
    public final SharedState parseSharedState(JSONObject data) {
        SharedState state2Return = SharedState.NONE;
        try {
            if(data != null && data.has("extend")) {
                JSONObject extend = data.getJSONObject("extend");
                if (!isJsonValueEmpty("shareUrl", extend)) {
                    String url = extend.optString("shareUrl");
                    if(!TextUtils.isEmpty(url)) {
                        cutUrl = url;
                    }
                }
                if (!isJsonValueEmpty("shareState", extend)) {
                    String shareState = extend.optString("shareState");
                    if (shareState == null) {
                        return SharedState.NONE;
                    }
                    // Matching is exact and case-sensitive: "SHARED" and "NOT_SHARE" map to their
                    // constants, while "shared" or any other value leaves NONE.
                    switch (shareState) {
                        case "SHARED":
                            state2Return = SharedState.SHARED;
                            break;
                        case "NOT_SHARE":
                            state2Return = SharedState.NOT_SHARE;
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return state2Return;
    }

}
