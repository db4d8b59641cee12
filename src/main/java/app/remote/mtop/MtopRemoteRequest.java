package app.remote.mtop;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Objects;

import app.core.framework.remote.mtop.MtopConfig;
import app.core.framework.remote.mtop.model.MtopResult;
import app.remoteconfig.RemoteConfig;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * Base for a typed request holding the context, config, a fresh request and options object, the
 * request method and the class used for response data. parseResponse turns the response's data
 * JSON object into text, parses that text with fastjson into the given class, and copies the
 * return code and header fields into the result.
 */
public abstract class MtopRemoteRequest<T> {
    public final RemoteConfig config;
    public final MtopRequest request;
    public final MtopConfig options;
    public final Context context;
    /**
     * Not final and not set by the constructor, so it is null until assigned; MtopOnSubscribe
     * passes it to the builder.
     */
    public MethodEnum method;
    public final Class<T> responseClass;

    public MtopRemoteRequest(Context context, RemoteConfig config, Class<T> tClass) {
        this.context = context;
        this.config = config;
        this.request = new MtopRequest();
        this.options = new MtopConfig();
        this.responseClass = tClass;
    }

    /**
     * This method's own type parameter T shadows the class's, so the result type follows the
     * tClass argument.
     */
    public <T> MtopResult<T> parseResponse(MtopResponse mtopResponse, Class<T> tClass) {
        MtopResult<T> result = new MtopResult<>();
        mtopResponse.getApi();
        mtopResponse.getV();
        JSONObject data = mtopResponse.getDataJsonObject();

        // A missing data object yields null text, which is passed to the parser as is.
        String d = (data == null) ? null :  data.toString();
        // A null config throws NullPointerException here, before any parsing.
        Objects.requireNonNull(config);
        result.data = JSON.parseObject(d, tClass);

        result.retCode = mtopResponse.getRetCode();
        String retMsg = mtopResponse.getRetMsg();
        result.headerFields = mtopResponse.getHeaderFields();
        System.currentTimeMillis();
        return result;
    }
}
