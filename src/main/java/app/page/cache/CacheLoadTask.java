/*
 * Reads the stored response for a NetworkCacheRequest, which submits this task to TaskExecutor2,
 * and keeps it on the request as cachedResponse. It drops missing entries, entries with no
 * timestamp and entries seven or more whole days old. It then swaps the stored aaid for the
 * current one and wraps the JSON as a successful OneMtopResponse. Any failure is printed and
 * rethrown only in debug builds.
 */
package app.page.cache;

import android.text.TextUtils;

import app.home.util.HomeUtils;
import app.search.history.RequestCacheDatabase;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.OneMtopResponse;
import com.youku.arch.data.Response;

import search.ut.SearchTrackUtils;

/** * 缓存读取，操作需放到另外一个线程中 */

public class CacheLoadTask implements Runnable {
    public final NetworkCacheRequest request;

    public CacheLoadTask(NetworkCacheRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {

            // The key must be built before the query; it is computed from the request's params
            // only if it is still empty.
            NetworkCacheRequest.buildCacheKey(request);
            RequestCacheDatabase db = RequestCacheDatabase.getInstance(HomeUtils.application);
            RequestCacheDatabase.CacheEntry entry = db.query(request.cacheKey);
            if (entry == null || entry.data == null) {
                return;
            }
            long ttlDays = 7L;          // 缓存7天
            if (TextUtils.isEmpty(entry.time)) {
                return;
            }
            long now = System.currentTimeMillis();
            // A non-numeric time throws NumberFormatException, which the outer catch handles like
            // any other failure.
            long ts = Long.parseLong(entry.time);
            // Age is counted in whole days by integer division: 7.5 days elapsed gives 7, which is
            // rejected; 6.9 days gives 6, which is kept.
            if ((int) ((now - ts) / 1000 / 60 / 60 / 24) >= ttlDays) {
                return;
            }
            String json = entry.data;

            // 替换 aaid
            if (!TextUtils.isEmpty(entry.extra)) {
                // The extra JSON is the one written by NetworkCacheRequest.onFinished, holding the
                // aaid current at save time.
                JSONObject extra = JSON.parseObject(entry.extra);
                if (extra.containsKey("aaid")) {
                    String oldAAID = extra.getString("aaid");
                    if (!TextUtils.isEmpty(oldAAID)) {
                        // replaceAll treats the old aaid as a regular expression and replaces
                        // every match in the whole stored body.
                        json = entry.data.replaceAll(oldAAID, SearchTrackUtils.aaid);
                    }
                }
            }

            if (!TextUtils.isEmpty(json)) {
                OneMtopResponse.Builder builder = new OneMtopResponse.Builder();
                builder.extra = null;
                builder.statusCode = 200;
                // Derived from the cache key, so reads of the same key get the same request id.
                builder.requestId = request.cacheKey.hashCode();
                builder.timestamp = System.currentTimeMillis();
                builder.source = "remote";
                builder.rawData = json;
                builder.retCode = "SUCCESS";

                Response response = new OneMtopResponse(builder);
                JSONObject d = null;
                try {
                    d = response.getJsonObject();
                    // Autoplay flags in each node's extend are passed through injectAutoPlay
                    // before the object is stored back on the response.
                    NetworkCacheRequest.injectAutoPlay(request, d);
                    response.setJsonObject(d);
                    // Message is the text after "::" in the first ret entry, or null.
                    response.setRetMessage(NetworkCacheRequest.extractErrorMessage(request, d));
                } catch (JSONException e) {
                    // A body that fails to parse still becomes cachedResponse, but with a
                    // parse-error return code.
                    response.setRetCode("ANDROID_SYS_JSONDATA_PARSE_ERROR");
                    response.setRetMessage("\u89e3\u6790JSONDATA\u9519\u8bef");
                }
                request.cachedResponse = response;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (DebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }
}
