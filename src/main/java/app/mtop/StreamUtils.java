package app.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.lib.http.request.IVipRequestModel;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Turns a VIP request model into a gateway request.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * The model's API, version and flags go to the request; its other fields become the request
     * data as JSON.
     */
    public static MtopRequest toMtopRequest(IVipRequestModel model) {
        MtopRequest request = new MtopRequest();
        request.setApiName(model.getAPI_NAME());
        request.setVersion(model.getVERSION());
        request.setNeedEcode(model.isNEED_ECODE());
        request.setNeedSession(model.isNEED_SESSION());
        JSONObject data = (JSONObject) JSON.toJSON(model);
        if (data != null) {
            for (String key : new java.util.ArrayList<>(data.keySet())) {
                String upper = key.toUpperCase();
                if (upper.equals("API_NAME") || upper.equals("VERSION") || upper.equals("NEED_ECODE")
                        || upper.equals("NEED_SESSION")) {
                    data.remove(key);
                }
            }
            request.setData(data.toJSONString());
        }
        return request;
    }
}
