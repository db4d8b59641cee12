/*
 * Turns a mic response into a MicGetCountResponseDO and delivers it to a MicCountListener on the
 * main thread for every response, whatever the success flag. onMic only picks which log message is
 * used; parsing is the same either way.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.network.vo.MicGetCountResponseDO;

import org.json.JSONObject;

public class MicCountCallback extends BaseCallback {
    public MicCountListener listener;
    public MicGetCountResponseDO micCount = null;
    public boolean onMic = false;

    public MicCountCallback(boolean onMic,MicCountListener listener) {
        this.listener = listener;
        this.onMic = onMic;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject, onMic ? "获取麦上数量请求错误": "记录静音状态错误");
        MicGetCountResponseDO countResult = null;
        try {
            countResult = new MicGetCountResponseDO();
            countResult.resultCode= getResultCode(resultObject);
            countResult.timeStamp = getTimeStamp(resultObject);
            String data = resultObject.getString("data");
            // Digits-only data is a count. Anything else is read as a boolean and stored as 1 or
            // 0: "3" gives 3, "true" gives 1, and "no" gives 0. An empty string matches the
            // pattern and makes parseInt throw, as does a count beyond int range. The object is
            // then delivered with its code and timestamp but no data set.
            if(data.matches("[0-9]*")) {
                countResult.setData(Integer.parseInt(data));
            } else {
                countResult.setData(Boolean.parseBoolean(data) ? 1 : 0);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        this.micCount = countResult;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onMicCount(micCount);
                }
            }
        });
    }

    public interface MicCountListener {
        void onMicCount(MicGetCountResponseDO micGetCountResponseDO);
    }
}
