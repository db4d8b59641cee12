package app.danmaku.holder;

import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.danmaku.core.common.DanamkuEventModel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.player.ad.AdState;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.service.download.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.danmaku.receiver.DanmakuManager;
import app.danmaku.receiver.InputPanelOpener;
import app.danmaku.settings.DanmakuSettings;
import app.log3.Logger2;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import barrage.tips.DanmuSupportHelper;
import danmaku.data.DanmakuEntry;

/**
 * The player's "danmaku_holder" plug-in: it owns the layer that holds the danmaku views
 * (DanmakuHolderView) and, through DanmakuManagerProxy, the danmaku manager of the current video.
 * It follows the player's life cycle on the event bus: the manager is built on the real video
 * start, paused and resumed with the player, and released with it. It is also the opener that the
 * manager asks to open the input panel.
 */
public class DanmakuHolderPlugin extends AbsPlugin implements BasePresenter, InputPanelOpener {

    public static final String TAG = "DanmakuHolderPlugin";

    public Player player;
    public DanmakuHolderView danmakuView;
    public DanmakuManagerProxy danmakuManagerProxy;
    public BarrageBtnStateSubscriber barrageBtnStateSubscriber;

    /** The downloaded copy of an offline video, looked up on each new request. */
    public DownloadInfo downloadInfo;
    /** Whether the offline copy was cached as a panorama stream. */
    public boolean offlineFlag;
    /** A manager is (re)built on the next real video start; set again by each new request. */
    public boolean needDanmakuManager = true;
    /** The outer danmaku switch: 0 resumes and resyncs the screen mode, 1 only resumes. */
    public int switchState;
    public AdState adState = AdState.INITIALIZE;
    /** Player errors since the last real video start. */
    public int errorCount;
    /** Counter and last volume of the dance audio callback. */
    public long danceStartTime;
    public int danceDelay;
    /** Advertisement danmakus of the current video, handed to the manager with its config. */
    public List<DanmakuEntry> advInfoList = new ArrayList<>();
    /** Danmaku events of the current video, handed to the manager with its config. */
    public List<DanamkuEventModel> eventModelList = new ArrayList<>();

    public DanmakuHolderPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        player = context.getPlayer();
        danmakuView = new DanmakuHolderView(context.getContext(), context.getLayerManager(), mLayerId,
                context.getPluginManager().getViewPlaceholder(mName));
        danmakuView.setPresenter(this);
        mPluginInflatedView = danmakuView;
        danmakuManagerProxy = new DanmakuManagerProxy();
        danmakuManagerProxy.mPresenter = this;
        danmakuManagerProxy.mDanmakuCallback = this;
        barrageBtnStateSubscriber = new BarrageBtnStateSubscriber(this);
        context.getEventBus().register(this);
        context.getEventBus().register(barrageBtnStateSubscriber);
    }

    /** The touch layer's container is where the danmaku container panel is drawn. */
    public void setDrawFrameLayout(FrameLayout frameLayout) {
        if (danmakuView != null) {
            danmakuView.holderPanel = frameLayout;
        }
    }

    /** Inflates the holder layer, and shows it while danmaku can be played, else hides it. */
    public void initDanmakuHolderView() {
        if (danmakuView == null) {
            return;
        }
        if (!danmakuView.isInflated()) {
            danmakuView.inflate();
        }
        if (isEnable() && danmakuManagerProxy.mIsPlayable) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
    }

    /** Builds (or resets) the manager for the video; timestamp is when the video really started. */
    public void initDanmakuManager(SdkVideoInfo videoInfo, long timestamp) {
        if (player == null || videoInfo == null) {
            return;
        }
        initDanmakuHolderView();
        PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
        danmakuManagerProxy.initManager(playVideoInfo, videoInfo, player.getCurrentPosition(), timestamp, eventModelList);
        needDanmakuManager = false;
        sendEventToRegisterObservables();
    }

    /** The player (re)started: the danmaku resumes during the video itself when it may show. */
    public void onPlayerStart() {
        if (player == null || adState != AdState.REALVIDEO || !danmakuManagerProxy.hasManager()) {
            return;
        }
        if (danmakuManagerProxy.canShowDanmaku(player.getCurrentVideoInfo(), player.getVideoInfo(), downloadInfo, offlineFlag)) {
            danmakuManagerProxy.resumeDanmaku();
        }
    }

    public void pauseDanmaku() {
        danmakuManagerProxy.pauseDanmaku();
    }

    /**
     * Tells the danmaku button's observers the current state (sticky, so a button made later gets
     * it too).
     */
    public void sendEventToRegisterObservables() {
        if (mPlayerContext == null || mPlayerContext.getEventBus() == null) {
            return;
        }
        DanmakuManager manager = danmakuManagerProxy.mDanmakuManager;
        Event event = new Event("kubus://danmaku/notification/danmaku_btn_state_update");
        Map<String, Object> data = new HashMap<>();
        data.put("view_visibility", 0);
        data.put("view_enable", danmakuManagerProxy.mIsPlayable);
        data.put("danmaku_mode", manager != null && manager.danmakuSdkConfig != null && manager.danmakuSdkConfig.mode != null
                ? manager.danmakuSdkConfig.mode : DanmakuMode.NORMAL);
        data.put("is_simplest_danmaku_enabled", DanmakuSettings.SettingsHolder.DanmakuSettingsValues.simplestEnabled);
        event.data = data;
        mPlayerContext.getEventBus().postSticky(event);
    }

    /** Asks the danmaku word (input) view to set up its state. */
    public void postWordViewState() {
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().post(new Event("kubus://danmaku/notification/danmaku_word_view_state_init"));
        }
    }

    /** The player's state as a JSON string, for the danmaku's pages. */
    public String getPlayerParameterString() {
        JSONObject params = new JSONObject();
        if (player != null) {
            SdkVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo != null) {
                params.put("vid", videoInfo.getVideoId());
                params.put("showId", videoInfo.showId);
            }
            params.put("currentPosition", player.getCurrentPosition());
            params.put("duration", player.getDuration());
            params.put("speed", player.getCurrentSpeed());
        }
        params.put("fullScreen", mPlayerContext != null && ModeManager.isFullScreen(mPlayerContext));
        return params.toJSONString();
    }

    /** Logs the holder layer's state (debug only); reason may be null. */
    public void logViewStatus(String reason) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "viewStatus reason=" + reason + ", isShow=" + (danmakuView != null && danmakuView.isShow())
                    + ", isInflated=" + (danmakuView != null && danmakuView.isInflated()) + ",hashCode=" + hashCode());
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        player = mPlayerContext.getPlayer();
        PlayVideoInfo playVideoInfo = player != null ? player.getCurrentVideoInfo() : null;
        downloadInfo = DanmuSupportHelper.getDownloadInfo(playVideoInfo);
        offlineFlag = downloadInfo != null && downloadInfo.streamConfig != null && downloadInfo.streamConfig.panorama == 1;
        needDanmakuManager = true;
        adState = AdState.INITIALIZE;
        danmakuManagerProxy.stopDanmaku();
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        player = mPlayerContext.getPlayer();
        if (player == null) {
            return;
        }
        new VideoStartTask(this, System.currentTimeMillis()).run();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.POSTING)
    public void onPlayerStartEvent(Event event) {
        mPlayerContext.getHandler().post(new DanmakuSyncTask(this, event));
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.POSTING)
    public void onPlayerPause(Event event) {
        mPlayerContext.getHandler().post(new ScreenSyncTask(this, event));
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.MAIN)
    public void onScreenModeChanged(Event event) {
        DanmakuManager manager = danmakuManagerProxy.mDanmakuManager;
        if (manager != null && event != null && event.data instanceof Integer) {
            manager.onPlayerStateChanged((Integer) event.data);
        }
        mPlayerContext.getHandler().post(new PlayerHostTask(this));
    }

    @Subscribe(eventType = "kubus://speed/notification/on_player_speed_changed", threadMode = ThreadMode.MAIN)
    public void onPlayerSpeedChanged(Event event) {
        if (player != null) {
            danmakuManagerProxy.setScrollSpeed(player.getCurrentSpeed());
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_error", threadMode = ThreadMode.MAIN)
    public void onPlayerError(Event event) {
        errorCount++;
        danmakuManagerProxy.pauseDanmaku();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
        danmakuManagerProxy.drainPendingDanmakus();
        danmakuManagerProxy.stopDanmaku();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", threadMode = ThreadMode.MAIN)
    public void onPlayerRelease(Event event) {
        danmakuManagerProxy.drainPendingDanmakus();
        danmakuManagerProxy.hideDialog();
        danmakuManagerProxy.stopDanmaku();
        needDanmakuManager = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        danmakuManagerProxy.drainPendingDanmakus();
        danmakuManagerProxy.releaseView();
        if (danmakuManagerProxy.mDanmakuManager != null) {
            danmakuManagerProxy.mDanmakuManager.release();
        }
        mPlayerContext.getEventBus().unregister(barrageBtnStateSubscriber);
        mPlayerContext.getEventBus().unregister(this);
    }

    /** Other plug-ins ask for the current video's danmaku manager (null before it is built). */
    @Subscribe(eventType = "kubus://danmaku/notification/get_danmaku_manager_new", threadMode = ThreadMode.POSTING)
    public void getDanmakuManager(Event event) {
        mPlayerContext.getEventBus().response(event, danmakuManagerProxy.mDanmakuManager);
    }
}
