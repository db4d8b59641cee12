package app.youku.plugin;

import android.media.MediaPlayer;

import app.core.player.data.VideoUrlInfo;
import app.player2.PlayEventAdapter;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;

/**
 * Tells the player's plug-ins what the player does: each player callback becomes a
 * "kubus://player/notification/..." event on the player context's bus (new request, video info,
 * start, pause, position, ad end, loading, infos, completion, release, destroy). The player itself
 * posts its errors, failed video info and ad starts.
 */
public class EventPoster extends PlayEventAdapter {
    public static final String PREFIX = "kubus://player/notification/";

    public final EventBus eventBus;
    /** The last buffered percentage the player reported, sent with each position update. */
    public volatile int bufferPercent;

    public EventPoster(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void post(String name, Object data) {
        Event event = new Event(PREFIX + name);
        event.data = data;
        eventBus.post(event);
    }

    private static HashMap<String, Object> map(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Override
    public void onNewRequest(PlayVideoInfo playVideoInfo) {
        bufferPercent = 0;
        post("on_new_request", map("play_video_info", playVideoInfo));
    }

    @Override
    public void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) {
        post("on_get_video_info_success", map("video_url_info", sdkVideoInfo == null ? null : new VideoUrlInfo(sdkVideoInfo)));
    }

    @Override
    public void onPreparing() {
        post("on_player_preparing", null);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        post("on_player_prepared", null);
    }

    @Override
    public void onStart() {
        post("on_player_start", null);
    }

    @Override
    public void onPause() {
        post("on_player_pause", null);
    }

    @Override
    public void onRealVideoStart() {
        post("on_real_video_start", null);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        post("on_player_completion", null);
    }

    @Override
    public boolean onEndPlayAD(int index) {
        post("on_ad_play_end", map("index", index));
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition, int totalDuration) {
        HashMap<String, Object> data = map("currentPosition", currentPosition);
        data.put("buffer", bufferPercent);
        data.put("duration", totalDuration);
        post("on_current_position_change", data);
    }

    @Override
    public void onStartLoading() {
        post("on_loading_start", null);
    }

    @Override
    public void onEndLoading(Object info) {
        post("on_loading_end", info);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        post("on_player_seek_complete", null);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        HashMap<String, Object> data = map("width", width);
        data.put("height", height);
        post("on_video_size_change", data);
    }

    @Override
    public void onQualityChangeSuccess() {
        post("on_quality_change_success", null);
    }

    @Override
    public void onInfo(int what, int arg1, int arg2, Object object, long bufferTs) {
        HashMap<String, Object> data = map("what", what);
        data.put("arg1", arg1);
        data.put("arg2", arg2);
        data.put("object", object);
        post("on_player_info", data);
    }

    @Override
    public void onRelease() {
        post("on_player_release", null);
    }

    @Override
    public void onPlayerDestroy() {
        post("on_player_destroy", null);
    }
}
