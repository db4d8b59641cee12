package app.dynamic.core.action.reserve.request.builder;

import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;

import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a reservation gateway call: "apiName" names the api, every other entry is sent as a
 * business parameter, along with any extra parameters set. Without an api name there is no call.
 */
public class ReservationRequestBuilder implements RequestBuilder {

    public Map<String, Object> extraParams;

    @Override
    public IRequest build(Map<String, Object> params) {
        if (params == null || TextUtils.isEmpty((String) params.get("apiName"))) {
            return null;
        }
        Map<String, Object> data = new HashMap<>(params);
        String apiName = (String) data.remove("apiName");
        if (extraParams != null) {
            data.putAll(extraParams);
        }
        Request.Builder builder = new Request.Builder();
        builder.requestId = IdGenerator.nextId();
        builder.apiName = apiName;
        builder.version = "1.0";
        builder.needSession = true;
        builder.needEcode = false;
        builder.dataParams = data;
        return new Request(builder);
    }

    @Override
    public void setRequestParams(Map<String, Object> params) {
        this.extraParams = params;
    }
}
