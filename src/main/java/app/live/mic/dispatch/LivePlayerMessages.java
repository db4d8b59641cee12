/*
 * Bridges the room's player to mic-seat messaging: play() loads a live URL into the externally
 * assigned player, and kubus subscriber methods react to player notifications. Playback errors and
 * video-info failures are tracked and reported through SelteNexUtils. Info notifications with what
 * 2012 carry a JSON array string. The first object of that array goes to the MessageDispatcher's
 * handlers, which update mic state through the dispatcher's MicManager.
 */
package app.live.mic.dispatch;

import android.text.TextUtils;

import app.player2.Player;
import app.video.playback.error.GoPlayException;
import app.seltenex.util.SelteNexUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.Map;

public class LivePlayerMessages {
    /**
     * Created in the constructor; onPlayInfo reads and writes its lastExt so that a repeated
     * message is not dispatched twice.
     */
    public MessageDispatcher dispatcher;

    public PlayerContext playerContext;
    /**
     * Assigned from outside; while it is null, play() returns early, isPlaying() reports false and
     * stop() does nothing.
     */
    public Player player ;

    public LivePlayerMessages() {
        dispatcher = new MessageDispatcher();
    }

    //是否正在播放
    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    /**
     *   播放
     *   @param playurl
     */
    public void play(String playurl) {
        if (player == null)
            return;
        if (TextUtils.isEmpty(playurl))
            return;

        // Builds the request as a live stream: auto-play, full-screen mode and the live URL fields
        // are all set before the player receives it.
        PlayVideoInfo videoInfo = new PlayVideoInfo(playurl);

        videoInfo.autoPlay = true;
        videoInfo.fullScreenMode = true;
        videoInfo.playMode = 0;
        videoInfo.playType = 1;

        videoInfo.putDataParam("opPlayScene", 0);

        videoInfo.extraParams.put("aliRTCSEI", "1");
        videoInfo.playerParams.put("isLiveUrl", Boolean.TRUE);
        if(!TextUtils.isEmpty(playurl)){
            videoInfo.videoType = 6;
            videoInfo.liveUrl = playurl;
            videoInfo.isLiveUrl = true;
        }
        String uuid = "0101012D";

        videoInfo.uuid = uuid;

        // Current playback is stopped before the new video info is set; audio-stream subscription
        // is then enabled on the shared RoomInfoManager.
        player.stop();
        player.setVideoInfo(videoInfo);
        RoomInfoManager.getInstance().setEnableSubscribeAudioStream(true);
    }

    public void stop() {
        if (this.player != null) {
            this.player.stop();
        }
    }



    /**
     * 播放错误提示
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_error", threadMode = ThreadMode.POSTING, priority = 1)
    public void onError(Event event) {
        Map<String, Object> obj = (Map<String, Object>) event.data;
        Integer what = (Integer) obj.get("what");
        Integer extra = (Integer) obj.get("extra");
        // The failure is tracked even when what is missing, in which case it is logged as the
        // string null; reporting needs a non-null code.
        SelteNexUtils.trackRoomEvent("mpuplayerfailed:", String.valueOf(what));
        if (what != null) {
            SelteNexUtils.reportPlayError(what, String.valueOf(extra));
        }
    }

    /**
     * 获取vid 失败
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed",threadMode = ThreadMode.POSTING,priority = 1 )
    public void onGetVideoInfoFailed(Event event) {
        Map<String, Object> map;
        GoPlayException exception;
        // Reports only when the data is a map holding a GoPlayException under go_play_exception;
        // its code is tracked, and its code and detail are reported.
        if (event.data instanceof Map && (map = (Map<String, Object>) event.data) != null
                && (exception = (GoPlayException) map.get("go_play_exception")) != null) {
            SelteNexUtils.trackRoomEvent("mpuplayerfailed:", String.valueOf(exception.code));
            SelteNexUtils.reportPlayError(exception.code, exception.detail);
        }
    }

    /**
     * 播放信息
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_info", threadMode = ThreadMode.POSTING)
    public void onPlayInfo(Event event) {
        Map<String, Object> obj = (Map<String, Object>) event.data;
        if ( obj == null) {
            return;
        }
        int what = (Integer) obj.get("what");
        int arg1 = (Integer) obj.get("arg1");
        int arg2 = (Integer) obj.get("arg2");
        Object msgObj = obj.get("obj");

        // Only info code 2012 with a String payload is treated as a message; the payload must
        // parse as a JSON array whose first element has both ext and uid.
        if (what == 2012 ) {
            if ( msgObj instanceof  String) {
                if(dispatcher != null) {
                    String message = msgObj.toString();
                    MessageDispatcher dispatcher = this.dispatcher;
                    try {
                        if (!TextUtils.isEmpty(message)) {
                            JSONArray array = JSON.parseArray(message);
                            if (array != null) {
                                JSONObject jsonObject = array.getJSONObject(0);
                                if (jsonObject != null && jsonObject.containsKey("ext") && jsonObject.containsKey("uid")) {
                                    // ext is read twice: as a long for repeat detection, and as a
                                    // string for the length check.
                                    long ext = jsonObject.getLong("ext");
                                    String extString = jsonObject.getString("ext");
                                    // only new messages with a full-length ext are dispatched, last handler first
                                    if (ext != dispatcher.lastExt && extString.length() >= 14) {
                                        dispatcher.lastExt = ext;
                                        // Handlers are tried from the last registered to the
                                        // first, and the loop stops at the first one that both
                                        // matches and returns true. A handler that matches but
                                        // returns false lets earlier ones try; with handlers [A,
                                        // B], B is asked first.
                                        for (int i = dispatcher.handlers.size() - 1; i >= 0; i--) {
                                            MessageHandler handler = dispatcher.handlers.get(i);
                                            if (handler.matches(jsonObject) && handler.handle(jsonObject, dispatcher.micManager)) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse or handler failures are printed and the message is dropped, but
                        // lastExt may already hold the new value, so the same ext is not retried.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
