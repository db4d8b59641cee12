/*
 * On execute, submits a CacheLoadTask to read the stored response and, without waiting for it,
 * sends the request through RequestManager with the callback CacheManager attached. When the
 * response arrives, onFinished saves a successful raw body to RequestCacheDatabase under the cache
 * key, with the current aaid and a timestamp, after pruning older rows. Static helpers build the
 * cache key from request params, pull an error message from the ret array, and hand each node's
 * autoplay keys to MiscUtils.
 */
package app.page.cache;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import app.home.util.HomeUtils;
import app.search.history.RequestCacheDatabase;

import app.media.arch.io.RequestManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import app.seltenex.util.TaskExecutor2;

import search.ut.SearchTrackUtils;

import app.util2.StringUtils;

import java.util.Map;

/** * 带本地缓存的网络请求：先在后台读取缓存，同时发起远程请求，成功后写回缓存。 */

public class NetworkCacheRequest extends CacheRequest {

    /**
     * Built lazily by buildCacheKey and then reused for both the cache read and the cache write.
     */
    public String cacheKey;

    public NetworkCacheRequest(IRequest request) {
        super(request);
    }

    @Override
    public void execute() {

        // read cache
        if (!GlobalConfig2.cacheDisabled) {
            CacheLoadTask task = new CacheLoadTask(this);
            TaskExecutor2.execute(task);
        }

        // remotely request
        RequestManager.getInstance().send(request, callback);
    }

    @Override
    public void onFinished(final IResponse response) {
        // write cache
        if (GlobalConfig2.cacheDisabled) {
            // The flag is checked again here at response time; when caching is off, nothing is
            // written.
            return;
        }

        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {

                // Only successful responses with a non-empty raw body are cached.
                if (!response.isSuccess()) {
                    return;
                }

                String json = response.getRawData();
                if (TextUtils.isEmpty(json) || request == null) {
                    return;
                }

                // 建模
                JSONObject extra = new JSONObject();
                // The aaid saved here is what CacheLoadTask later replaces with the aaid current
                // at read time.
                extra.put("aaid", SearchTrackUtils.aaid);
                buildCacheKey(NetworkCacheRequest.this);

                RequestCacheDatabase db = RequestCacheDatabase.getInstance(HomeUtils.application);
                String key = cacheKey;
                String extraJson = extra.toJSONString();
                // Writers sharing this database object open, prune, save and close one at a time,
                // so one writer's close cannot cut off another's save.
                synchronized (db) {
                    if (!TextUtils.isEmpty(key)) {
                        Context context = GlobalConfig2.appContext;
                        if (context != null) {
                            try {
                                // Pruning runs before the save and keeps the 80 rows with the
                                // latest time values, so the new row is added on top of those.
                                RequestCacheDatabase.openDatabase(context);
                                // 只保留最近的 80 条记录
                                RequestCacheDatabase.sqliteDatabase.execSQL("DELETE FROM request_table WHERE (SELECT count(url) FROM request_table)> 80 AND url IN (SELECT url FROM request_table ORDER BY time DESC LIMIT (SELECT count(url) FROM request_table) OFFSET 80 )");
                                // The time is stored as a millisecond string, which CacheLoadTask
                                // parses with Long.parseLong for its seven-day check.
                                db.saveRequest(key, json, GlobalConfig2.appVersion, extraJson, String.valueOf(System.currentTimeMillis()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Closing in finally happens even when opening, pruning or saving
                                // throws.
                                RequestCacheDatabase.closeDatabase();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Computed only while cacheKey is empty, so later changes to the params do not change an
     * existing key.
     */
    public static void buildCacheKey(NetworkCacheRequest self) {
        if (TextUtils.isEmpty(self.cacheKey)) {
            Map<?, ?> params = self.request.getDataParams();
            // Values are joined with no separator, and a missing param shows as "null": keyword
            // "cat", appScene "s", appCaller "a", sdkver "2" and no sourceFrom give "catsa2null".
            self.cacheKey = "" + params.get("keyword") + params.get("appScene") + params.get("appCaller") +
                    params.get("sdkver") + params.get("sourceFrom");
        }
    }

    /**
     * Takes the first entry of ret and returns the text after its first "::": "FAIL_SYS::Session
     * expired" gives "Session expired". An entry with no "::", an empty ret or a null object gives
     * null.
     */
    public static String extractErrorMessage(NetworkCacheRequest self, JSONObject data) {

        if (data != null) {

            JSONArray rets = data.getJSONArray("ret");
            if (rets != null && rets.size() > 0) {
                String ret = rets.getString(0);
                if (StringUtils.isValid(ret)) {
                    String[] segments = ret.split("::");
                    if (segments != null && segments.length > 1) {
                        return segments[1];
                    }
                }
            }
        }

        return null;
    }

    /**
     * Walks data.nodes and, for each node whose data has an extend object, passes that extend to
     * MiscUtils.putIntValues with pageActiveAutoPlay and topAutoPlay paired with 0. Nodes missing
     * any level are skipped.
     */
    public static void injectAutoPlay(NetworkCacheRequest self, JSONObject data) {

        if (data != null && data.containsKey("data")) {

            JSONObject p = data.getJSONObject("data");
            if (p != null) {

                JSONArray nodes = p.getJSONArray("nodes");
                if (nodes != null && nodes.size() > 0) {

                    int count = nodes.size();
                    for (int i = 0; i < count; i++) {
                        JSONObject box = nodes.getJSONObject(i);
                        if (box != null && box.containsKey("data")) {

                            // Reuses p for the node's data; count was read before the loop, so
                            // this reassignment does not affect iteration.
                            p = box.getJSONObject("data");
                            if (p != null && p.containsKey("extend")) {

                                JSONObject extend = p.getJSONObject("extend");
                                if (extend != null) {
                                    MiscUtils.putIntValues(0, extend, "pageActiveAutoPlay", 0, "topAutoPlay");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
