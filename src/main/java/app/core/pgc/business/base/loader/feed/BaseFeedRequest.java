package app.core.pgc.business.base.loader.feed;

import com.alibaba.fastjson.JSONObject;

import app.core.arch.page.PageHost;
import requestbuilder.BaseRequestBuilder;

/**
 * The gateway request of a PGC feed page: a subclass names its feed in configure() (sourceType,
 * category, subCategory), which go into the request params next to the common node params.
 */
public abstract class BaseFeedRequest extends BaseRequestBuilder {
    public String sourceType;
    public String category;
    public String subCategory;

    public BaseFeedRequest(PageHost host) {
        super(host);
    }

    @Override
    protected void initRequestInfo() {
        configure();
    }

    /** Sets sourceType, category and subCategory of the feed. */
    public abstract void configure();

    @Override
    public void buildParams(JSONObject params) {
        putIfSet(params, "sourceType", sourceType);
        putIfSet(params, "category", category);
        putIfSet(params, "subCategory", subCategory);
        super.buildParams(params);
    }

    private static void putIfSet(JSONObject params, String key, String value) {
        if (value != null && !params.containsKey(key)) {
            params.put(key, value);
        }
    }
}
