/*
 * Reads a boolean on/off result and delivers a StatusGetResponseDO to a MicStatusListener on the
 * main thread for every response, successful or not. onMic only selects the log wording.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;

import org.json.JSONObject;

public class MicStatusCallback extends BaseCallback {
    public MicStatusListener listener;
    public StatusGetResponseDO micStatus = null;
    public boolean onMic = false;

    public MicStatusCallback(boolean onMic,MicStatusListener listener) {
        this.listener = listener;
        this.onMic = onMic;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,(onMic ? "上麦" : "下麦" )+ "请求错误");
        StatusGetResponseDO micResult = null;
        try {
            // A missing "data" counts as false. A value that is present but not a boolean throws
            // before the object is built, so the listener then gets null.
            boolean data = resultObject.has("data") && resultObject.getBoolean("data");
            micResult = new StatusGetResponseDO();
            micResult.setData(data);
            micResult.resultCode= getResultCode(resultObject);
            micResult.timeStamp = getTimeStamp(resultObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Overwritten on every call, so it reflects the latest response.
        this.micStatus = micResult;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onStatus(micStatus);
                }
            }
        });

    }

    public interface MicStatusListener {
        void onStatus(StatusGetResponseDO micStatusResponseDO);
    }
}
