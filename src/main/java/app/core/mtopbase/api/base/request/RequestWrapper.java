package app.core.mtopbase.api.base.request;

import com.alibaba.fastjson.JSON;

import app.main.base.framework.net.mtop.request.core.BaseMtopRequest;
import app.main.base.framework.net.mtop.request.core.MtopRequestConfig;
import mtopsdk.mtop.domain.MtopRequest;

/** Turns a typed request (its API and parameter object) into the gateway's request. */
public class RequestWrapper {

    private final BaseMtopRequest<?, ?> request;

    public RequestWrapper(BaseMtopRequest<?, ?> request) {
        this.request = request;
    }

    /** The API name and version of the request, with its parameter object as JSON data. */
    public MtopRequest toMtopRequest() {
        MtopRequestConfig config = request.buildMtopRequest();
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(config.apiName);
        mtopRequest.setVersion(config.version == null ? "1.0" : config.version);
        Object data = request.params == null ? null : request.params.getData();
        mtopRequest.setData(data == null ? "{}" : JSON.toJSONString(data));
        return mtopRequest;
    }
}
