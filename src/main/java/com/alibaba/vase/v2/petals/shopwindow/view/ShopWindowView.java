/*
 * Runs a shop-window video card: a cover image, a player area, a replay button and a sound icon,
 * with playback driven through a TalvoTiaPlayerManager. The presenter decides whether the card may
 * play and holds the state that outlives a play session: the video id, progress, sound flag and
 * the autoplay flag, which is toggled on window attach and detach. startPlayback moves playerState
 * to 1 and onPlayStart to 2. hidePlayer moves it to 3, resetToCover to 4 and resetState back to 0.
 * The player callbacks (ExtendedPlayerListener) and showPlayer, hidePlayer and onScrollIdle all
 * read and write that one playerState field, so the order of callbacks decides what is shown.
 */
package com.alibaba.vase.v2.petals.shopwindow.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.shopwindow.FeedbackShowClickListener;
import c.a.a.a.a.shopwindow.ShopWindowPlayClickListener;
import c.a.a.a.a.shopwindow.VoiceToggleClickListener;
import app.core.preview.callback.MaterialResult;
import app.player.callback.ExtendedPlayerListener;
import app.log3.ViewUtils;
import planet.comment.StarChatUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Presenter;
import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;
import com.youku.resource.widget.YKImageView;

public class ShopWindowView<P extends ShopWindowContract$Presenter> extends AbsView<ShopWindowContract$Presenter> implements ShopWindowContract$View<ShopWindowContract$Presenter>, ExtendedPlayerListener {
    public ViewGroup container;
    // 0 idle, 1 preparing, 2 playing, 3 paused, 4 completed
    public int playerState = 0;
    public TalvoTiaPlayerManager playerManager;
    public TextView titleView;
    public TextView subtitleView;
    public YKImageView silentImage;
    public FrameLayout playerView;
    public View replayButton;
    public ImageView soundIcon;
    public ImageView feedbackIcon;
    /**
     * Decides which tracking code startPlayback reports for a new request: 6 when true, 4 when
     * false. In this class it is only ever reset to false.
     */
    public boolean autoPlay = false;
    /**
     * Set by onLoadingFinished. On the next showPlayer with autoplay allowed it hides the replay
     * button before playback restarts. With autoplay not allowed, a set flag makes showPlayer
     * leave the current player alone.
     */
    public boolean needResume = false;
    /**
     * While true, showPlayer returns at once. onScrollIdle and resetState hide the container and
     * clear the flag.
     */
    public boolean containerShown;
    /**
     * Holds the last non-empty URL given to setCoverImage. A new play request passes it along as
     * its cover.
     */
    public String coverUrl;

    public ShopWindowView(View view) {
        super(view);
        playerView = view.findViewById(R.id.shop_window_player_view);

        // The player area is kept out of accessibility traversal, and its corners are rounded with
        // the theme's secondary medium radius.
        playerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        int shadowRadius = DimenUtils.getDimen(getRenderView().getContext(), R.dimen.radius_secondary_medium);

        ViewUtils.setCornerRadius(playerView, shadowRadius);

        silentImage = view.findViewById(R.id.shop_window_silent_image);
        titleView = view.findViewById(R.id.shop_window_title_text);
        subtitleView = view.findViewById(R.id.shop_window_subtitle_text);

        TextView adMaskView = view.findViewById(R.id.shop_window_ad_mask);

        replayButton = view.findViewById(R.id.shop_window_replay_btn);
        replayButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        soundIcon = view.findViewById(R.id.shop_window_sound_icon);
        soundIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        feedbackIcon = view.findViewById(R.id.shop_window_feedback_icon);
        replayButton.setOnClickListener(new ShopWindowPlayClickListener(this));
        feedbackIcon.setOnClickListener(new FeedbackShowClickListener(this));
        feedbackIcon.setContentDescription("更多");
        StarChatUtils.setAccessibilityLabel(feedbackIcon, "按钮");

        soundIcon.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);

        // Ties the presenter's autoplay flag to window attachment, so a card that has been
        // detached, for example scrolled out of a list, is not auto-played.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                mPresenter.setAutoPlayEnabled(true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                mPresenter.setAutoPlayEnabled(false);
            }
        });
    }

    @Override
    public void showPlayer() {
        // Nothing happens when the presenter says the card cannot play, or while the container
        // overlay is shown.
        if (!mPresenter.isPlayable() || containerShown) {
            return;
        }
        if (DeviceUtils.isAutoPlayAllowed()) {
            if (needResume) {
                setReplayVisible(false);
            }
            needResume = false;
            startPlayback();
        } else if (!needResume) {

            // With autoplay off and no resume pending, any existing player is stopped and the card
            // falls back to its cover.
            if (playerManager != null && playerManager != null) {
                playerManager.stop();
                resetToCover();
            }
        }
    }

    @Override
    public View getScrollTarget() {
        return replayButton;
    }

    @Override
    public View getPlayerView() {
        return silentImage;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        subtitleView.setText(subTitle);
    }

    @Override
    public void setCoverImage(String url) {
        if(!TextUtils.isEmpty(url)) {
            coverUrl = url;
            ImageLoader.loadImage(silentImage, url, false);
        }
    }

    @Override
    public void hideCover() {
    }

    @Override
    public void interruptPlay() {

    }

    @Override
    public void hidePlayer() {
        // Pausing only happens from the playing state, 2. The saved progress becomes the start
        // point of the next new request, while a plain resume from state 3 calls start() instead.
        if (playerManager != null && playerState == 2) {
            playerManager.pause();
            playerState = 3;
            mPresenter.setProgress(playerManager.getProgress());
        }
    }

    @Override
    public void clickVideo(){
        mPresenter.openAd();
    }

    @Override
    public void onScrollIdle() {
        if (containerShown) {
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.GONE);
            containerShown = false;
            // A finished video (state 4) is not restarted when scrolling stops; it waits for the
            // replay button instead.
            if(playerState != 4) {
                showPlayer();
            }
        }
    }

    @Override
    public int getPlayerState() {
        return playerState;
    }

    /**
     * Fully resets the card: the player is destroyed and dropped, the state goes back to 0, and
     * every per-session presenter value is cleared. The next startPlayback therefore creates a new
     * manager and starts from progress 0 with sound off.
     */
    @Override
    public void resetState() {
        if (playerManager != null) {
            playerManager.destroyPlayer();
            playerManager = null;
        }
        playerState = 0;
        replayButton.setVisibility(View.GONE);
        soundIcon.setVisibility(View.GONE);
        if (container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.GONE);
            containerShown = false;
        }
        silentImage.setVisibility(View.VISIBLE);

        autoPlay = false;
        needResume = false;

        mPresenter.setAutoPlayEnabled(false);
        mPresenter.setPausedOnScroll(false);
        mPresenter.setReported(false);
        mPresenter.setOnScrollListener(null);
        mPresenter.setProgress(0);
        mPresenter.setSoundOpen(false);
    }

    @Override
    public void onDestroyView() {
        // Leaves the card on its cover in state 4 when the view is destroyed during a session.
        if (playerManager != null) {
            playerManager.stop();
            resetToCover();
        }
    }
    @Override
    public void onPlayStart() {
        // The state is set to 2 before the check, so when the presenter is no longer playable,
        // hidePlayer immediately pauses the video and moves it to 3.
        playerState = 2;
        if (mPresenter.isPlayable()) {
            silentImage.setVisibility(View.INVISIBLE);
            setReplayVisible(false);
        } else {
            hidePlayer();
        }
    }

    @Override
    public void onPlayEnd() {
        // Progress is zeroed, so a replay starts from the beginning instead of the end point.
        resetToCover();
        if(mPresenter != null) {
            mPresenter.setProgress(0);
            mPresenter.trackAction(5);
        }
    }

    /**
     * Keeps the icon and the presenter's sound flag in step. startPlayback mutes a new request
     * whenever that flag is false.
     */
    public void setSoundEnabled(boolean enabled) {
        if (enabled) {
            soundIcon.setImageResource(R.drawable.shop_window_sound_open);
        } else {
            soundIcon.setImageResource(R.drawable.shop_window_sound_close);
        }
        mPresenter.setSoundOpen(enabled);
    }

    @Override
    public void onPlayerPrepared() {
        // resetToCover destroys the player and sets state 4. Both icons are then hidden whatever
        // the autoplay setting is.
        resetToCover();
        soundIcon.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
    }

    @Override
    public void onError(int what, int extra) {
        // The error codes are handed to the presenter before the card returns to its cover.
        mPresenter.dispatchEvent(what, extra);
        resetToCover();
    }

    @Override
    public void onLoadingFinished() {
        // Pauses the video if it is playing. needResume then makes the next showPlayer treat this
        // card as one to resume.
        hidePlayer();
        soundIcon.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        needResume = true;
    }

    /**
     * Destroys the player but keeps the manager reference, so startPlayback reuses the same
     * manager instead of creating a new one. With autoplay allowed the replay button is offered;
     * otherwise both controls are hidden.
     */
    public void resetToCover() {
        if (playerManager != null) {
            playerManager.destroyPlayer();
        }
        playerState = 4;
        silentImage.setVisibility(View.VISIBLE);
        mPresenter.setPausedOnScroll(false);
        if (DeviceUtils.isAutoPlayAllowed()) {
            setReplayVisible(true);
        } else {
            soundIcon.setVisibility(View.GONE);
            replayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the two controls is visible after this call: the replay button or the sound
     * icon, never both.
     */
    public void setReplayVisible(boolean visible) {
        replayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        soundIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * With a non-empty video id there are three cases. From state 3 the paused video resumes. From
     * states 0 and 4 a new request is built. In states 1 and 2 nothing happens, which prevents
     * duplicate requests. An empty id does nothing beyond creating the manager.
     */
    public final void startPlayback() {
        if (mPresenter == null) {
            return;
        }
        if (playerManager == null) {
            playerManager = new TalvoTiaPlayerManager();
        }
        String vid = mPresenter.getVideoId();
        if (!TextUtils.isEmpty(vid) ) {
            if (playerState == 3) {
                playerManager.start();
                playerState = 2;
                silentImage.setVisibility(View.INVISIBLE);
                setReplayVisible(false);
            } else if (playerState != 1 && playerState != 2){
                MaterialResult request = new MaterialResult(vid, playerView);
                // The request is muted exactly when the presenter's sound flag is off. Its start
                // point is the saved progress, which is 0 after onPlayEnd or resetState.
                request.mute = !mPresenter.isSoundOpen();
                request.loop = false;
                request.autoPlay = true;
                request.quality = "-1";
                request.point = mPresenter.getProgress();
                if(!TextUtils.isEmpty(coverUrl))
                    request.coverImageUrl = coverUrl;
                playerManager.playVideo(request, this);
                playerState = 1;
                if (autoPlay) {
                    mPresenter.trackAction(6);
                } else {
                    mPresenter.trackAction(4);
                }
                // The sound icon is synced with the manager's actual mute mode, and its click
                // listener is attached only once a request has been sent.
                setSoundEnabled(playerManager == null || !playerManager.isMuteMode());
                soundIcon.setOnClickListener(new VoiceToggleClickListener(this));
            }
        }
    }


}
