/*
 * Serializable record of one danmaku cache download task. Fields with a JSONField name are
 * persisted by fastjson under that name, while the serialize=false fields hold runtime state only:
 * a main-looper Handler, the in-flight Request, its URL and where the task came from. reset clears
 * that runtime state and any pending callbacks. The two info methods give diagnostic strings,
 * falling back to "none".
 */
package com.youku.danmakunew.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.platform.downloader.response.DownloadResponse;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.downloader.api.Request;

import java.io.Serializable;

public class DanmakuDownloadTaskVO implements Serializable {
    @JSONField(name = "VideoId") public String mVideoId;

    /**
     * 任务添加时间
     */
    @JSONField(name = "LastAddTime") public long mLastAddTime;

    /**
     * -1 until a start time is recorded.
     */
    @JSONField(name = "starttime") public long mStartTime = -1;

    /**
     * URL地址获取失败次数
     */
    @JSONField(name = "GetUrlRetryCount") public int mGetUrlRetryCount;

    /**
     * 是否是自动缓存的视频
     */
    @JSONField(name = "Auto") public boolean mAuto;

    @JSONField(serialize = false)
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @JSONField(serialize = false)
    public Request mRequest = null;

    @JSONField(serialize = false)
    public String mRequestUrl = "";

    @JSONField(serialize = false)
    public String mTaskFrom = "unknown";

    /**
     * Persisted fields such as the video id, the times and the auto flag are kept; passing null to
     * removeCallbacksAndMessages drops every pending callback and message on this task's handler.
     */
    public void reset() {
        mGetUrlRetryCount = 0;
        mRequest = null;
        mRequestUrl = "";
        mTaskFrom = "unknown";
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns "none" when there is no request or when its string form is empty.
     */
    public String getRequestInfo() {
        String requestInfo = "none";
        if (mRequest != null) {
            requestInfo = mRequest.toString();
            if (TextUtils.isEmpty(requestInfo)) {
                requestInfo = "none";
            }
        }
        return requestInfo;
    }

    public String getResponseInfo() {
        String responseInfo = "none";
        if (mRequest != null) {
            // The response is read from the request's M field; "none" covers a missing request, a
            // missing response or an empty string.
            DownloadResponse response = mRequest.M;
            if (response != null) {
                responseInfo = response.toString();
                if (TextUtils.isEmpty(responseInfo)) {
                    responseInfo = "none";
                }
            }
        }
        return responseInfo;
    }
}
