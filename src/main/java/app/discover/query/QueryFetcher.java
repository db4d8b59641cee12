/*
 * Fetches recommended query words from the mtop recommend API, using syncRequest on the calling
 * thread, and hands them to the host of the shared QueryState. run builds the request parameters,
 * sends a POST, parses the result array into QueryBean objects and records whether any words
 * arrived. A missing Mtop instance, a missing response or data object, or a parse error means the
 * host receives null.
 */
package app.discover.query;

import com.alibaba.fastjson.JSON;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.core.platform.api.scheduler.TaskScheduler;
import app.discover.query.data.model.QueryBean;
import app.core.mtop.MtopProvider;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryFetcher implements Runnable {
    public final QueryState owner;
    public QueryFetcher(QueryState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HashMap apiConfig = new HashMap(1);
        apiConfig.put("appId", "37201");

        // These parameters become a JSON string stored under params inside the outer request data;
        // the system_info inside them is left empty.
        HashMap postData = new HashMap();
        postData.put("STRATEGY", 2);
        postData.put("fr", "ANDROID");
        postData.put("count", 10);
        postData.put("utdid", TaskScheduler.getUtdid());
        postData.put("system_info", "");
        apiConfig.put("params", JSON.toJSONString(postData));

        HashMap postJson = new HashMap();
        postJson.putAll(apiConfig);
        String systemInfoKey = "system_info";
        // The outer map holds only appId and params at this point, so this check always passes and
        // a fresh SystemInfo string is added at the top level.
        if (!postJson.containsKey(systemInfoKey)) {
            postJson.put(systemInfoKey, new SystemInfo().toString());
        }

        MtopRequest mTopRequest = MiscUtils.newMtopRequest(
                "mtop.relationrecommend.wirelessrecommend.recommend",
                "2.0",
                false,
                false
        );

        mTopRequest.setData(JSON.toJSONString(postJson));

        Mtop mtopInstance = MtopProvider.getMtop();

        // A null Mtop instance skips the request entirely and leads to null words.
        MtopBuilder mTopBuilder = (mtopInstance == null) ? null
                : mtopInstance.build(mTopRequest, MtopProvider.getTtid())
                .reqMethod(MethodEnum.POST);

        MtopResponse mTopResponse = null;
        if (mTopBuilder != null) {
            mTopBuilder.setCustomDomain("acs.m.taobao.com");
            mTopResponse = mTopBuilder.syncRequest();
        }

        List<QueryBean> beans = null;
        if (mTopResponse != null) {
            JSONObject dataJsonObject = mTopResponse.getDataJsonObject();
            if (dataJsonObject != null) {
                try {
                    // getJSONArray and getString throw when result, id, search_id or track_info is
                    // missing, and that drops the whole list. word uses optString, so a missing
                    // word becomes an empty string instead.
                    JSONArray resultArray = dataJsonObject.getJSONArray("result");
                    List<QueryBean> parsed = new ArrayList<>(resultArray.length());
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject itemJson = resultArray.getJSONObject(i);
                        QueryBean queryBean = new QueryBean();
                        queryBean.id = itemJson.getString("id");
                        queryBean.searchId = itemJson.getString("search_id");
                        queryBean.trackInfo = itemJson.getString("track_info");
                        queryBean.word = itemJson.optString("word");
                        parsed.add(queryBean);
                    }
                    beans = parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Written before the host is called, so the host can read it; a null list and an empty
        // list both give false. After any run this Boolean is no longer null.
        owner.hasQueryWords = (beans != null && beans.size() > 0);
        // The host is read from the shared state only now, so a host cleared during the request
        // gets no callback.
        QueryHost host = owner.host;
        if (host != null) {
            host.setQueryWords(beans);
        }
    }
}
