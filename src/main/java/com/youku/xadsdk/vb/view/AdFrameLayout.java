/*
 * Root view of a video-banner ad. It inflates the main layout, keeps references to its image,
 * video area, icons and detail panels, and routes each click to the controller given through
 * setAction. Every click branch and the visibility callback cast that controller to VbAdController
 * and read or change its player, mute flag and state directly. The view's own handler hides the
 * cover image on message 1 and starts the detail animation on message 2. Window visibility changes
 * go to the controller's handler as message 7.
 */
package com.youku.xadsdk.vb.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdSdkManager;
import app.ads.vb.AdConfig;
import c.q0.g7.player.shake.ShakeListener;
import ads.vb.popup.VbAdController;
import xad.vb.interact.AdLongClickListener;
import xad.vb.interact.VideoInteractListener;
import app.media.adsdk.videobanner.report.VbAdTracker;
import app.player2.Player;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.ui.shake.ShakeIconView;
import com.youku.xadsdk.vb.model.VbAdvertInfo;

import java.util.HashMap;

public class AdFrameLayout extends FrameLayout implements View.OnClickListener{

    public FrameLayout videoPlayView = null;
    public FrameLayout adContainer;
    public FrameLayout gestureLayout;
    public ImageView adImage;
    public TextView dspNameView;
    public ImageView replayIcon;
    public ImageView muteIcon;
    public ImageView playIcon;
    public ImageView closeIcon;
    public FrameLayout detailLayout;
    public FrameLayout detailNormalLayout;
    public LinearLayout detailShakeLayout;
    public TextView detailMsgText;
    public TextView shakeMoreText;
    public ShakeIconView shakeIconView;
    /**
     * Typed as the empty AdFrameController, but onClick casts it to VbAdController, so it must be
     * set to one before any click.
     */
    public AdFrameController adController;
    public ShakeListener eventHandler;
    public ValueAnimator detailAnimator;
    /** Spins over the video while the ad video is loading (see VbAdController.setState). */
    public android.widget.ProgressBar loadingView;

    /**
     * Created without a Looper argument, so it handles messages on the thread that builds this
     * view.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adImage != null) {
                        adImage.setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    // Message 2 does nothing until detailAnimator is assigned; the background swap
                    // only happens together with the start.
                    if (detailAnimator != null) {
                        detailAnimator.start();
                        detailNormalLayout.setBackgroundResource(R.drawable.xadsdk_vb_detail_bg);
                    }
                    break;
            }
        }
    };

    public AdFrameLayout(Context context) {
        super(context);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.xadsdk_vb_main_layout, this);
        adContainer = root.findViewById(R.id.home_fragment_ad_container);
        gestureLayout = (FrameLayout) root.findViewById(R.id.gesture_layout);
        adImage = root.findViewById(R.id.home_fragment_ad_image);
        // This view is the click listener for the image, icons, video area and detail panel;
        // onClick tells them apart by id.
        adImage.setOnClickListener(this);
        dspNameView = root.findViewById(R.id.apple_ad_dsp_name);
        replayIcon = root.findViewById(R.id.home_fragment_ad_replay);
        replayIcon.setOnClickListener(this);
        muteIcon = root.findViewById(R.id.home_fragment_ad_mute);
        muteIcon.setOnClickListener(this);
        playIcon = root.findViewById(R.id.home_fragment_ad_play_icon);
        playIcon.setOnClickListener(this);
        videoPlayView = (FrameLayout) root.findViewById(R.id.home_fragment_ad_video_player_engine);
        videoPlayView.setOnClickListener(this);
        closeIcon = root.findViewById(R.id.home_fragment_ad_close);
        closeIcon.setOnClickListener(this);
        detailLayout = root.findViewById(R.id.home_fragment_ad_detail);
        detailNormalLayout = root.findViewById(R.id.home_fragment_ad_detail_normal);
        detailShakeLayout = root.findViewById(R.id.home_fragment_ad_detail_shake);
        shakeMoreText = root.findViewById(R.id.home_fragment_ad_shake_more);
        shakeIconView = root.findViewById(R.id.home_fragment_ad_shake_icon);
        eventHandler = new VideoInteractListener(this);
        detailLayout.setOnClickListener(this);
        // The long-click listener is only attached when the device model equals "MI 8", ignoring
        // case.
        if (Build.MODEL.equalsIgnoreCase("MI 8")) {
            detailLayout.setOnLongClickListener(new AdLongClickListener(this));
        }
        detailMsgText = root.findViewById(R.id.home_fragment_ad_detail_msg);
        // The spinner is built in code, hidden at first, and added centered on top of the video
        // area.
        loadingView = new android.widget.ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        videoPlayView.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    /**
     * Also clears the shake callback, so the hidden icon no longer calls back.
     */
    public final void hideShakeDetail() {
        if (detailShakeLayout != null) {
            detailShakeLayout.setVisibility(View.GONE);
        }
        if (shakeIconView != null) {
            shakeIconView.setShakeCallback(null);
        }
    }

    public FrameLayout getGestureLayout() {
        return gestureLayout;
    }

    public FrameLayout getVideoPlayView() {
        return videoPlayView;
    }

    /**
     * Branches by view id. The detail panel, video area and image pass codes 4, 1 and 2 to
     * handleClick, and the play icon calls playVideo.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.home_fragment_ad_close) {
            VbAdController controller = (VbAdController) adController;
            // The ad is hidden before tracking, and "close" is tracked only when the controller
            // still holds an info with a bid.
            controller.hideAd(0);
            VbAdvertInfo advertInfo = controller.mInfo;
            if (advertInfo != null && advertInfo.getBidInfo() != null) {
                AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(controller.mInfo.getBidInfo(), "close", true, false);
            }
        } else if (view.getId() == R.id.home_fragment_ad_mute) {
            VbAdController controller = (VbAdController) adController;
            // Flips the mute flag and the player voice together: voice 1 when unmuting, 0 when
            // muting. The icon then follows the new flag.
            if (controller.muted) {
                controller.player.enableVoice(1);
                controller.muted = false;
            } else {
                controller.player.enableVoice(0);
                controller.muted = true;
            }
            AdFrameLayout adLayout = controller.adFrame;
            if (controller.muted) {
                adLayout.muteIcon.setImageResource(R.drawable.xadsdk_vb_sound_off);
            } else {
                adLayout.muteIcon.setImageResource(R.drawable.xadsdk_vb_sound_on);
            }
            // This reads controller.mInfo directly, so the controller must hold an info here. The
            // report sends source 5, the current position, and sound "1" when unmuted or "0" when
            // muted.
            BidInfo bidInfo = controller.mInfo.getBidInfo();
            HashMap<String, String> params = new HashMap<>(16);
            params.put("source", String.valueOf(5));
            params.put("time", String.valueOf(VbAdController.currentPosition));
            params.put("sound", controller.muted ? "0" : "1");
            VbAdTracker.report(bidInfo, params);
        } else if (view.getId() == R.id.home_fragment_ad_replay) {
            VbAdController controller = (VbAdController) adController;
            if (AdConfig.DEBUG) {
                MiscUtils.newBuilder("onReplayAction :HasErrorLastPlay = ").append(controller.playFailed)
                        .append(",mInfo = ").append(controller.mInfo).toString();
            }
            // Clears all pending controller messages before replaying, so queued ones do not act
            // on the restarted playback.
            controller.handler.removeCallbacksAndMessages(null);
            controller.isReplay = true;
            // After a failed play the video is started again through playVideo. Otherwise the
            // existing player gets its voice reset from the mute flag and replays. A null player
            // skips the replay, but the replay icon is still hidden.
            if (controller.playFailed) {
                controller.playVideo();
            } else {
                Player player = controller.player;
                if (player != null) {
                    player.enableVoice(!controller.muted ? 1 : 0);
                    controller.player.replay();
                }
            }
            replayIcon.setVisibility(View.GONE);
        } else if (view.getId() == R.id.home_fragment_ad_detail) {
            ((VbAdController) adController).handleClick(4);
        } else if (view.getId() == R.id.home_fragment_ad_video_player_engine) {
            ((VbAdController) adController).handleClick(1);
        } else if (view.getId() == R.id.home_fragment_ad_play_icon) {
            ((VbAdController) adController).playVideo();
        } else if (view.getId() == R.id.home_fragment_ad_image) {
            ((VbAdController) adController).handleClick(2);
        }
    }

    /**
     * Does nothing before setAction. Otherwise it records whether the window is visible and sends
     * message 7 so the controller's handler can react.
     */
    public void onWindowVisibilityChanged(int visibility) {
        boolean debug = AdConfig.DEBUG;
        super.onWindowVisibilityChanged(visibility);
        if (adController != null) {
            VbAdController controller = (VbAdController) adController;
            controller.mViewVisible = visibility == View.VISIBLE;
            if (debug) {
                MiscUtils.newBuilder("onAdWindowVisibilityChanged : visibility = ").append(controller.mViewVisible)
                        .append(" ,PageVisible = ").append(controller.mTabVisible).append(", State")
                        .append(controller.mState).append(", Player = ").append(controller.player)
                        .append(", fromSystem = true").toString();
            }
            controller.handler.sendEmptyMessage(7);
        }
    }


    public void setAction(AdFrameController adFrameController) {
        adController = adFrameController;
    }

    /**
     * Has no members; it only types the field that onClick casts to VbAdController.
     */
    public interface AdFrameController {
    }
}
