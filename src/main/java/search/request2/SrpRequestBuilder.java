/*
 * Builds the search results page request. build() can drop aaid, writes caller, scene, car, scene
 * id and tracking fields into the caller's config in place, then picks a request id keyed by a
 * hash of that config. It chooses strategy flags from pg and isPreload. removeRequestId lets a
 * caller forget the key that maps to a given id, so the next build with that hash stores a fresh
 * entry.
 */
package search.request2;

import android.text.TextUtils;

import app.core.common.api.account.LoginHelper;
import app.core.arch.RequestBuilder;
import app.common.helpers.MiscUtils;
import app.base.device.info.SystemInfo2;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import search.page.request.SearchRequestBuilder;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SrpRequestBuilder implements RequestBuilder {

    /**
     * One-shot flag: when it is set, the next build removes aaid from its config and clears the
     * flag.
     */
    public boolean aaidRemoved = false;
    /**
     * Maps a hash of the assembled config to a request id. build adds entries and removeRequestId
     * removes them.
     */
    public Map<Long, Long> mRequestIdMap = new HashMap<>();


    /**
     * Searches by value, not by key. Every entry is scanned and only the last matching key found
     * is removed, so if two keys share an id, one call removes just one of them. A null or empty
     * map, or a null value, only logs and returns.
     */
    public void removeRequestId(Long value) {
        if (mRequestIdMap == null) {
            SearchLog.d("request.getId  mRequestIdMap null");
            return;
        }

        if (mRequestIdMap.isEmpty()) {
            SearchLog.d("request.getId  mRequestIdMap empty");
            return;
        }

        if (value == null) {
            SearchLog.d("request.getId  idValue is null");
            return;
        }

        Long v = null;
        Set<Long> keys = mRequestIdMap.keySet();//全部key
        for (Long k : keys) {
            if (mRequestIdMap.get(k).longValue() == value.longValue()) {
                SearchLog.d("request.getId  mRequestIdMap contains value key: " + k);
                v = k;
            }
        }
        SearchLog.d("request.getId  mRequestIdMap v key: " + v);
        if (v != null)
            mRequestIdMap.remove(v);


    }


    @Override
    public void setRequestParams(Map<String, Object> config) {

    }

    @Override
    public IRequest build(Map<String, Object> config) {

        if (GlobalConfig2.debugLog) {
            SearchLog.d(MiscUtils.builderOf("config:").append(config.toString()).toString());
        }

        // The aaid removal happens before any field is added. The flag is reset even when the
        // config had no aaid.
        if (aaidRemoved && config != null) {
            Object aaid = config.remove("aaid");

            SearchLog.d(MiscUtils.builderOf("request.getId() aaid removed ").append(aaid == null ? "null" : aaid.toString()).toString());
            aaidRemoved = false;
        }
        if (GlobalConfig2.debugLog) {
            SearchLog.d(MiscUtils.builderOf("aaid:").append(config != null ? String.valueOf(config.get("aaid")) : "config is null").toString());
        }
        if (LoginHelper.isHonorWhite()) {
            config.put("appCaller", "honor_white");
            config.put("packageType",LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            config.put("appCaller", "youku-search-sdk");
        }
        // Called before searchType is read, so the result-page scene comes from the recovered
        // type.
        LightSearchActivity.recoverSearchType();
        config.put("appScene", LightSearchActivity.searchType.getResultPageAppScene());
        config.put("systemInfo", new SystemInfo2().toString());
        config.put("isCar", DeviceUtils.isCar() ? "1" : "0");
        if (!TextUtils.isEmpty(LightSearchActivity.sceneID))
            config.put("sceneContentId", LightSearchActivity.sceneID);
        // hint_k, cn and ok are added only when their sources are non-empty, while search_from is
        // always written.
        JSONObject object = new JSONObject();
        object.put("search_from", SearchTrackUtils.searchFrom);
        if (!TextUtils.isEmpty(SearchTrackUtils.pageKey))
            object.put("hint_k", SearchTrackUtils.pageKey);
        if (!TextUtils.isEmpty(SearchTrackUtils.keyword))
            object.put("cn", SearchTrackUtils.keyword);
        if (!TextUtils.isEmpty(SearchTrackUtils.lastSessionArg))
            object.put("ok", SearchTrackUtils.lastSessionArg);
        config.put("trackInfoAppend", object.toJSONString());
        SearchUtils.appendTrackInfo(config);
        // The key is computed by computeTrackHash over the finished config. A rebuild whose hash
        // repeats reuses the stored request id until removeRequestId drops it.
        Long key = SearchUtils.computeTrackHash(config, true);
        SearchLog.d("request.getId " + key);


        if (!mRequestIdMap.containsKey(key)) {
            SearchLog.d("request.getId not contained");

            MiscUtils.putRequestId(mRequestIdMap, key);
        }
        SearchLog.d("request.getId original requestid is " + key);
        if (GlobalConfig2.enabled)
            SearchLog.d(MiscUtils.builderOf(" request.getId Snowflake requestid is ").append(mRequestIdMap != null ? mRequestIdMap.get(key) : "null").toString());
        SearchRequestBuilder builder = new SearchRequestBuilder();
        builder.requestId = mRequestIdMap.get(key);
        builder.setApiName("mtop.youku.soku.yksearch");
        builder.needEcode = false;
        builder.needSession = false;
        // Login is required here, and the strategy starts from the same 2 as the other builders
        // before the pg and preload checks.
        builder.needLogin = true;
        long flags = 2L;
        // pg must be a String because of the cast. A pg of "1" selects 17179869187, and any other
        // page keeps 2.
        if (config.containsKey("pg") && "1".equalsIgnoreCase((String) config.get("pg"))) {
            flags = 17179869187L;
        }
        // preload requests always use the default flags
        if (config.containsKey("isPreload") && "1".equalsIgnoreCase((String) config.remove("isPreload"))) {
            flags = 2L;
        }

        // By this point isPreload has been removed from config whenever it was present, even when
        // its value was not 1. For example, isPreload 0 is dropped and the pg-based flags stay as
        // chosen.
        builder.strategy = flags;
        builder.setVersion("2.0");
        builder.setParams(config);
        // Only this builder sets apiAlias alongside the shared API name.
        builder.apiAlias = "mtop.youku.soku.yksearch_SRP";
        return new Request(builder);
    }

    /**
     * Shared instance, so aaidRemoved and mRequestIdMap are shared by all of its users.
     */
    public static class SingletonHolder {
        public static final SrpRequestBuilder instance = new SrpRequestBuilder();
    }
}
