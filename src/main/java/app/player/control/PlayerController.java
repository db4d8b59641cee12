/*
 * Drives one Player and its PlayerContext for a container page. Playback state lives in the shared
 * fields player, playerContext, playParams and playlist. playVideo turns a video id plus
 * VideoParams into a PlayVideoInfo and hands it to the player reached through controllerRef, then
 * posts the current id on the context's event bus. The annotated handlers react to that bus. On
 * completion, the controller either replays or steps through playlist, sending live entries to the
 * ContainerCreator callback. On screen-mode changes, toggleDecorView moves videoView between its
 * saved parent and the decor view. release unregisters from the bus and tears the player down.
 */
package app.player.control;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.platform.service.api.ui.ToastUtil2;
import app.player.container.ContainerCreator;
import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.pagecanvas.view.ContainerPlayerVideoView;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor does not set player, playerContext or videoView, so callers must assign them
 * before playVideo, screen-mode events or completion events reach this object.
 */
public class PlayerController {
    public Activity activity;
    public ContainerCreator callback;
    /**
     * playVideo reaches the controller through this reference; the constructor points it back at
     * this instance.
     */
    public ControllerRef controllerRef;
    public Player player;
    public PlayerContext playerContext;
    public List<PlaylistEntity> playlist;
    /**
     * Lets the "already playing" toast in playVideo show once; nothing here sets it back to false.
     */
    public boolean toastShown = false;
    /**
     * The last VideoParams given to playVideo; onPlayerCompletion edits and reuses this same
     * object for the next item.
     */
    public VideoParams playParams;
    public ContainerPlayerVideoView videoView;

    public PlayerController(Activity activity, ContainerCreator containerCreator) {
        this.activity = activity;
        this.callback = containerCreator;
        this.controllerRef = new ControllerRef(this);
        this.playlist = new ArrayList();
    }

    /**
     * Only assembles a text of the event's type and data; it changes no state.
     */
    @Subscribe(eventType = {"kubus://player/notification/init_player"}, priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void SubscriberSticky(Event event) {
        boolean debug = Logger2.debug;
        StringBuilder message = MiscUtils.newBuilder("SubscriberSticky() eventType: ");
        message.append(event.type);
        message.append(" message: ");
        message.append(event.type);
        message.append(" data: ");
        message.append(event.data);
        message.toString();
    }

    /**
     * A negative position or a missing player makes this a no-op.
     */
    public void seekTo(int i) {
        Player player = this.player;
        if (player != null && i >= 0) {
            player.seekTo(i);
        }
    }

    /**
     * Unregisters from the bus first so no handler runs against a player being torn down, then
     * stops, releases and destroys it in that order; nulling the field turns later seekTo, pause
     * and getCurrentPosition calls into no-ops.
     */
    public void release() {
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null) {
            playerContext.getEventBus().unregister(this);
        }
        Player player = this.player;
        if (player != null) {
            player.stop();
            this.player.release();
            this.player.destroy();
            this.player = null;
        }
    }

    /**
     * Reports 0 when there is no player, so callers cannot tell "no player" from "at the start".
     */
    public int getCurrentPosition() {
        Player player = this.player;
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    // Moves the video view into the activity's decor view for full screen, and back to its original parent otherwise.
    public final void toggleDecorView(boolean fullScreen) {
        ContainerPlayerVideoView containerPlayerVideoView = this.videoView;
        if (fullScreen) {
            // Stores the view's window position in a fresh two-element array on the view on each
            // full-screen entry.
            containerPlayerVideoView.getLocationInWindow(containerPlayerVideoView.location = new int[2]);
            int[] location = containerPlayerVideoView.location;
            int x = location[0];
            int y = location[1];
            boolean debug = Logger2.debug;
            // The small-screen layout params and parent are saved only while unset. A second
            // full-screen call, made when the view already sits in the decor view, therefore
            // cannot overwrite them with the decor view.
            if (containerPlayerVideoView.layoutParams == null) {
                containerPlayerVideoView.layoutParams = containerPlayerVideoView.getLayoutParams();
            }
            if (containerPlayerVideoView.curParent == null) {
                containerPlayerVideoView.curParent = (ViewGroup) containerPlayerVideoView.getParent();
            }
            ViewGroup.LayoutParams layoutParams = containerPlayerVideoView.layoutParams;
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                debug = Logger2.debug;
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                debug = Logger2.debug;
            } else {
                debug = Logger2.debug;
            }
            MiscUtils.newBuilder("attachToDecorView() mCurParent: ").append(containerPlayerVideoView.curParent);
            debug = Logger2.debug;
            MiscUtils.newBuilder("dettactFromDecorView() mSmallScreenLayoutParams: ").append(containerPlayerVideoView.layoutParams);
            debug = Logger2.debug;
            // The activity's decor view is looked up once and cached as parentContainer; the
            // view's context must be an Activity for this cast.
            if (containerPlayerVideoView.parentContainer == null) {
                containerPlayerVideoView.parentContainer = (FrameLayout) ((Activity) containerPlayerVideoView.context).getWindow().getDecorView();
            }
            ViewGroup viewGroup = containerPlayerVideoView.curParent;
            // The view is removed from both its saved parent and the decor view before being
            // added. Android's addView fails for a child that still has a parent. The view is then
            // added filling the decor view with MATCH_PARENT in both directions.
            if (viewGroup != null && containerPlayerVideoView.parentContainer != null) {
                viewGroup.removeView(containerPlayerVideoView);
                containerPlayerVideoView.parentContainer.removeView(containerPlayerVideoView);
                containerPlayerVideoView.parentContainer.addView(containerPlayerVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
            return;
        }
        // Leaving full screen is done only when the view's context is an Activity; otherwise
        // nothing moves.
        if (containerPlayerVideoView.context instanceof Activity) {
            ViewParent parent;
            // Detaches the view from the decor view and from whatever parent currently holds it,
            // so the addView below does not meet a child that already has a parent.
            if (containerPlayerVideoView.parentContainer != null) {
                containerPlayerVideoView.parentContainer.removeView(containerPlayerVideoView);
            }
            parent = containerPlayerVideoView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(containerPlayerVideoView);
            }
            boolean debug = Logger2.debug;
            MiscUtils.newBuilder("dettactFromDecorView() mCurParent: ").append(containerPlayerVideoView.curParent);
            ViewGroup.LayoutParams layoutParams2 = containerPlayerVideoView.layoutParams;
            ViewGroup curParent = containerPlayerVideoView.curParent;
            if (curParent != null) {
                // Clears every child of the saved parent, not only the video view, before putting
                // the video view back.
                curParent.removeAllViews();
                ViewGroup.LayoutParams smallScreenParams = containerPlayerVideoView.layoutParams;
                // Restores the saved small-screen params when present, else adds with the parent's
                // defaults.
                if (smallScreenParams != null) {
                    containerPlayerVideoView.curParent.addView(containerPlayerVideoView, smallScreenParams);
                } else {
                    containerPlayerVideoView.curParent.addView(containerPlayerVideoView);
                }
            }
            containerPlayerVideoView.requestLayout();
            // 0 is View.LAYER_TYPE_NONE, dropping any layer the view had.
            containerPlayerVideoView.setLayerType(0, null);
        }
    }

    /**
     * Pauses only a player that is currently playing.
     */
    public void pause() {
        Player player = this.player;
        if (player != null && player.isPlaying()) {
            this.player.pause();
        }
    }

    /**
     * Does nothing for an empty videoId or missing player. Playback starts when forceReplay is
     * set, the player has no current info, or the current info's j differs from videoId. For
     * example, asking again for the id already playing with forceReplay false shows the toast the
     * first time and then stays silent.
     */
    public void playVideo(String videoId, boolean enableRecordScreen, boolean forceReplay, VideoParams videoParams) {
        if (!TextUtils.isEmpty(videoId) && this.player != null) {
            if (forceReplay || this.player.getCurrentVideoInfo() == null || !videoId.equals(this.player.getCurrentVideoInfo().j)) {
                // 8192 is FLAG_SECURE: blocks screen recording unless the content allows it
                if (enableRecordScreen) {
                    if (this.activity.getWindow() != null) {
                        this.activity.getWindow().clearFlags(8192);
                    }
                } else if (this.activity.getWindow() != null) {
                    this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                // controllerRef normally points at this same controller, so playerController below
                // is usually this.
                ControllerRef controllerRef = this.controllerRef;
                if (controllerRef != null) {
                    // Stored before building the request so onPlayerCompletion and the event
                    // posted below read the same params.
                    this.playParams = videoParams;
                    PlayerController playerController = controllerRef.controller;
                    if (TextUtils.isEmpty(videoId) || playerController == null) {
                        Logger2.error("PlayerController", "starPlayVideo = videoId is null");
                    } else {
                        PlayVideoInfo playVideoInfo = new PlayVideoInfo(videoId);
                        // Copies the params onto the request; videoParams must be non-null here,
                        // as it is read without a check.
                        playVideoInfo.n = videoParams.autoPlay;
                        playVideoInfo.w = videoParams.isLive;
                        playVideoInfo.C = videoParams.index;
                        // A null upsExt removes the key rather than storing null in the map.
                        if (videoParams.upsExt != null) {
                            playVideoInfo.h.put("upsExt", videoParams.upsExt);
                        } else {
                            playVideoInfo.h.remove("upsExt");
                        }
                        playVideoInfo.O = false;
                        // videoParams.videoId overrides the request field only when non-empty.
                        if (!TextUtils.isEmpty(videoParams.videoId)) {
                            playVideoInfo.p = videoParams.videoId;
                        }
                        playVideoInfo.l = false;
                        playVideoInfo.x = videoParams.playType;
                        // Live settings apply only when liveStream is set and liveUrl is
                        // non-empty. The one-argument VideoParams constructor leaves liveUrl null,
                        // so only the two-argument one can enable this branch.
                        if (videoParams.liveStream && !TextUtils.isEmpty(videoParams.liveUrl)) {
                            playVideoInfo.r = 4;
                            playVideoInfo.t = videoParams.liveUrl;
                            playVideoInfo.D = true;
                        }
                        if (!TextUtils.isEmpty(videoParams.sourceTag)) {
                            playVideoInfo.V = videoParams.sourceTag;
                        }
                        // The request goes to the player first; the player's own current info then
                        // has C set to -1. Tracking data is sent only when videoParams.playType is
                        // not 1.
                        if (playerController.player != null) {
                            playerController.player.setVideoInfo(playVideoInfo);
                            playerController.player.getCurrentVideoInfo().C = -1;
                            if (playVideoInfo.x != 1) {
                                // Builds the tracking map with the fixed spm and an scm made from
                                // the fixed prefix and the request's j, then passes it to
                                // PlayerTrackerHelper.f.
                                HashMap trackParams = MiscUtils.newMap("spm", "a2h8d.19544172.selectvideo.confirm");
                                MiscUtils.appendAndPut(MiscUtils.newBuilder("20140719.function.videolist.video_"), playVideoInfo.j, trackParams, "scm");
                                PlayerTrackerHelper.f(playerController.playerContext, trackParams);
                            }
                        }
                    }
                    // Posted even when the request was not built above. The data is liveVideoId
                    // for live params, else videoId. playerContext must be non-null here.
                    Event event = new Event("kubus://pagecanvas/notify_current_vid");
                    if (this.playParams.liveStream) {
                        event.data = this.playParams.liveVideoId;
                    } else {
                        event.data = videoId;
                    }
                    this.playerContext.getEventBus().post(event);
                } else {
                    // Reached only if controllerRef was set to null after construction.
                    Logger2.warn("you need init player first");
                }
            } else if (!this.toastShown) {
                ToastUtil2.showToast("当前内容正在播放");
                this.toastShown = true;
            }
        }
    }

    /**
     * Runs on the posting thread, not necessarily the main thread.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerCompletion(Event event) {
        boolean debug = Logger2.debug;
        StringBuilder message = MiscUtils.newBuilder("onPlayerCompletion() eventType: ");
        message.append(event.type);
        message.append(" data: ");
        message.append(event.data);
        message.toString();
        // Without a callback, or when the callback declines continuous play, the same video is
        // replayed.
        if (this.callback == null || !this.callback.getIsNeedContinuePlay()) {
            Player player = this.player;
            if (player != null) {
                player.replay();
            }
        } else if (this.playlist != null) {
            debug = Logger2.debug;
            // An empty playlist ends playback here.
            if (this.playlist.size() > 0) {
                // Position of the current video in the playlist, 0 if not found
                int currentIndex = 0;
                // Looks for the playing entry by comparing each entry's id with the current info's
                // j. If nothing matches, currentIndex stays 0, so playlist [A, B, C] while playing
                // X advances to B.
                for (int i = 0; i < this.playlist.size(); i++) {
                    if (this.playlist.get(i).getVideoId().equals(this.player.getCurrentVideoInfo().j)) {
                        currentIndex = i;
                        break;
                    }
                }
                // The shared playParams index is reset to 0 before the next item starts.
                this.playParams.index = 0;
                if (currentIndex != this.playlist.size() - 1) {
                    // Entries with content type 1 are marked live on the shared playParams and
                    // handed to the callback's playLiveUrl. Other entries go through playVideo
                    // with forceReplay, so the same id still restarts.
                    if (this.playlist.get(currentIndex + 1).getContentType() == 1) {
                        this.playParams.liveVideoId = this.playlist.get(currentIndex + 1).getVideoId();
                        this.playParams.liveStream = true;
                        this.callback.playLiveUrl(this.playlist.get(currentIndex + 1).getVideoId(), this.playlist.get(currentIndex + 1).getEnableRecordScreen(), this.playParams);
                        return;
                    }
                    playVideo(this.playlist.get(currentIndex + 1).getVideoId(), this.playlist.get(currentIndex + 1).getEnableRecordScreen(), true, this.playParams);
                    return;
                }
                // After the last entry, playback wraps to the first. For [A, B, C] while playing
                // C, A plays next, and a one-entry list replays its only entry.
                playVideo(this.playlist.get(0).getVideoId(), this.playlist.get(0).getEnableRecordScreen(), true, this.playParams);
            }
        }
    }

    /**
     * Runs only when the context, its player and the player's current info all exist. It sends the
     * same tracking map that playVideo builds, keyed by the current info's j.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_plugins_create_finish"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPluginsCreateFinish(Event event) {
        if (!(this.playerContext == null || this.playerContext.getPlayer() == null || this.playerContext.getPlayer().getCurrentVideoInfo() == null)) {
            HashMap trackParams = MiscUtils.newMap("spm", "a2h8d.19544172.selectvideo.confirm");
            MiscUtils.appendAndPut(MiscUtils.newBuilder("20140719.function.videolist.video_"), this.playerContext.getPlayer().getCurrentVideoInfo().j, trackParams, "scm");
            PlayerTrackerHelper.f(this.playerContext, trackParams);
            boolean debug = Logger2.debug;
            String message = "onPluginsCreateFinish() eventType: " + event.type + " data: " + event.data;
        }
    }

    /**
     * event.data must be an Integer. Mode 0 restores the small-screen parent, modes 1 and 2 move
     * the view into the decor view, and any other value is ignored. The handler runs on the main
     * thread because it moves views.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        boolean debug = Logger2.debug;
        StringBuilder message = MiscUtils.newBuilder("onScreenModeChange() eventType: ");
        message.append(event.type);
        message.append(" data: ");
        message.append(event.data);
        message.toString();
        switch (((Integer) event.data).intValue()) {
            case 0:
                toggleDecorView(false);
                return;
            case 1:
            case 2:
                toggleDecorView(true);
                return;
            default:
                return;
        }
    }
}
