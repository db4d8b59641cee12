/*
 * Turns vertical scroll gestures, volume and D-pad keys, and event-bus requests into changes of
 * the music stream volume, and keeps the VolumeSeekView overlay and a high-volume tip in step. The
 * gesture path shares the float currentVolume and the int maxVolume. onScrollStart seeds
 * currentVolume from the stream, onScroll moves and clamps it and applies it to the AudioManager
 * (or to the player in multi-screen mode), and onScrollEnd sends tracking. Key presses step the
 * stream directly, or step currentVolume by 1 in DLNA mode. At 80% of the maximum or more the tip
 * is requested, and below 80% it is hidden.
 */
package app.player.volume;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.player2.Player;
import app.room.service.RoomConfigs;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils4;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;
import app.core.platform.api.config.RemoteConfig;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class VolumePresenter extends BasePlugin2 implements BasePresenter, OnInflateListener {
    /**
     * Only described at construction and inflated later; onInflate copies its root into
     * mHolderView, and the progress widgets are touched only after isInflated reports true.
     */
    public VolumeSeekView seekVolumeView;
    /**
     * Gesture position in stream-volume units, kept as a float so small scroll steps add up before
     * the int cast; the DLNA key paths do nothing while it is negative.
     */
    public float currentVolume = -1;
    /**
     * Stream maximum, refreshed by onInflate and by each key step; onInflate sets it to 1 in
     * multi-screen mode, so onScroll then works in fractions of one. It is -1 until one of those
     * runs.
     */
    public int maxVolume = -1;
    public AudioManager audioManager;
    /**
     * Read once from preferences; when false, every scroll handler ignores the gesture and
     * onScrollStart hides the overlay.
     */
    public boolean volumeGestureEnabled = true;
    /**
     * Receives the gesture volume as a 0..1 fraction in multi-screen mode, in place of the
     * AudioManager.
     */
    public Player multiScreenVolume;
    public AudioManager systemAudioManager; // 用于判断音量过高时是否弹出提示
    public boolean adjustParamsEnabled = false; // 配置是否需要调校手势上滑/下滑的变化系数

    public VolumePresenter(PlayerContext context, PluginConfig config) {
        super(context, config);
        // Inflation happens later and calls back onInflate through the listener set on the next
        // line.
        seekVolumeView = new VolumeSeekView(context.getContext(), context.getLayerManager(), mLayerId, R.layout.player_overlay_seek_volume, context.getPluginManager().getViewPlaceholder(mName));
        seekVolumeView.setOnInflateListener(this);
        mAttachToParent = true;
        // Registering here makes every @Subscribe handler below live from construction on.
        context.getEventBus().register(this);
        multiScreenVolume = context.getPlayer();
        volumeGestureEnabled = PlayerPreferences.getBooleanWithDefault("isHaveVolumeGesture", true);
        currentVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        systemAudioManager =(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        // Enabled unless the remote config returns something other than "1" (ignoring case); the
        // default argument is "1".
        adjustParamsEnabled = "1".equalsIgnoreCase(RemoteConfig.getConfig("new_youku_player_config", "enable_volume_adjust_params", "1"));
        // Prefetches both overlay animations under the same cache keys that
        // VolumeSeekView.onInflate loads later.
        PlayerUtils.loadAndSubscribe(context.getContext(),"https://cdn.example/assets/volume_progress.zip","volume_progress_lottie");
        PlayerUtils.loadAndSubscribe(context.getContext(),"https://cdn.example/assets/volume_alert.zip","volume_alert_lottie");
    }

    /**
     * Fetches the system AudioManager on the first call and caches it in the audioManager field; a
     * MODE_INVALID mode is reset to MODE_NORMAL only at that first fetch. The constructor calls
     * this, so the field is filled before any handler runs.
     */
    public final AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getPlayerContext().getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getMode() == AudioManager.MODE_INVALID) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        return audioManager;
    }

    /**
     * Asks the tip's owner over the event bus to hide it; every caller here first checks
     * isMiddleTipShowing.
     */
    public final void hideMiddleTip() {
        PlayerContext playerContext = mPlayerContext;
        String tag = PlayerHelper.TAG;
        Event event = new Event("kubus://player/request/request_middletip_hide");
        new HashMap<>();
        playerContext.getEventBus().post(event);
    }

    public final boolean isVolumeMuted() {
        AudioManager audioManager = getAudioManager();
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /**
     * The answer comes from a boolean request on the event bus through PlayerUtils.requestBoolean.
     */
    public boolean isMiddleTipShowing() {
        PlayerContext playerContext = mPlayerContext;
        String text = mContext.getResources().getString(R.string.volume_high);
        String tag = PlayerHelper.TAG;
        new Event("kubus://player/request/request_is_middle_tip_showing").data = text;
        return PlayerUtils.requestBoolean(playerContext, "kubus://player/request/request_is_middle_tip_showing");
    }

    /**
     * Sends click and exposure tracking only while the overlay is showing, and restarts its
     * auto-hide timer so it stays up another 2.5 seconds. The spm segment differs for small and
     * full screen.
     */
    public final void reportVolumeTracking() {
        if (!seekVolumeView.isShow()) {
            return;
        }
        if (seekVolumeView.isShow()) {
            seekVolumeView.resetAutoHide();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", safeGetVid());
        map.put("sid", safeGetSid());
        String spmC = ModeManager.isSmallScreen(mPlayerContext) ? "smallplayer.volume" : "fullplayer.volume";
        String spm = getSpm(spmC);
        map.put("spm", spm);
        trackClick("volume", map);
        trackExposure(map);
    }

    /**
     * The high-volume tip appears only while a wired headset is plugged in; without one, reaching
     * 80% shows nothing.
     */
    public final void showVolumeHighTip() {
        if(systemAudioManager.isWiredHeadsetOn()) {
            String text = mContext.getResources().getString(R.string.volume_high);
            PlayerHelper.showMiddleTip(mPlayerContext, text);
        }
    }

    /**
     * 全屏、小屏切换时layout需要做适配
     */
    public final void applyScreenModeLayout(Integer screenMode) {
        // Returns early until the overlay is inflated; onInflate calls this again, so the layout
        // is still applied once the view exists.
        if (seekVolumeView == null || seekVolumeView.getInflatedView() == null || mContext == null || screenMode == null) {
            return;
        }

        // Mode 0 shrinks the overlay to 80% with the small-screen top margin; modes 1 and 2 keep
        // full size with the horizontal or vertical full-screen margin; any other value leaves the
        // view as it is.
        switch (screenMode) {
            case 0:
                seekVolumeView.getInflatedView().setScaleX(0.8f);
                seekVolumeView.getInflatedView().setScaleY(0.8f);
                ((ViewGroup.MarginLayoutParams) seekVolumeView.getInflatedView().getLayoutParams()).topMargin = (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_small_screen);
                break;
            case 1:
                seekVolumeView.getInflatedView().setScaleX(1f);
                seekVolumeView.getInflatedView().setScaleY(1f);
                ((ViewGroup.MarginLayoutParams) seekVolumeView.getInflatedView().getLayoutParams()).topMargin = (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_full_horizontal_screen);
                break;
            case 2:
                seekVolumeView.getInflatedView().setScaleX(1f);
                seekVolumeView.getInflatedView().setScaleY(1f);
                ((ViewGroup.MarginLayoutParams) seekVolumeView.getInflatedView().getLayoutParams()).topMargin = (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_full_vertical_screen);
                break;
            default:
                break;
        }
    }

    /**
     * 减少音量，用于onKeyDown以及设置音量
     */
    public final boolean decreaseVolume() {
        // A null manager still returns true, so onKeyDown treats the key as consumed.
        if (audioManager == null) {
            return true;
        }
        maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (!ModeManager.isDlna(mPlayerContext)) {
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The step is maxVolume divided by min(15, maxVolume) in integer math. A 30-step
            // stream moves 2, while 20-step and 15-step streams move 1, and any stream with fewer
            // than 15 steps also moves 1.
            int volGestureChangeParam = 15;
            volGestureChangeParam = Math.min(volGestureChangeParam, maxVolume);
            int deltaVolume = (maxVolume / volGestureChangeParam);
            // Clamped at 0, so repeated presses at silence keep setting 0.
            int volume = Math.max(0, curVolume - deltaVolume);
            boolean remote = ModeManager.isInMultiScreenMode(mPlayerContext);
            // In multi-screen mode the stream is set and the method returns before the tip check.
            if (remote) {
                // FLAG_SHOW_UI brings up the system volume panel, unlike the gesture path, which
                // passes 0.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                return true;
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
            }
            // 音量低于80%时隐藏音量过高提示
            if (seekVolumeView != null && (getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume) < 0.8) {
                // The ratio is read back from the stream after the set, e.g. 11 of 15 gives 0.73,
                // which hides a showing tip.
                if (isMiddleTipShowing()) {
                    hideMiddleTip();
                }
            }
        } else {
            // DLNA mode steps currentVolume by exactly 1 without the system panel and stores the
            // value it set, keeping the field and the stream equal.
            if (currentVolume >= 0) {
                // The cast truncates first, so a gesture value of 4.6 becomes (int) 3.6, which is
                // 3.
                int volume = Math.max((int)(currentVolume - 1), 0);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                currentVolume = volume;
            }
        }
        return true;
    }

    /**
     * 增大音量，用于onKeyDown以及设置音量
     */
    public final boolean increaseVolume() {
        if (audioManager == null) {
            return true;
        }
        maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (!ModeManager.isDlna(mPlayerContext)) {
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 音量梯度根据系统最大音量来调整
            // Same step rule as decreaseVolume: maxVolume / min(15, maxVolume).
            int volGestureChangeParam = 15;
            volGestureChangeParam = Math.min(volGestureChangeParam, maxVolume);
            int deltaVolume = (maxVolume / volGestureChangeParam);
            int volume = Math.min(maxVolume, (curVolume + deltaVolume));
            boolean remote = ModeManager.isInMultiScreenMode(mPlayerContext);
            // As when lowering, multi-screen mode returns before the tip check.
            if (remote) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                return true;
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
            }
            // 音量达到80%时显示音量过高提示
            if (seekVolumeView != null && (getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume) >= 0.8) {
                // At 12 of 15 the ratio is exactly 0.8, so the tip is requested; showVolumeHighTip
                // still needs a wired headset.
                if (!isMiddleTipShowing()) {
                    showVolumeHighTip();
                }
            }
        } else {
            if (currentVolume >= 0) {
                // Capped at the stream maximum, e.g. a currentVolume of 4.6 gives min(max, 5.6),
                // cast to 5.
                int volume = (int)Math.min(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), currentVolume + 1);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                currentVolume = volume;
            }
        }
        return true;
    }

    @Override
    public void addTrackExtraArgs(final Map<String, String> trackInfo) {
        // The checks run in order, so the first matching mode wins and "normal" is the fallback; a
        // null map is left untouched.
        if (trackInfo != null) {
            if (PlayerHelper.isDordeNiaMode(mPlayerContext)) {
                trackInfo.put("playmodel", "hs");
            } else if (PlayerUtils4.isFvvMode(mPlayerContext)) {
                trackInfo.put("playmodel", "djd");
            } else {
                trackInfo.put("playmodel", "normal");
            }
        }
    }

    /**
     * The two query events get their answer written into event.data for the poster to read; the
     * two auto-adjust events move the stream by a fifth of its maximum without system UI.
     */
    @Subscribe(eventType = {"kubus://player/notification/get/volume_is_min_value",
            "kubus://player/notification/get/volume_is_max_value",
            "kubus://player/notification/request/auto_volume_up",
            "kubus://player/notification/request/auto_volume_down"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void handleExternalVolumeRequest(Event event) {
        final String type = event.type;
        if ("kubus://player/notification/get/volume_is_min_value".equals(type)) {
            event.data = isVolumeMuted();
        } else if ("kubus://player/notification/get/volume_is_max_value".equals(type)) {
            AudioManager manager = getAudioManager();
            // True only when the stream sits exactly at its maximum.
            boolean isMaxValue = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) == manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            event.data = isMaxValue;
        } else if ("kubus://player/notification/request/auto_volume_up".equals(type)) {
            AudioManager manager = getAudioManager();
            int curVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The delta is truncated: a 15-step stream moves 3, but any stream with fewer than 5
            // steps gets 0 and does not change.
            int volumeDelta = (int) (maxVolume * 0.2);
            int newVolume = Math.min(maxVolume, curVolume + volumeDelta);
            // Writes through the cached field, which getAudioManager has filled just above.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        } else if ("kubus://player/notification/request/auto_volume_down".equals(type)) {
            AudioManager manager = getAudioManager();
            int curVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volumeDelta = (int) (maxVolume * 0.2);
            int newVolume = Math.max(0, curVolume - volumeDelta);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/enter_clusterscreen_mode"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onEnterClusterScreenMode(final Event event) {
        // The tracking path sends nothing unless the overlay is showing.
        reportVolumeTracking();
    }

    @Subscribe(eventType = {
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre",
            "kubus://gesture/notification/on_gesture_long_press"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onFlip(final Event event) {
        if (seekVolumeView != null) {
            seekVolumeView.hide();
        }
    }

    @Override
    public void onInflate() {
        // mHolderView now points at the real root. maxVolume is set to 1 in multi-screen mode
        // (onScroll then works in fractions) or else to the stream maximum. The current screen
        // layout is applied because earlier calls returned while the view was missing.
        mHolderView = seekVolumeView.getInflatedView();
        boolean remote = ModeManager.isInMultiScreenMode(mPlayerContext);
        if (remote) {
            maxVolume = 1;
        } else {
            maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        applyScreenModeLayout(ModeManager.getCurrentScreenState(mPlayerContext));
    }

    /**
     * Only volume and D-pad up/down keys are handled; any other key code leaves consumed false,
     * and the event is not released.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_key_down"}, priority = 10, threadMode = ThreadMode.POSTING)
    public void onKeyDown(final Event event) {
        Map map = (Map) event.data;
        if (map == null) {
            return;
        }
        int keyCode = (int) map.get("key_code");
        KeyEvent keyEvent = (KeyEvent) map.get("key_event");

        boolean consumed = false;
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_DPAD_UP:
                    consumed = increaseVolume();
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    consumed = decreaseVolume();
                    break;
            }
        } catch (Exception e) {
            // 调节音量出错时不拦截按键事件
        }
        if (consumed) {
            //事件拦截
            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {
            "kubus://player/request/multi_look_data_changed",      // 多视角
            "kubus://player/request/mix_mode_show_changed",
            "kubus://player/request/live_room_changed",    // 直播间数据变化
            "kubus://player/request/show_tinywindow"}, priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onMultiLookChanged(final Event event) {
        //多视角发生变化时隐藏音量显示窗
        if (seekVolumeView != null) {
            seekVolumeView.hide();
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(final Event event) {
        seekVolumeView.hide();
        applyScreenModeLayout((Integer) event.data);
    }



    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scroll"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScroll(final Event event) {
        Map map = (Map) event.data;
        Integer scrollType = (Integer) map.get("what");
        float deltaY = (float) map.get("value");
        // Only scroll events whose "what" entry is 3 move the volume, and only while the gesture
        // preference is on.
        if (scrollType == 3 && volumeGestureEnabled) {
            // Each unit of deltaY moves 0.04 of a step, so a delta of 25 moves one step on a
            // 15-step stream. With adjustment on and a 30-step maximum, the ratio doubles to 0.08,
            // so the same swipe covers the same share of the range.
            float ratio = 0.04f;
            if (this.adjustParamsEnabled) {
                if (this.maxVolume > 15.0f) {
                    // 如果maxVolume大于15，说明已经调整了手机音量梯度
                    // 相当于单位步长加大了，要乘上maxVolume除以15的系数
                    ratio = 0.04f * (this.maxVolume / 15.0f);
                }
            }
            this.currentVolume += deltaY * ratio;
            // Capped at the top and at 0.
            if (this.currentVolume > maxVolume) {
                this.currentVolume = maxVolume;
            } else if (this.currentVolume < 0) {
                this.currentVolume = 0;
            }
            // Multi-screen mode hands the player a 0..1 fraction and skips both the stream write
            // and the on_volume_changed event.
            if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
                float curPercentage = this.currentVolume * 1.0f / this.maxVolume;
                if (multiScreenVolume != null) {
                    multiScreenVolume.setVolume(curPercentage);
                }
            } else {
                // The int cast truncates, so the stream changes only when currentVolume crosses a
                // whole step, while the float keeps the remainder for the next event; listeners
                // get the unrounded float.
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, (int) this.currentVolume, 0);
                Event volumeChanged = new Event("kubus://volume/notification/on_volume_changed");
                HashMap<String, Float> mapExtra = new HashMap<String, Float>();
                mapExtra.put("value", Float.valueOf(currentVolume));
                volumeChanged.data = mapExtra;
                mPlayerContext.getEventBus().post(volumeChanged);
            }
            VolumeSeekView seekView = this.seekVolumeView;
            float volumePercent = this.currentVolume * 1.0f / this.maxVolume;
            // At 80% or more the alert animation replaces the progress animation; below that, the
            // progress animation takes volumePercent as its 0..1 progress.
            if (seekView.isInflated()) {
                ProgressBar progressBar = seekView.progressBar;
                // Scaled to the bar's own max, e.g. a max of 100 at 0.6 gives 60.
                progressBar.setProgress((int) (progressBar.getMax() * volumePercent));
                if (volumePercent >= 0.8f) {
                    seekView.volumeAlertAnimation.setVisibility(View.VISIBLE);
                    seekView.volumeProgressAnimation.setVisibility(View.GONE);
                } else {
                    seekView.volumeProgressAnimation.setVisibility(View.VISIBLE);
                    seekView.volumeAlertAnimation.setVisibility(View.GONE);
                    seekView.volumeProgressAnimation.setProgress(volumePercent);
                }
            }
            // Same 80% rule as the key path, but on the unrounded float, so 11.9 of 15 (0.79)
            // still hides the tip.
            double currentVolumePercentage = this.currentVolume * 1.0f / this.maxVolume;
            if (currentVolumePercentage >= 0.8) {
                if (!isMiddleTipShowing()) {
                    showVolumeHighTip();
                }
            } else if (currentVolumePercentage < 0.8) {
                if (isMiddleTipShowing()) {
                    hideMiddleTip();
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scroll_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScrollEnd(final Event event) {
        Map map = (Map) event.data;
        Integer scrollType = (Integer) map.get("what");
        // Tracking fires once per volume gesture, at its end; scroll ends of other types send
        // nothing.
        if (scrollType == 3 && volumeGestureEnabled) {
            reportVolumeTracking();
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scroll_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScrollStart(final Event event) {
        Map map = (Map) event.data;
        Integer scrollType = (Integer) map.get("what");
        if (scrollType == 3 && volumeGestureEnabled) {
            // show() starts the auto-hide timer, and currentVolume is reseeded so the gesture
            // starts from the stream's real level, not the last gesture's float.
            seekVolumeView.show();
            currentVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            if (seekVolumeView != null) {
                // Other scroll types, or a disabled gesture, hide the overlay instead.
                seekVolumeView.hide();
            }
        }
    }

    @Subscribe(eventType = "kubus://seltenex/player/on_volume_show_no_sound_toast", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVolumeShowNoSoundToast(final Event event) {
        // The toast appears only when the music stream is at 0.
        if (isVolumeMuted()) {
            ToastUtil.showToast(mPlayerContext.getActivity(), "手机已静音，请通过手机音量按键调节");
        }
    }

    @Subscribe(eventType = "kubus://seltenex/player/on_volume_show_toast", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVolumeShowToast(final Event event) {
        if (mPlayerContext == null || mPlayerContext.getPlayer() == null) {
            return;
        }

        // The coefficient is read from remote config once and cached in the static RoomConfigs
        // field; an unparsable value falls back to 0.1.
        if (RoomConfigs.selteNexLowVolume == null) {
            String value = RemoteConfig.getConfig("let_us_look_low_volume", "low_volume", "0.1");
            try {
                RoomConfigs.selteNexLowVolume = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                RoomConfigs.selteNexLowVolume = 0.1f;
            }
        }
        float lowVolumeCoe = RoomConfigs.selteNexLowVolume;

        AudioManager audioManager = getAudioManager();
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With the default 0.1 on a 15-step stream, only levels below 1.5 count as low; level 0 is
        // excluded next, so only level 1 shows this toast.
        boolean isLowVolume = currentVolume < lowVolumeCoe * maxVolume;

        if (isLowVolume && !isVolumeMuted()) {
            ToastUtil.showToast(mPlayerContext.getActivity(), "当前音量较低，可通过手机音量按键调节");
        }
    }
}
