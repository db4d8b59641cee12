package app.core.smartpay.data.mtop;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.logging.core.Logger2;
import app.params.CommonParams;
import app.zenmero.identity.UserInfo2;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import net.mtop.callback.MtopCallback;

/**
 * Sends the smart pay "user touch" reports (the user met a pay touch point, e.g. left the
 * cashier). One call is kept so it can be cancelled once its answer arrived.
 */
public class UserTouchMtopManager {
    public static final String API_NAME = "mtop.youku.vip.onepay.user.touch.submit";

    public static UserTouchMtopManager sInstance;

    /** The call in flight, or null. */
    public volatile ApiID apiId;

    public void cancelRequest() {
        ApiID id = apiId;
        if (id != null) {
            id.cancelApiCall();
            apiId = null;
        }
    }

    /** Builds and sends one report on its own thread; the answer goes to callback. */
    public class RequestThread extends Thread {
        public final Map params;
        public final MtopCallback callback;

        public RequestThread(Map params, MtopCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            HashMap<String, String> data = new HashMap<>();
            data.put("terminal", "android");
            if (params != null) {
                for (Object key : params.keySet()) {
                    Object value = params.get(key);
                    data.put(String.valueOf(key), value == null ? null : String.valueOf(value));
                }
            }
            data.putAll(CommonParams.getParams());
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("req", ReflectUtil.convertMapToDataStr(data));
            MtopRequest mtopRequest = MiscUtils.buildMtopRequest(API_NAME, "1.0", false);
            mtopRequest.setData(ReflectUtil.convertMapToDataStr(requestParams));
            Mtop mtop = MtopProvider.getMtop();
            if (mtop == null) {
                Logger2.error("UserTouchMtopManager", "request mtop is null");
                return;
            }
            UserInfo2 userInfo = UserInfo2.getInstance();
            apiId = mtop.build(mtopRequest, userInfo != null ? userInfo.getDeviceId() : "").b(callback).e();
        }
    }
}
