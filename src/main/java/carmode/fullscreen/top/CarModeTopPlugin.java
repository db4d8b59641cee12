/*
 * Drives the top bar of the full-screen car-mode player. The constructor builds a CarModeTopView,
 * links the view back to this plugin and registers on the player event bus, so control-visibility,
 * screen-lock, playback and bitstream events can show, hide or retitle the bar. Each real video
 * start clears the cached download config and, when video info is available, asks
 * CacheStatusLoader for a new one, which the view's download button reads later. Screen-mode
 * changes read the sticky control-show event to pick the bar's state. The view calls back into
 * onDownloadClick, showMoreTip and trackDownloadClick.
 */
package carmode.fullscreen.top;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.core.service.lookup.TLogReporter;
import app.detail.data.DetailVideoInfo;
import app.detail.playend.DetailInfo;
import app.plugin3.BasePlugin2;
import app.player.more2.CacheStatusLoader;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.PlayerHelper;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;

public class CarModeTopPlugin extends BasePlugin2 {
    /**
     * 布局ICON按钮
     */
    public CarModeTopView topView;

    /**
     * 数据处理类
     */
    public CacheStatusLoader cacheInfo;

    /**
     * The view is created with this plugin's layer id and placeholder. topView.plugin is set
     * before anything else because the view's click handlers read it. Event bus registration comes
     * last, so handlerEvent only runs once topView and cacheInfo exist.
     */
    public CarModeTopPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        ViewPlaceholder placeholder = playerContext.getPluginManager().getViewPlaceholder(mName);
        topView = new CarModeTopView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, R.layout.yk_carmode_fs_top_plugin_view_ly, placeholder);
        topView.plugin = this;
        cacheInfo = new CacheStatusLoader();
        mAttachToParent = true;
        mPlayerContext.getEventBus().register(this);
    }

    /**
     * 点击下载
     */
    public void onDownloadClick() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("test", "onClickDownload   : " + mPlayerContext);
        }
        // The plugin does not open the download UI itself; it posts a cache-show request on the
        // player's event bus for another handler to act on.
        MiscUtils.postEvent("kubus://cache/request/request_cache_show", mPlayerContext.getEventBus());
    }

    /**
     * 显示TopTip
     */
    public void showMoreTip(CharSequence msg, int fsMsgCode) {
        PlayerHelper.showTopTipWithId(mPlayerContext, "more_plugin", msg, fsMsgCode);
    }

    /**
     * 下载点击
     */
    public void trackDownloadClick(int popup) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("CMFSTopPlugin", "trackDownloadClick popup=" + popup);
        }
        // The popup flag is passed through as text, so the view's value 1 becomes "popup"="1",
        // alongside the spm and the current vid and show id.
        HashMap<String, String> map = new HashMap();
        map.put("spm", getSpm("fullplayer", "download"));
        map.put("popup", String.valueOf(popup));
        map.put("vid", safeGetVid());
        map.put("show_id", safeGetSid());
        trackClick("fullscreendownloadclick", map);
    }

    /**
     * The bar's text is whatever getShowId returns on the player's media info. The method returns
     * quietly when there is no player or no media info, and a null or empty id is shown as "".
     */
    public final void updateTitle() {
        Player player = mPlayerContext.getPlayer();
        if (player == null) {
            return;
        }
        VideoInfoAccessor videoInfo = player.getMediaInfo();
        if (videoInfo == null) {
            return;
        }
        String title = videoInfo.getShowId();
        if (DebugConfig.isDebug()) {
            Log.e("CMFSTopPlugin", "setTitle: title = " + title + ",view = " + topView.titleView);
        }

        topView.setText(this.topView.titleView, TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * 监听
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_control_top_show_change",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_quality_change_success",
            "kubus://player/notification/on_get_bitstream_list_success",
            "kubus://player/notification/on_get_bitstream_list_failed",
            "kubus://audio/request/response_lock_play_change",
            "kubus://dlna/notification/on_dlna_mode_change",
            "kubus://player/notification/on_screen_lock_state_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void handlerEvent(Event event) {
        // Dispatches on the event type; most branches only refresh the title.
        String eventType = event.type;
        if ("kubus://player/notification/notify_control_top_show_change".equals(eventType)) {
            boolean show = (Boolean) event.data;
            updateTitle();
        } else if ("kubus://player/notification/notify_control_show_change".equals(eventType)) {
            boolean show = (Boolean) event.data;
            // Only acts in full-screen or vertical full-screen while the screen is not locked; in
            // any other state the event is ignored.
            if (!ModeManager.isLockScreen(this.mPlayerContext) && (ModeManager.isFullScreen(this.getPlayerContext()) || ModeManager.isVerticalFullScreen(this.getPlayerContext()))) {
                // Showing needs the controls visible, kukan mode off and the top bar not
                // suppressed. It animates in and returns early, so the hide branch below is
                // skipped.
                if (show && !PlayerUtils4.isKukanModeOn(this.getPlayerContext())) {
                    AppConfig config = AppConfig.getInstance();
                    this.mPlayerContext.getPlayer().getCurrentState();
                    config.checkState();
                    if (!PlayerHelper.isTopBarSuppressed(this.mPlayerContext)) {
                        this.topView.showView(true);
                        this.updateTitle();
                        return;
                    }
                }

                // Reached when the controls are hidden, kukan mode is on, or the bar is
                // suppressed. In DLNA or audio lock play the bar is left as it is.
                if (!ModeManager.isDlna(this.mPlayerContext) && !PlayerHelper.isAudioLockPlay(this.mPlayerContext)) {
                    this.topView.hide();
                }
            }
        } else if ("kubus://player/notification/on_quality_change_success".equals(eventType)) {
            updateTitle();
        } else if ("kubus://player/notification/on_real_video_start".equals(eventType)) {
            updateTitle();
            if (cacheInfo != null) {
                // Clearing first means that a download click made before a new config arrives
                // takes the view's fallback path through the download_manager service, instead of
                // using the previous video's config.
                cacheInfo.videoCacheConfig = null;
                if (getPlayerContext().getPlayer() != null && getPlayerContext().getPlayer().getVideoInfo() != null) {
                    String vid = getPlayerContext().getPlayer().getVideoInfo().getVid();
                    String sid = getPlayerContext().getPlayer().getVideoInfo().getShowId();
                    String userId = getPlayerContext().getPlayer().getVideoInfo().getUid();
                    String videoId = null;
                    // Only on the detail page, and only when the player's show id is empty, is
                    // videoId taken from the detail data's showId; otherwise it stays null.
                    if (PlayerUtils2.isDetailPage(mPlayerContext)) {
                        DetailVideoInfo detailVideoInfo = TLogReporter.getDetailDataService(getActivity()) != null
                                ? TLogReporter.getDetailDataService(getActivity()).<DetailVideoInfo>getDetailVideoInfo() : null;
                        if (detailVideoInfo != null) {
                            if (TextUtils.isEmpty(sid)) {
                                videoId = ((DetailInfo) detailVideoInfo).showId;
                            }
                        }
                    }
                    cacheInfo.requestCacheStatus(userId, sid, vid, videoId);
                }
            }
        } else if ("kubus://player/notification/on_get_bitstream_list_success".equals(eventType) || "kubus://player/notification/on_get_bitstream_list_failed".equals(eventType)) {
            updateTitle();
        } else if ("kubus://audio/request/response_lock_play_change".equals(eventType)) {
            updateTitle();
        } else if ("kubus://dlna/notification/on_dlna_mode_change".equals(eventType)) {
            updateTitle();
        } else if ("kubus://player/notification/on_screen_lock_state_changed".equals(eventType)) {
            // Only in landscape full screen: locking hides the bar, and unlocking shows it with
            // animation and refreshes the title.
            boolean lockState = (boolean) event.data;
            if (ModeManager.isFullScreen(mPlayerContext)) {
                if (lockState) {
                    topView.hide();
                } else {
                    this.topView.showView(true);
                    updateTitle();
                }
            }
        }
    }

    @Override
    public void onScreenModeChange(int mode) {
        // The sticky event holds the last control-visibility value and is null if it was never
        // posted.
        Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");

        // Mode 0 always hides the bar. If the controls are visible, showView(false) shows the bar
        // without the slide-in.
        if (mode == 0) {
            topView.hide();
        } else if(event != null && (Boolean) event.data) {
            topView.showView(false);
        } else {
            // With the controls hidden, the bar stays shown only in DLNA or audio lock play, and
            // only in full screen.
            if (ModeManager.isDlna(mPlayerContext) || PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                if (ModeManager.isFullScreen(mPlayerContext)) {
                    AppConfig config = AppConfig.getInstance();
                    this.mPlayerContext.getPlayer().getCurrentState();
                    config.checkState();
                    topView.showView(false);
                } else {
                    topView.hide();
                }
                return;
            }
            topView.hide();
        }
    }
}
