package app.zenmero.mtop.call;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.logging.core.Logger2;
import app.zenmero.identity.UserInfo2;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;
import net.mtop.callback.MtopCallback;

/**
 * One mega check query (the rule configs of the smart pay SDK) in flight: builds and sends the
 * request, and keeps the handle of its network call so it can be cancelled.
 */
public class MegaCheckCall {
    private static final String API_NAME = "mtop.youku.xmop.megacheckservice.check";

    public ApiID apiId;

    /** The query's parameters as strings, e.g. {"allConfig": "true"}. */
    public HashMap<String, String> buildRequestParams(Map params) {
        HashMap<String, String> requestParams = new HashMap<>();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                requestParams.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return requestParams;
    }

    public void request(HashMap<String, String> requestParams, MtopCallback callback) {
        MtopRequest mtopRequest = MiscUtils.buildMtopRequest(API_NAME, "1.0", false);
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(requestParams));
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            Logger2.error("MegaChackConfigMtopManager", "request: mtop is null");
            return;
        }
        apiId = mtop.build(mtopRequest, UserInfo2.getInstance().getDeviceId()).b(callback).e();
    }
}
