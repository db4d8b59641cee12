/*
 * Reads the room's play state as a boolean and delivers it to the PlayStatusListener's
 * onGetPlayStatus on the main thread. Parsing happens only for a successful request. A failed one
 * re-delivers playStatus as it stood, which is null if nothing was parsed before.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;

import org.json.JSONObject;

public class PlayStatusCallback extends BaseCallback {
    public PlayStatusListener listener;
    public StatusGetResponseDO playStatus = null;

    public PlayStatusCallback(PlayStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"获取播放状态请求失败");
        if(result) {
            StatusGetResponseDO playResult = null;
            try {
                // A missing or non-boolean "data" throws here, before the object is created, so
                // playStatus becomes null for this response.
                boolean data = resultObject.getBoolean("data");
                playResult = new StatusGetResponseDO();
                playResult.setData(data);
                playResult.resultCode= getResultCode(resultObject);
                playResult.timeStamp = getTimeStamp(resultObject);
            }catch (Exception e) {
                e.printStackTrace();
            }
            this.playStatus = playResult;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    // The field is read when the runnable runs, so a later response on the same
                    // callback can replace it first.
                    StatusGetResponseDO status = playStatus;
                    // the sync manager's listener forwards the status to its page
                    listener.onGetPlayStatus(status);
                }
            }
        });

    }

    /**
     * Receives the play status read (null when the request failed), and the result of a status
     * update.
     */
    public interface PlayStatusListener {
        void onGetPlayStatus(StatusGetResponseDO getResp);

        void onUpdatePlayStatusSucceed(String to);
    }
}
