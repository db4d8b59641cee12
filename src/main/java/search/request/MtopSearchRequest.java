/*
 * Builds and sends a search API call through the mtop SDK, then turns the response into a string
 * result or a failure for a LoadCallback and the shared request manager, sending a tracking event
 * along the way. buildParams turns a search URL's query into a parameter map, adding mode flags
 * and a time-stamped signature, while resolveApiName and resolveApiVersion map the URL path to an
 * API name and version. request serializes those parameters as JSON, records cacheKey, queryString
 * and startTime, and hands the SDK an MtopRequestCallback built from this object and the caller's
 * callback. The static handlers take the request object, the response and the callback; results
 * are recorded under customCacheKey when set, otherwise under cacheKey.
 */
package search.request;

import android.content.Context;
import android.text.TextUtils;

import app.home.util.HomeUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.mtop.MtopProvider;
import app.api.ApiConfig;
import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.search.history.AdRequestManager2;
import search.ut.SearchTrackUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Search Request By Mtop
 */
public class MtopSearchRequest {

    /**
     * Handle returned by the SDK builder for the request sent last.
     */
    public ApiID apiId;
    public Context context;
    public String keyword = "";
    // 用于搜索线上打点
    public String trackId = "";
    /**
     * Set by request to "apiName+apiVersion?k=v&..." and sent with every tracking event.
     */
    public String queryString = "";
    public String cacheKey;
    /**
     * When non-empty, results are recorded under this key instead of cacheKey; request clears it.
     */
    public String customCacheKey;
    public String apiUrl;
    /**
     * The tracking events report the duration as endTime minus startTime.
     */
    public long startTime;
    public long endTime;
    public boolean inProgress = false;

    public static void handleMtopFailure(MtopSearchRequest searchRequest, MtopResponse mtopResponse, IntentSearchLoader.LoadCallback callback) {
        String errorCode = mtopResponse.getRetCode();
        String failReason = mtopResponse.getRetMsg();
        // Failures are always tracked with status "0" and the SDK's return code and message.
        SearchTrackUtils.sendSearchApiTrack(searchRequest.cacheKey, searchRequest.apiUrl, searchRequest.trackId, String.valueOf(searchRequest.endTime - searchRequest.startTime), "0", errorCode, failReason, searchRequest.keyword, searchRequest.queryString);
        // With code "E1" and message "m" the reason passed on is "errorCode==E1==failReason==m",
        // and the request key is null.
        searchRequest.notifyFailure(null, "errorCode==" + errorCode + "==failReason==" + failReason, callback);
    }

    public static void handleMtopSuccess(MtopSearchRequest searchRequest, MtopResponse mtopResponse, IntentSearchLoader.LoadCallback callback) {
        String resultStr = new String(mtopResponse.getBytedata(), Charset.forName("UTF-8"));

        // Only a body that starts with "{" and ends with "}" is parsed; anything else, a body
        // without a "data" key, or any exception while parsing ends in the failure below.
        if (!TextUtils.isEmpty(resultStr) && resultStr.startsWith("{") && resultStr.endsWith("}")) {
            try {
                JSONObject resultObj = JSON.parseObject(resultStr);
                if (resultObj.containsKey("data")) {
                    String data = resultObj.getString("data");
                    // The "data" value is itself parsed as a JSON object, but the original string
                    // is what the cache and the callback receive.
                    JSONObject dataJsonObject = JSON.parseObject(data);
                    // Code 410 carries the server clock in seconds; the stored offset is server
                    // time minus local time, e.g. serverTime "1005.9" at local 1000 s gives 5, and
                    // buildParams adds it to each signature timestamp.
                    if (dataJsonObject.getIntValue("code") == 410) {
                        String serverTime = dataJsonObject.getString("serverTime");
                        if (!TextUtils.isEmpty(serverTime)) {
                            double time = Double.parseDouble(serverTime);
                            long currTime = System.currentTimeMillis() / 1000;
                            ApiConfig.serverTimeOffset = (long) time - currTime;
                        }
                    }
                    // Success is tracked with status "1" only in layout mode 1.
                    if (GlobalConfig2.layoutMode == 1) {
                        SearchTrackUtils.sendSearchApiTrack(searchRequest.cacheKey, searchRequest.apiUrl, searchRequest.trackId, String.valueOf(searchRequest.endTime - searchRequest.startTime), "1", mtopResponse.getRetCode(), mtopResponse.getRetMsg(), searchRequest.keyword, searchRequest.queryString);
                    }
                    AdRequestManager2.getInstance().markSucceeded(TextUtils.isEmpty(searchRequest.customCacheKey) ? searchRequest.cacheKey : searchRequest.customCacheKey, data);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                    return;
                }
            } catch (Exception e) {
                // JSON error
            }
        }
        // error
        searchRequest.notifyFailure("", "数据返回格式错误", callback);

        // The failure is tracked after the callback has run, again only in layout mode 1.
        if (GlobalConfig2.layoutMode == 1) {
            SearchTrackUtils.sendSearchApiTrack(searchRequest.cacheKey, searchRequest.apiUrl, searchRequest.trackId, String.valueOf(searchRequest.endTime - searchRequest.startTime), "0", mtopResponse.getRetCode(), mtopResponse.getRetMsg(), searchRequest.keyword, searchRequest.queryString);
        }

    }

    public Map<String, String> buildParams(String apiName, String apiVersion, String url) {
        // An empty URL yields null rather than an empty map.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // track id
        String aaid = getQueryValue(url, "aaid=");
        // trackId changes only when aaid is present, so a URL without it keeps the previous
        // trackId; keyword, below, is always overwritten, with "" when absent.
        if (!TextUtils.isEmpty(aaid)) {
            String srid = getQueryValue(url, "srid=");
            this.trackId = aaid + "_" + srid;
        }
        keyword = getQueryValue(url, "keyword=");
        // Everything after the first "?" is taken as the query; with no "?", indexOf gives -1 and
        // the whole URL is used.
        String params = url.substring(url.indexOf("?") + 1);
        String[] paramArray = params.split("&");
        Map<String, String> paramMap = new HashMap<>();
        //青少年模式加标识
        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            // Besides the flag, designate_mode is written into the trackInfoAppend JSON.
            paramMap.put("miveFen", "1");
            String trackInfoText = paramMap.get("trackInfoAppend");
            JSONObject trackInfoJson;
            if (!TextUtils.isEmpty(trackInfoText)) {
                trackInfoJson = JSON.parseObject(trackInfoText);
            } else {
                trackInfoJson = new JSONObject();
            }
            trackInfoJson.put("designate_mode", "1");
            paramMap.put("trackInfoAppend", trackInfoJson.toJSONString());
        }
        // A non-empty test key goes both into soku_test_ab and into the trackInfoAppend JSON,
        // merged with what the branch above wrote.
        if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
            paramMap.put("soku_test_ab", GlobalConfig2.tagKey);
            String trackInfoText = paramMap.get("trackInfoAppend");
            JSONObject trackInfoJson;
            if (!TextUtils.isEmpty(trackInfoText)) {
                trackInfoJson = JSON.parseObject(trackInfoText);
            } else {
                trackInfoJson = new JSONObject();
            }
            trackInfoJson.put("soku_test_ab", GlobalConfig2.tagKey);
            paramMap.put("trackInfoAppend", trackInfoJson.toJSONString());
        }

        // Query pairs are added after the entries above, so a URL key with the same name replaces
        // them; a key with no "=" maps to "".
        for (String p : paramArray) {
            String[] kv = p.split("=");
            String k = kv[0];
            String v = kv.length > 1 ? kv[1] : "";
            // The URL's own _s_ value is discarded and replaced by a signature over
            // apiName:apiVersion:_t_ and a fixed trailing string, with _t_ added beside it; local
            // 1000 s with an offset of 5 gives _t_ "1005".
            if ("_s_".equals(k)) {
                // _t_=xxxx 时间参数
                String _t_ = String.valueOf(System.currentTimeMillis() / 1000 + ApiConfig.serverTimeOffset);
                // _s_=xxx 加密串
                String _s_ = ListUtils.sign(
                        apiName + ":" + apiVersion + ":" + _t_ + ":" + "YOUR_SIGN_SALT"
                );
                paramMap.put(k, _s_);
                paramMap.put("_t_", _t_);
            } else {
                paramMap.put(k, v);
            }
        }
        return paramMap;
    }

    public String resolveApiName(String url) {
        // Returns null when no known path fragment is in the URL; url must not be null.
        String apiName = null;
        if (url.contains("/i/s?")) {
            apiName = "mtop.youku.soku.sdk.isearch";
        } else if (url.contains("/r/c?")) {
            apiName = "mtop.youku.soku.sdk.irank.rc";
        } else if (url.contains("/r/r/v2?")) {
            apiName = "mtop.youku.soku.sdk.irank.rrv2";
        } else if (url.contains("/person/detail?")) {
            apiName = "mtop.youku.soku.sdk.iperson";
        }
        return apiName;
    }

    public String resolveApiVersion(String url) {
        String apiVersion = null;
        // The version follows the same fragments as resolveApiName: "2.0" for its first three,
        // "1.0" for person detail, otherwise null.
        if (url.contains("/i/s?") || url.contains("/r/c?") || url.contains("/r/r/v2?")) {
            apiVersion = "2.0";
        } else if (url.contains("/person/detail?")) {
            apiVersion = "1.0";
        }
        return apiVersion;
    }

    /**
     * Returns the rest of the first query pair that starts with paramKey, which includes the "=",
     * e.g. "keyword=" on "a?x=1&keyword=cat" gives "cat"; an empty URI or no match gives "".
     */
    public String getQueryValue(String uri, String paramKey) {
        String r = "";
        if (TextUtils.isEmpty(uri)) {
            return r;
        }
        final String str = uri;
        String params = str.substring(str.indexOf("?") + 1);
        String[] paramArray = params.split("&");
        for (String p : paramArray) {
            if (p.startsWith(paramKey)) {
                return p.replace(paramKey, "");
            }
        }
        return r;
    }

    public final void notifyFailure(String requestKey, String failReason, IntentSearchLoader.LoadCallback callback) {
        // With no custom key the failure is recorded under cacheKey, before the callback is told.
        AdRequestManager2.getInstance().markFailed(TextUtils.isEmpty(this.customCacheKey) ? this.cacheKey : this.customCacheKey, requestKey, failReason);
        if (callback != null) {
            callback.onFailed(requestKey, failReason);
        }
    }

    public void request(
            final Context context,
            final String cacheKey,
            final String apiName,
            final String apiVersion,
            final Map<String, String> params,
            final IntentSearchLoader.LoadCallback callback) {
        this.context = context;
        this.cacheKey = cacheKey;
        // Clearing customCacheKey makes the results of this call be recorded under the cacheKey
        // passed here.
        customCacheKey = null;

        // With name "n", version "1.0" and params {a=1, b=2}, queryString becomes "n+1.0?a=1&b=2",
        // with pairs in the map's iteration order; params must not be null.
        apiUrl = apiName + "+" + apiVersion;
        StringBuilder sb = new StringBuilder();
        sb.append(apiUrl).append("?");
        int index = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (index > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
            ++index;
        }

        this.queryString = sb.toString();
        inProgress = false;
        // When ready, the request is a POST with 3000 connect and read timeouts and one retry.
        // Otherwise it is sent as a plain mtop request. Either way its data is params serialized
        // to JSON.
        if (GlobalConfig2.isReady()) {
            // startTime is set just before the request is built, in both branches.
            startTime = System.currentTimeMillis();
            MtopRequest mtopRequest = MiscUtils.newMtopRequest(apiName, apiVersion, false);
            mtopRequest.setData(JSON.toJSONString(params));
            apiId = MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid())
                    .reqMethod(MethodEnum.POST)
                    .setConnectionTimeoutMilliSecond(3000)
                    .setSocketTimeoutMilliSecond(3000)
                    .setRetryTimes(1)
                    .b(new MtopRequestCallback(this, callback))
                    .e();
        } else {
            startTime = System.currentTimeMillis();

            // Without an SDK instance the call fails at once with a null request key and reason,
            // and no request is sent.
            if (MtopProvider.getInstance() == null) {
                notifyFailure(null, null, callback);
                return;
            }
            MtopRequest mtopRequest = MiscUtils.newMtopRequest(apiName, apiVersion, false);
            mtopRequest.setData(JSON.toJSONString(params));
            apiId = MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid())
                    .b(new MtopRequestCallback(this, callback))
                    .e();
        }

    }


}
