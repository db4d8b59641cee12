package app.main.live.info;

import android.content.Context;
import android.text.TextUtils;

import app.core.mtop.MtopProvider;
import app.main.live.info.result.LiveInfoResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.media.arch.instruments.utils.RemoteLogger;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Asks the live service for the play control of a live room (its streams, qualities and play
 * switches) and tells its callback, on a background thread, of the answer or of the failure.
 */
public class LiveInfoRequest {

    /** Told of the answer of one request. */
    public interface LiveInfoCallback {
        /** The room cannot be played: failReason is the service's or network's code. */
        void requestFailure(LivePlayControl control, int failReason, String errorMsg);

        void requestSuccess(LiveInfoResult result);
    }

    public static final String API = "mtop.youku.live.com.liveplaycontrol";
    public static final String VERSION = "3.0";

    public final String liveId;
    public final Context context;
    /** The access token of the play; sent when set. */
    public final String token;
    /** The client code the request is sent under; sent when set. */
    public final String ccode;
    /** The site the room belongs to; sent when set. */
    public String site;
    public LiveInfoCallback callback;

    public LiveInfoRequest(String liveId, Context context, String token, String ccode) {
        this.liveId = liveId;
        this.context = context;
        this.token = token;
        this.ccode = ccode;
    }

    /**
     * Sends the request: the room and scene, the play type, the statistics and play abilities
     * (JSON), the caller's params, the quality asked for and the ad parameters when set, whether
     * it is a preload, the play session id and the extra values, which are sent as they are.
     */
    public void execute(String liveId, String sceneId, String playType, String statsData, String playAbilities,
                        String params, String reqQuality, String ad, boolean preload, String psid,
                        Map<String, String> extras) {
        final Map<String, String> data = new HashMap<>();
        data.put("liveId", liveId);
        data.put("sceneId", sceneId != null ? sceneId : "");
        data.put("app", "android");
        data.put("playType", playType);
        putIfSet(data, "stats", statsData);
        putIfSet(data, "playAbilities", playAbilities);
        putIfSet(data, "params", params);
        putIfSet(data, "reqQuality", reqQuality);
        putIfSet(data, "ad", ad);
        putIfSet(data, "psid", psid);
        putIfSet(data, "token", token);
        putIfSet(data, "ccode", ccode);
        putIfSet(data, "site", site);
        data.put("preload", preload ? "1" : "0");
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                putIfSet(data, entry.getKey(), entry.getValue());
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(data);
            }
        }, "LiveInfoRequest").start();
    }

    private static void putIfSet(Map<String, String> data, String key, String value) {
        if (key != null && !TextUtils.isEmpty(value)) {
            data.put(key, value);
        }
    }

    private void send(Map<String, String> data) {
        LiveInfoCallback listener = callback;
        Mtop mtop = MtopProvider.getMtop();
        MtopResponse response = null;
        if (mtop != null) {
            try {
                MtopRequest request = new MtopRequest();
                request.setApiName(API);
                request.setVersion(VERSION);
                request.setNeedSession(false);
                request.setData(JSON.toJSONString(data));
                response = mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.GET).syncRequest();
            } catch (Exception e) {
                RemoteLogger.log("LiveInfoRequest", "request failed: " + e);
            }
        }
        if (listener == null) {
            return;
        }
        if (response == null || !response.isApiSuccess() || response.getBytedata() == null) {
            int code = response != null ? response.getResponseCode() : -1;
            String msg = response != null ? response.getRetMsg() : "no network layer";
            listener.requestFailure(null, code, msg);
            return;
        }
        LivePlayControl control;
        try {
            JSONObject body = JSON.parseObject(new String(response.getBytedata()));
            JSONObject dataJson = body != null ? body.getJSONObject("data") : null;
            control = dataJson != null ? JSON.parseObject(dataJson.toJSONString(), LivePlayControl.class) : null;
            if (control != null) {
                control.rawData = dataJson.toJSONString();
            }
        } catch (Exception e) {
            listener.requestFailure(null, -2, "bad answer: " + e.getMessage());
            return;
        }
        if (control == null) {
            listener.requestFailure(null, -3, "empty answer");
            return;
        }
        LiveInfoResult result = new LiveInfoResult();
        result.control = control;
        result.enabled = true;
        result.extraData = control.extraData;
        listener.requestSuccess(result);
    }
}
