/*
 * Turns player and gesture notifications from the event bus into plain callback methods. Each
 * handler unpacks its event payload, which is a Boolean, an Integer or a string-keyed Map, and
 * passes the values to a public hook with an empty body here, so a subclass overrides only the
 * hooks it needs. Handlers marked MAIN run on the main thread and those marked POSTING run on the
 * posting thread, so an override reached from a POSTING handler must not assume it is on the UI
 * thread. The constructor only hands its arguments to the base plugin.
 */
package app.player.control2;

import android.media.MediaPlayer;
import android.util.Log;

import app.plugin3.BasePlugin2;

import app.core.player.data.VideoUrlInfo;
import app.core.debug.api.config.DebugConfig;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.Map;

/**
 * 把播放器事件转换为可覆写的回调方法
 */
public class PlayControlEventAdapter2 extends BasePlugin2 {

    public PlayControlEventAdapter2(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }

    /**
     * The whole-control and bottom-bar show notifications both feed the same hook, so an override
     * cannot tell which bar changed.
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change", "kubus://player/notification/notify_control_bottom_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        if (DebugConfig.isLogEnabled()) {
            Log.e("PlayControlEventAdapter", "onControlShowChange: " + event.data);
        }
        // The cast unboxes the payload, so a null or non-Boolean payload throws here and never
        // reaches the hook.
        onControlVisibilityChanged((Boolean) event.data);
    }

    /**
     * 控制条显示隐藏
     *
     * @param show 是否显示
     */
    public void onControlVisibilityChanged(boolean show) {

    }


    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        // A null map is skipped, but the map must hold Integer values under "currentPosition" and
        // "buffer": a missing key unboxes null and throws NullPointerException.
        Map<String, Object> map = (Map<String, Object>) event.data;
        if (map != null) {
            onCurrentPositionUpdate((int) map.get("currentPosition"), (int) map.get("buffer"));
        }
    }

    public void onCurrentPositionUpdate(int position, int buffer) {

    }


    /**
     * A DLNA start reuses the same onStart() hook as a local player start, but it runs on the
     * posting thread.
     */
    @Subscribe(eventType = "kubus://player/notification/on_dlna_player_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaPlayerStart(Event event) {
        onStart();
    }


    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void onError(Event event) {
        // This handler does not null-check the map, and what and extra are unboxed to int when
        // passed on, so a null map or a missing key throws.
        Map<String, Object> map = (Map<String, Object>) event.data;
        Integer what = (Integer) map.get("what");
        Integer extra = (Integer) map.get("extra");

        // The event carries no MediaPlayer, so overrides must accept a null mp, and the boolean
        // they return is discarded.
        onPlayerError(null, what, extra);
    }

    /**
     * 播放器错误回调
     *
     * @param mp    MediaPlayer对象
     * @param what  错误类型
     * @param extra 附加错误码
     */
    public boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * A sticky subscription means a subscriber registered after the event was posted still
     * receives the last such event.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        onVideoUrlInfo((VideoUrlInfo) map.get("video_url_info"));
    }

    /**
     * 获取视频信息成功后回调
     *
     * @param videoInfo VideoUrlInfo
     */
    public void onVideoUrlInfo(VideoUrlInfo videoInfo) {
    }


    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    @Override
    public void onNewRequest(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        // The payload map must be non-null. The value under "play_video_info" is passed on as is
        // and may be null.
        onPlayVideoInfo((PlayVideoInfo) map.get("play_video_info"));
    }

    /**
     * 新的播放请求时回调
     *
     * @param playVideoInfo 信息
     */
    public void onPlayVideoInfo(PlayVideoInfo playVideoInfo) {
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPause(Event event) {
        onPause();
    }

    /**
     * 当前播放器暂停回调
     */
    public void onPause() {
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        onQualityChanged();
    }

    public void onQualityChanged() {
    }


    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        onRealVideoStart();
    }

    public void onRealVideoStart() {
    }


    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenLockStateChange(Event event) {
        // A null payload throws on unboxing.
        boolean lock = (boolean) event.data;
        onScreenLockChanged(lock);
    }

    public void onScreenLockChanged(boolean locked) {

    }


    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // A null mode is ignored, so onScreenModeChanged2 only ever receives a real value.
        Integer mode = (Integer) event.data;
        if (mode != null) {
            onScreenModeChanged2(mode);
        }
    }

    public void onScreenModeChanged2(int mode) {

    }


    @Subscribe(eventType = "kubus://player/notification/on_player_seek_complete", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekComplete(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        // The hook takes no arguments, so seek details in the payload are not passed to
        // subclasses.
        onSeekCompleted();
    }

    /**
     * 跳转功能完成
     */
    public void onSeekCompleted() {

    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onStart(Event event) {
        onStart();
    }

    /**
     * Both the local player start and the DLNA start route to this override of the base plugin's
     * onStart.
     */
    @Override
    public void onStart() {
    }

    @Subscribe(eventType = "kubus://player/notification/on_mid_ad_play_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayMidAD(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        // The "index" value is unboxed to int, so a missing key or a null map throws. The hook's
        // return value is ignored here.
        onMidAdStart((Integer) map.get("index"));
    }


    /**
     * 中插广告开始播放回调
     */
    public boolean onMidAdStart(int index) {

        return false;
    }

    /**
     * The body is empty and no hook is called, so a subclass must override this handler itself to
     * react to single taps.
     */
    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_single_tap", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureSingleTap(Event event) {

    }



}
