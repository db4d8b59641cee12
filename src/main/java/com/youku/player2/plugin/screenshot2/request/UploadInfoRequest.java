/*
 * Looks up the stored data of one video through mtop and feeds its thumbnail into a video upload
 * task. asynGetUploadInfo fires the request with this object as callback. onFinished reads
 * data[0].snippet.thumbnail from the response and posts the outcome to the main handler. There, an
 * empty result either schedules a retry through the task's handler or, once polling has run past
 * 32 seconds, shows the failure hint. The first non-empty thumbnail becomes the task's sourceId
 * and starts the upload. The listener must be set through setIUploadInfoChange beforehand and must
 * be an UploadInfoCallback.
 */
package com.youku.player2.plugin.screenshot2.request;

import android.os.Handler;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.mtop.MtopProvider;
import app.core.service.api.config.DebugConfig;
import app.screenshot.upload.UploadInfoCallback;
import app.screenshot.upload.UploadInfoRetryTask;
import app.screenshot.upload.VideoUploadTask;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadInfoRequest extends MtopBaseLoadRequest implements MtopCallback {
    private static final String TAG = "UploadInfoRequest";
    private UploadInfoChangeListener mIUploadInfoChange;
    /**
     * Every result is handled on this handler's thread, which is where the upload task's fields
     * are read and written.
     */
    private Handler mMainHandler;
    private String mVid;

    public interface UploadInfoChangeListener {
    }

    public UploadInfoRequest(String vid, Handler handler) {
        this.API_NAME = "mtop.youku.videodb.hsf.open.video.show";
        this.VERSION = "1.0";
        this.mMainHandler = handler;
        this.mVid = vid;
    }

    /**
     * Reads only the first array element. {"data":[{"snippet":{"thumbnail":"t.jpg"}}]} gives
     * t.jpg; an empty array, a missing snippet, an empty thumbnail or any JSONException gives an
     * empty string.
     */
    private String getThumbnail(JSONObject response) {
        JSONObject snippetObject;
        try {
            if (response == null || !response.has("data")) {
                return "";
            }
            JSONArray dataArray = response.getJSONArray("data");
            if (dataArray == null || dataArray.length() <= 0) {
                return "";
            }
            JSONObject itemObject = dataArray.getJSONObject(0);
            return (itemObject == null || !itemObject.has("snippet") || jsonValueIsNull("thumbnail", (snippetObject = itemObject.getJSONObject("snippet")))) ? "" : snippetObject.getString("thumbnail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when json is null, the key is empty, the key is absent or its string value is empty.
     */
    private static boolean jsonValueIsNull(String key, JSONObject json) {
        return json == null || TextUtils.isEmpty(key) || !json.has(key) || TextUtils.isEmpty(json.optString(key));
    }

    public void asynGetUploadInfo() {
        Logger2.logVerbose(TAG, "asynGetUploadInfo: ");
        // Both arguments are null because doMtopRequest ignores them.
        doMtopRequest(null, null);
    }

    @Override // com.youku.player2.plugin.screenshot2.request.MtopBaseLoadRequest
    public ApiID doMtopRequest(HashMap<String, Object> hashMap, MtopCallback mtopCallback) {
        // Writes id and bizCode into the inherited ParamsMap, overwriting any earlier values under
        // those keys, and always uses this object as callback whatever is passed.
        this.ParamsMap.put("id", this.mVid);
        this.ParamsMap.put("bizCode", "youku.short_cut_video_share");
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(this.API_NAME);
        mtopRequest.setVersion(this.VERSION);
        mtopRequest.setNeedEcode(this.NEED_ECODE);
        mtopRequest.setData(MtopBaseLoadRequest.convertMapToDataStr(this.ParamsMap));
        return MtopProvider.getInstance().build(mtopRequest, DebugConfig.getTtid()).b(this).e();
    }

    @Override // net.mtop.callback.MtopCallback
    public void onFinished(MtopResult mtopResult, Object obj) {
        MtopResponse mtopResponse = mtopResult.response;
        Logger2.logVerbose(TAG, MiscUtils.toBuilder("onFinished: response.isApiSuccess() = ").append(mtopResponse.isApiSuccess()).toString());
        String thumbnail = null;
        // thumbnail stays null on failure. TextUtils.isEmpty treats null and "" alike below.
        if (mtopResponse.isApiSuccess() && mtopResponse.getDataJsonObject() != null) {
            try {
                // Any exception while parsing is logged and leaves thumbnail null, which the
                // main-thread code handles as a failure.
                thumbnail = getThumbnail(mtopResponse.getDataJsonObject());
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG, e.getLocalizedMessage());
            }
        }
        final String str2 = thumbnail;
        this.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(str2)) {
                    if (UploadInfoRequest.this.mIUploadInfoChange != null) {
                        UploadInfoCallback uploadInfoCallback = (UploadInfoCallback) UploadInfoRequest.this.mIUploadInfoChange;
                        Logger2.logVerbose("VideoUploadHelp", MiscUtils.toBuilder("asynRequestThumb onFail: mCancel = ").append(uploadInfoCallback.uploadTask.cancelled).append(",mThumbnailUrl = ").append(uploadInfoCallback.uploadTask.sourceId).toString());
                        VideoUploadTask videoUploadTask = uploadInfoCallback.uploadTask;
                        // Nothing happens when the task was cancelled or already holds a sourceId
                        // from an earlier response.
                        if (!videoUploadTask.cancelled && TextUtils.isEmpty(videoUploadTask.sourceId)) {
                            // Give up after 32 seconds of polling, otherwise retry later
                            if (Math.abs(System.currentTimeMillis() - uploadInfoCallback.uploadTask.lastPollTime) > 32000L) {
                                uploadInfoCallback.uploadTask.showUploadFailedHint();
                            } else {
                                VideoUploadTask videoUploadTask2 = uploadInfoCallback.uploadTask;
                                // The callback's startTime serves both as the retry task's
                                // argument and as the post delay.
                                long retryDelay = uploadInfoCallback.startTime;
                                videoUploadTask2.handler.postDelayed(new UploadInfoRetryTask(videoUploadTask2, retryDelay), retryDelay);
                            }
                        }
                    }
                } else if (UploadInfoRequest.this.mIUploadInfoChange != null) {
                    UploadInfoCallback uploadInfoCallback2 = (UploadInfoCallback) UploadInfoRequest.this.mIUploadInfoChange;
                    // Only the first non-empty thumbnail starts the upload; later ones find
                    // sourceId already set and are dropped.
                    if (TextUtils.isEmpty(uploadInfoCallback2.uploadTask.sourceId)) {
                        uploadInfoCallback2.uploadTask.sourceId = str2;
                        Logger2.logVerbose("VideoUploadHelp", MiscUtils.toBuilder("onGetThumbnail: mThumbnailUrl = ").append(uploadInfoCallback2.uploadTask.sourceId).toString());
                        VideoUploadTask videoUploadTask3 = uploadInfoCallback2.uploadTask;
                        videoUploadTask3.uploadMode = 3;
                        videoUploadTask3.uploadCutVideo();
                    }
                }
            }
        });
    }

    /**
     * With no listener set, responses are still parsed, but nothing is done with the result.
     */
    public void setIUploadInfoChange(UploadInfoChangeListener uploadInfoChangeListener) {
        this.mIUploadInfoChange = uploadInfoChangeListener;
    }
}
