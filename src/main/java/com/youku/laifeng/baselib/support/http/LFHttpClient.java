/*
 * Sends the app's HTTP requests through one shared OkHttpClient and turns the replies into
 * OkHttpResponse objects for ResponseCallback listeners. doRequest either passes a routed API name
 * to MtopCall, or builds an OkHttp Request with the common params, User-Agent, channel and cookie
 * headers and a GET query or POST/upload body, records it under a new request id, and then either
 * executes it in place or enqueues it with an LFHttpCallback. buildResponse unwraps the server
 * envelope {"response":{code,message,data}}, reacts to token-expiry, upgrade and captcha codes,
 * and converts data into the callback's type. notifyCompletion and notifyFailure deliver the
 * result either on the calling thread or through AppContext.handler. The static maps
 * pendingRealUrls, recentRealUrls and activeCalls are shared by every instance; they tie request
 * ids to real URLs and calls, so a URL that is still pending is not sent twice and a request can
 * be cancelled by id.
 */
package com.youku.laifeng.baselib.support.http;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.login.lib.base.common.AppContext;
import app.login.lib.base.common.HttpUtils;
import app.login.lib.base.event.JumpEvent;
import app.login.lib.base.http.auth.TokenExpiryHandler;
import app.network.http.callback.ActivityCancelTask;
import app.network.http.callback.CancelTask;
import app.network.http.callback.CompletedNotifier;
import app.network.http.callback.DownloadProgressSource;
import app.network.http.callback.ErrorNotifier;
import app.network.http.callback.ExceptionNotifier;
import app.network.http.callback.FailureNotifier;
import app.network.http.callback.LFHttpCallback;
import app.login.lib.base.http.callback.handler.ResponseHandler;
import app.login.lib.base.http.callback.handler.ResponseHandlerRegistry;
import app.login.lib.base.http.callback.header.HeaderProvider;
import app.login.lib.base.http.callback.header.RequestInterceptor;
import app.login.lib.base.http.channel.info.ChannelInfo;
import app.login.lib.base.http.config.ApiConfig;
import app.login.lib.base.http.route.ApiRouteTable;
import app.login.lib.base.http.route.ApiRouter;
import app.core.service.ServiceLocator;
import app.login.lib.base.service.cookie.CookieProvider;
import app.login.core.base.data.json.ImageLoaders;
import app.util2.Logger2;
import app.network.mtop.call.MtopCall;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.laifeng.lib.diff.service.delegate.INetDelegate;
import com.youku.laifeng.lib.diff.service.follow.IFollowManager;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequestFactory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import mtopsdk.mtop.domain.MtopRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Almost all state here is static, so the singleton from getInstance and any other instance share
 * the same client, maps and dialog; only the logging flags and invalidTokenHandled belong to each
 * instance.
 */
public class LFHttpClient {

    public static LFHttpClient instance;
    /**
     * Every constructor call assigns this static field, so the client of the most recently built
     * instance is the one all instances use.
     */
    public static OkHttpClient httpClient;
    public static final Object lock = new Object();
    /**
     * Gates the request/response timing logs written by LoggingInterceptor.
     */
    public boolean debugLogging = false;
    /**
     * Gates the per-response logs in buildResponse, notifyFailure and notifyCompletion.
     */
    public boolean responseLogging = false;
    /**
     * Maps request id to the final URL for requests that have started and are not yet removed or
     * cancelled. doRequest skips a request whose real URL already appears as a value here, which
     * suppresses duplicate in-flight calls. Hashtable serialises the individual put, remove and
     * lookup calls across threads.
     */
    public static java.util.Hashtable<Long, String> pendingRealUrls = new java.util.Hashtable<>();
    /**
     * Keeps the last ten id-to-URL pairs recorded in doRequest, so restoreRealUrl can move an id
     * into pendingRealUrls once the request actually starts.
     */
    public static LruCache<Long, String> recentRealUrls = new LruCache<Long, String>(10) {

        @Override
        protected void entryRemoved(boolean evicted, Long key, String oldValue, String newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }

        @Override
        protected int sizeOf(Long key, String value) {
            // Each entry counts as one, so the constructor's 10 is a limit of ten entries, not ten
            // characters.
            return 1;
        }
    };
    /**
     * Request id to live OkHttp Call; cancelRequest looks calls up here, and removeRequest drops
     * them after a synchronous execute.
     */
    public static java.util.Hashtable<Long, Call> activeCalls = new java.util.Hashtable<>();
    /**
     * Keyed by the activity's class name, so two live instances of the same activity class add
     * their request ids to one shared list.
     */
    public static java.util.Hashtable<String, java.util.ArrayList<Long>> requestsByActivity = new java.util.Hashtable<>();
    /**
     * Ids start at 1 and getAndIncrement hands each request a distinct id, even when requests are
     * issued from several threads.
     */
    public static AtomicLong requestIdSeq = new AtomicLong(1);
    /**
     * Set to true by the first INVALID_TOKEN or LOGIN_INNEED reply, so
     * TokenExpiryHandler.handleExpiry runs only once for a burst of such replies. Any success,
     * upgrade, other failure or non-envelope reply sets it back to false. A NEED_NO_CAPTCHA reply
     * leaves it unchanged and shows the captcha only while it is false.
     */
    public AtomicBoolean invalidTokenHandled = new AtomicBoolean(false);
    /**
     * Static so that notifyCompletion can tell whether a bind-phone dialog is already on screen
     * and avoid stacking a second one.
     */
    public static LFDialog bindPhoneDialog = null;

    public LFHttpClient() {
        // Application interceptors run in the order they are added. LoggingInterceptor is
        // therefore outermost: it sees the reply only after RequestInterceptor and
        // CookieInterceptor have run, and it wraps the final body.
        OkHttpClient.Builder builderNoPool = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS).writeTimeout(40,
                        TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new CookieInterceptor());

        httpClient = builderNoPool.build();
        // Raises OkHttp's per-host concurrency limit from its default of 5 to 15 for enqueued
        // calls; synchronous execute calls are not counted against it.
        httpClient.dispatcher().setMaxRequestsPerHost(15);
        // The image loading helper reuses this same client, so it shares the timeouts,
        // interceptors and connection pool.
        ImageLoaders.ActionHelper.setHttpClient(httpClient);
    }

    /**
     * error must be non-null, because its class name is always read. With a reply it yields, for
     * example, "500-Internal Server Error-IOException-reset"; without a reply it yields just
     * "SocketTimeoutException-timeout". doRequest stores this string as the body of its synthetic
     * -4112/-4113 responses.
     */
    public static String buildErrorMessage(Response response, Throwable error) {
        StringBuilder message = new StringBuilder();
        if (response != null) {
            message.append(response.code()).append("-").append(response.message()).append("-");
        }
        message.append(error.getClass().getSimpleName()).append("-").append(error.getMessage());
        return message.toString();
    }

    /**
     * Copies the id's URL from the ten-entry LRU into pendingRealUrls. If ten newer ids have
     * already evicted it, nothing is recorded, and that request no longer blocks duplicates of its
     * URL.
     */
    public static void restoreRealUrl(long requestId) {
        String realUrl = recentRealUrls.get(requestId);
        if (!TextUtils.isEmpty(realUrl)) {
            pendingRealUrls.put(requestId, realUrl);
        }
    }

    /**
     * Returns response.data from the server envelope, or "" when the text parses to nothing or has
     * no "response" object.
     */
    public static String parseResponseData(LFHttpClient client, String data) {
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
        if (json != null && json.getJSONObject("response") != null) {
            return json.getJSONObject("response").getString("data");
        } else {
            return "";
        }
    }


    /**
     * Double-checked creation under the shared lock, so concurrent first calls build a single
     * instance.
     */
    public static LFHttpClient getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LFHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Runs after a synchronous call finishes. It releases the id in both tracking maps so the same
     * URL can be sent again; recentRealUrls keeps its entry until the LRU evicts it.
     */
    public final void removeRequest(long requestId) {
        activeCalls.remove(requestId);
        pendingRealUrls.remove(requestId);
    }

    /**
     * Does nothing for null or unknown ids. Removing the pending URL first lets an identical
     * request be issued right after the cancel.
     */
    public void cancelRequest(Long requestId) {
        if (activeCalls != null && requestId != null && activeCalls.containsKey(requestId)) {
            pendingRealUrls.remove(requestId);
            Logger2.logWarn("LFHttpClient", "ABORT:" + requestId);
            final Call call = activeCalls.remove(requestId);
            if (call != null) {
                // On the main thread the cancel runs as a CancelTask on the dispatcher's executor,
                // keeping it off the UI thread. If that executor is shut down, the call is dropped
                // from the map but not cancelled.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Dispatcher dispatcher = httpClient.dispatcher();
                    if (dispatcher != null) {
                        dispatcher.executorService();
                        if (!httpClient.dispatcher().executorService().isShutdown()) {
                            httpClient.dispatcher().executorService().execute(new CancelTask(call));
                        }
                    }
                } else {
                    // On a worker thread Call.cancel is invoked directly.
                    call.cancel();
                }
            }
        }
    }

    /**
     * 判断请求所在的activity是否存在
     */
    public final boolean isActivityFinished(Activity activity) {
        // A null activity counts as not finished, so requests made without an activity always
        // deliver their callbacks.
        boolean isFinished = false;
        if (activity != null && activity.isFinishing()) {
            isFinished = true;
            Logger2.logDebug("LFHttpClient", "activity has finish,cancel the callback");
        }
        return isFinished;
    }

    /**
     * 验证参数是不是内部参数，即不会拼接在http请求里面的参数
     */
    public final boolean isInternalParam(Map.Entry<String, String> param) {
        // These seven keys steer doRequest (upload/download mode, file paths, content type,
        // live-stream User-Agent, extra cookies) and are kept out of the query string. For
        // example, {isDownload=true, uid=7} contributes only "uid=7".
        if ("isDownload".equals(param.getKey())) {
            return true;
        } else if ("download_file_dir".equals(param.getKey())) {
            return true;
        } else if ("isUpload".equals(param.getKey())) {
            return true;
        } else if ("upload_source_dir".equals(param.getKey())) {
            return true;
        } else if ("content_type".equals(param.getKey())) {
            return true;
        } else if ("is_live_api".equals(param.getKey())) {
            return true;
        } else if ("cookies".equals(param.getKey())) {
            return true;
        }
        return false;
    }

    /**
     * 构造get类http请求的参数列表
     */
    public final String buildQueryString(Map<String, String> queryParams, boolean withQuestion) {
        // Builds "&k=v" for each non-internal entry, with each value URL-encoded as UTF-8. Entries
        // come out in the map's iteration order, which a HashMap does not fix.
        String queryString = "";
        try {
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                if (isInternalParam(param)) {
                    continue;
                }

                queryString += "&"
                        + param.getKey()
                        + "="
                        + URLEncoder.encode(param.getValue(), "UTF-8");
            }

            // With withQuestion, only the first "&" becomes "?". For example, {a="x y", b="1"}
            // gives "&a=x+y&b=1", then "?a=x+y&b=1". Without withQuestion the result stays "&..."
            // and is appended to a URL that already has a query.
            if (!TextUtils.isEmpty(queryString) && withQuestion) {
                queryString = queryString.replaceFirst("&", "?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryString;
    }

    /**
     * Turns a raw reply into an OkHttpResponse. resultCode is the HTTP status, or -4112/-4113 from
     * doRequest's exception handlers. response is either the callback (used for type conversion),
     * a File, or null. sync is stored on the result and, together with responseLogging, decides
     * whether this method logs the reply itself.
     */
    public final OkHttpResponse buildResponse(int resultCode, String responseBody,
                                         Object response, String url, String realurl,
                                         long requestId, boolean sync, String responseHeader) {
        final OkHttpResponse okHttpResponse = new OkHttpResponse();
        okHttpResponse.realUrl = realurl;
        okHttpResponse.url = url;

        okHttpResponse.sync = sync;
        okHttpResponse.code = resultCode;
        okHttpResponse.requestId = requestId;
        okHttpResponse.responseHeader = responseHeader;

        //网络错误
        if (resultCode == -4113 || resultCode == -4112) {
            okHttpResponse.responseData = responseBody;
            okHttpResponse.responseBody = responseBody;
            okHttpResponse.responseMessage = responseBody;
            okHttpResponse.responseCode = ResponseStatus.FAILD.getResponStatus();
            return okHttpResponse;
        } else {
            JSONObject json = null;
            // A File result means the body was saved to disk, so the text is not parsed as JSON.
            if (!TextUtils.isEmpty(responseBody) && !(response instanceof File)) {
                json = JSON.parseObject(responseBody);
            }

            // Envelope path: responseCode, message and data come from the "response" object, and
            // responseCode, not the HTTP status, decides success.
            if (json != null && json.getJSONObject("response") != null) {
                JSONObject responseJson = json.getJSONObject("response");
                okHttpResponse.responseMessage = responseJson.getString("message");
                okHttpResponse.responseBody = responseBody;
                okHttpResponse.responseCode = responseJson.getString("code");
                okHttpResponse.responseData = responseJson.getString("data");
                if (!ResponseStatus.SUCCESS.getResponStatus().equals(okHttpResponse.responseCode)) {
                    // 版本升级
                    if (okHttpResponse.responseCode.equals(ResponseStatus.VERSION_UPGRAD
                            .getResponStatus())) {
                        // A version-upgrade code clears the token flag. It broadcasts the upgrade
                        // action locally, but only while the device reports a network connection.
                        invalidTokenHandled.set(false);
                        if (HttpUtils.isNetworkConnected(AppContext.application.getApplicationContext())) {
                            Application app = AppContext.application;
                            if (app != null) {
                                Intent versionIntent = MiscUtils.newIntent("youku.laifeng.broadcast.versionupgrade");
                                LocalBroadcastManager.getInstance(app).sendBroadcast(
                                        versionIntent);
                            }
                        }
                    } else {
                        if (okHttpResponse.responseCode.equals(ResponseStatus.INVALID_TOKEN.getResponStatus()) || okHttpResponse.responseCode.equals(ResponseStatus.LOGIN_INNEED.getResponStatus())) {
                            Logger2.logWarn("INVALID_TOKEN", "http failed, url  = " + url);
                            // Only the first expired-token reply calls handleExpiry; later ones
                            // are just logged until some other reply resets the flag. Messages for
                            // URLs in ApiConfig's ignoredUrls are not logged.
                            if (!invalidTokenHandled.get()) {
                                invalidTokenHandled.set(true);
                                if (!ApiConfig.getInstance().ignoredUrls.contains(url) && !HttpUtils.isBlank(okHttpResponse.responseMessage)) {
                                    Logger2.logWarn("LFHttpClient", "http failed, responseMessage = " + okHttpResponse.responseMessage);
                                }
                                TokenExpiryHandler.handleExpiry(AppContext.application);
                            }
                        } else if (okHttpResponse.responseCode.equals(ResponseStatus.NEED_NO_CAPTCHA.getResponStatus())) {
                            // The captcha bizType is read from response.data.bizType. It stays ""
                            // when the field is absent, and a JSON error is printed and no captcha
                            // is shown.
                            if (!invalidTokenHandled.get()) {
                                try {
                                    org.json.JSONObject responseJsonObject = new org.json.JSONObject(okHttpResponse.responseBody).getJSONObject("response");
                                    String bizType = "";
                                    if (responseJsonObject != null) {
                                        org.json.JSONObject responseDataJson = responseJsonObject.getJSONObject("data");
                                        if (responseDataJson != null) {
                                            bizType = responseDataJson.optString("bizType");
                                        }
                                    }
                                    ImageLoaders.ActionHelper.showCaptcha(bizType);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Any other non-success code clears the token flag and logs the server
                            // message, unless the URL is in ignoredUrls or the message is blank.
                            invalidTokenHandled.set(false);
                            if (!ApiConfig.getInstance().ignoredUrls.contains(url) && !HttpUtils.isBlank(okHttpResponse.responseMessage)) {
                                Logger2.logWarn("LFHttpClient", "responseMessage = " + okHttpResponse.responseMessage);
                            }
                        }
                    }
                } else {
                    invalidTokenHandled.set(false);
                    // On success the data is converted into the callback's type, and then an
                    // optional ResponseHandler registered for this exact URL is created through
                    // its no-argument constructor and run. Any failure in that step is printed and
                    // does not change the result.
                    assignResponse(response, okHttpResponse);
                    if (ResponseHandlerRegistry.handlers.containsKey(url)) {
                        try {
                            Class<?> handlerClass = ResponseHandlerRegistry.handlers.get(url);
                            ResponseHandler handler = (ResponseHandler) handlerClass.newInstance();
                            handler.handle(url, okHttpResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // No envelope: the text becomes message and body; when the text is empty and
                // response is a String, that String is used instead. Success then follows the HTTP
                // status alone.
                invalidTokenHandled.set(false);
                if (TextUtils.isEmpty(responseBody)) {
                    if (response instanceof String) {
                        okHttpResponse.responseMessage = (String) response;
                    }
                } else {
                    okHttpResponse.responseMessage = responseBody;
                }
                okHttpResponse.responseBody = okHttpResponse.responseMessage;
                // For example, HTTP 204 with an empty body gives responseCode SUCCESS, while HTTP
                // 404 with {"error":1} gives FAILED and skips conversion and the URL handlers.
                boolean success = resultCode >= 200 && resultCode < 300;
                okHttpResponse.responseCode = success ? ResponseStatus.SUCCESS.getResponStatus() : ResponseStatus.FAILD.getResponStatus();
                okHttpResponse.responseData = responseBody;
                if (success) {
                    assignResponse(response, okHttpResponse);
                    if (ResponseHandlerRegistry.handlers.containsKey(url)) {
                        try {
                            Class<?> handlerClass = ResponseHandlerRegistry.handlers.get(url);
                            ResponseHandler handler = (ResponseHandler) handlerClass.newInstance();
                            handler.handle(url, okHttpResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Only synchronous results are logged here: success at debug level, other codes at warn
        // level with the HTTP code appended.
        if (sync && responseLogging) {
            if (okHttpResponse.isSuccessCode()) {
                Logger2.logDebug("LFHttpClient", MiscUtils.newTaggedBuilder("ID:", requestId, ",", realurl).append(" ,").append("RESP,").append(String.format("%s", okHttpResponse.responseBody)).toString());
            } else {
                Logger2.logWarn("LFHttpClient", MiscUtils.newTaggedBuilder("ID:", requestId, ",", realurl).append(" ,").append("RESP,").append(String.format("%s,%d", okHttpResponse.responseBody, okHttpResponse.code)).toString());
            }
        }

        return okHttpResponse;
    }

    /**
     * Delivers a failure. isSync means the callback runs on the current thread; otherwise a
     * notifier is posted to AppContext.handler.
     */
    public static void notifyFailure(LFHttpClient lfHttpClient, Activity activity,
                                      OkHttpResponse okHttpResponse, boolean isSync,
                                      ResponseCallback handler) {
        if (lfHttpClient.responseLogging) {
            StringBuilder logBuilder = MiscUtils.newStringBuilder("ID:");
            logBuilder.append(okHttpResponse.requestId);
            logBuilder.append(",");
            MiscUtils.appendLogPrefix(logBuilder, okHttpResponse.realUrl, " ,", "RESP,");
            Logger2.logWarn("LFHttpClient", logBuilder.append(String.format("%s,%d", okHttpResponse.responseBody, okHttpResponse.code)).toString());
        }

        // If the caller's activity is finishing, only onException is delivered, exceptions thrown
        // by a synchronous handler are swallowed, and INetDelegate is not told.
        if (lfHttpClient.isActivityFinished(activity)) {
            if (isSync) {
                if (handler != null) {
                    try {
                        handler.onException(okHttpResponse);
                    } catch (Exception e) {
                    }
                }
            } else {
                AppContext.handler.post(new ErrorNotifier(lfHttpClient, handler, okHttpResponse));
            }
            return;
        }

        // 数据请求失败
        if (isSync) {
            if (handler != null) {
                handler.onException(okHttpResponse);
            }

            INetDelegate netDelegate = ServiceLocator.getService(INetDelegate.class);
            if (netDelegate != null) {
                netDelegate.onFail(okHttpResponse.url, okHttpResponse.code,
                        okHttpResponse.responseCode,
                        okHttpResponse.responseMessage,
                        okHttpResponse.responseBody);
            }
        } else {
            AppContext.handler.post(new FailureNotifier(lfHttpClient, handler, okHttpResponse));
        }
    }

    /**
     * Delivers a completed reply. Like notifyFailure, it runs the callback inline when isSync and
     * posts it to AppContext.handler otherwise.
     */
    public static void notifyCompletion(final LFHttpClient lfHttpClient, final Activity activity, final OkHttpResponse okHttpResponse, final boolean isSync, ResponseCallback handler) {
        if (lfHttpClient.responseLogging) {
            StringBuilder logBuilder = MiscUtils.newStringBuilder("ID:");
            logBuilder.append(okHttpResponse.requestId);
            logBuilder.append(",");
            MiscUtils.appendLogPrefix(logBuilder, okHttpResponse.realUrl, " ,", "RESP,");
            Logger2.logDebug("LFHttpClient", logBuilder.append(String.format("%s", okHttpResponse.responseBody)).toString());
        }

        // A finishing activity turns completion into onException, so screens that are closing get
        // no onCompleted.
        if (lfHttpClient.isActivityFinished(activity)) {
            if (isSync) {
                if (handler != null) {
                    try {
                        handler.onException(okHttpResponse);
                    } catch (Exception e) {
                    }
                }
            } else {
                AppContext.handler.post(new ExceptionNotifier(lfHttpClient, handler, okHttpResponse));
            }
            return;
        }
        String responseCode = okHttpResponse.responseCode;
        //需要身份验证
        if (responseCode.equals("NO_IDEN_AUTH") && activity != null && !activity.isFinishing()) {
            if (!(bindPhoneDialog != null && bindPhoneDialog.isShowing())) {
                boolean inMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (inMainThread) {
                    lfHttpClient.showBindPhoneDialog(activity);
                } else {
                    ActivityCancelTask cancelTask = new ActivityCancelTask(lfHttpClient, activity);
                    Handler mHandler = new Handler(AppContext.application.getMainLooper());
                    mHandler.post(cancelTask);
                }
            }
        }

        // 请求完成
        if (isSync) {
            if (handler != null) {
                handler.onCompleted(okHttpResponse);
            }
        } else {
            AppContext.handler.post(new CompletedNotifier(lfHttpClient, handler, okHttpResponse));
        }
    }

    /**
     * Central request path. The upload/get/post helpers below all call it. useGetMethod picks GET
     * with a query string or a POST body. isSync sets the thread that callbacks and upload
     * progress use. needReturn executes synchronously and returns the parsed response; otherwise
     * the call is enqueued and null is returned. An empty URL, a routed API, a build failure or a
     * duplicate pending URL also return null, and in those cases no OkHttp callback is invoked.
     */
    public final OkHttpResponse doRequest(final Activity activity, String url, Map<String, String> params,
                                     LFHttpParams body, final ResponseCallback<?> callback,
                                     boolean useGetMethod, boolean isSync, boolean needReturn) {
        if (!TextUtils.isEmpty(url)) {
            // URLs listed in ApiRouteTable are API names, not HTTP URLs. They go through ApiRouter
            // and MtopCall with their registered version, results reach the callback through
            // router.bindCallback, and nothing below runs.
            if (ApiRouteTable.routes.containsKey(url)) {
                ApiRouter router = ApiRouter.getInstance();
                if (!TextUtils.isEmpty(url)) {
                    String apiVersion = ApiRouteTable.versions.get(url);
                    MtopRequest mtopRequest = new MtopRequest();
                    router.prepareRequest(mtopRequest, url, apiVersion, false, params);
                    MtopCall mtopCall = MtopCall.build(Dsl.getService(IRequestFactory.class).getMtopInstance(), mtopRequest);
                    router.bindCallback(mtopCall, url, params, useGetMethod, callback, null);
                    mtopCall.startRequest();
                }
                return null;
            } else {
                // Follow and block URLs update IFollowManager before the request is even sent,
                // using params "id" or "targetUser"; the outcome of the request does not undo the
                // change.
                if (url.startsWith(ApiConfig.getInstance().followPrefix) || url.startsWith(ApiConfig.getInstance().addFollowPrefix)) {
                    if (params != null) {
                        String id = params.get("id");
                        IFollowManager followManager = ServiceLocator.getService(IFollowManager.class);
                        if (followManager != null) {
                            followManager.onFollowStateChanged(id, true);
                        }
                    }
                } else if (url.startsWith(ApiConfig.getInstance().unfollowPrefix) || url.startsWith(ApiConfig.getInstance().cancelFollowPrefix)) {
                    if (params != null) {
                        String id = params.get("id");
                        IFollowManager followManager = ServiceLocator.getService(IFollowManager.class);
                        if (followManager != null) {
                            followManager.onFollowStateChanged(id, false);
                        }
                    }
                } else if (url.startsWith(ApiConfig.getInstance().unblackPrefix)) {
                    if (params != null) {
                        String id = params.get("targetUser");
                        IFollowManager followManager = ServiceLocator.getService(IFollowManager.class);
                        if (followManager != null) {
                            followManager.onBlackStateChanged(id, false);
                        }
                    }
                } else if (url.startsWith(ApiConfig.getInstance().blackPrefix)) {
                    if (params != null) {
                        String id = params.get("targetUser");
                        IFollowManager followManager = ServiceLocator.getService(IFollowManager.class);
                        if (followManager != null) {
                            followManager.onBlackStateChanged(id, true);
                        }
                    }
                }
            }
            Request request = null;
            Request.Builder builder = new Request.Builder();
            // A null callback is replaced by a DefaultCallback for the request tag and the upload
            // body, so LoggingInterceptor and ProgressRequestBody always find a callback. The
            // original, possibly null callback is still what LFHttpCallback and onStart receive.
            ResponseCallback<?> requestCallback = callback == null ? new DefaultCallback() : callback;
            builder.tag(Object.class, requestCallback);

            // 公共参数
            if (params != null) {
                params.put("v", AppContext.version);
                params.put("cl", AppContext.clientType);
            } else {
                params = new HashMap<>();
                params.put("v", AppContext.version);
                params.put("cl", AppContext.clientType);
            }

            Map<String, String> headerParams = null;
            // Per-URL values from a HeaderProvider activity are merged into params, so they are
            // sent as query parameters, not as HTTP headers, and they overwrite same-named keys.
            if (activity instanceof HeaderProvider) {
                HeaderProvider headerProvider = (HeaderProvider) activity;
                Map<String, Map<String, String>> paramCache = headerProvider.getHeaderMap();
                if (paramCache != null) {
                    headerParams = paramCache.get(url);
                }

                if (headerParams != null && headerParams.size() > 0) {
                    params.putAll(headerParams);
                }
            }

            // add user-agent for pull stream
            boolean isPullLiveStream = params.containsKey("is_live_api") && params.get("is_live_api").equals("true");

            if (isPullLiveStream) {
                builder.header("User-Agent", "Lavf53.5.0");
            } else {
                // Whitespace is removed from the model, so "Pixel 7 Pro" becomes "Pixel7Pro" in
                // the User-Agent.
                String model = android.os.Build.MODEL;// 手机型号
                if (model.contains(" ")) {
                    model = model.replaceAll("\\s*", "");
                }

                // OkHttp rejects header values with characters it does not allow by throwing
                // IllegalArgumentException; the fallback retries with "unknown" in place of the
                // model.
                try {
                    builder.header("User-Agent", "device::" + model + "|system::android_" + android.os.Build.VERSION.RELEASE + "|" + HttpUtils.getSystemInfo());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    builder.header("User-Agent", "device::" + "unknown" + "|system::android_" + android.os.Build.VERSION.RELEASE + "|" + HttpUtils.getSystemInfo());
                }
            }

            // A request counts as an upload when isUpload is "true" or an upload_source_dir is
            // given. Only uploads get the keep-alive Connection header and the upload body
            // branches below.
            boolean isUpload = false;
            String isUpoadStr = params.get("isUpload");
            String uploadFilePath = params.get("upload_source_dir");
            if ("true".equals(isUpoadStr) || !TextUtils.isEmpty(uploadFilePath)) {
                isUpload = true;
                builder.header("Connection", "keep-alive");
            }

            // For login and register URLs, wtoken is always put back into params, while sessionId
            // is kept only if isValidSessionId accepts it.
            if (url.contains("/v2/login") || url.contains("/v2/register/m")) {
                String wtoken = params.remove("wtoken");
                String sessionId = params.remove("sessionId");
                params.put("wtoken", wtoken);
                if (ImageLoaders.ActionHelper.isValidSessionId(sessionId)) {
                    params.put("sessionId", sessionId);
                }

            } else {
                url.contains("replay.v.video.example");
            }

            // The channel is sent encoded in the "info" header, with "-1" when no channel is
            // known.
            String chnInfo = ChannelInfo.getChannel();
            builder.header("info", HttpUtils.encodeHeader(HttpUtils.isBlank(chnInfo) ? "-1" : chnInfo));

            // premium cps
            AppContext.ensureInitialized();
            builder.header("cps", "");
            /*
            Cookie
             */
            String cookies = null;
            // Cookies passed in the "cookies" param come first and the CookieProvider cookie is
            // appended after "; ". For example, "a=1" and "b=2" give "Cookie: a=1; b=2". No header
            // is set when both are empty.
            if (params.containsKey("cookies")) {
                cookies = params.get("cookies");
            }
            StringBuffer sbCookie = new StringBuffer();
            if (!TextUtils.isEmpty(cookies)) {
                sbCookie.append(cookies);
            }
            String cookie = null;
            if (ServiceLocator.getService(CookieProvider.class) != null) {
                cookie = ServiceLocator.getService(CookieProvider.class).getCookie();
            } else {
                cookie = "";
            }
            if (!TextUtils.isEmpty(cookie)) {
                if (sbCookie.length() != 0) {
                    sbCookie.append("; ");
                }
                sbCookie.append(cookie);
            }
            cookies = sbCookie.toString();
            if (!TextUtils.isEmpty(cookies)) {
                builder.header("Cookie", cookies);
            }

            String baseUrl = "";
            // A URL ending in "&" is shortened through MiscUtils.substring before the query is
            // appended; other URLs are used unchanged.
            if (url.endsWith("&")) {
                baseUrl = MiscUtils.substring(url, 1, 0);
            } else {
                baseUrl = url;
            }

            // If the base already has a query, the new pairs start with "&". For example,
            // "/feed?page=2" plus {v=5} gives "/feed?page=2&v=5", while "/feed" gives "/feed?v=5".
            boolean containsGetParams = baseUrl.contains("?");
            String actualUrl = ""; //真正发送的Url
            // Login and register URLs build their query without wtoken and sessionId and then
            // restore them to params, so these two values never appear in the query string. The
            // non-upload POST branch sends them as form parts.
            if (baseUrl.contains("/v2/login") || baseUrl.contains("/v2/register/m")) {
                String wtoken = params.remove("wtoken");
                String sessionId = params.remove("sessionId");
                actualUrl = MiscUtils.newStringBuilder(baseUrl).append(buildQueryString(params, !containsGetParams)).toString();
                params.put("wtoken", wtoken);
                if (ImageLoaders.ActionHelper.isValidSessionId(sessionId)) {
                    params.put("sessionId", sessionId);
                }
            } else {
                actualUrl = MiscUtils.newStringBuilder(baseUrl).append(buildQueryString(params, !containsGetParams)).toString();
            }

            // GET sends every non-internal param in the URL and has no body.
            if (useGetMethod) {
                builder.url(actualUrl);
                request = builder.build();
            } else {
                try {
                    if (isUpload) {
                        // Uploads with an LFHttpParams body are posted to baseUrl without the
                        // query string. Without files, stringParams become a url-encoded form;
                        // with files, a multipart form is built with one part per string and per
                        // file. Both forms are wrapped in a ProgressRequestBody with no path,
                        // which sends the wrapped body as is.
                        if (body != null) {
                            if (body.fileParams.isEmpty()) {
                                FormBody.Builder formBuilder = new FormBody.Builder();
                                for (String name : body.stringParams.keySet()) {
                                    String value = body.stringParams.get(name);
                                    formBuilder.add(name, value);
                                }
                                RequestBody multiBody = formBuilder.build();
                                builder.post(new ProgressRequestBody(multiBody, requestCallback, (String) null, (String) null, isSync));
                                builder.url(baseUrl);
                                request = builder.build();
                            } else {
                                MultipartBody.Builder builderBody = new MultipartBody.Builder();
                                builderBody.setType(MultipartBody.FORM);
                                if (!body.stringParams.isEmpty()) {
                                    for (Map.Entry<String, String> entry : body.stringParams.entrySet()) {
                                        builderBody.addFormDataPart(entry.getKey(), entry.getValue());
                                    }
                                }

                                for (Map.Entry<String, LFHttpParams.FileWrapper> entry : body.fileParams.entrySet()) {
                                    RequestBody fileBody = RequestBody.create(entry.getValue().contentType, entry.getValue().file);
                                    builderBody.addFormDataPart(entry.getKey(), entry.getValue().fileName, fileBody);
                                }
                                RequestBody multiBody = builderBody.build();
                                builder.post(new ProgressRequestBody(multiBody, requestCallback, (String) null, (String) null, isSync));
                                builder.url(baseUrl);
                                request = builder.build();
                            }
                        } else {
                            // Without a body, the file at upload_source_dir is streamed raw with
                            // content_type as its media type, and the query params stay in
                            // actualUrl.
                            String uploadSourceDir = params.get("upload_source_dir");
                            String contentType = params.get("content_type");
                            if (!TextUtils.isEmpty(uploadSourceDir) &&
                                    !TextUtils.isEmpty(contentType)) {
                                RequestBody fileBody = new ProgressRequestBody(null, requestCallback, uploadSourceDir, contentType, isSync);
                                builder.post(fileBody);
                                builder.url(actualUrl);
                                request = builder.build();
                            } else {
                                // This exception is caught below, so a missing path or type leaves
                                // request null and doRequest returns null without calling back.
                                throw new IllegalArgumentException("upload file path or content type must not null.");
                            }
                        }
                    } else {
                        RequestBody formBody;
                        MultipartBody.Builder builderBody = new MultipartBody.Builder();
                        // A plain POST carries its params in the URL. Its multipart body holds
                        // only wtoken and, when valid, sessionId for login/register; for any other
                        // URL it holds a single part with an empty name and value.
                        if (actualUrl.contains("/v2/login") || actualUrl.contains("/v2/register/m")) {
                            String wtoken = params.remove("wtoken");
                            String sessionId = params.remove("sessionId");
                            builderBody.addFormDataPart("wtoken", wtoken);
                            if (ImageLoaders.ActionHelper.isValidSessionId(sessionId)) {
                                builderBody.addFormDataPart("sessionId", sessionId);
                            }
                        } else {
                            builderBody.addFormDataPart("", "");
                        }
                        formBody = builderBody.build();
                        builder.post(formBody);
                        builder.url(actualUrl);
                        request = builder.build();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Download mode and target directory are read from the same internal params and passed
            // to LFHttpCallback.
            boolean isDownload = isDownloadRequest(params);
            String downloadFileDir = null;
            if (params != null && params.containsKey("download_file_dir")) {
                downloadFileDir = params.get("download_file_dir");
            }
            if (request != null && !TextUtils.isEmpty(request.url().toString())) {
                String realUrl = request.url().toString();
                // A real URL already pending under another id is not sent at all, and this request
                // gets no id, no onStart and no callback.
                if (!pendingRealUrls.containsValue(realUrl)) {
                    // The id is recorded with its URL in the LRU before the call starts; onStart
                    // or the synchronous branch later moves it into pendingRealUrls through
                    // restoreRealUrl.
                    long requestId = requestIdSeq.getAndIncrement();
                    recentRealUrls.put(requestId, realUrl);
                    Call call = httpClient.newCall(request);
                    LFHttpCallback responseCallback = new LFHttpCallback(this, url, request,
                            requestId, needReturn, activity, isSync, callback, isDownload,
                            downloadFileDir);
                    // onStart runs before the call is enqueued or executed. Its default body
                    // registers the pending URL, so subclasses that override it without calling
                    // super turn off duplicate suppression for their requests.
                    if (callback != null) {
                        callback.onStart(requestId);
                    }
                    StringBuilder logBuilder = MiscUtils.newPrefixBuilder("ID:", requestId, ",");
                    MiscUtils.appendLogPrefix(logBuilder, request.method(), ",", "REQ,");
                    MiscUtils.appendAndLog(logBuilder.append(needReturn ? "Sync" : "Async").append(","), realUrl, "LFHttpClient");
                    // The id is listed under the activity's class name, so requests can be found
                    // later by screen.
                    if (activity != null) {
                        String key = activity.getClass().getName();
                        if (requestsByActivity.containsKey(key)) {
                            requestsByActivity.get(key).add(requestId);
                        } else {
                            java.util.ArrayList<Long> value = new java.util.ArrayList<>();
                            value.add(requestId);
                            requestsByActivity.put(key, value);
                        }
                    }

                    activeCalls.put(requestId, call);

                    // The synchronous branch blocks the calling thread and bypasses LFHttpCallback
                    // and notifyCompletion; the caller reads the returned OkHttpResponse directly.
                    if (needReturn) {
                        Response response = null;
                        OkHttpResponse okHttpResponse = null;
                        try {
                            restoreRealUrl(requestId);
                            response = call.execute();
                            String responseBody = response.body().string();

                            // The callback is passed as the conversion target only for 2xx
                            // replies. On other statuses buildResponse gets null and keeps the
                            // data as text.
                            okHttpResponse = buildResponse(response.code(), responseBody, response.isSuccessful() ? callback : null, url, request.url().toString(), requestId, true, "");
                        } catch (IOException e) {
                            e.printStackTrace();
                            // I/O failures, such as timeouts or cancellation, become code -4112;
                            // any other exception, for example from parsing inside buildResponse,
                            // becomes -4113. Both keep the error description as their body.
                            okHttpResponse = buildResponse(-4112, buildErrorMessage(response, e), null, url, request.url().toString(), requestId, true, "");
                        } catch (Exception e) {
                            okHttpResponse = buildResponse(-4113, buildErrorMessage(response, e), null, url, request.url().toString(), requestId, true, "");
                        } finally {
                            // Runs on success and on every failure, so a synchronous request never
                            // stays in activeCalls or pendingRealUrls.
                            removeRequest(requestId);
                        }

                        return okHttpResponse;
                    } else {
                        // Asynchronous requests stay tracked by id until their LFHttpCallback
                        // finishes or cancelRequest removes them.
                        call.enqueue(responseCallback);
                    }
                }
            }
        }

        return null;
    }

    /**
     * 文件上传, 上传参数不能为空
     */
    public void upload(final Activity activity, String url, Map<String, String> params,
                       LFHttpParams body, final ResponseCallback<?> callback,
                       boolean isSync) {
        // Uploads are always POSTs and never block; isSync only selects the thread for callbacks
        // and progress reports.
        doRequest(activity, url, params, body, callback, false, isSync, false);
    }

    /**
     * 下载
     */
    public void download(final Activity activity, String url, Map<String, String> params,
                         final ResponseCallback<?> callback) {
        // Params without isDownload "true" or a download_file_dir are ignored silently. Downloads
        // are sent as GET with no activity, so finishing screens do not cut off their callbacks,
        // and with isSync set.
        if (isDownloadRequest(params)) {
            doRequest(null, url, params, null, callback, true, true, false);
        }
    }

    public void postAsync(final Activity activity, String url, Map<String, String> params,
                          final ResponseCallback<?> callback) {
        // Asynchronous POST whose callbacks are posted to AppContext.handler.
        doRequest(activity, url, params, null, callback, false, false, false);
    }

    public void postSync(final Activity activity, String url, Map<String, String> params,
                         final ResponseCallback<?> callback) {
        // Still enqueued on OkHttp's threads; "Sync" means the callbacks run on the thread
        // delivering the result instead of being posted.
        doRequest(activity, url, params, null, callback, false, true, false);
    }

    public void getAsync(final Activity activity, String url, Map<String, String> params,
                         final ResponseCallback<?> callback) {
        // Asynchronous GET whose callbacks are posted to AppContext.handler.
        doRequest(activity, url, params, null, callback, true, false, false);
    }

    public void getAsyncSync(final Activity activity, String url, Map<String, String> params,
                         final ResponseCallback<?> callback) {
        // Enqueued GET whose callbacks run on the delivering thread, not posted.
        doRequest(activity, url, params, null, callback, true, true, false);
    }

    public <T> OkHttpResponse<T> getTyped(Activity activity,String url, Map<String, String> params, Class<T>
            responseType){
        // Blocking GET whose data is parsed into responseType. It returns null for routed APIs or
        // a duplicate pending URL, and because it blocks it belongs off the main thread. The
        // activity argument is not forwarded.
        final OkHttpResponse<T> HttResponse = doRequest(null, url, params, null, new
                TypedCallback<T>(responseType), true,false,true);
        return HttResponse;
    }


    /**
     * 将转换后的数据赋给okHttpResponse.response
     */
    public final void assignResponse(Object response, OkHttpResponse okHttpResponse) {
        // A callback leads to data conversion into its type. Any other non-null object, such as a
        // downloaded File, is stored as is. null falls back to the raw body text.
        if (response instanceof ResponseCallback) {
            Object responseData = convertResponse(okHttpResponse.responseData, (ResponseCallback) response);
            okHttpResponse.response = responseData;
        } else {
            if (response != null) {
                okHttpResponse.response = response;
            } else {
                okHttpResponse.response = okHttpResponse.responseBody;
            }
        }
    }

    /**
     * 将json解析成java对象 <br>
     * 如果想解析成指定类型的java对象，handler必须为{@link TypedCallback}且传入responseType。<br>
     */
    public final Object convertResponse(String responseData,
                                   ResponseCallback<?> handler) {
        // The target type comes from TypedCallback.responseType or, for other callbacks, from
        // resolveType on the callback's class. String targets and empty data return the text
        // unchanged.
        Object response = responseData;
        if (handler == null) {
            return response;
        }
        try {
            Class<?> type;
            if (handler instanceof TypedCallback) {
                type = ((TypedCallback) handler).responseType;
            } else {
                type = ImageLoaders.ActionHelper.resolveType(handler.getClass());
            }
            if ("java.lang.String".equals(type.getName())) {
                return response;
            }
            if (TextUtils.isEmpty(responseData)) {
                return response;
            }
            // If parsing or type resolution throws, for example on a null responseType, the error
            // is printed and the raw data string is returned instead.
            response = ImageLoaders.ActionHelper.parseJson(responseData, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 构造一个获取指定类型的responsey
     */
    public class TypedCallback<T> extends ResponseCallback {
        /**
         * Target type for convertResponse in getTyped; the empty callbacks exist because getTyped
         * returns its result directly.
         */
        public Class<T> responseType;

        TypedCallback(Class<T> responseType) {
            this.responseType = responseType;
        }

        @Override
        public void onCompleted(OkHttpResponse response) {
        }

        @Override
        public void onException(OkHttpResponse response) {
        }
    }


    /**
     * Times each call, logs it when debugLogging is on, and wraps the reply body so download
     * progress can reach the request's callback.
     */
    public class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The callback is read from the Object tag that doRequest set; requests built
            // elsewhere without such a tag get null.
            ResponseCallback callback = request.tag(Object.class) instanceof ResponseCallback ?
                    ((ResponseCallback) request.tag(Object.class)) : null;
            if (debugLogging) {
                Logger2.logDebug("LFHttpClient", String.format("Sending request %s on %s%n%s",
                        request.url(), chain.connection(), request.headers()));
            }

            long t1 = System.nanoTime();
            Throwable error = null;
            Response response = null;
            try {
                // Any exception from the rest of the chain is caught so that the timing log in
                // finally still runs.
                response = chain.proceed(request);
            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            } finally {
                long t2 = System.nanoTime();

                if (debugLogging && response != null && response.request() != null) {
                    Request responseRequest = response.request();
                    Logger2.logDebug("LFHttpClient", String.format("Received response for %s in %.1fms%n%s",
                            responseRequest.url(), (t2 - t1) / 1e6d, response.headers()));
                }
            }

            // Every failure, runtime errors included, leaves this interceptor as an IOException
            // with the original exception as its cause, so the synchronous path in doRequest maps
            // it to -4112.
            if (error != null || response == null) {
                throw new IOException(error);
            }

            // Only the body is replaced; code and headers pass through. For example, t2-t1 =
            // 12,345,678 ns is logged as "12.3ms".
            return response.newBuilder().body(new ProgressResponseBody(response.body(), callback)).build();
        }
    }

    /**
     * Captures the premium_cps cookie value from two known endpoint prefixes into
     * AppContext.premiumCps; the reply itself is returned unchanged.
     */
    public class CookieInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            String url = request.url().toString();
            // The redirect prefix is checked first, so a URL matching both prefixes only stores on
            // a 302 and ignores a 200.
            if (url.startsWith(ApiConfig.getInstance().cpsRedirectPrefix)) {
                if (response.code() == 302) { //重定向
                    storePremiumCps(response);
                }
            } else if (url.startsWith(ApiConfig.getInstance().cpsPrefix)) {
                if (response.code() == 200) {
                    storePremiumCps(response);
                }
            }

            return response;
        }

        /**
         * Only the first Set-Cookie header containing "premium_cps" is read, and the global value
         * is only overwritten with a non-empty result.
         */
        public final void storePremiumCps(Response response) {
            List<String> cpsHeaders = response.headers("Set-Cookie");
            if (cpsHeaders != null && cpsHeaders.size() > 0) {
                String premiumCpsHeader = "";
                String Premium_cps = "";
                for (int i = 0; i < cpsHeaders.size(); i++) {
                    if (cpsHeaders.get(i).contains("premium_cps")) {
                        premiumCpsHeader = cpsHeaders.get(i);
                        break;
                    }
                }


                if (!TextUtils.isEmpty(premiumCpsHeader)) {
                    // Attributes after ";" keep their leading space, as in " Path=/", so only a
                    // segment starting with premium_cps can match. For example, "premium_cps=abc;
                    // Path=/" gives "abc".
                    String[] arr1 = premiumCpsHeader.split(";");
                    for (String str : arr1) {
                        if (str.startsWith("premium_cps")) {
                            if (str.contains("=")) {
                                // Only the text between the first and second "=" is taken, so
                                // "premium_cps=a=b" stores "a". A later matching segment in the
                                // same header overwrites an earlier one.
                                String[] parts = str.split("=");
                                if (parts.length > 1) {
                                    Premium_cps = parts[1];
                                }
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(Premium_cps)) {
                    AppContext.premiumCps = Premium_cps;
                }
            }
        }
    }

    /**
     * Passes type and length through unchanged and adds a counting source; it is static, so it
     * holds no link to a client instance.
     */
    public static class ProgressResponseBody extends ResponseBody {
        public ResponseBody responseBody;
        public ResponseCallback callback;
        public BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ResponseCallback callback) {
            this.responseBody = responseBody;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once and then reused, so repeated source() calls and
            // string() read from the same buffer and the same DownloadProgressSource.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new DownloadProgressSource(this,
                        responseBody.source()));
            }

            return bufferedSource;
        }
    }

    /**
     * Request body with two modes: delegate mode writes a wrapped body in one go, and file mode
     * streams a file path with a given content type and reports upload progress.
     */
    public class ProgressRequestBody extends RequestBody {
        public RequestBody body;
        public File file;
        public String contentTypeValue;
        public ResponseCallback callback;
        public boolean delegateMode = true;
        public boolean notifyInline;

        public ProgressRequestBody(RequestBody body, ResponseCallback callback, String prefix, String contentType, boolean isSync) {
            this.body = body;
            this.callback = callback;
            // File mode is chosen only when both the path and the content type are non-empty;
            // otherwise body must be non-null, or contentType and writeTo fail.
            if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(contentType)) {
                delegateMode = false;
                file = new File(prefix);
            }

            this.contentTypeValue = contentType;
            this.notifyInline = isSync;
        }

        @Override
        public MediaType contentType() {
            // In file mode the type is parsed from the given string; OkHttp returns null for a
            // string it cannot parse, and the body is then sent without a type.
            return delegateMode ? body.contentType() : MediaType.parse(contentTypeValue);
        }

        @Override
        public long contentLength() throws IOException {
            // In file mode the length is the file's size at the time of the call, used both as the
            // Content-Length and as the progress total.
            return delegateMode ? body.contentLength() : file != null ? file.length() : -1;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long bytesWritten = 0;
            Source source = null;
            try {
                // Delegate mode leaves source null, so the loop below is skipped and no onUpload
                // calls are made for wrapped bodies.
                if (delegateMode) {
                    body.writeTo(sink);
                } else {
                    source = Okio.source(file);
                }

                if (source != null) {

                    long read;
                    // Reads at most 2048 bytes into the sink per step and flushes each time. A
                    // 5000-byte file reports 2048, 4096 and then 5000 out of 5000.
                    while ((read = source.read(sink.buffer(), 2048)) != -1) {
                        bytesWritten += read;
                        sink.flush();
                        if (notifyInline) {
                            if (callback != null) {
                                callback.onUpload(bytesWritten, contentLength());
                            }
                        } else {
                            // Posted updates copy the current count and total into finals, because
                            // bytesWritten keeps changing while the main thread processes the
                            // queue.
                            final long snapshot = bytesWritten;
                            final long total = contentLength();
                            AppContext.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ResponseCallback target = callback;
                                    if (target != null) {
                                        target.onUpload(snapshot, total);
                                    }
                                }
                            });
                        }
                    }
                }
            } finally {
                // The file source is closed even when the write fails midway.
                if (source != null) {
                    source.close();
                }
            }
        }
    }

    /**
     * 判定是否是下载请求
     */
    public final boolean isDownloadRequest(Map<String, String> params) {
        // True for a null-safe params map with isDownload exactly "true" or a non-empty
        // download_file_dir.
        return params != null && ("true".equals(params.get("isDownload")) || !TextUtils.isEmpty(params.get("download_file_dir")));
    }

    /**
     * Result handed to callbacks: responseCode, message and data come from the server envelope or
     * from the HTTP fallback; response holds the converted object; url is the caller's URL and
     * realUrl the one actually sent.
     */
    public static class OkHttpResponse<T> implements Serializable {
        public boolean sync;
        public String responseCode;
        public String responseMessage;
        public String responseBody;
        public String responseData;
        public T response;
        /**
         * HTTP status, or the synthetic -4112/-4113 for failures caught in doRequest.
         */
        public int code;
        public String url;
        public String realUrl;
        public long requestId;

        public String responseHeader;

        /**
         * Null or empty codes never match, so the check never throws.
         */
        public boolean isEaqual(String status) {
            return TextUtils.isEmpty(responseCode) ? false : responseCode.equals(status);
        }

        /**
         * 请求成功
         */
        public boolean isSuccess() {
            // Server-level success. An HTTP 200 carrying code "INVALID_TOKEN" makes isSuccessCode
            // true and this false.
            return TextUtils.isEmpty(responseCode) ? false : responseCode.equals(ResponseStatus.SUCCESS.getResponStatus());
        }

        /**
         * http请求成功
         */
        public boolean isSuccessCode() {
            // Transport-level success only: any 2xx counts, and the synthetic negative codes never
            // do.
            return code >= 200 && code < 300;
        }

    }

    /**
     * Listener for one request. onStart gets the request id, onCompleted or onException the
     * result, and the progress hooks may be called many times in between.
     */
    public abstract static class ResponseCallback<T> {
        public void onStart(long requestId) {
            // Marks the id's URL as pending, which is what lets doRequest drop later duplicates;
            // overrides should call super to keep this.
            restoreRealUrl(requestId);
        }

        /**
         * 请求完成
         */
        public abstract void onCompleted(OkHttpResponse<T> response);

        /**
         * 网络异常或者服务器端异常
         */
        public abstract void onException(OkHttpResponse<T> response);

        /**
         * Default is a no-op, so plain requests can ignore download progress.
         */
        public void onDownload(float progress, long needUpload, long originalLength) {
        }

        /**
         * 上传回调
         */
        public void onUpload(long hasUpload, long needUpload) {
        }
    }

    /**
     * Placeholder used when the caller passes no callback, so interceptors and progress bodies
     * always have a callback object.
     */
    public class DefaultCallback<T> extends ResponseCallback<T> {

        @Override
        public void onCompleted(OkHttpResponse<T> response) {
        }

        @Override
        public void onException(OkHttpResponse<T> response) {
        }
    }

    /**
     * Stores the dialog in the static field before showing it, so notifyCompletion can see it is
     * up. Tapping the bind button posts a JumpEvent on EventBus that opens the identity page in
     * the webview route.
     */
    public final void showBindPhoneDialog(Activity activity) {
        bindPhoneDialog = new LFDialog("\u63d0\u793a", "\u8bf7\u7ed1\u5b9a\u624b\u673a\u53f7", "\u53d6\u6d88", "\u7ed1\u5b9a",
                activity, R.style.LF_DialogStyle, new LFDialog.ClickListener() {

            @Override
            public void onClick() {
                HashMap params = MiscUtils.newHashMap("url", "http://m.video.example/identity/phone/m?f=list");
                EventBus.getDefault().post(new JumpEvent(AppContext.application, "lf://webview",
                        params));

            }
        });
        bindPhoneDialog.show();
    }

    /**
     * Server codes compared against OkHttpResponse.responseCode. FAILD is also used locally for
     * network errors and non-2xx replies without an envelope.
     */
    public static enum ResponseStatus {

        /**
         * 成功
         */
        SUCCESS("SUCCESS"),
        /**
         * 失败
         */
        FAILD("FAILED"),
        /**
         * 登录信息无效或过期
         */
        INVALID_TOKEN("INVALID_TOKEN"),
        /**
         * 需要重新登录
         */
        LOGIN_INNEED("LOGIN_INNEED"),
        VERSION_UPGRAD("VERSION_UPGRAD"),//版本升级
        PL_NO_PERMIT("PL_NO_PERMIT"),
        NEED_NO_CAPTCHA("NEED_NO_CAPTCHA");

        /**
         * 请求错误码
         */
        private String mStatus;

        private ResponseStatus(String code) {
            this.mStatus = code;
        }

        /**
         * Returns the exact wire string, for example "FAILED" for FAILD; comparisons elsewhere are
         * case-sensitive equals checks.
         */
        public String getResponStatus() {
            return mStatus;
        }
    }

}
