package app.live.activity.switchroom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import app.core.mtop.MtopProvider;
import app.network.mtop.call.MtopCall;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * Asks for the rooms a live room can switch to (the multi-room mix list): the answer's "data" goes
 * to the callback, on the main thread. A failed request tells the callback nothing.
 */
public class SwitchRoomRequest {
    public static final String API = "mtop.youku.yklive.rec.room.switch.list_data";
    public static final String VERSION = "1.0";

    public interface SwitchRoomCallback {
        void onSwitchRoomResult(String liveId, JSONObject data);
    }

    public void request(final String liveId, final SwitchRoomCallback callback) {
        if (TextUtils.isEmpty(liveId) || callback == null || MtopProvider.getMtop() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("app", "android");
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion(VERSION);
        request.setNeedEcode(false);
        request.setData(ReflectUtil.convertMapToDataStr(params));
        MtopCall call = MtopCall.build(MtopProvider.getMtop(), request);
        call.setMethod(MethodEnum.GET);
        call.listener = new c.i0.h0.e.a_2() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                JSONObject data = null;
                try {
                    byte[] bytes = response == null ? null : response.getBytedata();
                    JSONObject body = bytes == null ? null : JSON.parseObject(new String(bytes));
                    data = body == null ? null : body.getJSONObject("data");
                } catch (Exception e) {
                    data = null;
                }
                if (data != null) {
                    callback.onSwitchRoomResult(liveId, data);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
            }
        };
        call.start();
    }
}
