/*
 * Fetches the room's playlist by parsing the "data" string as a JSON array of PlaylistEntity with
 * fastjson. It reports to a PlaylistListener on the main thread: onPlaylist for a successful
 * response, and onError with the raw data JSON otherwise.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.RoomUtils;

import com.alibaba.fastjson.JSON;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.network.vo.PlaylistGetResponseDO;

import java.util.List;

import org.json.JSONObject;

public class PlaylistCallback extends BaseCallback {
    public PlaylistListener listener;
    public PlaylistGetResponseDO playlistResult = null;

    public PlaylistCallback(PlaylistListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"播放列表请求错误");
        // Success needs both the API flag and a result code that RoomUtils.isSuccessCode accepts.
        // The code here comes from SelteNexRequests' static reader, not from
        // BaseCallback.getResultCode.
        if(result && RoomUtils.isSuccessCode(SelteNexRequests.getResultCode(resultObject))) {
            PlaylistGetResponseDO results = null;
            try {
                // If "data" is missing or is not an array of entities, the catch leaves results
                // null. onPlaylist then receives null; onError is not called.
                List<PlaylistEntity> data = JSON.parseArray(resultObject.getString("data"), PlaylistEntity.class);
                results = new PlaylistGetResponseDO();
                results.setResults(data); //播放列表
                results.resultCode= getResultCode(resultObject);
                results.timeStamp = getTimeStamp(resultObject);
            }catch (Exception e) {
                e.printStackTrace();
            }
            this.playlistResult = results;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onPlaylist(playlistResult);
                    }
                }
            });

        } else {
            // The raw JSON is passed on unparsed, and playlistResult is left unchanged.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onError(resultObject);
                    }
                }
            });

        }

    }

    public interface PlaylistListener {
        void onPlaylist(PlaylistGetResponseDO playlistGetResponseDO);
        void onError(JSONObject resultObject);
    }
}
