/*
 * Fetches an ad time-point list for one video through the ad SDK, and falls back to a per-video
 * JSON file on disk. requestTimePoints either skips the network when DownloadManager2 is disabled,
 * or sends a request whose success and failure paths both call reportRequest first. Successful
 * responses that hold a type 8 location are written to the file, and failures or the offline case
 * read it back through loadLocalCache. requestStartTime is shared between the request and
 * reportRequest, so it is set before each report. Results reach the caller only through the
 * callback, which is cast to AdPointProcessor.
 */
package fenmenix.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.download.DownloadManager2;
import app.ad.request.ResultCallback;
import app.ad.log.AdLog;
import app.media.util.FileHelper;
import app.ads.AdSdkManager;
import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import app.ad.log.FileUtils2;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.TimePointConfigStore;
import fenmenix.detail.AdPointProcessor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alimm.xadsdk.base.model.point.FenmeNixLocInfo;
import com.alimm.xadsdk.base.model.point.SceneAdPositionInfo;
import com.alimm.xadsdk.request.builder.PlayerAdRequestInfo;
import com.youku.xadsdk.config.model.TimePointConfigInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class TimePointCacheDao extends BaseRequest {
    public long requestStartTime;
    public String sessionId;
    public int timeOut;
    public int retryTimes;

    /**
     * The retry count and timeout come from the time point config, which is loaded before each
     * read; both go into the SDK request and appear in every report.
     */
    public TimePointCacheDao(String vid, String sessionId) {
        super(vid);
        this.sessionId = sessionId;
        TimePointConfigStore timePointConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getTimePointConfig();
        timePointConfig.load(TimePointConfigInfo.class);
        this.retryTimes = timePointConfig.config.getPointRequestTimes();
        TimePointConfigStore timeOutConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getTimePointConfig();
        timeOutConfig.load(TimePointConfigInfo.class);
        this.timeOut = timeOutConfig.config.getPointRequestTimeOut();
        boolean debug = AdConfig.debug;
    }

    /**
     * Reads the file built from the custom path, the vid and dot_v2.json, then parses it. It
     * returns null when the file is missing, empty or unreadable from the start, or not valid JSON
     * for SceneAdPositionInfo.
     */
    public final SceneAdPositionInfo loadLocalCache() {
        String filePath = FileHelper.buildPath(FileUtils2.getCustomFilePath(), this.vid, "dot_v2.json");
        boolean debug = AdConfig.debug;
        String readLocalCache;
        // Reads are serialized with any other code that locks FileUtils2.class.
        synchronized (FileUtils2.class) {
            StringBuffer buffer = new StringBuffer("");
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                File file = new File(filePath);
                if (file.isFile() && file.exists()) {
                    inputStreamReader = new InputStreamReader(new FileInputStream(file));
                    bufferedReader = new BufferedReader(inputStreamReader);
                    while (true) {
                        // Lines are joined without their line breaks, which JSON does not need
                        // between tokens.
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        buffer.append(line);
                    }
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e1) {
                        String message = "closeIO exception. closeable = " + inputStreamReader;
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e1) {
                        String message = "closeIO exception. closeable = " + bufferedReader;
                    }
                }
            }
            readLocalCache = buffer.toString();
        }
        if (TextUtils.isEmpty(readLocalCache)) {
            return null;
        }
        try {
            return JSON.parseObject(readLocalCache, SceneAdPositionInfo.class);
        } catch (JSONException e) {
            AdLog.logError("TimePointCacheDao", "loadTimePoint: parseAd failed.", e);
            return null;
        }
    }

    /**
     * Sends one request report with the vid, the retry settings, the result code and the offline
     * flag ("1" offline, "0" online). Elapsed time is counted from requestStartTime: a start of
     * 1000 and a report at 1350 give 350.
     */
    public final void reportRequest(int code, String isOffline) {
        HashMap<String, String> hashMap = new HashMap<>(16);
        hashMap.put("vid", this.vid);
        hashMap.put("req_retry_times", String.valueOf(this.retryTimes));
        hashMap.put("req_time_out", String.valueOf(this.timeOut));
        hashMap.put("code", String.valueOf(code));
        hashMap.put("is_offline", isOffline);
        // Only code 200 goes to reportAdRequest, and every other code, including -3018 offline,
        // goes to reportRequest. On the offline path requestStartTime is set just before the report,
        // so the elapsed time is close to 0.
        if (code == 200) {
            AdHelper.reportAdRequest(10000, null, SystemClock.elapsedRealtime() - this.requestStartTime, hashMap);
        } else {
            AdHelper.reportRequest(10000, code, SystemClock.elapsedRealtime() - this.requestStartTime, hashMap);
        }
    }

    public void requestTimePoints(final Callback2<SceneAdPositionInfo> callback2) {
        // Offline case: no request is made, the report is sent, and a cached result is delivered
        // if there is one. A null callback or a missing cache means nothing is delivered.
        if (!DownloadManager2.SingletonHolder.INSTANCE.isEnabled()) {
            this.requestStartTime = SystemClock.elapsedRealtime();
            reportRequest(-3018, "1");
            if (callback2 != null) {
                SceneAdPositionInfo loadLocalCache = loadLocalCache();
                if (loadLocalCache != null) {
                    ((AdPointProcessor) callback2).onResult(loadLocalCache);
                    return;
                }
                return;
            }
            return;
        }
        AdSdkManager adSdkManager = AdSdkManager.SingletonHolder.INSTANCE;
        PlayerAdRequestInfo requestInfo = new PlayerAdRequestInfo();
        requestInfo.setVid(this.vid).setSessionId(this.sessionId).setTimeout(this.timeOut).setRetryTimes(this.retryTimes);
        // Set just before the request, so the reports in onResult and onFailed measure the round
        // trip.
        this.requestStartTime = SystemClock.elapsedRealtime();
        adSdkManager.request(10000, requestInfo, new ResultCallback() {
            @Override
            public void onResult(Object obj, Object extra, String str) {
                // This is reported as success before the type check, so a result of another type
                // still counts as 200 but reaches no callback.
                TimePointCacheDao.this.reportRequest(200, "0");
                if (obj instanceof SceneAdPositionInfo) {
                    BaseRequest baseRequest = TimePointCacheDao.this;
                    SceneAdPositionInfo sceneAdPositionInfo = (SceneAdPositionInfo) obj;
                    Objects.requireNonNull(baseRequest);
                    // Only cache responses that contain a float ad location of type 8.
                    boolean hasType8Point = false;
                    if (!(sceneAdPositionInfo == null || sceneAdPositionInfo.getFenmeNixLocInfoList() == null)) {
                        Iterator<FenmeNixLocInfo> it = sceneAdPositionInfo.getFenmeNixLocInfoList().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (8 == it.next().getType()) {
                                hasType8Point = true;
                                break;
                            }
                        }
                    }
                    if (hasType8Point) {
                        // Written to the same path that loadLocalCache reads, so later offline or
                        // failed requests can fall back to it.
                        String filePath = FileHelper.buildPath(FileUtils2.getCustomFilePath(), baseRequest.vid, "dot_v2.json");
                        boolean debug = AdConfig.debug;
                        FileHelper.writeString(filePath, JSON.toJSONString(sceneAdPositionInfo));
                    }
                    if (callback2 != null) {
                        ((AdPointProcessor) callback2).onResult(sceneAdPositionInfo);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The SDK error code is reported, then the cached file serves as the fallback;
                // with no cache the callback is never called.
                TimePointCacheDao.this.reportRequest(errorCode, "0");
                if (callback2 != null) {
                    SceneAdPositionInfo loadLocalCache = TimePointCacheDao.this.loadLocalCache();
                    if (loadLocalCache != null) {
                        ((AdPointProcessor) callback2).onResult(loadLocalCache);
                    }
                }
            }
        });
    }
}
