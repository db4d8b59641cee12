/*
 * Builds the request for one page of a series feed from a JSON query string. setRequestParams
 * reads index, seriesQuery and isPrePage from an argument map. buildParams merges the parsed query
 * into the request arguments, and initRequestInfo sets the fixed node key, version and content
 * type.
 */
package app.feed.series.query;

import android.text.TextUtils;

import app.core.arch.page.PageHost;
import requestbuilder.BaseRequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.feed2.preload.onearch.ShortVideoInfoBoostFunction;

import java.util.Map;

public class SeriesRequest extends BaseRequestBuilder {

    /**
     * The page to request; it starts at 1, which buildParams treats as the first page.
     */
    public int index = 1;
    public String seriesQuery;//合集模式query参数
    public boolean isPrePage = false;

    public SeriesRequest(PageHost host) {
        super(host);
    }

    @Override
    public void buildParams(JSONObject args) {
        if (!TextUtils.isEmpty(seriesQuery)) {
            // The query's bizContext object gets the current clarity and a seriesQuery flag, then
            // is stored back as a JSON string.
            JSONObject seriesQueryJson = JSON.parseObject(seriesQuery);
            if (seriesQueryJson != null) {
                JSONObject bizContext = seriesQueryJson.getJSONObject("bizContext");
                if (bizContext != null) {
                    bizContext.put("clarity", String.valueOf(ShortVideoInfoBoostFunction.p()));
                    bizContext.put("seriesQuery", true);
                    seriesQueryJson.put("bizContext", bizContext.toJSONString());
                }
            }
            // Every top-level key of the parsed query is copied into args.
            args.putAll(seriesQueryJson);
            args.toJSONString();
            // For later pages and previous-page requests, the server session saved by
            // SeriesLoader.handleResponse is sent, and dataId and dataType are removed from
            // bizContext.
            if (index > 1 || isPrePage) {
                args.put("session", session);
                JSONObject bizContext = args.getJSONObject("bizContext");
                if (bizContext != null) {
                    bizContext.remove("dataId");
                    bizContext.remove("dataType");
                    args.put("bizContext", bizContext.toJSONString());
                }
            }
        }
        // Base parameters are added after the series ones.
        super.buildParams(args);
    }

    /**
     * reads index, seriesQuery and isPrePage
     */
    @Override
    public Map<String, Object> setRequestParams(Map<String, Object> args) {
        // A key that is missing or of another type keeps the value from an earlier call.
        Object o = args.get("index");
        if (o instanceof Integer) {
            index = (int) o;
        }
        o = args.get("seriesQuery");
        if (o instanceof String) {
            seriesQuery = (String) o;
        }
        o = args.get("isPrePage");
        if (o instanceof Boolean) {
            isPrePage = (boolean) o;
        }
        return super.setRequestParams(args);
    }

    @Override
    public void initRequestInfo() {
        version = "1";
        nodeKey = "DISCOVER_MICROVIDEOSINGLEFEED";
        contentType = "PGC";
    }

}
