package requestbuilder;

import app.core.arch.page.PageHost;
import app.log3.IdGenerator;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a columbus gateway request for one feed node of a page. A subclass names the node, its
 * content type and version in initRequestInfo and adds its own params in buildParams; "index" is
 * the page asked for, and a later page sends the session the previous one returned.
 */
public abstract class BaseRequestBuilder {
    public static final String API = "mtop.youku.columbus.gateway.new.execute";
    /** The ms code of the feed nodes. */
    public static final String FEED_MS_CODES = "2019071900";

    public final PageHost host;
    public final Map<String, Object> requestParams = new HashMap<>();
    public String version = "1.0";
    public String nodeKey;
    public String contentType;
    public String session;

    public BaseRequestBuilder(PageHost host) {
        this.host = host;
        initRequestInfo();
    }

    /** Sets version, nodeKey and contentType. */
    protected abstract void initRequestInfo();

    /** Keeps the caller's params for the next build; returns all kept params. */
    public Map<String, Object> setRequestParams(Map<String, Object> args) {
        if (args != null) {
            requestParams.putAll(args);
        }
        return requestParams;
    }

    /** Adds the common node params; a subclass adds its own first, which win over these. */
    public void buildParams(JSONObject args) {
        putIfAbsent(args, "nodeKey", nodeKey);
        putIfAbsent(args, "contentType", contentType);
        putIfAbsent(args, "device", "ANDROID");
        Object index = requestParams.get("index");
        putIfAbsent(args, "pageNo", index instanceof Integer ? index : 1);
    }

    private static void putIfAbsent(JSONObject args, String key, Object value) {
        if (value != null && !args.containsKey(key)) {
            args.put(key, value);
        }
    }

    public IRequest build(Map<String, Object> args) {
        setRequestParams(args);
        JSONObject params = new JSONObject();
        buildParams(params);
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("params", params.toJSONString());
        dataParams.put("ms_codes", FEED_MS_CODES);
        Request.Builder builder = new Request.Builder();
        builder.requestId = IdGenerator.nextId();
        builder.apiName = API;
        builder.version = version;
        builder.usePost = true;
        builder.dataParams = dataParams;
        return new Request(builder);
    }
}
