/*
 * Shows a cover ad over a host view and starts its video playback for one slot. attach ties
 * together the context, the listener, a new VbAdController, a new AdCoverLayout and the host
 * looked up by slotId, and registers a broadcast receiver. isReady and tryMute each log a tracking
 * session and validate the host's ad through checkDataReady. On success they add the cover and
 * start playback either at once or after a delay; on failure they report state 3. startPlayAd is
 * gated by adStarted and refreshPending, so playback begins at most once until attach or dispose
 * clears adStarted. dispose tears down the ad frame views, the shared PlayAdPresenter player and
 * the global boot and tracker fields.
 */
package ads.vb.popup;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.api.util.DeviceUtils;
import app.player2.Player;
import app.ads.vb.AdConfig;
import ad.boot.BootAdManager;
import ad.play.api.AdPlayStateListener;
import ad.play.api.AdViewController;
import ad.play.api.AdViewHost;
import ad.play.api.ExtendedAdPlayStateListener;
import xad.vb.interact.InteractionView;
import app.main.xad.vb.presenter.PlayAdPresenter;
import xad.banner.ut.BannerTracker;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.oneplayer.PlayerContext;
import com.youku.xadsdk.ui.shake.ShakeIconView;
import com.youku.xadsdk.vb.model.VbAdvertInfo;
import com.youku.xadsdk.vb.view.AdCoverLayout;
import com.youku.xadsdk.vb.view.AdFrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CoverAdPresenter implements AdViewController, ExtendedAdPlayStateListener {
    /**
     * These fields are set in attach and stay null before it; startPlayAd and showCoverImage
     * assume attach has run.
     */
    public Context context;
    public AdViewHost adSource;
    public VbAdController adLayer;
    public AdCoverLayout coverLayout;
    public String slotId;
    public AdPlayStateListener listener;
    /**
     * Set true only in startPlayAd and cleared by attach and dispose; it blocks repeat starts and
     * re-adding the cover, and it marks the ad as started for getProgress and isFinished.
     */
    public boolean adStarted = false;
    /**
     * Lets dispose unregister finishReceiver only once, which avoids the exception Context throws
     * for a receiver that is not registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Copied from the ad info on every successful checkDataReady; when true, tryMute starts at
     * once instead of after the delay.
     */
    public boolean superFocused = false;
    /**
     * Raised by setState and cleared at the start of isReady and tryMute; while true, startPlayAd
     * returns early, so a delayed start queued before a setState does nothing.
     */
    public boolean refreshPending = false;

    /**
     * Each broadcast only retries startPlayAd, so its gates still apply.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startPlayAd();
        }
    };
    /**
     * Message codes: 0 starts playback (sent delayed by tryMute), 1 forwards msg.obj as the
     * listener state, 2 releases the listener, and 3 shows the ad. Listener and show calls
     * therefore always run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (AdConfig.DEBUG) {
                    String message = "handleMessage  : this = " + this;
                }
                startPlayAd();
            } else if (msg.what == 1) {
                if (listener != null) {
                    // The cast holds because setState passes an int to obtainMessage, which boxes
                    // it as an Integer.
                    listener.setState((Integer) msg.obj);
                }
            } else if (msg.what == 2) {
                if (listener != null) {
                    listener.release();
                }
            } else if (msg.what == 3) {
                if (adLayer != null) {
                    adLayer.showAd();
                }
            }
        }
    };


    /**
     * Only stores the slot; the host lookup and views are created later, in attach.
     */
    public CoverAdPresenter(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Returns -1 before attach. Once the ad has started or the cover is added, it returns 1 for
     * interaction type 42 and 3 otherwise; before that, it returns 2 and 4. For example, cover
     * added and type 5 gives 3.
     */
    @Override
    public int getProgress() {
        if (adLayer == null) {
            return -1;
        }

        if (adStarted || (coverLayout != null && coverLayout.coverAdded)) {
            if (adLayer.getInteractionType() == 42) {
                return 1;
            }
            return 3;
        }

        if (adLayer.getInteractionType() == 42) {
            return 2;
        }
        return 4;
    }

    /**
     * Logs a fresh session, because coldStart is false. If an ad is already running, it is
     * disposed first so it can start again.
     */
    @Override
    public boolean isReady() {
        reportSession(false);
        refreshPending = false;
        boolean dataReady = checkDataReady();

        if (dataReady) {
            if (adStarted) {
                // dispose nulls the tracker session id and unregisters the receiver, so the id
                // just created is restored and the receiver registered again.
                String sessionId = BannerTracker.sessionId;
                dispose();
                BannerTracker.sessionId = sessionId;
                context.registerReceiver(finishReceiver, MiscUtils.newIntentFilter("com.youdo.xad.show.finish"));
                receiverRegistered = true;
            }
            showCoverImage();
            startPlayAd();
        } else {
            // Sets refreshPending again, so nothing starts until the next isReady or tryMute.
            setState(3);
        }

        return dataReady;
    }

    @Override
    public boolean isPlaying() {
        return listener != null && listener.isPlaying();
    }

    /**
     * Logs a cold-start session, which reuses an existing session id. When isPlaying is true and
     * the ad is not super-focused, playback starts via message 0 after 3000 ms; dispose or
     * startPlayAd removes that message.
     */
    @Override
    public boolean tryMute(boolean isPlaying) {
        reportSession(true);
        refreshPending = false;
        boolean dataReady = checkDataReady();

        if (dataReady) {
            showCoverImage();
            if (isPlaying && !superFocused) {
                handler.sendEmptyMessageDelayed(0, 3000);
            } else {
                startPlayAd();
            }
        } else {
            setState(3);
        }

        return dataReady;
    }

    /**
     * Passes the volume value to the interaction view's hide; it does nothing before attach or
     * without an interaction view.
     */
    @Override
    public void setVolume(int volume) {
        if (adLayer != null) {
            InteractionView interactionView = adLayer.interactionView;
            if (interactionView != null) {
                interactionView.hide(volume);
            }
        }
    }

    /**
     * Uses the same condition as the started branch of getProgress.
     */
    @Override
    public boolean isFinished() {
        return adStarted || (coverLayout != null && coverLayout.coverAdded);
    }

    @Override
    public void release() {
        if (coverLayout != null) {
            coverLayout.removeCover();
        }

        // Posted rather than called, so the listener is released on the main thread after messages
        // already queued.
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void dispose() {
        if (AdConfig.DEBUG) {
            String message = "dispose this = " + this;
        }

        adStarted = false;
        // Drops a pending delayed start so it cannot restart the ad after teardown.
        handler.removeMessages(0);
        if (context != null && receiverRegistered) {
            try {
                context.unregisterReceiver(finishReceiver);
            } catch (Exception e) {
                BannerTracker.trackEvent("xad_vb_error", "vb_dispose_error", null, null);
            }
            // Cleared even if unregistering failed, so later calls do not retry it.
            receiverRegistered = false;
        }

        if (adLayer != null) {
            adLayer.hideInteraction(-1);

            // tear down the ad frame view
            AdFrameLayout frameLayout = adLayer.adFrame;
            if (frameLayout != null) {
                if (AdConfig.DEBUG) {
                    String message = "onViewRemove: this = " + frameLayout;
                }
                frameLayout.detailLayout.setVisibility(View.GONE);
                frameLayout.dspNameView.setVisibility(View.GONE);
                ValueAnimator animator = frameLayout.detailAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                frameLayout.adContainer.setVisibility(View.GONE);
                frameLayout.hideShakeDetail();
                ShakeIconView shakeIconView = frameLayout.shakeIconView;
                if (shakeIconView != null) {
                    shakeIconView.release();
                }
                DebugModule.hideView((View) adLayer.adFrame.getParent());
            }

            // release the shared ad player
            PlayAdPresenter playPresenter = PlayAdPresenter.SingletonHolder.instance;
            // The player is a process-wide singleton, so this stops and frees it for every user.
            playPresenter.stopAd();
            if (AdConfig.DEBUG) {
                String message = "destroy : this = " + playPresenter;
            }
            PlayerContext playerContext = playPresenter.playerContext;
            // Checked first so the presenter is only unregistered from the event bus when it is
            // registered.
            if (playerContext != null && playerContext.getEventBus().isRegistered(playPresenter)) {
                playPresenter.playerContext.getEventBus().unregister(playPresenter);
            }
            if (playPresenter.callbacks != null) {
                playPresenter.callbacks = null;
            }
            Player player = playPresenter.adPlayer;
            // Skips release and destroy when the player reports state 10.
            if (player != null && player.getCurrentState() != 10) {
                playPresenter.adPlayer.release();
                playPresenter.adPlayer.destroy();
            }
            PlayerContext currentContext = playPresenter.playerContext;
            if (currentContext != null) {
                currentContext.getActivityCallbackManager().onDestroy();
                playPresenter.playerContext = null;
            }
            if (playPresenter.adPlayer != null) {
                playPresenter.adPlayer = null;
            }
            if (playPresenter.activity != null) {
                playPresenter.activity = null;
            }

            // Clears the controller's queued work before setting state 3, so no queued message
            // runs on the torn-down views.
            adLayer.handler.removeCallbacksAndMessages(null);
            adLayer.setState(3);
        }

        if (coverLayout != null) {
            coverLayout.removeCover();
        }

        // These are shared globals; a later checkDataReady compares the ad's splash value against
        // this reset dialog tag.
        BootAdManager.INSTANCE.dialogTag = "";
        BootAdManager.INSTANCE.bidInfo = null;
        BannerTracker.sessionId = null;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (adLayer != null) {
            // The flag is stored as mTabVisible; startPlayAd shows the ad only when this and
            // mViewVisible are both true. Message 7 lets the controller react.
            adLayer.mTabVisible = fullScreen;
            if (AdConfig.DEBUG) {
                MiscUtils.newStringBuilder("setPageVisible : visibility = ").append(adLayer.mViewVisible).append(" ,PageVisible = ")
                        .append(adLayer.mTabVisible).append(", State").append(adLayer.mState).append(", Player = ")
                        .append(adLayer.player).append(", fromSystem = false").toString();
            }
            adLayer.handler.sendEmptyMessage(7);
        }
    }


    @Override
    public void attach(Context context, ViewGroup parent, AdPlayStateListener stateListener) {
        this.context = context;
        this.listener = stateListener;
        // Each attach builds a new controller and a new cover for the same parent.
        adSource = AdSessionRegistry.instance.getHost(slotId);
        adLayer = new VbAdController(this.context, parent, this);
        coverLayout = new AdCoverLayout(this.context, null);
        coverLayout.adPresenter = this;
        coverLayout.coverParent = parent;

        IntentFilter intentFilter = MiscUtils.newIntentFilter("com.youdo.xad.show.finish");
        this.context.registerReceiver(finishReceiver, intentFilter);

        adStarted = false;
        receiverRegistered = true;
    }


    @Override
    public void setState(int state) {
        // Raising the flag first stops any start already queued or pending from going ahead.
        refreshPending = true;
        handler.obtainMessage(1, state).sendToTarget();
    }


    /**
     * Checks in order: attached (tracks noInit), ad info with a video id, network (tracks a no_net
     * loss), then the splash binding. For example, a splash-bound ad passes only if the host is
     * not showing and the boot dialog tag equals its splash value.
     */
    public final boolean checkDataReady() {
        if (adSource == null || context == null) {
            Map<String, String> extras = new HashMap<>(16);
            BannerTracker.trackEvent("xad_action", "noInit", null, extras);
            return false;
        }

        boolean isAdShowing = adSource.isShowing();
        VbAdvertInfo adInfo = adSource.getAdInfo();
        if (AdConfig.DEBUG) {
            String message = "isDataReady: adInfo = " + adInfo;
        }

        if (adInfo == null || TextUtils.isEmpty(adInfo.getVideoId())) {
            return false;
        }

        if (!DeviceUtils.isNetworkAvailable()) {
            BidInfo bidInfo = adInfo.getBidInfo();
            if (bidInfo != null) {
                BannerTracker.trackLoss("no_net", adInfo.getBidInfo(), null);
            }
            return false;
        }

        BidInfo bidInfo = adInfo.getBidInfo();
        if (bidInfo != null) {
            // Marks the bid as a refresh ("1") when the host is already showing an ad.
            bidInfo.putExtend("refresh", isAdShowing ? "1" : "0");
        }

        boolean splashBind = adInfo.getSplashBind() == 1;
        boolean isIeChange = !TextUtils.equals(BootAdManager.INSTANCE.dialogTag, adInfo.getSplashIe());
        if (splashBind && (isAdShowing || isIeChange)) {
            BannerTracker.trackLoss("notShowBind", adInfo.getBidInfo(), null);
            return false;
        }

        // This side effect on superFocused is what tryMute reads right after the check.
        superFocused = adInfo.isSuperFocusedAd();
        BannerTracker.trackEvent("xad_action", "hasValidData", adInfo.getBidInfo(), null);
        return true;
    }

    public final void reportSession(boolean coldStart) {
        Map<String, String> extras = new HashMap<>(16);
        String sessionId;
        // A cold start reuses a non-empty stored id. Every other call makes a new 30-character id
        // from the 36-character alphabet and stores it globally.
        if (coldStart && !TextUtils.isEmpty(BannerTracker.sessionId)) {
            sessionId = BannerTracker.sessionId;
        } else {
            String sessionIdString = "abcdefghijklmnopqrstuvwxyz0123456789";
            Random rand = new Random();
            StringBuilder sessionIdBuilder = new StringBuilder();
            for (int i = 0; i < 30; i++) {
                char ch = sessionIdString.charAt(rand.nextInt(sessionIdString.length()));
                sessionIdBuilder.append(ch);
            }
            sessionId = sessionIdBuilder.toString();
            BannerTracker.sessionId = sessionId;
        }

        extras.put("sessionId", sessionId);
        if (coldStart) {
            BannerTracker.trackEvent("xad_action", "cold_start", null, extras);
        } else {
            BannerTracker.trackEvent("xad_action", "user_refresh", null, extras);
        }
    }

    public final void showCoverImage() {
        // The coverAdded guard keeps the cover from being added twice, since addView rejects a
        // child that already has a parent.
        if (!adStarted && coverLayout.coverParent != null && !coverLayout.coverAdded) {
            if (AdConfig.DEBUG) {
                String message = "showCoverImage : this = " + coverLayout;
            }

            DebugModule.showView(coverLayout.coverParent);
            // Resets alpha to full so the parent is visible even if it was faded earlier.
            coverLayout.coverParent.setAlpha(1.0f);

            coverLayout.coverParent.addView(coverLayout);
            coverLayout.coverAdded = true;
        }
    }

    /**
     * Synchronized because it is reached from the receiver, from handler message 0 and from
     * isReady or tryMute directly.
     */
    public final synchronized void startPlayAd() {
        if (!BootAdManager.INSTANCE.isActive() || adStarted || refreshPending) {
            return;
        }

        VbAdvertInfo adInfo = adSource.getAdInfo();
        if (adInfo == null) {
            // The host lost its ad after validation, so everything is torn down instead of
            // starting.
            dispose();
            return;
        }
        if (AdConfig.DEBUG) {
            String message = "startPlayAd : adInfo = " + adInfo + ", isSuperFocusedAd = " + adInfo.isSuperFocusedAd();
        }

        // Set before any other work so a reentrant call returns at the guard.
        adStarted = true;
        // This removes every queued message, including pending state (1) and release (2) messages,
        // not just the delayed start.
        handler.removeCallbacksAndMessages(null);
        BidInfo bidInfo1 = adInfo.getBidInfo();
        BannerTracker.trackEvent("xad_action", "ad_triggered", bidInfo1, null);
        adLayer.initPlayer(adInfo, slotId);
        // Message 3 is sent only when the tab and the view are both visible.
        if (adLayer.mTabVisible && adLayer.mViewVisible) {
            if (AdConfig.DEBUG) {
                String message = "startPlayAd sendEmptyMessage MSG_START_AD: adInfo = " + adInfo + ", sendEmptyMessage = "
                        + adInfo.isSuperFocusedAd();
            }

            handler.sendEmptyMessage(3);
        }
    }
}
