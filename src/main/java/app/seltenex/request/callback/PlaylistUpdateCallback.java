/*
 * Reports whether a playlist insert or delete took effect, as a StatusGetResponseDO passed to a
 * PlaylistUpdateListener on the main thread. isInsert only chooses the log message.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;

import org.json.JSONObject;

public class PlaylistUpdateCallback extends BaseCallback {
    public PlaylistUpdateListener listener;
    public StatusGetResponseDO statusResult = null;
    public boolean isInsert = false;

    public PlaylistUpdateCallback(boolean isInsert,PlaylistUpdateListener listener) {
        this.listener = listener;
        this.isInsert = isInsert;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,isInsert ? "插入播放列表失败" : "删除播放列表失败");
        // Only a successful request replaces statusResult, and a missing or non-boolean "data"
        // makes it null. A failed request re-delivers the previous value, which is null if there
        // was none.
        if(result) {
            StatusGetResponseDO s = null;
            try {
                boolean data = resultObject.getBoolean("data");
                s = new StatusGetResponseDO();
                s.setData(data);
                s.resultCode= getResultCode(resultObject);
                s.timeStamp = getTimeStamp(resultObject);
            }catch (Exception e)  {
                e.printStackTrace();
            }
            this.statusResult = s;

        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onUpdate(statusResult);
                }
            }
        });

    }

    public interface PlaylistUpdateListener {
        void onUpdate(StatusGetResponseDO statusGetResponseDO);
    }
}
