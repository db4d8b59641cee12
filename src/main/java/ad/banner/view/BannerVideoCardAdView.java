/*
 * Inflates the banner video layout into the given parent when constructed, then acts as the ad
 * container the presenter draws into. showAd places the ad view in the inner frame, sizes it and
 * rounds its corners, and wires touch, close, mute, replay and image-load listeners back to the
 * presenter. applyState switches the visibility of the image, video and overlay views between
 * three display states. The listeners read presenter when they fire, so presenter must be set by
 * then. Shared state: adLoaded lets only the first image-load outcome be reported, lastState
 * decides whether the highlight timer restarts, and hidePreRunnable swaps the detail badge
 * background after a delay.
 */
package ad.banner.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import banner.ad.card.BannerVideoCardAdPlayer;
import banner.ad.card.MessageListener;
import app.ad.banner.card.contract.AdContainer;
import ad.banner.presenter.BannerVideoCardAdPresenter;
import ad.callback.AdEventListener;
import ad.analytics.UtAnalyticsSender;
import ad.util.AdUtil;
import app.ad.util3.OneAdLog;
import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

public class BannerVideoCardAdView implements AdContainer {
    /**
     * Whichever image listener fires first sets this, so onAdVisible or onAdError is reported at
     * most once for this view.
     */
    public Boolean adLoaded = Boolean.FALSE;
    public FrameLayout adContainer;
    public Context context;
    public ViewGroup container;
    /**
     * applyState(2) posts this with a 1000 ms delay and applyState(1) removes it; when it runs it
     * replaces the bordered badge background with the magenta capsule.
     */
    public final Runnable hidePreRunnable = new Runnable() {

        @Override // java.lang.Runnable
        public void run() {
            FrameLayout frameLayout = BannerVideoCardAdView.this.adContainer;
            if (frameLayout != null) {
                View findViewById = frameLayout.findViewById(R.id.novel_banner_ad_detail_pre);
                if (findViewById != null) {
                    findViewById.setBackgroundResource(R.drawable.novel_ad_capsule_background_magenta);
                }
            }
        }
    };
    /**
     * Starting at -1 means the first call with state 2 always schedules the highlight runnable.
     */
    public int lastState = -1;
    public BannerVideoCardAdPresenter presenter;
    public View rootView;

    /**
     * State 1 shows the still image with the pre-video overlays, state 2 shows the video and mute
     * icon, and state 3 shows the image with the replay and post-video views. Any other value
     * changes no visibility but is still stored in lastState. With no adContainer nothing happens
     * and lastState is unchanged.
     */
    public void applyState(int state) {
        if (this.adContainer != null) {
            // The image view is found by tag, not by id as in showAd.
            View imageView = this.adContainer.findViewWithTag("velrora_iv_image");
            View videoContainer = getVideoContainer();
            View muteIcon = this.adContainer.findViewById(R.id.novel_banner_mute_icon);
            View replayView = this.adContainer.findViewById(R.id.novel_banner_ad_replay);
            View preVideoView = this.adContainer.findViewById(R.id.novel_banner_pre_video_view);
            View postVideoView = this.adContainer.findViewById(R.id.novel_banner_post_video_view);
            View detailPreView = this.adContainer.findViewById(R.id.novel_banner_ad_detail_pre);
            View detailPre1View = this.adContainer.findViewById(R.id.novel_banner_ad_detail_pre_1);
            if (state == 1) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (videoContainer != null) {
                    videoContainer.setVisibility(View.GONE);
                }
                if (muteIcon != null) {
                    muteIcon.setVisibility(View.GONE);
                }
                if (replayView != null) {
                    replayView.setVisibility(View.GONE);
                }
                if (preVideoView != null) {
                    preVideoView.setVisibility(View.VISIBLE);
                }
                if (postVideoView != null) {
                    postVideoView.setVisibility(View.GONE);
                }
                if (detailPreView != null) {
                    detailPreView.setVisibility(View.VISIBLE);
                }
                if (detailPre1View != null) {
                    detailPre1View.setVisibility(View.VISIBLE);
                }
                // Leaving for state 1 cancels any pending swap and restores the border, so a later
                // state 2 starts again from the border.
                if (detailPreView != null) {
                    detailPreView.removeCallbacks(this.hidePreRunnable);
                    detailPreView.setBackgroundResource(R.drawable.novel_ad_capsule_background_border);
                }
            } else if (state == 2) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (videoContainer != null) {
                    videoContainer.setVisibility(View.VISIBLE);
                }
                if (muteIcon != null) {
                    muteIcon.setVisibility(View.VISIBLE);
                }
                if (replayView != null) {
                    replayView.setVisibility(View.GONE);
                }
                if (preVideoView != null) {
                    preVideoView.setVisibility(View.VISIBLE);
                }
                if (postVideoView != null) {
                    postVideoView.setVisibility(View.GONE);
                }
                if (detailPreView != null) {
                    detailPreView.setVisibility(View.VISIBLE);
                }
                if (detailPre1View != null) {
                    detailPre1View.setVisibility(View.VISIBLE);
                }
                // The timer starts only on entering state 2 from another state: going 1 to 2 posts
                // it, while a repeated 2 to 2 does not restart it.
                if (detailPreView != null && this.lastState != 2) {
                    detailPreView.setBackgroundResource(R.drawable.novel_ad_capsule_background_border);
                    detailPreView.postDelayed(this.hidePreRunnable, 1000);
                }
            } else if (state == 3) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (videoContainer != null) {
                    videoContainer.setVisibility(View.GONE);
                }
                if (muteIcon != null) {
                    muteIcon.setVisibility(View.GONE);
                }
                if (replayView != null) {
                    replayView.setVisibility(View.VISIBLE);
                }
                if (preVideoView != null) {
                    preVideoView.setVisibility(View.GONE);
                }
                if (postVideoView != null) {
                    postVideoView.setVisibility(View.VISIBLE);
                }
                if (detailPreView != null) {
                    detailPreView.setVisibility(View.GONE);
                }
                if (detailPre1View != null) {
                    detailPre1View.setVisibility(View.GONE);
                }
            }
            this.lastState = state;
        }
    }

    /**
     * adContainer must not be null here; the result is null when the layout has no video
     * container.
     */
    public FrameLayout getVideoContainer() {
        return (FrameLayout) this.adContainer.findViewById(R.id.novel_banner_video_container);
    }

    public BannerVideoCardAdView(ViewGroup viewGroup) {
        this.context = viewGroup.getContext();
        this.container = viewGroup;
        // Inflating with a null root ignores the layout params on the XML root, so MATCH_PARENT
        // params are supplied when the view is added below.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.ad_biz_banner_video_play, (ViewGroup) null);
        this.rootView = inflate;
        // adContainer is null if the layout lacks this id; applyState and showAd check for that
        // before doing anything.
        this.adContainer = (FrameLayout) inflate.findViewById(R.id.fl_video_play_container);
        this.container.addView(this.rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAd(final View view, final float f2) {
        TUrlImageView tUrlImageView;
        if (this.adContainer != null) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("BannerVideoCardAdView", "onAdGetSucceed()");
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (this.presenter != null) {
                BannerVideoCardAdPresenter bannerVideoCardAdPresenter = this.presenter;
                AdvItem advItem = bannerVideoCardAdPresenter.advItem;
                AdvInfo advInfo = bannerVideoCardAdPresenter.advInfo;
                // The width is capped to the card maximum except for templates 110441 and 320091
                // and ad type 22007, which keep MATCH_PARENT. A null item or info does not exclude
                // the cap.
                boolean fixedWidth = (advItem == null || advItem.getTemplateId() != 110441)
                        && (advItem == null || advItem.getTemplateId() != 320091)
                        && (advInfo == null || advInfo.getType() != 22007);
                if (fixedWidth) {
                    layoutParams.width = BannerVideoCardAdPresenter.getCardMaxWidth(view.getContext());
                }
            }
            // The card duration value is used as the left and right margin in dp; for example, 12
            // becomes dpToPx(12) on both sides.
            if (this.presenter != null && this.presenter.getCardDuration() > 0) {
                layoutParams.setMargins(HomeUtils.dpToPx(view.getContext(), this.presenter.getCardDuration()), 0, HomeUtils.dpToPx(view.getContext(), this.presenter.getCardDuration()), 0);
            }
            layoutParams.gravity = Gravity.CENTER;
            // Clearing first means a repeated showAd replaces the earlier ad view instead of
            // stacking on it; the lookups below then search the newly added view.
            this.adContainer.removeAllViews();
            this.adContainer.addView(view, layoutParams);
            this.adContainer.setVisibility(View.VISIBLE);
            if (this.presenter != null) {
                BannerVideoCardAdPresenter adPresenter = this.presenter;
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("BannerVideoCardAdPresenter", "onAdShow()");
                }
                if (adPresenter.actionListener != null) {
                    adPresenter.actionListener.onAdShow();
                }
            }
            // The listener reports a click on ACTION_UP and returns false, so the view's own touch
            // handling still runs.
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        BannerVideoCardAdView.this.presenter.onAdClicked();
                    }
                    return false;
                }
            });
            // Touches on the empty area are reported as ad clicks in the same way.
            FrameLayout frameLayout = (FrameLayout) this.adContainer.findViewById(R.id.novel_banner_empty_container);
            if (frameLayout != null) {
                frameLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override // android.view.View.OnTouchListener
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            BannerVideoCardAdView.this.presenter.onAdClicked();
                        }
                        return false;
                    }
                });
            }
            View closeView = this.adContainer.findViewById(R.id.novel_banner_ad_close);
            if (closeView != null) {
                // On close the message listener is told first, then exposure is closed, the ad is
                // released, and the whole layout is hidden and removed from its parent.
                closeView.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        BannerVideoCardAdPresenter presenter = BannerVideoCardAdView.this.presenter;
                        MessageListener messageListener = presenter.messageListener;
                        if (messageListener != null) {
                            messageListener.onMessage("BannerAdOnUserClose", null);
                        }
                        presenter.exposeController.onAdExposeClose();
                        presenter.releaseAd();
                        BannerVideoCardAdView.this.adContainer.setVisibility(View.GONE);
                        BannerVideoCardAdView.this.container.removeView(BannerVideoCardAdView.this.rootView);
                    }
                });
            }
            // The image with id velrora_iv_image is preferred; otherwise the banner image id is
            // used.
            TUrlImageView primaryImage = (TUrlImageView) this.adContainer.findViewById(R.id.velrora_iv_image);
            if (primaryImage != null) {
                tUrlImageView = primaryImage;
            } else {
                tUrlImageView = (TUrlImageView) this.adContainer.findViewById(R.id.novel_banner_ad_image);
            }
            if (tUrlImageView != null) {
                tUrlImageView.succListener(new b_2() {

                    @Override
                    public boolean onHappen(e_2 event) {
                        // On success, onAdVisible gets the view and scale that showAd received;
                        // the listener returns true.
                        if (!BannerVideoCardAdView.this.adLoaded.booleanValue()) {
                            AdEventListener actionListener = BannerVideoCardAdView.this.presenter.actionListener;
                            if (actionListener != null) {
                                actionListener.onAdVisible(view, f2);
                            }
                            BannerVideoCardAdView.this.adLoaded = Boolean.TRUE;
                        }
                        return true;
                    }
                }).failListener(new b_2() {

                    @Override
                    public boolean onHappen(e_2 event) {
                        a_2 failEvent = (a_2) event;
                        // On failure, onAdError gets the fields of the failure event; the listener
                        // returns false. Both paths set adLoaded, so a later success or failure is
                        // not reported.
                        if (failEvent != null && !BannerVideoCardAdView.this.adLoaded.booleanValue()) {
                            AdEventListener actionListener = BannerVideoCardAdView.this.presenter.actionListener;
                            if (actionListener != null) {
                                actionListener.onAdError(failEvent.c, failEvent.d);
                            }
                            BannerVideoCardAdView.this.adLoaded = Boolean.TRUE;
                        }
                        return false;
                    }
                });
            }
            View muteIcon = this.adContainer.findViewById(R.id.novel_banner_mute_icon);
            if (muteIcon != null) {
                muteIcon.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        BannerVideoCardAdPresenter presenter = BannerVideoCardAdView.this.presenter;
                        // The mute flag is flipped, then the presenter applies it.
                        presenter.muted ^= true;
                        presenter.updateMuteState(true);
                    }
                });
                // The icon starts hidden; applyState(2) shows it.
                muteIcon.setVisibility(View.GONE);
            }
            FrameLayout videoContainer = getVideoContainer();
            if (this.presenter != null) {
                BannerVideoCardAdPresenter adPresenter = this.presenter;
                // Rounded corners are skipped for ad types 1020, 1053, 1050 and 22007, template
                // 110441, or when isGarvoVio is true. A null advInfo means they are applied.
                boolean skipOutline = adPresenter.advInfo != null && (adPresenter.advInfo.getType() == 1020 || adPresenter.advInfo.getType() == 1053 || adPresenter.advInfo.getType() == 1050 || adPresenter.isGarvoVio() || ((adPresenter.advItem != null && adPresenter.advItem.getTemplateId() == 110441) || adPresenter.advInfo.getType() == 22007));
                if (!skipOutline) {
                    // The ad view and the video container get the same corner radius, 7.
                    AdUtil.setRoundedOutline(this.context, view, 7);
                    AdUtil.setRoundedOutline(this.context, videoContainer, 7);
                }
            }
            View replayView = this.adContainer.findViewById(R.id.novel_banner_ad_replay);
            if (replayView != null) {
                replayView.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        BannerVideoCardAdPresenter presenter = BannerVideoCardAdView.this.presenter;
                        // Playback restarts and a start event is reported only when the play
                        // limiter allows it; the replay analytics event is sent on every click.
                        if (presenter.playLimiter.isNextState(10, 2)) {
                            ((BannerVideoCardAdPlayer) presenter.playerAdapter).play();
                            presenter.reportPlayEvent("start", 0);
                        }
                        UtAnalyticsSender.getInstance().report("page_noveladsdk", 2101, "novel_ad_replay", null, null, presenter.trackParams);
                    }
                });
                // The replay view stays hidden until applyState(3) shows it.
                replayView.setVisibility(View.GONE);
            }
        }
    }
}
