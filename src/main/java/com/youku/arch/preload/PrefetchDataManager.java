/*
 * Sends MTOP prefetch requests and delivers each response to every listener waiting on the same
 * key. sendRequest2 stores the key in currentRequestFrom and adds the listener to the static
 * pendingRequests map. It then either replays a result cached within the last 60000 ms, or turns
 * the fastjson request description into an MtopRequest and sends it with a new MtopCallback. The
 * callback caches the response and calls notifySuccess or notifyError, which remove the key and
 * call its listeners.
 */
package com.youku.arch.preload;

import android.os.Looper;
import android.text.TextUtils;

import app.log3.Logger2;
import app.base.common.prefetch.PrefetchCache;
import app.base.common.prefetch.PrefetchCacheImpl;
import app.base.common.prefetch.PrefetchListener;
import app.base.common.prefetch.PrefetchParams;
import app.core.mtop.MtopProvider;
import app.core.debug.api.config.DebugConfig;

import c.i0.h0.e.c_2;
import c.i0.h0.e.f_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.preload.bean.MtopResponseBean;

import e.h.h.d_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import lib.util.text.StreamUtils;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONException;

public class PrefetchDataManager {
    public static String logTag = "PrefetchDataManager";
    public PrefetchCache prefetchCache;
    /**
     * Static, so every PrefetchDataManager instance shares one map. Each list holds distinct
     * listeners in the order they registered.
     */
    public static HashMap<d_2<String, String>, ArrayList<PrefetchListener>> pendingRequests = new HashMap<>();
    /**
     * Overwritten by every sendRequest2 call, and reset by MtopCallback to the key its request was
     * sent for. Both notify methods read it at the moment they run.
     */
    public d_2<String, String> currentRequestFrom;

    public PrefetchDataManager(PrefetchCache prefetchCache) {
        this.prefetchCache = prefetchCache;
    }

    /**
     * Drops the current key, then delivers the result once to every listener that was waiting on
     * it. A later sendRequest2 must register again.
     */
    public void notifyError(MtopResponse mtopResponse) {
        // remove reads and clears the entry in one step, so a second response for the same key
        // finds null and notifies no one.
        ArrayList<PrefetchListener> listeners = pendingRequests.remove(currentRequestFrom);
        if (listeners == null) {
            return;
        }
        for (PrefetchListener listener : listeners) {
            listener.onError(mtopResponse.getRetCode(), mtopResponse);
        }
    }

    /**
     * Same contract as notifyError: the key is removed, then each listener fires once.
     */
    public void notifySuccess(MtopResponse mtopResponse) {
        ArrayList<PrefetchListener> listeners = pendingRequests.remove(currentRequestFrom);
        if (listeners == null) {
            return;
        }
        for (PrefetchListener listener : listeners) {
            listener.onSuccess(mtopResponse);
        }
    }

    /**
     * 请求接口
     *
     * @param requestFrom  请求唯一标示
     * @param listener     请求结果监听
     * @param jsonObject   请求体
     */
    public void sendRequest2(d_2<String, String> requestFrom, PrefetchListener listener, JSONObject jsonObject) throws RuntimeException {
        // Set first, because registration, the cache lookup and the MtopCallback built at the end
        // all read this field rather than the parameter.
        this.currentRequestFrom = requestFrom;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(logTag, ">>>  sendRequest() requestFrom: " + requestFrom + " jsonObject: " + jsonObject);
        }
        // Listeners are deduplicated per key, but requests are not. Example: listeners A then B on
        // key K before any response give K mapped to [A, B], and one response calls both. A
        // repeated call with A adds nothing, yet it still goes on to the cache check and may send
        // its own request.
        ArrayList<PrefetchListener> listeners = pendingRequests.get(currentRequestFrom);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
            pendingRequests.put(currentRequestFrom, listeners);
        } else {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, ">>>  sendRequest(IPrefetchDataListener listener, JSONObject jsonObject) \u8bf7\u6c42\u53bb\u91cd " + currentRequestFrom);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        // This check runs after registration. A release-build call from another thread therefore
        // leaves its listener in pendingRequests, where only a later response for the same key
        // will reach it.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            if (DebugConfig.isDebug()) {
                throw new RuntimeException("[sendRequest] must be run on main thread");
            }
            return;
        }

        PrefetchParams prefetchParams = null;
        MtopRequest request = null;
        if (jsonObject != null) {
            // client对象转换为mtop的实体
            try {
                // Converts through a JSON string to get an org.json object. api and v use
                // getString, which throws JSONException when the key is missing and sends control
                // to the catch.
                org.json.JSONObject params = new org.json.JSONObject(JSON.toJSONString(jsonObject));
                prefetchParams = new PrefetchParams();
                prefetchParams.api = params.getString("api");
                prefetchParams.version = params.getString("v");
                String type = params.optString("type");
                // A type of GET or POST, in any case, decides the method; otherwise post decides
                // it. Example: type "post" gives POST; no type with post true or 1 gives POST; no
                // type with post "yes" makes optInt return 0, so GET.
                if (!"GET".equalsIgnoreCase(type) && !"POST".equalsIgnoreCase(type)) {
                    Object post = params.opt("post");
                    if (post instanceof Boolean) {
                        prefetchParams.post = (Boolean) post;
                    } else {
                        prefetchParams.post = params.optInt("post", 0) != 0;
                    }
                } else {
                    prefetchParams.post = "POST".equalsIgnoreCase(params.optString("type", "GET"));
                }
                prefetchParams.dataType = params.optString("dataType", "originaljson");
                // The first key present wins: needLogin, then loginRequest, then a nonzero ecode.
                // Example: needLogin false with ecode 1 gives false, because ecode is not
                // consulted.
                prefetchParams.needEcode = params.has("needLogin") ? params.optBoolean("needLogin", false)
                        : params.has("loginRequest") ? params.optBoolean("loginRequest", false)
                        : params.optInt("ecode", 0) != 0;
                prefetchParams.secType = params.optInt(!params.has("secType") ? "isSec" : "secType", 0);
                prefetchParams.ttid = params.optString("ttid");
                params.optInt("timer", 20000);
                prefetchParams.sessionOption = params.optString("sessionOption", "AutoLoginAndManualLogin");
                // Uses data when it is an object and falls back to param otherwise. If neither is
                // an object, the loop is skipped and no data string is built.
                org.json.JSONObject data = params.optJSONObject(params.optJSONObject("data") == null ? "param" : "data");
                if (data != null) {
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = data.get(key);
                        // dataParams gets every value as a string, while the data body keeps
                        // nested objects and arrays and rewrites only plain values as strings.
                        // Example: {"page":2,"ids":[1]} gives dataParams page "2" and ids "[1]",
                        // and the body {"page":"2","ids":[1]}.
                        prefetchParams.dataParams.put(key, value.toString());
                        // plain values are sent as strings
                        if (!(value instanceof JSONArray) && !(value instanceof org.json.JSONObject)) {
                            data.put(key, value.toString());
                        }
                    }
                    prefetchParams.data = data.toString();
                }
                org.json.JSONObject extHeaders = params.optJSONObject("ext_headers");
                if (extHeaders != null) {
                    Iterator<String> keys = extHeaders.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = extHeaders.getString(key);
                        // Pairs with an empty name or value are dropped. The map is created only
                        // for the first usable pair, so headers stays null when there is none.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            if (prefetchParams.headers == null) {
                                prefetchParams.headers = new HashMap<>();
                            }
                            prefetchParams.headers.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
                // Any parse failure discards all parameters. The cache check still runs, but the
                // method returns before sending.
                TBSdkLog.c("LiveDataManager", null, "parseParams error, param=" + jsonObject.toString());
                prefetchParams = null;
            }

            // create mtop request
            if (prefetchParams != null) {
                request = new MtopRequest();
                request.setApiName(prefetchParams.api);
                request.setVersion(prefetchParams.version);
                request.setNeedEcode(prefetchParams.needEcode);
                request.setNeedSession(true);
                if (StreamUtils.isNotBlank(prefetchParams.data)) {
                    request.setData(prefetchParams.data);
                }
                request.dataParams = prefetchParams.dataParams;
            }
        }

        String forceRequest;
        // forceRequest is read from dataParams, so it must sit inside data or param. Only an
        // absent, empty or exactly "false" value allows the cache. "true" or "False" skips the
        // lookup and overwrites the key's entry with null.
        if (request != null && request.dataParams != null && !TextUtils.isEmpty(request.dataParams.get("forceRequest"))) {
            forceRequest = request.dataParams.get("forceRequest");
        } else {
            forceRequest = "false";
        }

        if (prefetchCache != null && "false".equals(forceRequest)) {
            PrefetchCacheImpl cacheImpl = (PrefetchCacheImpl) prefetchCache;
            if (cacheImpl.cache == null) {
                cacheImpl.cache = new HashMap<>();
            }
            PrefetchMtopData prefetchMtopData = (PrefetchMtopData) cacheImpl.cache.get(currentRequestFrom);
            boolean isOvertimeCache = true;
            // The flag stays true only for an existing entry at most 60000 ms old. Example: an
            // entry stored at t=1000 is replayed for a call at 61000, while a call at 61001 goes
            // to the network.
            if (prefetchMtopData == null || (System.currentTimeMillis() - prefetchMtopData.requestTime > 60000)) {
                isOvertimeCache = false;
            }
            if(isOvertimeCache) {
                // A cached failure is replayed through notifyError just as a cached success is, so
                // a failed key is not refetched within the window. Both branches return before the
                // request is sent.
                if (prefetchMtopData != null && prefetchMtopData.isSuccess) {
                    notifySuccess(prefetchMtopData.response);
                    if (DebugConfig.isDebug()) {
                        Logger2.logErrorWithTag(logTag, "PrefetchDataManager 命中缓存 notifySuccess, mRequestType : " + currentRequestFrom);
                    }
                    return;
                } else if (prefetchMtopData != null && !prefetchMtopData.isSuccess) {
                    notifyError(prefetchMtopData.response);
                    if (DebugConfig.isDebug()) {
                        Logger2.logErrorWithTag(logTag, "PrefetchDataManager 命中缓存 notifyError, mRequestType : " + currentRequestFrom);
                    }
                    return;
                } else {
                    if (DebugConfig.isDebug()) {
                        Logger2.logErrorWithTag(logTag, "PrefetchDataManager 未命中缓存, mRequestType : " + currentRequestFrom);
                    }
                }
            }
        } else if (prefetchCache != null) {
            ((PrefetchCacheImpl) prefetchCache).put(currentRequestFrom, null);
        }

        // Reached after a cache miss with no usable parameters; the listener remains in
        // pendingRequests.
        if (prefetchParams == null) {
            return;
        }

        MtopProvider.init();
        String ttid;
        if (StreamUtils.isBlank(prefetchParams.ttid)) {
            ttid = Mtop.instance(null).f.k;
        } else {
            ttid = prefetchParams.ttid;
        }

        AtomicInteger reqSeqGenerator = f_2.h;
        Mtop mtopInstance = Mtop.instance(null, ttid);
        f_2 call = new f_2(mtopInstance, request, ttid);
        // Only the exact string AutoLoginOnly clears call.p. The default AutoLoginAndManualLogin
        // and every other value set it.
        if ("AutoLoginOnly".equals(prefetchParams.sessionOption)) {
            call.p = false;
        } else {
            call.p = true;
        }
        call.E(ProtocolEnum.HTTP);

        call.W();
        // set SecurityValue
        if (prefetchParams.secType > 0) {
            call.s();
        }

        // set method
        call.G((prefetchParams.post) ? MethodEnum.POST : MethodEnum.GET);
        // set headers
        if (prefetchParams.headers != null) {
            call.C(prefetchParams.headers);
        }
        // 设置 dataType 默认原始json
        if (!StreamUtils.isBlank(prefetchParams.dataType) && ("json".equals(prefetchParams.dataType) || "originaljson".equals(prefetchParams.dataType))) {
            // Only json and originaljson reach this point and are upper-cased for
            // JsonTypeEnum.valueOf. Any exception is printed, and the call proceeds without a JSON
            // type.
            try {
                call.O(JsonTypeEnum.valueOf(prefetchParams.dataType.toUpperCase()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Built after currentRequestFrom was set at the top, so its field initializer captures
        // this call's key, even if another sendRequest2 changes the field before the response
        // arrives.
        MtopCallback mtopCallback = new MtopCallback();
        call.j = mtopCallback;
        call.U();
    }

    /**
     * Inner class sharing the manager's currentRequestFrom, prefetchCache and notify methods. Each
     * handler first restores its own key, because notifyError and notifySuccess find listeners
     * through currentRequestFrom. It then caches the response with a timestamp, and only then
     * notifies.
     */
    public class MtopCallback implements c_2 {
        private final d_2<String, String> requestFrom = currentRequestFrom;

        @Override
        public void onError(int retType, MtopResponse mtopResponse, Object obj) {
            currentRequestFrom = requestFrom;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, "PrefetchManager mtop onError: " + mtopResponse.getApi() + " by " + currentRequestFrom);
            }
            if (prefetchCache != null) {
                PrefetchMtopData prefetchMtopData = new PrefetchMtopData();
                prefetchMtopData.isSuccess = false;
                prefetchMtopData.response = mtopResponse;
                prefetchMtopData.requestTime = System.currentTimeMillis();
                prefetchMtopData.requestFrom = currentRequestFrom;
                ((PrefetchCacheImpl) prefetchCache).put(prefetchMtopData.requestFrom, prefetchMtopData);
            }
            notifyError(mtopResponse);
        }

        @Override
        public void onSuccess(int retType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
            currentRequestFrom = requestFrom;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, "PrefetchManager mtop onSuccess: " + mtopResponse.getApi() + " by " + currentRequestFrom);
            }
            if (prefetchCache != null) {
                PrefetchMtopData prefetchMtopData = new PrefetchMtopData();
                prefetchMtopData.isSuccess = true;
                prefetchMtopData.response = mtopResponse;
                prefetchMtopData.requestTime = System.currentTimeMillis();
                prefetchMtopData.requestFrom = currentRequestFrom;
                ((PrefetchCacheImpl) prefetchCache).put(prefetchMtopData.requestFrom, prefetchMtopData);
            }

            notifySuccess(mtopResponse);
        }
    }

    /**
     * One cached result per key. isSuccess chooses notifySuccess or notifyError on replay, and
     * requestTime, from System.currentTimeMillis, drives the 60000 ms freshness check.
     */
    public class PrefetchMtopData implements Serializable {
        public boolean isSuccess = true;
        public long requestTime;
        public d_2<String, String> requestFrom;
        public MtopResponse response;
    }

    /**
     * Returns null for a null response. The ret strings are copied in order into an org.json
     * JSONArray, and ret is left unset when the response has no ret entries.
     */
    public MtopResponseBean toResponseBean(MtopResponse mtopResponse) {
        MtopResponseBean mtopResponseBean = new MtopResponseBean();
        if (mtopResponse == null) {
            return null;
        }
        mtopResponseBean.api = mtopResponse.getApi();
        mtopResponseBean.data = mtopResponse.getDataJsonObject();
        mtopResponseBean.v = mtopResponse.getV();
        String[] ret = mtopResponse.getRet();
        if (ret != null && ret.length != 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ret.length; i++) {
                jsonArray.put(ret[i]);
            }
            mtopResponseBean.ret = jsonArray;
        }
        return mtopResponseBean;
    }



}
