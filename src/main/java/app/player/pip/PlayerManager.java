package app.player.pip;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.main.feature.smallvideo.immersion.delegate.ImmersionDelegate;
import app.main.player.action.ActionInfoProvider;
import app.player2.Player;
import app.smallvideo.error.ErrorHandler;
import app.video.playback.error.GoPlayException;
import app.core.progress.ProgressTracker;
import app.feed.util2.SmallVideoUtils;

import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns the small-video feed's player: the SmallVideoPlayer now playing, the activity it plays in,
 * the page listener that gets its callbacks and the per-activity screen states. There is one
 * manager for the process; instance, INSTANCE, registry, current and playerRegistry all name it.
 */
public class PlayerManager {
    private static final String TAG = "SmallVideoPlayerManager";

    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;
    public static final boolean debugEnabled = DEBUG;
    public static final boolean debugLog = DEBUG;

    /**
     * Whether the page may switch to picture-in-picture.
     */
    public static boolean pipEnabled = true;

    public static final PlayerManager instance = new PlayerManager();
    public static final PlayerManager INSTANCE = instance;
    public static final PlayerManager registry = instance;
    public static final PlayerManager current = instance;
    public static final PlayerManager playerRegistry = instance;

    public Activity activity;
    public Activity currentActivity;
    public SmallVideoPlayer currentVideoPlayer;
    public PlayerListener listener;
    public VvCallback vvCallback;
    public PlayerEventListener stateListener;
    /** The page controller that set the player up last. */
    public app.base.feed.shortvideo.player.control.controller.PlayerControllerCallback controllerCallback;
    public ViewGroup layoutContainer;
    public View sourceContainerView;
    public boolean isFullScreen;
    public boolean muted;
    public boolean enabled = true;
    public boolean needsRestore;
    public boolean autoNext;
    public boolean suspended;
    public boolean cardUpdated;
    public boolean retryPlay;
    /**
     * Per activity (by hash code): whether its player is visible, and whether it was left in full
     * screen.
     */
    public HashMap<Integer, Boolean> visibleStates = new HashMap<>();
    public HashMap<Integer, Boolean> fullscreenStates = new HashMap<>();
    /**
     * Error handlers of the pages, by the identity hash of their activity.
     */
    public HashMap<Integer, ErrorHandler> controllers = new HashMap<>();
    public Map<String, Object> params = new HashMap<>();

    private final PlayerRegistry callback = new PlayerRegistry(this);

    /**
     * True when player is the one this manager plays now.
     */
    public static boolean isCurrentPlayer(PlayerManager manager, SmallVideoPlayer player) {
        return manager != null && player != null && manager.currentVideoPlayer == player;
    }

    /**
     * Binds the manager to the page's activity and makes a player for it when there is none.
     */
    public void init(Activity activity, boolean shortVideo, boolean autoNext) {
        this.activity = activity;
        this.currentActivity = activity;
        this.autoNext = autoNext;
        if (this.currentVideoPlayer == null) {
            SmallVideoPlayer player = new SmallVideoPlayer();
            player.isShortVideo = shortVideo;
            player.listener = this.callback;
            this.currentVideoPlayer = player;
        }
        this.visibleStates.put(activity.hashCode(), Boolean.TRUE);
    }

    public SmallVideoPlayer getCurrentPlayer() {
        return this.currentVideoPlayer;
    }

    public SmallVideoPlayer getSmallVideoPlayer() {
        return this.currentVideoPlayer;
    }

    public SmallVideoPlayer getActivePlayer() {
        return this.currentVideoPlayer;
    }

    public PlayerContext getPlayerContext() {
        return this.currentVideoPlayer != null ? this.currentVideoPlayer.playerContext : null;
    }

    public PlayerContext getCurrentContext() {
        return getPlayerContext();
    }

    public PlayerContext getCurrent() {
        return getPlayerContext();
    }

    public PlayerContext getActivePlayerContext() {
        return getPlayerContext();
    }

    public PlayerContext getHost() {
        return getPlayerContext();
    }

    public Player getPlayer() {
        PlayerContext context = getPlayerContext();
        return context != null ? context.getPlayer() : null;
    }

    /**
     * The video info of the current play, null without a player.
     */
    public com.youku.playerservice.data.SdkVideoInfo getVideoInfo() {
        Player player = getPlayer();
        return player != null ? player.getVideoInfo() : null;
    }

    /**
     * The player's state, -1 without a player.
     */
    public int getState() {
        return this.currentVideoPlayer != null ? this.currentVideoPlayer.getPlayerState() : -1;
    }

    /**
     * Duration of the current video in ms, 0 without a player.
     */
    public int getDuration() {
        Player player = getPlayer();
        return player != null ? player.getDuration() : 0;
    }

    public String getCurrentVid() {
        return this.currentVideoPlayer != null ? this.currentVideoPlayer.currentVid : null;
    }

    public boolean isPlayingVid(String vid) {
        return vid != null && this.currentVideoPlayer != null && this.currentVideoPlayer.isCurrentVideo(vid);
    }

    /**
     * True when vid is the video already loaded, so a new play of it can keep the player going.
     */
    public boolean handleSameVideo(String vid) {
        return isPlayingVid(vid) && getState() != -1;
    }

    /**
     * True when vid is the video of the current player and the page marked that player shared
     * (params "sharedPlayer"), so another page's play of it must not restart it.
     */
    public boolean isSharedVideo(String vid) {
        return vid != null && vid.equals(getCurrentVid()) && Boolean.TRUE.equals(this.params.get("sharedPlayer"));
    }

    public View getPlayerView() {
        return this.currentVideoPlayer != null ? this.currentVideoPlayer.getPlayerView() : null;
    }

    public View getTinyView() {
        return this.currentVideoPlayer != null ? this.currentVideoPlayer.getPlayerContainer() : null;
    }

    public ViewGroup getContainer() {
        return this.layoutContainer;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public boolean isRetryPlay() {
        return this.retryPlay;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void markCardUpdated(boolean updated) {
        this.cardUpdated = updated;
    }

    public void resetPlayState() {
        if (this.currentVideoPlayer != null) {
            this.currentVideoPlayer.playState = 0;
        }
        this.retryPlay = false;
    }

    public boolean isActive(FragmentActivity activity) {
        return activity != null && activity == this.activity;
    }

    public boolean isAttachedTo(Activity activity) {
        return activity != null && activity == this.activity;
    }

    public boolean isActivityAllowed(Activity activity) {
        return this.enabled && isAttachedTo(activity);
    }

    public boolean isActivityPlaying(Activity activity) {
        Player player = getPlayer();
        return isAttachedTo(activity) && player != null && player.isPlaying();
    }

    public boolean hasTinyWindow(Activity activity) {
        return isAttachedTo(activity) && PipController.getInstance().inTinyWindow;
    }

    public boolean isLandscapeLocked(Activity activity) {
        return isAttachedTo(activity) && ModeManager.isFullScreen(getPlayerContext())
                && activity.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public void playVideo(PlayVideoInfo info) {
        if (this.currentVideoPlayer != null) {
            this.retryPlay = "retryPlay".equals(info != null ? info.stringParams.get("playFrom") : null);
            this.currentVideoPlayer.internalPlay(info);
        }
    }

    public void resume() {
        if (this.currentVideoPlayer != null) {
            this.currentVideoPlayer.resume();
        }
    }

    public void pause() {
        if (this.currentVideoPlayer != null) {
            this.currentVideoPlayer.pause2();
        }
    }

    public void stopPlayer() {
        if (this.currentVideoPlayer != null) {
            this.currentVideoPlayer.stop3();
        }
    }

    public void releasePlayer() {
        SmallVideoPlayer player = this.currentVideoPlayer;
        this.currentVideoPlayer = null;
        if (player != null) {
            player.destroy3();
        }
    }

    /**
     * Releases the player when it plays in activity and forgets the activity's states.
     */
    public void release(Activity activity) {
        if (activity == null) {
            return;
        }
        this.visibleStates.remove(activity.hashCode());
        this.fullscreenStates.remove(activity.hashCode());
        this.controllers.remove(System.identityHashCode(activity));
        if (isAttachedTo(activity)) {
            releasePlayer();
            this.activity = null;
            this.currentActivity = null;
        }
    }

    /**
     * Forgets the current player without releasing it.
     */
    public void resetCurrent() {
        this.currentVideoPlayer = null;
    }

    /**
     * Leaves full screen when the player of activity is in it. True when it did.
     */
    public boolean tryExitFullScreen(Activity activity) {
        PlayerContext context = getPlayerContext();
        if (isAttachedTo(activity) && ModeManager.isFullScreen(context)) {
            ModeManager.changeScreenMode(context, 0);
            this.isFullScreen = false;
            return true;
        }
        return false;
    }

    /**
     * Takes the new orientation into the screen mode: landscape means full screen.
     */
    public void applyOrientation(Activity activity, Configuration config) {
        PlayerContext context = getPlayerContext();
        if (!isAttachedTo(activity) || context == null || config == null) {
            return;
        }
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.isFullScreen = landscape;
        this.fullscreenStates.put(activity.hashCode(), landscape);
        ModeManager.changeScreenMode(context, landscape ? 1 : 0);
        this.needsRestore = false;
        if (this.listener != null) {
            this.listener.onFullScreenChanged(landscape);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
        applyOrientation(activity, config);
    }

    /**
     * Moves the player of activity into the tiny (picture-in-picture) window or back. When not
     * allowed (pipEnabled off, or the player not in this activity unless force) nothing happens.
     * viewControl is passed on to PipController.setTinyWindow.
     */
    public void switchPipMode(Activity activity, boolean enable, boolean force, boolean viewControl) {
        if (!pipEnabled || activity == null || (!force && !isAttachedTo(activity))) {
            return;
        }
        PipController pip = PipController.getInstance();
        pip.playerContext = getPlayerContext();
        pip.setTinyWindow(enable, viewControl);
        if (this.listener != null) {
            this.listener.onScreenStateChanged(enable, enable ? 2 : 0);
        }
    }

    public void onVideoInfoReady(String vid, SmallVideoPlayer player) {
        if (DEBUG) {
            Log.d(TAG, "onVideoInfoReady vid = " + vid);
        }
        if (isCurrentPlayer(this, player) && this.listener != null) {
            this.listener.onPlaybackInfo();
        }
    }

    /**
     * The callback the players of this manager report to; each one relays to the page listener
     * through manager.
     */
    public static class PlayerRegistry implements SmallVideoPlayer.PlayerCallback {
        public static ViewGroup container;

        public final PlayerManager manager;
        public ProgressTracker progressTracker = new ProgressTracker();

        public PlayerRegistry(PlayerManager manager) {
            this.manager = manager;
        }

        public static Player getCurrentPlayer() {
            return instance.getPlayer();
        }

        public static PlayerContext getCurrentContext() {
            return instance.getPlayerContext();
        }

        public static PlayerContext getPlayerContext() {
            return instance.getPlayerContext();
        }

        public static PlayerContext getHostContext() {
            return instance.getPlayerContext();
        }

        public static int getCurrentDuration() {
            return instance.getDuration();
        }

        /**
         * The play mode of the current player's config, -1 without one.
         */
        public static int getPlayMode() {
            PlayerContext context = instance.getPlayerContext();
            return context != null && context.getPlayerConfig() != null ? context.getPlayerConfig().playMode : -1;
        }

        /**
         * Drops a navigation pre-play that was never shown: the player plays for no page.
         */
        public static void releaseNavPrelay() {
            if (instance.activity == null) {
                instance.releasePlayer();
            }
        }

        /**
         * The video info of player's current video, null when it has none.
         */
        public Object progressOf(SmallVideoPlayer player) {
            Player p = player != null ? player.getPlayer() : null;
            return p != null ? p.getVideoInfo() : null;
        }

        public void removeCover(SmallVideoPlayer player) {
            if (isCurrentPlayer(this.manager, player) && this.manager.listener != null) {
                this.manager.listener.onShowCover();
            }
        }

        public void onPlayFailed(SmallVideoPlayer player, GoPlayException error) {
            if (isCurrentPlayer(this.manager, player) && this.manager.listener != null) {
                this.manager.listener.onPlayError(error, false);
            }
        }
    }

    /**
     * The page's callbacks from the current player. Pages override those they need.
     */
    public interface PlayerListener {
        default void onPlayerStart() {}
        default void onPlayerPause() {}
        default void onPlayerResume() {}
        default void onPlayerReady() {}
        default void onPlayerReplay() {}
        default void onPlayerRelease() {}
        default void onReleaseHandled() {}
        default void onPlayerDestroy() {}
        default void onPlayerNormalStart() {}
        default void onRealVideoStart() {}
        default void onRenderStart() {}
        default void onPlayBack() {}
        default void onPlayEnd() {}
        default void onVideoEnd() {}
        default void onStop() {}
        default void onRetry() {}
        default void onNewRequest() {}
        default void onLoadStart() {}
        default void onUiReady() {}
        default void onShowCover() {}
        default void onPlaybackInfo() {}
        default void onPlaybackInfoHandled() {}
        default void onBufferStart() {}
        default void onBufferEnd() {}
        default void onSeekStart() {}
        default void onSeekEnd() {}
        default void onSeekComplete() {}
        default void onNetworkChanged() {}
        default void onHorizontalChanged() {}
        default void onDlnaShow() {}
        default void onViewAnimatorExitEnd() {}
        default void onQualityChangeSuccess() {}
        default void onQualityChangeFailed() {}
        default void onQualitySmoothChangeFail() { onQualityChangeFailed(); }
        default void onNotifyQualityChange(int fromQuality, int toQuality) {}
        default void onQualityChanged(int fromQuality, int toQuality) { onNotifyQualityChange(fromQuality, toQuality); }
        default void onPlayerLoadingChanged(boolean loading) {}
        default void onLoadingStart() { onPlayerLoadingChanged(true); }
        default void onLoadingEnd() { onPlayerLoadingChanged(false); }
        default void onPlayerError(int what, int extra) {}
        default void onPlayError(GoPlayException e, boolean flag) {}
        default void onProgressChanged(int progress, int secondaryProgress) {}
        default void onPositionChange(int position) {}
        default void onPositionChanged(int position) { onPositionChange(position); }
        default void onSizeChanged(int width, int height) {}
        default void onVolumeChanged(int volume) {}
        default void onMuteChanged(boolean mute) {}
        default void onSpeedChanged(double speed) {}
        default void onPlaySpeedChange(double speed) {}
        default void onPlaySpeedChanged(double speed) { onPlaySpeedChange(speed); }
        default void onAudioModeChanged(boolean audioMode) {}
        default void onEyeProtectionChanged(boolean on) {}
        default void onVipTipVisibilityChanged(boolean visible) {}
        default void onScreenModeChange(boolean fullScreen) {}
        default void onFullScreenChanged(boolean fullScreen) { onScreenModeChange(fullScreen); }
        default void onScreenStateChanged(boolean orientation, int screenState) {}
        default void onZenlaFenScreenOn() {}
        default void onZenlaFenScreenOff() {}
        default void onScreenOn() { onZenlaFenScreenOn(); }
        default void onScreenOff() { onZenlaFenScreenOff(); }
        default void onLiveStatusChanged(int status) {}
        default void onLiveRoomStatusChanged(int status) { onLiveStatusChanged(status); }
        default void onQueryContainer() {}
        default void onQuerySvContainer() { onQueryContainer(); }
        default void onContainerShown() {}
        default void onSvContainerShown() { onContainerShown(); }
        default void onSvContainerHidden() {}
        default void onFansRedPacket(Event event) {}
        default void onShowFansRedPacket(Event event) { onFansRedPacket(event); }
        default void onPayPageShow() {}
        default void onSeriesVideo(Event event) {}
        default void onPlayerEvent(Event event) {}
        default void onPlayerNotification(String event, Map<String, Object> map) {}
        default void onPlayerEvent(String type, Map<String, Object> data) { onPlayerNotification(type, data); }
        default void onKubusEvent(Event event) {}
        default void onCustomEvent(String type, Map<String, Object> data) {}
        default void onPlayerStats(HashMap<String, Object> data) {}
        default void onStatusUpdate(HashMap<String, Object> extras) {}
        default void onStatsReport(HashMap<String, Object> map) {}
        default void onRetryBitstreamSuccess(Object videoInfo) {}
        default void onGetBitstreamListSuccess(Object videoInfo) {}
        default void onGetVideoInfoSuccess(Object videoInfo) {}
        default ImmersionDelegate createImmersionDelegate() { return null; }
        default ImmersionDelegate getImmersionDelegate() { return createImmersionDelegate(); }
        default ActionInfoProvider getActionInfoProvider() { return null; }
        default Object getFullScreenConfig() { return null; }
        default Object getFollowAndLikeData() { return null; }
        default void onVideoStateSix() {}
        default void onLivePayError(boolean isFloat, int code) {}
        default void onShowVipPanel() {}
        default void onUpsInfoSuccess(HashMap<String, Object> map) {}
        default void onUpsInfoLoaded(HashMap<String, Object> map) {}
        default void onLoopPlay() {}
        default void onLoopPlayStart() {}
        default void onForcePause() {}
        default void onWeakNetwork() {}
        default void onRestoreScreen() {}
        default void onUpdateScreenState() {}
        default void onSeriesInfoQuery(Event event) {}
        default void onMapUpdated(HashMap<String, Object> map) {}
        default void onPreloadDone() {}
    }

    /**
     * Receives the vv (play) events; see VvReporter.
     */
    public interface VvCallback {
    }

    /**
     * Receives the player's stats events.
     */
    public interface PlayerEventListener {
        void onStatsEvent(int n, Map<String, String> map);
    }
}
