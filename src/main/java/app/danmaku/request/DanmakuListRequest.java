/*
 * Loads one window of danmaku items, given by a start minute and a minute count, and hands it to a
 * weakly held ResultListener. requestDanmakuList picks the source: the plain CDN list URL, the
 * grouped CDN URL when the video tag matches, or a signed MTOP list call when an ad id is given or
 * the matching URL is empty. A CDN 403 goes to refreshCdnUrl, which can ask once for a new access
 * token; NlsEngine then writes the new URLs into the shared DanmakuRequestState. OfflineLoadTask
 * reads the same window from downloaded zip files instead. Results reach the listener through
 * notifySuccess and notifyFailure.
 */
package app.danmaku.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.danmaku.core.common.ListTimeModel;
import com.youku.danmaku.data.dao.DanmakuList;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.danmaku.tag.TagMatcher;
import app.danmaku.request.DanmakuRequestState;
import app.danmaku.cdn.fetch.CachingDanmakuFetcher;
import app.danmaku.cdn.fetch.DanmakuFetcher;
import app.danmaku.data.params.MtopParams;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.service.ApiService2;
import app.media.danmaku.service.mtop.AwardRequest;
import app.media.danmaku.service.mtop.AwardRequest.MtopRequest;
import app.media.danmaku.service.mtop.StatLogger;
import app.danmaku.log.DanmakuLog;
import app.core.service.ServiceLocator;

/**
 * Request danmaku list from network
 */
public class DanmakuListRequest {
    public static final boolean DEBUG = DanmakuLog.DEBUG;

    /**
     * CDN list urls and the refresh retry count
     */
    public final DanmakuRequestState state;

    /**
     * Supplies the ids sent with each request (upload title as vid, program name as aid,
     * description as guid or ouid) and the grade settings used in the plain CDN URL.
     */
    public final DanmakuSession session;

    /**
     * Held weakly so a pending request does not keep the listener alive; once the listener is
     * collected, results are dropped without notice.
     */
    public final WeakReference<ResultListener> listenerRef;
    public final ExecutorService executor;

    /**
     * Fetcher used only for grouped CDN lists; it receives the group URL, video id, group interval
     * and start minute.
     */
    public final DanmakuFetcher<List<DanmakuList.DanmakuItem>> localSource;
    /**
     * Read by refreshCdnUrl: when true, a 403 fails at once instead of starting another refresh.
     * NlsEngine sets it back to false when a refresh finishes.
     */
    public boolean refreshing = false;
    public final Context context;

    /**
     * Each instance creates its own single-thread executor and its own CachingDanmakuFetcher from
     * the context.
     */
    public DanmakuListRequest(Context context, DanmakuRequestState danmakuRequestState, DanmakuSession danmakuSession,
                              ResultListener listener) {
        this.context = context;
        this.state = danmakuRequestState;
        this.session = danmakuSession;
        listenerRef = new WeakReference<>(listener);
        executor = Executors.newSingleThreadExecutor();
        localSource = new CachingDanmakuFetcher(context);
    }

    /**
     * Chooses the source from adId and the state URLs. With an adId it always goes to MTOP.
     * Without one, it uses the plain CDN URL outside grouping mode and the group URL in grouping
     * mode, and falls back to MTOP when that URL is empty. Example: no adId, no tag match and an
     * empty listUrl give an MTOP call with num 360 and type 1.
     */
    public synchronized void requestDanmakuList(final int minuteStart, final int minuteCount, final String adId, final String requestId) {
        // Type sent to MTOP and to the token refresh: 1 without an ad id, 100 with one.
        final int cmdadid = TextUtils.isEmpty(adId) ? 1 : 100;

        if (TextUtils.isEmpty(adId)) {
            // Grouping mode depends on the video tag alone, so in this mode an empty groupListUrl
            // falls to MTOP rather than to the plain CDN URL.
            boolean isGroupingMode = TagMatcher.matches(session.getVideoTag(), "1867");
            if ((!isGroupingMode && !TextUtils.isEmpty(state.listUrl))) {
                final JSONObject params = new JSONObject();
                try {
                    params.put("guid", session.getDescription());
                    params.put("vid", session.getUploadTitle());
                    params.put("aid", session.getProgramName());
                    params.put("mat", minuteStart);
                    params.put("url", state.listUrl);
                } catch (JSONException e) {
                    DanmakuLog.logDebug("DanmakuListRequestHelper", "getDanmakuListOnline() - caught exception:" + e);
                    e.printStackTrace();
                }
                // Timing record for this load, passed to the loader with type CDN and an empty
                // adid.
                ListTimeModel listTimeModel = new ListTimeModel();
                listTimeModel.type = "CDN";
                listTimeModel.startTime = System.currentTimeMillis();
                listTimeModel.mat = String.valueOf(minuteStart);
                listTimeModel.videoId = session.getUploadTitle();
                listTimeModel.showId = session.getProgramName();
                listTimeModel.adid = "";
                // Mat and grade are appended with '&'. Example: minuteStart 3 with grading on and
                // lineCount 4 appends "&mat=3&grade=4"; with grading off, grade is 0.
                MaterialResult.load(state.listUrl+"&mat="+minuteStart+"&grade="+(session.gradeEnabled ? session.lineCount : 0), context, listTimeModel, new ResultCallback<List<DanmakuList.DanmakuItem>>() {
                    @Override
                    public void onSuccess(List<DanmakuList.DanmakuItem> danmakuItems) {
                        notifySuccess(DanmakuListRequest.this, danmakuItems, minuteStart, minuteCount, requestId, adId);
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMessage) {
                        // The URL is cleared before the error is handled, so later calls outside
                        // grouping mode fall through to MTOP until a token refresh stores a new
                        // URL.
                        state.listUrl = "";
                        // Only a 403 tries a refresh; every other code is logged with stat code 32
                        // and reported to the listener.
                        if(errorCode == 403) {//回调403错误
                            refreshCdnUrl(DanmakuListRequest.this, errorCode, errorMessage, minuteStart, minuteCount, adId, 360, cmdadid, requestId);
                        } else {
                            final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
                            final String errorJson = DanmakuUtils.buildErrorJsonWithCode(
                                    32, errorMessage, errorCode);
                            statLogger.logStat(4, errorJson, false);
                            notifyFailure(errorCode, errorMessage, minuteStart, minuteCount, requestId, adId);
                        }
                    }
                }, params);
            } else if (isGroupingMode && !TextUtils.isEmpty(state.groupListUrl)) {
                final JSONObject params = new JSONObject();
                try {
                    params.put("guid", session.getDescription());
                    params.put("vid", session.getUploadTitle());
                    params.put("aid", session.getProgramName());
                    params.put("mat", minuteStart);
                    params.put("url", state.groupListUrl);
                } catch (JSONException e) {
                    DanmakuLog.logDebug("DanmakuCdn", "getDanmakuListOnline() - caught exception:" + e);
                    e.printStackTrace();
                }
                ListTimeModel listTimeModel = new ListTimeModel();
                // Rounds the start minute down to the start of its group: minuteStart 7 with
                // groupInterval 5 gives group 5. groupInterval must be non-zero here, because
                // integer division by zero throws.
                listTimeModel.group = minuteStart / state.groupInterval * state.groupInterval;
                listTimeModel.groupInterval = state.groupInterval;
                listTimeModel.type = "CDN";
                listTimeModel.startTime = System.currentTimeMillis();
                listTimeModel.mat = String.valueOf(minuteStart);
                listTimeModel.videoId = session.getUploadTitle();
                listTimeModel.showId = session.getProgramName();
                listTimeModel.adid = "";
                // Unlike the plain CDN path, the URL is passed unchanged and the start minute is
                // passed separately.
                localSource.fetch(state.groupListUrl, session.getUploadTitle(), state.groupInterval, minuteStart, params, listTimeModel, new ResultCallback<List<DanmakuList.DanmakuItem>>() {
                    @Override
                    public void onSuccess(List<DanmakuList.DanmakuItem> danmakuItems) {
                        notifySuccess(DanmakuListRequest.this, danmakuItems, minuteStart, minuteCount, requestId, adId);
                    }

                    @Override
                    public void onFailure(int errorCode, final String errorMessage) {
                        DanmakuLog.logDebug("DanmakuCdn", "getDanmakuListOnline() - cdn request fail " + errorCode);
                        // Cleared so later grouped requests go to MTOP until a refresh restores
                        // the group URL.
                        state.groupListUrl = "";
                        if(errorCode == 403) {//回调403错误
                            refreshCdnUrl(DanmakuListRequest.this, errorCode, errorMessage, minuteStart, minuteCount, adId, 360, cmdadid, requestId);
                        } else {
                            final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
                            final String errorJson = DanmakuUtils.buildErrorJsonWithCode(
                                    32, errorMessage, errorCode);
                            statLogger.logStat(4, errorJson, false);
                            notifyFailure(errorCode, errorMessage, minuteStart, minuteCount, requestId, adId);
                        }
                    }
                });
            } else {
                // No usable CDN URL for the current mode.
                requestDanmakuListMtop(minuteStart, minuteCount, adId, 360, cmdadid, requestId);
            }
        } else {
            requestDanmakuListMtop(minuteStart, minuteCount, adId, 360, cmdadid, requestId);
        }
    }

    /**
     * Builds the MTOP list call in a fixed order: JSON parameters, common fields, an encrypted
     * body, a sign computed over that encrypted body, and URL parameters built from both. Anything
     * added to params after encryption would not be sent or signed.
     */
    public final void requestDanmakuListMtop(final int minuteStart, final int minuteCount, final String adId, int num, int cmdadid, final String requestId) {
        final DanmakuSession danmakuSession = session;
        final String numStr = String.valueOf(num);
        // Used by both the network listener and the catch block. Failures are logged with stat
        // code 33, unlike the 32 used for CDN failures.
        final ResultCallback<List<DanmakuList.DanmakuItem>> aCallback = new ResultCallback<List<DanmakuList.DanmakuItem>>() {
            @Override
            public void onSuccess(List<DanmakuList.DanmakuItem> danmakuItems) {
                notifySuccess(DanmakuListRequest.this, danmakuItems, minuteStart, minuteCount, requestId, adId);
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
                final String errorJson = DanmakuUtils.buildErrorJsonWithCode(
                        33, errorMessage, errorCode);
                statLogger.logStat(4, errorJson, false);
                notifyFailure(errorCode, errorMessage, minuteStart, minuteCount, requestId, adId);
            }
        };
        if (MaterialResult.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getDanmakuList() - danmakuGlobalContext:").append(danmakuSession)
                    .append(" minuteStart:").append(minuteStart)
                    .append(" minuteCount:");
            MiscUtils.appendFields(stringBuilder, minuteCount, " num:", numStr, " type:");
            MiscUtils.appendFields(stringBuilder, cmdadid, " adid:", adId, " aCallback:");
            stringBuilder.append(aCallback).toString();
        }
        try {
            final Map<String, String> headers = MtopParams.buildHeaders();
            ListTimeModel listTimeModel = new ListTimeModel();
            listTimeModel.type = "MTOP";
            listTimeModel.startTime = System.currentTimeMillis();
            listTimeModel.mat = String.valueOf(minuteStart);
            listTimeModel.videoId = danmakuSession.getUploadTitle();
            listTimeModel.showId = danmakuSession.getProgramName();
            listTimeModel.adid = adId;
            final JSONObject params = new JSONObject();
            params.put("pid", danmakuSession.fallbackName);
            params.put("guid", danmakuSession.fallbackTitle);
            params.put("vid", danmakuSession.getUploadTitle());
            params.put("aid", danmakuSession.getProgramName());
            params.put("cid", String.valueOf(danmakuSession.count));
            params.put("lid", danmakuSession.getChannelName());
            params.put("ouid", danmakuSession.getDescription());
            params.put("mat", minuteStart);
            params.put("mcount", minuteCount);
            params.put("num", numStr);
            params.put("type", cmdadid);
            params.put("adid", adId);
            // Common fields must be added before encryption so that they are inside the signed
            // body.
            MtopParams.addCommonFields(params);
            final String bodyData = MtopParams.encryptBody(params.toString());

            final String sign = MtopParams.computeSign(bodyData);

            final Map<String, String> urlParams = MtopParams.buildParams(bodyData, sign);
            MtopRequest mtopRequest = new MtopRequest("mopen.youku.danmu.list");
            mtopRequest.headers = headers;
            mtopRequest.params = urlParams;
            // ChatActionListener receives the timing record and the callback that delivers the
            // outcome.
            mtopRequest.listener = new ChatActionListener(listTimeModel,aCallback);
            ServiceLocator.get(AwardRequest.class).execute(mtopRequest);
        } catch (Exception e) {
            DanmakuLog.logDebug("DanmakuListRequest", "getDanmakuList() - caught exception:" + e);
            e.printStackTrace();
            // Any exception while building or sending, such as a JSON or encryption error, is
            // reported as code -50004 with the exception message.
            aCallback.onFailure(-50004,e.getMessage());
        }
    }

    /**
     * Runnable that loads one window from local files. It tries the online, new offline and old
     * offline paths in that order and reports the first hit. It keeps only a weak reference to the
     * owner, so it does nothing once the owner is gone.
     */
    public static class OfflineLoadTask implements Runnable {
        public final WeakReference<DanmakuListRequest> ownerRef;
        public final RequestParams params;

        public OfflineLoadTask(final DanmakuListRequest owner, final RequestParams params) {
            ownerRef = new WeakReference<>(owner);
            this.params = params;
        }

        /**
         * True only for a non-empty path naming an existing file; used just for the diagnostic
         * text.
         */
        public final boolean isValidPath(final String path) {
            return !TextUtils.isEmpty(path) && MiscUtils.fileExists(path);
        }

        /**
         * Maps source 1 to 4 onto result codes 70 to 73, and only 73, the case where no file gave
         * a list, is sent to StatLogger. Example: source 2 yields 71 and nothing is logged.
         * Exceptions are swallowed so that reporting never stops the load.
         */
        public final void logOfflineResult(final int source) {
            try {
                final boolean onlineExist = isValidPath(params.onlineUrl);
                final boolean newOfflineExist = isValidPath(params.offlineUrl);
                final boolean oldOfflineExist = isValidPath(params.oldOfflineUrl);
                StringBuilder extrasBuilder = new StringBuilder()
                        .append("online=").append(params.onlineUrl)
                        .append(",offline=").append(params.offlineUrl)
                        .append(",oldOffline=").append(params.oldOfflineUrl)
                        .append(",onlineExist=").append(onlineExist)
                        .append(",newOfflineExist=").append(newOfflineExist)
                        .append(",oldOfflineExist=").append(oldOfflineExist);
                int resultCode = -1;
                if (source == 1) {
                    resultCode = 70;
                } else if (source == 2) {
                    resultCode = 71;
                } else if (source == 3) {
                    resultCode = 72;
                } else if (source == 4) {
                    resultCode = 73;
                }
                if (resultCode == 73) {
                    ServiceLocator.get(StatLogger.class).logStat(2097152,
                            DanmakuUtils.buildListErrorJson(resultCode, extrasBuilder.toString(),
                                    params.minuteStart, params.vid, ""), params.reportOnFailure);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null when the path is empty or the file is missing, which tells run to try the
         * next path. An existing file always yields a non-null list: empty for an empty-dir temp
         * file, for a missing or empty zip entry, or for a parse error.
         */
        public final List<DanmakuList.DanmakuItem> loadOfflineList(final String filePath) {
            boolean pathOk = false;
            if (!TextUtils.isEmpty(filePath)) {
                final File file = new File(filePath);
                if (file.exists()) {
                    pathOk = true;
                }
            }

            DanmakuList danmakuListJson = null;
            if (pathOk) {
                if (DanmakuUtils.isEmptyDirTempFile(filePath, params.vid)) {
                    return new ArrayList<>();
                }
                // Each minute is a separate zip entry named after the start minute, so minuteStart
                // 12 reads "12.json".
                final String listJson = DanmakuUtils.readZipEntry(filePath,
                        params.minuteStart + ".json");
                try {
                    if (!TextUtils.isEmpty(listJson)) {
                        final DanmakuList parsedList = new DanmakuList();
                        parsedList.mCode = 1;
                        parsedList.mData = new DanmakuList.Data();
                        final List<DanmakuList.DanmakuItem> items =
                                JSON.parseArray(listJson, DanmakuList.DanmakuItem.class);
                        parsedList.mData.mDanmakus.addAll(items);
                        parsedList.mData.mCount = items.size();
                        danmakuListJson = parsedList;
                    }
                } catch (Exception e) {
                    DanmakuLog.logException(e);
                }
                // Fallback for an empty entry or a parse failure, so the caller sees an empty list
                // rather than null and stops searching.
                if (danmakuListJson == null) {
                    danmakuListJson = new DanmakuList();
                    danmakuListJson.mData = new DanmakuList.Data();
                    danmakuListJson.mData.mDanmakus = new ArrayList<>();
                }
                return danmakuListJson.mData.mDanmakus;
            }

            return null;
        }

        @Override
        public void run() {
            // If the owner has been collected, the task exits without notifying anyone.
            final DanmakuListRequest owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            List<DanmakuList.DanmakuItem> buffer;
            // try online file
            buffer = loadOfflineList(params.onlineUrl);
            // A non-null buffer counts as success, even an empty one, and stops the search.
            if (buffer != null) {
                logOfflineResult(1);
                // Offline loads have no request id, so an empty string is passed.
                notifySuccess(owner, buffer, params.minuteStart, params.minuteCount, "", params.adId);
                return;
            }
            // load list from new offline path
            buffer = loadOfflineList(params.offlineUrl);
            if (buffer != null) {
                logOfflineResult(2);
                notifySuccess(owner, buffer, params.minuteStart, params.minuteCount, "", params.adId);
                return;
            }
            // support old offline path
            buffer = loadOfflineList(params.oldOfflineUrl);
            if (buffer != null) {
                logOfflineResult(3);
                notifySuccess(owner, buffer, params.minuteStart, params.minuteCount, "", params.adId);
                return;
            } else {
                // All three paths missed: the miss is reported as result code 73, a diagnostic API
                // message and a stat with code 30 are sent, and then the load fails with -51001.
                logOfflineResult(4);
                try {
                    final ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.api");
                    request.message = "load list from offline failure, minuteStart=" + params.minuteStart
                            + ", minuteCount=" + params.minuteCount
                            + ", error code=-51001";
                    request.addParam("vid", params.vid);
                    ServiceLocator.get(ApiService2.class).send(request);
                    final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
                    final String errorJson = DanmakuUtils.buildErrorJson(30,
                            "offline danmaku list fail");
                    statLogger.logStat(4, errorJson, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after the reporting try block, so the failure reaches the listener even
                // when reporting throws.
                owner.notifyFailure(-51001,
                        String.valueOf(-51001),
                        params.minuteStart, params.minuteCount, "", params.adId);
            }
        }
    }

    /**
     * Static so that the anonymous callbacks and OfflineLoadTask can deliver to a given owner; the
     * result is dropped when the listener has been collected.
     */
    public static void notifySuccess(DanmakuListRequest listRequest,
            List<DanmakuList.DanmakuItem> danmakuItems, int minuteStart, int minuteCount, String requestId, String adId) {
        if (null != listRequest.listenerRef && null != listRequest.listenerRef.get()) {
            listRequest.listenerRef.get().onListLoaded(danmakuItems, minuteStart, minuteCount, requestId, adId);
        }
    }

    public final void notifyFailure(int errorCode, String errorMessage, int minuteStart, int minuteCount,
                                    String requestId, String adId) {
        if (null != listenerRef && null != listenerRef.get()) {
            listenerRef.get().onListFailed(errorCode, errorMessage, minuteStart, minuteCount, requestId, adId);
        }
    }

    /**
     * Decides what to do after a CDN 403. A refresh already in progress fails at once with stat
     * code 34, and a retryCount above zero fails with stat code 35. Otherwise retryCount is
     * incremented and one access token refresh is sent. Example: with retryCount 0 the refresh is
     * sent and the count becomes 1, so the next 403 fails with 35.
     */
    public static void refreshCdnUrl(DanmakuListRequest owner, int errorCode, String errorMessage, int minuteStart,
                                     int minuteCount, String adId, int num, int type, String requestId) {
        if (owner.refreshing) {
            final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
            final String errorJson = DanmakuUtils.buildErrorJsonWithCode(
                    34, errorMessage, errorCode);
            statLogger.logStat(4, errorJson, false);
            owner.notifyFailure(errorCode, errorMessage, minuteStart, minuteCount, requestId, adId);
        } else if (owner.state.retryCount > 0) {
            owner.refreshing = false;
            final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
            final String errorJson = DanmakuUtils.buildErrorJsonWithCode(
                    35, errorMessage, errorCode);
            statLogger.logStat(4, errorJson, false);
            owner.notifyFailure(errorCode, errorMessage, minuteStart, minuteCount, requestId, adId);
        } else {
            owner.state.retryCount++;
            // NlsEngine fills its fields by position. It receives the error message, error code,
            // minute start, minute count, request id and ad id in that order, and later passes
            // them to notifyFailure in the same order.
            NlsEngine callback = new NlsEngine(owner, errorMessage, errorCode, minuteStart, minuteCount, requestId, adId);
            DanmakuSession danmakuSession = owner.session;
            final String numStr = String.valueOf(num);
            if (MaterialResult.DEBUG) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("reFreshCdnUrl() - danmakuGlobalContext:").append(danmakuSession)
                        .append(" minuteStart:").append(minuteStart)
                        .append(" minuteCount:");
                MiscUtils.appendFields(stringBuilder, minuteCount, " num:", numStr, " type:");
                MiscUtils.appendFields(stringBuilder, type, " adid:", adId, " aCallback:");
                stringBuilder.append(callback).toString();
            }
            try {
                // Same parameter set as the MTOP list call, sent to the token refresh API instead.
                final JSONObject params = new JSONObject();
                params.put("pid", danmakuSession.fallbackName);
                params.put("guid", danmakuSession.fallbackTitle);
                params.put("vid",danmakuSession.getUploadTitle());
                params.put("aid",danmakuSession.getProgramName());
                params.put("cid",String.valueOf(danmakuSession.count));
                params.put("lid",danmakuSession.getChannelName());
                params.put("ouid", danmakuSession.getDescription());
                params.put("mat", minuteStart);
                params.put("mcount", minuteCount);
                params.put("num", numStr);
                params.put("type", type);
                params.put("adid", adId);
                MtopParams.addCommonFields(params);

                final String bodyData = MtopParams.encryptBody(params.toString());
                final String sign = MtopParams.computeSign(bodyData);
                final Map<String, String> urlParams = MtopParams.buildParams(bodyData, sign);
                final Map<String, String> headers = MtopParams.buildHeaders();

                MtopRequest mtopRequest = new MtopRequest("mtop.youku.danmu.common.refreshAccessToken");
                mtopRequest.headers = headers;
                mtopRequest.params = urlParams;
                // FeedModule wraps the NlsEngine callback for the refresh response.
                mtopRequest.listener = new FeedModule(callback);
                ServiceLocator.get(AwardRequest.class).execute(mtopRequest);
            } catch (Exception e) {
                DanmakuLog.logDebug("DanmakuListRequest", "reFreshCdnUrl() - caught exception:" + e);
                e.printStackTrace();
                // NlsEngine ignores the code and message given here and reports the stored 403
                // details instead.
                callback.onFailure(-50004, e.getMessage());
            }
        }
    }

    /**
     * Immutable inputs for OfflineLoadTask: the three candidate file paths in search order, the
     * video id used for the empty-dir check and for reports, and the window. reportOnFailure is
     * passed to StatLogger with the all-miss stat.
     */
    public static class RequestParams {
        public final String onlineUrl;
        public final String offlineUrl;
        public final String oldOfflineUrl;
        public final String vid;
        public final String adId;
        public final int minuteStart;
        public final int minuteCount;
        public final boolean reportOnFailure;

        public RequestParams(final String onlineUrl, final String offlineUrl,
                             final String oldOfflineUrl, final String vid, final String adId,
                             final int minuteStart, final int minuteCount, final boolean reportOnFailure) {
            this.onlineUrl = onlineUrl;
            this.offlineUrl = offlineUrl;
            this.oldOfflineUrl = oldOfflineUrl;
            this.vid = vid;
            this.adId = adId;
            this.minuteStart = minuteStart;
            this.minuteCount = minuteCount;
            this.reportOnFailure = reportOnFailure;
        }
    }

    /**
     * Both methods echo the window, request id and ad id so the listener can match a result to its
     * request; offline results carry an empty request id.
     */
    public interface ResultListener {
        void onListLoaded(List<DanmakuList.DanmakuItem> danmakuItems, int minuteStart, int minuteCount, String requestId, String adId);

        void onListFailed(int errorCode, String errorMessage, int minuteStart, int minuteCount, String requestId, String adId);
    }
}
