/*
 * Builds the network request for a voice search. build fills the caller's map in place with
 * caller, scene, device, elder-mode and tracking fields. It then hashes the finished map and looks
 * the hash up in requestIds, so parameter sets that hash alike reuse one generated request id. The
 * only instance lives in Holder, so every caller shares the same requestIds. Both appendTrackInfo
 * calls run before the hash is taken, because the hash is computed from the map as it stands at
 * that point.
 */
package search.request.voice;

import android.text.TextUtils;

import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.device.info.SystemInfo2;
import search.page.request.SearchRequestBuilder;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

public class VoiceSearchRequestBuilder implements RequestBuilder {

    /**
     * Keys are track hashes of finished parameter maps and values are ids from IdGenerator. An
     * entry is added the first time a hash is seen and is not replaced here, so a repeated
     * parameter set gets the same id.
     */
    public Map<Long, Long> requestIds = new HashMap();

    /**
     * Private, so Holder.instance is the only instance and its requestIds cache is shared by all
     * callers.
     */
    private VoiceSearchRequestBuilder() {

    }

    public static class Holder {

        public static final VoiceSearchRequestBuilder instance = new VoiceSearchRequestBuilder();
    }

    @Override
    public void setRequestParams(Map<String, Object> map) {

    }

    /**
     * Writes a new JSON object into trackInfoAppend, replacing any value already there rather than
     * merging with it. search_from is always written; the other four fields are written only when
     * their source string is non-empty. An exception is printed and swallowed, and the map's
     * trackInfoAppend is left as it was.
     */
    public void appendTrackInfo(Map<String, Object> params) {
        try {


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("search_from", SearchTrackUtils.searchFrom);

            if (!TextUtils.isEmpty(SearchTrackUtils.pageKey)) {
                jsonObject.put("hint_k", SearchTrackUtils.pageKey);
            }
            if (!TextUtils.isEmpty(SearchTrackUtils.keyword)) {
                jsonObject.put("cn", SearchTrackUtils.keyword);
            }
            if (!TextUtils.isEmpty(SearchTrackUtils.lastSessionArg)) {
                jsonObject.put("ok", SearchTrackUtils.lastSessionArg);
            }

            if (!TextUtils.isEmpty(NewArchSearchResultActivity.key_relatedSearchUpString)) {
                jsonObject.put("relatedsearch_k", NewArchSearchResultActivity.key_relatedSearchUpString);
            }
            params.put("trackInfoAppend", jsonObject.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IRequest build(Map<String, Object> config) {

        try {
            if (GlobalConfig2.debugLog) {
                SearchLog.infoTag("VoiceSearchToPlayRequestBuilder", "aaid : " + (config != null ? String.valueOf(config.get("aaid")) : "config is null"));
            }


            // config is changed in place. A null config gets past the debug log, which handles
            // null, and throws here; the catch below then returns null.
            if (LoginHelper.isHonorWhite()) {
                config.put("appCaller", "honor_white");
                config.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
            } else {
                config.put("appCaller", "youku-search-sdk");
            }
            config.put("appScene", "mobile_multi");
            config.put("systemInfo", new SystemInfo2().toString());
            config.put("isOld", ServiceFacade.isElderMode() ? "1" : "0");
            appendTrackInfo(config);
            SearchUtils.appendTrackInfo(config);


            // The hash comes after every put, so the id depends on the final parameters. Two
            // builds whose maps end up with the same contents land on the same requestIds entry.
            long requestid = SearchUtils.computeTrackHash(config, true);
            SearchLog.info("request.getId " + requestid);
            if (!requestIds.containsKey(requestid)) {
                SearchLog.info("request.getId not contained");
                requestIds.put(requestid, IdGenerator.nextId());
            }
            SearchLog.info("request.getId original requestid is " + requestid);


            final SearchRequestBuilder searchRequestBuilder = new SearchRequestBuilder();
            searchRequestBuilder.requestId = requestIds.get(requestid);
            searchRequestBuilder.setApiName("mtop.youku.soku.yksearch");
            searchRequestBuilder.needLogin = false;
            searchRequestBuilder.needEcode = false;
            searchRequestBuilder.needSession = true;
            searchRequestBuilder.strategy = 2L;
            searchRequestBuilder.setVersion("2.0");
            searchRequestBuilder.setParams(config);
            if (true) {
                searchRequestBuilder.apiAlias = "mtop.youku.soku.yksearch_SRP";
            }

            return new Request(searchRequestBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
