/*
 * Builds the inline live-player card inside a gallery item and switches it between its cover state
 * and its playing state. The constructor inflates the player layout into the item's player
 * container and wires up the mute button. Playback listeners drive the static onVideoStarted,
 * startPlayback and stopPlayback methods through runOnUi. Mute state lives in one static flag
 * shared by all holders and is pushed to the player held by the LivePlayManager instance. When a
 * presenter is attached, start and stop also notify the adapter's current holder and start or stop
 * the presenter's TimerHelper.
 */
package vase.live.gallery.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.log3.Logger2;
import app.player.controller.MutablePlayer;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.livecustom.livelunbo.presenter.ViewPagerLiveGalleryPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ItemValue;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import live.v0.config.ChannelConfig;
import vase.live.gallery.callback.GalleryItemView;
import vase.live.gallery.callback.GalleryPresenter;
import app.vase.network.TimerHelper;

public class GalleryPlayerHolder implements GalleryItemView {

    /**
     * Read once from ChannelConfig when the class loads; it becomes the default playMode of each
     * new holder.
     */
    public static final int playerMode = ChannelConfig.getChannelLimitTime();
    private static final String LIVE_MUTED_ICON = "https://img.example/imgextra/i1/O1CN01Inddsw1dgsHjD3Er1_!!6000000003766-2-tps-96-96.png";
    private static final String LIVE_UNMUTED_ICON = "https://img.example/imgextra/i1/O1CN01SqkIjo1ZNOyuaMMUF_!!6000000003182-2-tps-96-96.png";
    /**
     * Shared by all holders: setMuted on any instance writes this static flag, so one toggle
     * changes the state that every holder later reapplies.
     */
    public static boolean muted;
    public FrameLayout containerLayout;
    public View itemView;
    public ViewGroup playerContainer;
    public TUrlImageView coverFrame;
    public TUrlImageView coverImage;
    public TUrlImageView muteButton;
    public int playMode = GalleryPlayerHolder.playerMode;
    public int playState = 0;
    public ItemValue itemValue;
    public String videoId;
    public String sessionId;
    public ReportExtend reportExtend;
    public Context context;
    public GalleryPresenter presenter = null;

    static {
        YkKeyCenterConstant.getLiveCcodePlay();
        // Every holder starts muted until the mute button is tapped.
        muted = true;
    }

    /**
     * Requires itemView to contain the player container view; the inflated player layout is added
     * to that container at full width and height.
     */
    public GalleryPlayerHolder(View itemView) {
        ChannelConfig.getChannelVideoId();
        this.presenter = null;
        this.context = itemView.getContext();
        containerLayout = (FrameLayout) itemView.findViewById(R.id.home_gallery_player_container);

        View playerView = View.inflate(context, R.layout.vase_live_gallery_player_item_layout, null);
        RelativeLayout rootLayout = (RelativeLayout) playerView.findViewById(R.id.rl_root);
        coverImage = (TUrlImageView) playerView.findViewById(R.id.iv_cover_image);
        coverFrame = (TUrlImageView) playerView.findViewById(R.id.iv_cover_frame);
        playerContainer = (ViewGroup) playerView.findViewById(R.id.fl_player_container);
        muteButton = (TUrlImageView) playerView.findViewById(R.id.iv_live_mute);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuted(!muted);
            }
        });
        this.itemView = playerView;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(this.itemView, params);
    }

    public static class PlayerState {
        public static PlayerState instance;
        public volatile boolean initialized = false;

    }

    /**
     * Runs on the UI thread once video starts. It hides the cover, shows the mute button and syncs
     * it, and paints the player background black. If a presenter is attached, it then notifies the
     * adapter's current holder and restarts the presenter's timer.
     */
    public static void onVideoStarted(GalleryPlayerHolder holder) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Live_Channel", "onVidoeStartImp");
        }
        holder.setCoverVisible(false);
        holder.setMuteButtonVisible(true);
        holder.playerContainer.setBackgroundColor(Color.BLACK);
        if (holder.muteButton != null) {
            holder.setMuted(muted);
        }

        GalleryPresenter galleryPresenter = holder.presenter;
        if (null != galleryPresenter) {
            // A non-null presenter must be a ViewPagerLiveGalleryPresenter; otherwise this cast
            // throws ClassCastException.
            ViewPagerLiveGalleryPresenter viewPagerLiveGalleryPresenter = (ViewPagerLiveGalleryPresenter) galleryPresenter;

            if (null != viewPagerLiveGalleryPresenter.adapter2) {
                if (viewPagerLiveGalleryPresenter.adapter2.currentHolder != null) {
                    viewPagerLiveGalleryPresenter.adapter2.currentHolder.onStartPlay();
                }
            }
            TimerHelper timer = viewPagerLiveGalleryPresenter.timer;
            if (null != timer) {
                // Elapsed time goes back to 0 on every video start, even when the timer is already
                // running.
                timer.elapsed = 0L;
            }
            if (null != timer) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("TimerHelper", "start");
                }
                // 仅在设置了时长且未在计时时启动计时
                if (timer.timeout != 0L && !timer.running) {
                    Handler handler = timer.handler;
                    if (handler != null) {
                        // running is set before the post, so a second video start while the timer
                        // runs skips this block. Removing any pending message 100 keeps a single
                        // delayed message queued, due 1000 ms later. If handler is null, running
                        // stays false.
                        timer.running = true;
                        handler.removeMessages(100);
                        timer.handler.sendEmptyMessageDelayed(100, 1000L);
                    }
                }
            }
        }
    }

    /**
     * Posts the runnable through Activity.runOnUiThread. When the holder's context is not an
     * Activity, the runnable is never run.
     */
    public static void runOnUi(GalleryPlayerHolder holder, Runnable runnable) {
        final Context context = holder.context;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        }
    }

    /**
     * Restores the idle look: the cover is shown and the mute button hidden. With a presenter
     * attached, it tells the adapter's current holder that play stopped, and it stops the timer
     * only when the presenter's service is non-null.
     */
    public static void stopPlayback(GalleryPlayerHolder holder) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Live_Channel", "onPlayerNeedStopImp");
        }
        holder.setCoverVisible(true);
        holder.setMuteButtonVisible(false);
        if (null != holder.muteButton) {
            holder.muteButton.setVisibility(View.GONE);
        }

        GalleryPresenter galleryPresenter = holder.presenter;
        if (null != galleryPresenter) {
            ViewPagerLiveGalleryPresenter viewPagerLiveGalleryPresenter = (ViewPagerLiveGalleryPresenter) galleryPresenter;
            if (null != viewPagerLiveGalleryPresenter.adapter2) {
                if (viewPagerLiveGalleryPresenter.adapter2.currentHolder != null) {
                    viewPagerLiveGalleryPresenter.adapter2.currentHolder.onStopPlay();
                }
            }
            if (viewPagerLiveGalleryPresenter.getService() != null) {
                TimerHelper timer = viewPagerLiveGalleryPresenter.timer;
                if (null != timer) {
                    timer.stop();
                }
            }
        }
    }

    /**
     * Shows the mute button and reapplies the shared mute flag; the cover stays until
     * onVideoStarted hides it.
     */
    public static void startPlayback(GalleryPlayerHolder holder) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Live_Channel", "onPlayerNeedStartImp");
        }
        holder.setMuteButtonVisible(true);
        holder.setMuted(muted);
    }

    /**
     * The parameter shadows the static field, so the assignment writes the flag shared by all
     * holders; the player and the icon then follow it. Example: a tap while muted is true calls
     * setMuted(false), which unmutes the player and loads the unmuted icon.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        LivePlayManager manager = LivePlayManager.getInstance();
        MutablePlayer player = manager.player;
        if (player != null) {
            player.setMuted(this.muted);
        }

        if (null != muteButton) {
            if (muted) {
                muteButton.asyncSetImageUrl(LIVE_MUTED_ICON);
            } else {
                muteButton.asyncSetImageUrl(LIVE_UNMUTED_ICON);
            }
        }
    }

    public void setMuteButtonVisible(boolean isVisible) {
        if (null != muteButton) {
            if (isVisible) {
                muteButton.setVisibility(View.VISIBLE);
            } else {
                muteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when context is null; only the cover image is toggled, and the cover frame is
     * left as it is.
     */
    public void setCoverVisible(boolean showCover) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Live_Channel", "handleCoverImage showCover = " + showCover + "," + Thread.currentThread().getName());
        }
        if (context == null) {
            return;
        }
        if (null != coverImage) {
            if (showCover) {
                coverImage.setVisibility(View.VISIBLE);
            } else {
                coverImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes this holder's toString() to LivePlayManager.stopPlay as its identifier, then shows
     * the cover again.
     */
    public void stopPlayer() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("live-vase", "stop play : " + this);
        }
        LivePlayManager.getInstance().stopPlay(this.toString());
        setCoverVisible(true);
    }
}
