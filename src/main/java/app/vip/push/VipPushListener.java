/*
 * Push channel listener for the VIPDynamicPushService service. Incoming messages are decoded as
 * JSON, and only those whose data.type is TASK_RECHARGE_FINISH are re-dispatched through GaiaX's
 * event dispatcher. All the other channel callbacks do nothing.
 */
package app.vip.push;

import app.accs.callback.ServiceCallback;
import app.core.engine.EventDispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.base.TaoBaseService;
import com.youku.gaiax.GaiaX;

public class VipPushListener implements ServiceCallback {
    @Override
    public String getServiceId() {
        return "VIPDynamicPushService";
    }

    @Override
    public void onBindResult(String serviceId, int arg1, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onMessage(String serviceId, String dataId, byte[] messageBody, TaoBaseService.ExtraInfo extraInfo) {
        if (messageBody != null) {
            // Bytes are decoded with the platform's default charset.
            String message = new String(messageBody);
            JSONObject userObject = JSON.parseObject(message);
            // Example: {"data":{"type":"TASK_RECHARGE_FINISH"}} passes; a missing data object, a
            // missing type or any other type is ignored.
            if (!(userObject == null || userObject.getJSONObject("data") == null || userObject.getJSONObject("data").getString("type") == null || !userObject.getJSONObject("data").getString("type").equals("TASK_RECHARGE_FINISH"))) {
                JSONObject object = new JSONObject();
                // The whole push message is forwarded under userData, with the type repeated at
                // the top level for listeners.
                object.put("userData", userObject);
                object.put("type", "TASK_RECHARGE_FINISH");
                GaiaX instance = GaiaX.a;
                EventDispatcher eventDispatcher = GaiaX.i().h();
                // Without a dispatcher the event is dropped.
                if (eventDispatcher != null) {
                    eventDispatcher.dispatch(object);
                }
            }
        }
    }

    @Override
    public void onResponse(String serviceId, int arg1, byte[] bytes, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onSendResult(int arg1, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onUnbindResult(int arg1, TaoBaseService.ExtraInfo extraInfo) {
    }
}
