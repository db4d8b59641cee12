/*
 * Drives the on-screen parts of one small-video feed card for its presenter. The constructor binds
 * fixed views, and most optional parts (progress and volume bars, gradient masks, decoration
 * banner, play button, background cover, red packets) are inflated from ViewStubs on first use.
 * Play-state calls from the presenter drive the cover image and a delayed loading animation, which
 * setVideoSize hides once progress moves on. A red-packet flow runs from setPlayTime and
 * reportView through a CountDownTimer in setFollowed and an animation-end state machine, to the
 * big packet from showFollow and showBigRedPacket, with claims gated in onClick. Commodity bubbles
 * are parsed in setCoverUrl, swapped by updateTrack, showShareInfo and updateExtra, and hidden
 * later by commodityHideRunnable; mHandler carries delayed tasks, couponHandler carries coupon
 * results, and removeListeners and onDeactivated cancel pending work.
 */
package com.youku.android.smallvideo.petals.svvideo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.animation.interpolator.CubicBezierInterpolator;
import app.core.comment.scroll.data.model.item.ScrollCommentItem;
import app.core.comment.scroll.data.model.item.TrackInfo;
import app.core.commerce.net.api.ToastHelper;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.core.coupon.request.CouponRequest;
import device.DeviceUtil;
import app.main.feed.smallvideo.widget.QualityAdapter;
import app.core.feature.shortvideo.info.LabelInfo;
import app.core.feed.smallvideo.petals.svvideo.view.BubbleFadeListener;
import app.core.feed.smallvideo.petals.svvideo.view.CommodityRenderCallback;
import app.core.feed.smallvideo.petals.svvideo.view.DecorationImageCallback;
import app.smallvideo.svvideo.login.DelayedMessageCallback;
import app.smallvideo.svvideo.login.LoginStateListener;
import app.core.feed.smallvideo.petals.svvideo.view.TipCountDownTimer;
import app.player.pip.PlayerManager;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.ConfigHolder;
import app.core.feed.smallvideo.util.DeviceUtils;
import app.feed.util2.DisplayUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.feed.smallvideo.util.blur.BlurImageCache;
import app.lottie.cache.LottieCache;
import app.core.account.login.listener.LoginListener;
import app.pip.state.ResponsiveIntelligence;
import app.unic.util.CollectionUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.base.LoadEvent;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Presenter;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$View;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.android.smallvideo.widget.BubbleContainerFrameLayout;
import com.youku.android.smallvideo.widget.CircleProgressView;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CornerSignDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsView;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.planet.player.scrollcomment.niche4authorhold.adapter.ScrollCommentAdapter;
import com.youku.resource.widget.YKImageView;
import com.youku.shortvideo.commodities.ui.view.GetCouponResultView;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract's view side for its presenter and is also the single click listener for
 * every red-packet control; onClick tells them apart by view id.
 */
public class SvVideoView extends AbsView<SvVideoContract$Presenter> implements SvVideoContract$View<SvVideoContract$Presenter>, View.OnClickListener {
    /**
     * Number of tip replays allowed after the countdown ends; read from "tipsCount" in reportView,
     * default 3.
     */
    public int tipsCount;
    /**
     * Counts tip replays already scheduled; reset to 0 by reportView and raised in
     * animatorListener until it reaches tipsCount.
     */
    public int tipIndex;
    public TUrlImageView closeButton;
    public ConstraintLayout redPacketBigLayout;
    /**
     * Last play position in ms from setVideoSize or seekTo; buildProgressText turns it into a
     * percentage.
     */
    public int mProgress;
    public YKImageView redPacketBigBg;
    /**
     * Progress value captured when the loading animation is showing; setVideoSize compares later
     * progress against it to decide when to hide loading.
     */
    public int progressSnapshot;
    public YKImageView openRedPacketButton;
    public View bigRedPacketView;
    /**
     * True while a commodity bubble is up; showComment refuses to show comments while it is set,
     * and animateBubbleOut, showMask and createBubble clear it.
     */
    public boolean mIsBubbleShowing;
    public TextView openRedPacketText;
    public BubbleContainerFrameLayout commodityBubble1;
    public LottieAnimationView redPacketBigLottie;
    public BubbleContainerFrameLayout commodityBubble2;
    public ConstraintLayout openResultLayout;
    public BubbleContainerFrameLayout commodityBubble3;
    public TextView openFailTitle;
    public GetCouponResultView couponResultView;
    public TextView openSuccessTitle;
    public JSONArray products;
    public TextView openSuccessSubtitle;
    public TextView openResultText;
    /**
     * Coupon name and price cached from the last product read in showCouponResult; if that product
     * is missing, the previous values are shown again.
     */
    public String couponName;
    public YKImageView confirmButton;
    public String couponPrice;
    public TextView confirmText;
    /**
     * Set by setMuted; hidePlayButton moves the play button up by half of it.
     */
    public int mCoverBottomMargin;
    public TUrlImageView subscribeIcon;
    public TextView subscribeText;
    public LinearLayout subscribeLayout;
    public View topMask;
    public View bottomMask;
    public TUrlImageView mActivityImageView;
    public ProgressBar mPlayPositionProgressBar;
    public TUrlImageView mPlayButton;
    public ProgressBar mVolumeProgressBar;
    public LottieAnimationView mLoadingLottie;
    public View redPacketSmallView;
    public CircleProgressView redPacketProgress;
    public View backgroundCover;
    public TUrlImageView redPacketSmallIcon;
    public View blurBackground;
    public CountDownTimer countDownTimer;
    public View blurAlphaView;
    public View decorationView;
    public TextView decorationTitle;
    public LottieAnimationView redPacketSmallLottie;
    public TextView decorationDanmu;
    public TUrlImageView commaIcon;
    /**
     * Delay in ms between the end of one tip animation and the next replay; from "tipsDelayTime"
     * in reportView, default 3000.
     */
    public long delayTime;
    public TUrlImageView commentIcon;
    /**
     * Formats minutes with one decimal place for buildProgressText, e.g. 1.5.
     */
    public DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Red-packet countdown position and length in ms; the countdown is complete when
     * currentPosition equals totalDuration, which gates claiming in onClick and setFollowVisible.
     */
    public long currentPosition = 0L;
    public long totalDuration = 0L;
    /**
     * Red-packet animation stage: 0 until reportView sets 1, showEndCover moves 1 to 2, and the
     * end of the stage-2 animation moves it to 3; animatorListener branches on it.
     */
    public int redPacketState = 0;
    /**
     * True while the big red packet is open; blocks re-opening from the small packet and blocks
     * comments coming back in setCanScrollView.
     */
    public boolean redPacketShown = false;
    /**
     * Set when the open button is pressed; hideBigRedPacket then tells the presenter and removes
     * the small packet.
     */
    public boolean openClicked = false;
    /**
     * Delay in ms before loadingShowTask runs for state 8; setDuration overrides it and state 6
     * puts it back to 1000.
     */
    public long loadingShowDelay = 1000L;
    /**
     * True only while the loading animation is shown by loadingShowTask; hideLoadingLottie and the
     * snapshot in setVideoSize check it.
     */
    public boolean mIsLoading = false;
    public boolean progressSnapshotTaken = false;
    public boolean isCoverTag = false;
    /**
     * Mirrors setCanScrollView's flag; while true showCommentsIfIdle does nothing.
     */
    public boolean isShowDecoration = false;
    /**
     * Bubble width in px from computeBubbleWidth; 0 means not yet computed, and
     * bindCommodityBubble and createBubble bail out on it.
     */
    public int bubbleWidth = 0;
    /**
     * Play state last passed to setPlayerHeight; updatePlayProgressStyle reads it as the previous
     * state before it is overwritten.
     */
    public int mPlayState = 0;
    /**
     * Which gradient pair the masks carry; starts false, so updateGradientMasks only swaps
     * drawables when the orientation differs from this.
     */
    public boolean mIsHorizontalMask = false;
    /**
     * The one login listener waiting to open the big red packet; setFollowVisible unregisters any
     * earlier one before registering a new one, so at most one is registered by this code.
     */
    private LoginListener mPendingLoginListener;

    // what 1: coupon result (arg1 == 1 means success, arg2 is the product index); what 2: jump with the action in obj
    public Handler couponHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so dialog and presenter calls here happen on the UI thread
        // whatever thread posted the message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgWhat = msg.what;
            if (msgWhat == 1) {
                int targetIndex = msg.arg2;
                if (msg.arg1 == 1) {
                    SvVideoView.showCouponResult(SvVideoView.this, true, targetIndex);
                } else {
                    SvVideoView.showCouponResult(SvVideoView.this, false, targetIndex);
                }
            } else if (msgWhat == 2) {
                // The jump only happens while a coupon result dialog exists; it is dismissed and
                // dropped first, so the next result builds a new dialog.
                Dialog dialog = SvVideoView.this.couponResultView;
                if (dialog != null) {
                    dialog.dismiss();
                    SvVideoView.this.couponResultView = null;
                    // msg.obj has to be a fastjson JSONObject; it is converted to an Action and
                    // handed to the presenter.
                    Action action = ((JSONObject) msg.obj).toJavaObject(Action.class);
                    SvVideoView.this.mPresenter.handleAction(action);
                }
            }
        }
    };

    /**
     * Shared by the small red-packet Lottie, added once in reportView; on each animation end it
     * advances the red-packet stages.
     */
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Stage 1 means the start animation has finished: the static icon returns, the end
            // animation is loaded into the Lottie for later, and setFollowed(true) starts the
            // countdown from 0.
            if (redPacketState == 1) {
                if (redPacketSmallLottie != null) {
                    redPacketSmallLottie.setVisibility(View.GONE);
                }
                if (redPacketSmallIcon != null) {
                    redPacketSmallIcon.setVisibility(View.VISIBLE);
                }
                LottieCache.setLottieAnimation(redPacketSmallLottie, null, "endRedPacketLottie");
                setFollowed(true);
            } else if (redPacketState == 2) {
                LottieCache.setLottieAnimation(redPacketSmallLottie, null, "tipRedPacketLottieUrl");
                redPacketState = 3;
                // Across stages 2 and 3 at most tipsCount delays are scheduled; with tipsCount 3,
                // tipIndex goes 0 to 1, 1 to 2, 2 to 3, and the next end finds 3 < 3 false.
                if (tipIndex < tipsCount) {
                    tipIndex++;
                    new TipCountDownTimer(SvVideoView.this, delayTime, 1000L).start();
                }
            } else if (redPacketState == 3) {
                if (tipIndex < tipsCount) {
                    tipIndex++;
                    new CountDownTimer(delayTime, 1000L) {
                        @Override
                        public void onFinish() {
                            if (redPacketSmallLottie != null) {
                                redPacketSmallLottie.setVisibility(View.VISIBLE);
                                redPacketSmallLottie.playAnimation();
                            }
                            if (redPacketSmallIcon != null) {
                                redPacketSmallIcon.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Hides whichever commodity bubble is up when the cart duration set in showBubble runs out,
     * checking bubble 1, then 2, then 3 through isVideoPlaying, isCoverVisible and isFollowing,
     * which only read bubble visibility.
     */
    public Runnable commodityHideRunnable = new Runnable() {
        @Override
        public void run() {
            BubbleContainerFrameLayout targetBubble;
            int index;
            if (isVideoPlaying()) {
                targetBubble = commodityBubble1;
                index = 0;
            } else if (isCoverVisible()) {
                targetBubble = commodityBubble2;
                index = 1;
            } else if (isFollowing()) {
                targetBubble = commodityBubble3;
                index = 2;
            } else {
                targetBubble = null;
                index = -1;
            }
            // With no bubble visible, for example after showMask, the task does nothing and the
            // presenter is not told.
            if (targetBubble != null) {
                SvVideoView.animateBubbleOut(SvVideoView.this, targetBubble);
                // animateBubbleOut clears mIsBubbleShowing at once, which showComment needs, so
                // this order brings comments back before the fade ends.
                showComment();
                // The presenter gets the product index 0, 1 or 2 of the bubble that was hidden.
                mPresenter.dismissCommodity(index);
            }
        }
    };

    /**
     * Posted by setPlayerHeight for state 8 after loadingShowDelay; inflates the loading Lottie on
     * first run and then shows and plays it.
     */
    public Runnable loadingShowTask = new Runnable() {
        @Override
        public void run() {
            if (mLoadingLottie == null) {
                mLoadingLottie = (LottieAnimationView) View.inflate(mRootLayout.getContext(), R.layout.svf_layout_play_status_loading, null);
                try {
                    // A failure to load the animation is only logged; the view is still added and
                    // shown.
                    LottieCache.setLottieAnimation(mLoadingLottie, null, "video_loading");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mLoadingLottie != null) {
                    final ConstraintLayout.LayoutParams params
                            = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Top and bottom both pinned to the bottom guide line, so the full-width
                    // animation is centred vertically on that line.
                    params.topToTop = params.bottomToBottom = R.id.svf_costart_bottom_line;
                    final ViewParent parent = mLoadingLottie.getParent();
                    // ViewGroup.addView throws if the child already has a parent, so any earlier
                    // parent is detached first.
                    if (parent != null && parent instanceof ViewGroup) {
                        Log.e("SvVideoView", "mLoadingLottie parent removeView mLoadingLottie ");
                        ((ViewGroup) parent).removeView(mLoadingLottie);
                    }
                    mRootLayout.addView(mLoadingLottie, params);
                }
            }
            // Visibility and playback are only changed when needed, so a repeat run leaves a
            // running animation alone.
            if (mLoadingLottie != null) {
                if (mLoadingLottie.getVisibility() != View.VISIBLE) {
                    mLoadingLottie.setVisibility(View.VISIBLE);
                }
                if (!mLoadingLottie.isAnimating()) {
                    mLoadingLottie.playAnimation();
                }
                // Marks loading as shown; setVideoSize only takes its progress snapshot while this
                // is true.
                mIsLoading = true;
            }
        }
    };

    /**
     * One shared task so setCoverVisibility can cancel a pending hide by removing this exact
     * instance.
     */
    public CoverVisibilityTask mCoverVisibilityTask = new CoverVisibilityTask();

    /**
     * Hides the volume bar; setPosition reposts it 2 s after each volume change.
     */
    public Runnable volumeHide = new Runnable() {
        @Override
        public void run() {
            if (mVolumeProgressBar != null) {
                mVolumeProgressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Posted by setCanScrollView with a 1 s delay while the presenter is loading, then checks
     * again through showCommentsIfIdle.
     */
    public Runnable commentShowTask = new Runnable() {
        @Override
        public void run() {
            showCommentsIfIdle();
        }
    };

    /**
     * Read once per card; on low-scoring devices the background cover and gradient masks are never
     * inflated.
     */
    public boolean isLowEndDevice = DeviceUtil.isLowScoreDevice();
    public ConstraintLayout mRootLayout;
    public SmoothImageView mCoverImage;
    public SvPlayerContainerWrapperLayout mPlayerContainer;
    public ViewGroup mCommentContainer;
    public View mScrollerLine;
    public View mBottomLineView;
    public ViewStub coverStub;
    public ViewStub mVsSmallRedPacket;
    public ViewStub mVsBigRedPacket;
    public ViewStub mVsLargeCover;
    public Guideline mActionButtonLineView;
    public View mInfoLineView;
    /**
     * Queue for this card's delayed tasks; removeListeners and onDeactivated clear them from it.
     */
    public Handler mHandler;
    public ViewStub mActivityImageViewStub;

    /**
     * Binds the card's fixed views and stubs by id and registers a detach hook; optional parts
     * stay null until their setters inflate them.
     */
    public SvVideoView(View rootView) {
        super(rootView);
        mRootLayout = rootView.findViewById(R.id.svf_layout_costar_item);
        if (Logger2.enabled) {
            MiscUtils.startLog("SvVideoView, mRootView = ").append(mRootLayout).toString();
        }
        mCoverImage = rootView.findViewById(R.id.svf_costar_video_icon);
        mPlayerContainer = rootView.findViewById(R.id.svf_costar_view_small_screen_container);
        mCommentContainer = rootView.findViewById(R.id.svf_scroll_comment_container_view);
        ViewGroup mPlayerTip = rootView.findViewById(R.id.svf_vic_container_view);
        mScrollerLine = rootView.findViewById(R.id.svf_feeds_tag_list_guide_line);
        ShortVideoUtils.findViewStub(mRootLayout, R.id.svf_feeds_tagslist_viewstub);
        mBottomLineView = rootView.findViewById(R.id.svf_costart_bottom_line);
        coverStub = ShortVideoUtils.findViewStub(mRootLayout, R.id.viewstub_svf_background_cover);
        mVsSmallRedPacket = rootView.findViewById(R.id.svf_vs_red_packet_small);
        mVsBigRedPacket = rootView.findViewById(R.id.svf_vs_red_packet_big);
        mVsLargeCover = ShortVideoUtils.findViewStub(mRootLayout, R.id.viewstub_svf_play_button);
        mActionButtonLineView = rootView.findViewById(R.id.svf_feeds_action_guideline2);
        mInfoLineView = rootView.findViewById(R.id.svf_feeds_info_guideline);
        mHandler = new Handler();
        final View target1 = mActionButtonLineView;
        final View target3 = mRootLayout.findViewById(R.id.svf_feeds_action_guideline3);
        // Unless the device utility says to skip, both action guide lines get fixed distances from
        // the bottom edge.
        if (!DeviceUtils.shouldSkipGuideline()) {
            // cachedGuidelineMargin is a static cache with -1 meaning unset, so the dimension
            // lookup runs once and later cards reuse the value.
            if (DeviceUtils.cachedGuidelineMargin == -1) {
                int guide2Margin = -1;
                if (target1 != null) {
                    final Resources resources = target1.getResources();
                    if (resources != null) {
                        guide2Margin = resources.getDimensionPixelOffset(R.dimen.svf_lowscreen_guideline2_margin_top);
                    }
                }
                // If there is no guide line or no resources, the margin falls back to 56 dp in px.
                if (guide2Margin == -1) {
                    guide2Margin = DisplayUtils.dpToPx(56);
                }
                DeviceUtils.cachedGuidelineMargin = guide2Margin;
            }
            final ConstraintLayout.LayoutParams guide2Params = (ConstraintLayout.LayoutParams) target1.getLayoutParams();
            guide2Params.guideEnd = DeviceUtils.cachedGuidelineMargin;
            target1.setLayoutParams(guide2Params);
            // The third guide line always sits 56 dp from the bottom.
            final ConstraintLayout.LayoutParams guide3Params = (ConstraintLayout.LayoutParams) target3.getLayoutParams();
            guide3Params.guideEnd = DisplayUtils.dpToPx(56);
            target3.setLayoutParams(guide3Params);
        }
        mActivityImageViewStub = ShortVideoUtils.findViewStub(mRootLayout, R.id.svf_feeds_activity_image_viewstub);
        mRootLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Leaving the window pauses playback through the presenter; attaching again does
                // nothing here.
                if (mPresenter != null) {
                    mPresenter.pausePlayback();
                }
            }
        });
    }

    /**
     * True only when the shared player exists, is on this vid, and reports state 6 or 9; loadCover
     * hides the cover in that case.
     */
    public static boolean isStartPlay(String vid) {
        if (PlayerManager.instance == null) {
            return false;
        }
        if (PlayerManager.instance.isPlayingVid(vid) && (PlayerManager.instance.getState() == 6
                || PlayerManager.instance.getState() == 9)) {
            if (SmallVideoUtils.debugEnabled) {
                MiscUtils.logDebug(" isStartPlay: isVideoPlaying true, vid = ", vid, "SvTrace");
            }
            return true;
        }
        if (SmallVideoUtils.debugEnabled) {
            MiscUtils.logDebug(" isStartPlay: isVideoPlaying false, vid = ", vid, "SvTrace");
        }
        return false;
    }

    /**
     * Builds and shows a coupon result dialog unless one is already showing, so a second result
     * arriving meanwhile is dropped.
     */
    public static void showCouponResult(SvVideoView view, boolean isSuccess, int itemIndex) {
        Dialog dialog = view.couponResultView;
        if (dialog == null || !dialog.isShowing()) {
            view.couponResultView = new GetCouponResultView(view.mRootLayout.getContext());
            if (view.products != null) {
                // Name and price come from the product at itemIndex in products; getJSONObject on
                // a fastjson array returns null for a non-object entry, and then the cached values
                // stay.
                final JSONObject product = view.products.getJSONObject(itemIndex);
                if (product != null) {
                    view.couponName = product.getString("mrpCouponName");
                    view.couponPrice = product.getString("mrpCouponPrice");
                }
            }
            if (isSuccess) {
                view.couponResultView.isSuccess = true;
            } else {
                view.couponResultView.isSuccess = false;
            }
            view.couponResultView.couponName = view.couponName;
            view.couponResultView.couponPrice = view.couponPrice;
            view.couponResultView.show();
        }
    }

    /**
     * Fades a bubble out while shrinking it to 90% over 400 ms; the flag is cleared at once, not
     * when the fade ends.
     */
    public static void animateBubbleOut(SvVideoView view, ViewGroup container) {
        view.mIsBubbleShowing = false;
        if (container != null) {
            final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
            alphaAnim.addListener(new BubbleFadeListener(view, container));
            // Pivot at the right edge, so the bubble shrinks toward its right side.
            container.setPivotX(container.getWidth());
            final CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.4f, 0f, 0.1f, 1f);
            final ObjectAnimator scaleX = ObjectAnimator.ofFloat(container, "scaleX", 1f, 0.9f);
            scaleX.setInterpolator(interpolator);
            final ObjectAnimator scaleY = ObjectAnimator.ofFloat(container, "scaleY", 1f, 0.9f);
            scaleY.setInterpolator(interpolator);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(400);
            animatorSet.playTogether(scaleX, scaleY, alphaAnim);
            animatorSet.start();
        }
    }

    /**
     * Chooses between claiming a coupon and following the product's jump action, using the product
     * JSON at position.
     */
    public static void handleCommodityAction(SvVideoView view, JSONObject data, int position) {
        if (data != null) {
            JSONObject action = data.getJSONObject("action");
            String couponId = data.getString("mrpCouponId");
            String numIid = data.getString("numIid");
            String safeCode = data.getString("safeCode");
            // A coupon is requested only when coupon id, numIid and safeCode are all non-empty;
            // the entity id is the presenter's playing video.
            if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(numIid) && !TextUtils.isEmpty(safeCode)) {
                CouponRequest request = new CouponRequest();
                request.productId = numIid;
                request.mrpCouponId = couponId;
                request.entityId = view.mPresenter.getPlayingVideoId();
                request.from = "video";
                request.safeCode = safeCode;
                // DelayedMessageCallback gets the view, the product position and the action, so
                // the result can later reach couponHandler with that index.
                ToastHelper.requestCoupon(request, new DelayedMessageCallback(view, position, action));
            } else {
                // Without a complete coupon triple the product's action is followed directly.
                Action jumpAction = action.toJavaObject(Action.class);
                view.mPresenter.handleAction(jumpAction);
            }
        }
    }

    /**
     * Accessibility text for the play progress: percent from mProgress and length in minutes. E.g.
     * mProgress 45000 and duration 90000 give 45000 * 100 / 90000 = 50 and 90000 / 60 / 1000 =
     * 1.5, so "50%" and "1.5". A duration of 0 skips the division and uses MiscUtils.orDefaultText
     * with prefix and the full-progress text.
     */
    public static String buildProgressText(SvVideoView view, int duration, String prefix) {
        return duration == 0 ? MiscUtils.orDefaultText(prefix, "播放进度100%") : prefix +
                "播放进度, 当前" + view.mProgress * 100 / duration + "%, 共" +
                view.df.format(duration / 60.0F / 1000.0F) + "分钟";
    }

    @Override
    public void showFragment(GenericFragment fragment, boolean isPreShow, boolean fromCache) {
        // The blurred background is hidden before any branch runs, including the early return.
        setBlurVisibility(View.GONE);
        // On low-end devices the card stops here unless the remote flag is exactly "0"; the flag
        // is loaded first if needed.
        if (isLowEndDevice) {
            ConfigStore config = ConfigHolder.instance.remoteConfig;
            config.ensureLoaded();
            if (!"0".equals((String) config.values.get("isLowDeviceDisablePlayViewBackground"))) {
                return;
            }
        }
        // Pre-show: when neither isPlaying2 nor isFullScreen holds, cover and player get black
        // backgrounds and the background cover is hidden; otherwise the background cover is shown
        // behind transparent cover and player.
        if (isPreShow) {
            isCoverTag = true;
            boolean needLoadDecoration = mPresenter.isPlaying2() || mPresenter.isFullScreen();
            if (!needLoadDecoration) {
                if (mPresenter.isFullScreen()) {
                    mPresenter.showCover();
                    setTopMargin(View.VISIBLE);
                } else {
                    ShortVideoUtils.setBlackBackground(mCoverImage);
                    ShortVideoUtils.setBlackBackground(mPlayerContainer);
                    setTopMargin(View.GONE);
                }
            } else {
                ensureBackgroundCover();
                setTopMargin(View.VISIBLE);
                // The player surface is made transparent only when the fragment does not come from
                // cache.
                if (!fromCache) {
                    setTransparentBackgroundFlag(true);
                }
                ShortVideoUtils.setTransparentBackground(mCoverImage);
                ShortVideoUtils.setTransparentBackground(mPlayerContainer);
            }
        } else {
            // Normal show: black backgrounds, unless the responsive layout is supported, in which
            // case both become transparent and the background cover is hidden.
            if (!ResponsiveIntelligence.isResponsiveSupported()) {
                ShortVideoUtils.setBlackBackground(mCoverImage);
                ShortVideoUtils.setBlackBackground(mPlayerContainer);
            } else {
                if (mCoverImage != null && mPlayerContainer != null) {
                    mCoverImage.setBackgroundColor(Color.TRANSPARENT);
                    mPlayerContainer.setBackgroundColor(Color.TRANSPARENT);
                    setTopMargin(View.GONE);
                }
            }
        }
        // Marks the render view as "normal_mode", so the next showUserInfo does not take its
        // "decoration_mode" shortcut and draws the decoration again.
        if (renderView != null) {
            renderView.setTag(R.id.svf_feed_background_mode, "normal_mode");
        }
    }

    /**
     * True when the cover's vid tag, written at the end of loadCover, equals vid; false when there
     * is no cover or no string tag.
     */
    public final boolean isCoverOfVid(String vid) {
        if (mCoverImage == null) {
            return false;
        }
        final Object tag = mCoverImage.getTag(R.id.svf_cover_vid);
        if (tag instanceof String) {
            return tag.equals(vid);
        }
        return false;
    }

    @Override
    public void hideComment() {
        // Only an unfinished countdown (0 < currentPosition <= totalDuration) is resumed;
        // setFollowed(false) continues from currentPosition and does nothing if a timer still
        // runs.
        if (currentPosition > 0L && currentPosition <= totalDuration) {
            setFollowed(false);
        }
    }

    @Override
    public void showComment() {
        // Comments come back only when no commodity bubble is showing, and only if they are not
        // already visible.
        if (mCommentContainer != null && !mIsBubbleShowing && mCommentContainer.getVisibility() != View.VISIBLE) {
            mCommentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SvPlayerContainerWrapperLayout getPlayerContainerLayout() {
        return mPlayerContainer;
    }

    public final void loadLocalDecoration(String localUrl) {
        ImageRequest loader = ImageLoader.getInstance().load(localUrl);
        // DecorationImageCallback receives the loaded image; the request starts at once.
        loader.successListener = new DecorationImageCallback(this);
        loader.start();
    }

    public final void playRedPacketOpenAnimation(boolean success) {
        if (this.redPacketBigLottie == null) {
            return;
        }
        this.redPacketBigLottie.setVisibility(View.VISIBLE);
        // The big Lottie gets the success or failure animation by key, then plays it.
        LottieCache.setLottieAnimation(this.redPacketBigLottie, null, success ? "svf_red_packet_open_success" : "svf_red_packet_open_fail");
        this.redPacketBigLottie.playAnimation();
    }

    /**
     * Needs showFollow to have inflated the big packet; without redPacketBigLayout nothing
     * happens.
     */
    public final void showBigRedPacket(boolean isFollow, String uid) {
        if (redPacketBigLayout == null) return;
        ((SvVideoContract$Presenter) mPresenter).updateInteractState(false, "quanyi_hongbaokapian", null);
        if (bigRedPacketView != null) {
            bigRedPacketView.setVisibility(View.VISIBLE);
        }
        redPacketShown = true;
        // showLoading hides the comment list while the big packet is up.
        showLoading();
        mPresenter.prepareNext();
        redPacketBigLayout.setVisibility(View.VISIBLE);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
        // For a user already following the subscribe row is hidden; otherwise it shows with the
        // checkbox preselected, which onClick later reads when opening.
        if (isFollow) {
            subscribeLayout.setVisibility(View.GONE);
        } else {
            subscribeLayout.setVisibility(View.VISIBLE);
            SmallVideoUtils.setImageUrlAsync(subscribeIcon, "https://gw.cdn.example/imgextra/subscribe_selected.png");
            subscribeIcon.setSelected(true);
            subscribeIcon.setOnClickListener(this);
            MiscUtils.setFollowLabel("关注", uid, subscribeText);
        }
        // Slides in from 25 dp to the right while fading in, 400 ms together.
        final ObjectAnimator translateAnim = ObjectAnimator.ofFloat(redPacketBigLayout, "translationX", DisplayUtils.dpToPx(25), 0F);
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(redPacketBigLayout, "alpha", 0f, 1f);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {}

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.playTogether(translateAnim, alphaAnim);
        set.start();
    }

    /**
     * Tells the presenter which product's bubble was shown by its numIid; an empty id is sent when
     * the product is missing.
     */
    public final void reportCommodityShow(int position) {
        String goodsId = "";
        if (products != null) {
            final JSONObject product = products.getJSONObject(position);
            if (product != null) {
                goodsId = product.getString("numIid");
            }
        }
        mPresenter.updateNoticeState(false, goodsId);
    }

    @Override
    public void hideSmallRedPacket() {
        if (redPacketSmallView != null) {
            redPacketSmallView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears each bar to max 0 and progress 0; null entries are skipped so callers can pass bars
     * not yet inflated.
     */
    public final void resetProgressBars(ProgressBar... progressBars) {
        if (progressBars.length > 0) {
            for (ProgressBar progressBar : progressBars) {
                if (progressBar != null) {
                    progressBar.setMax(0);
                    progressBar.setProgress(0);
                }
            }
        }
    }

    /**
     * Sets up the small fan red packet from server data: stores the data on the item, resets
     * stages and tips, prepares the views through setPlayTime, and starts the start animation.
     */
    @Override
    public void reportView(Map data) {
        if (mPresenter.getItemValue() != null && mPresenter.getItemValue().getData() != null) {
            // The data map is also kept on the item's JSON under "redPacketFansParams".
            mPresenter.getItemValue().getData().put("redPacketFansParams", new JSONObject(data));
        }
        redPacketState = 1;
        tipIndex = 0;
        // totalTime defaults to 5000 ms and must be a Number; setPlayTime also inflates the small
        // packet the following lines need.
        setPlayTime(data.containsKey("totalTime") ? ((Number) data.get("totalTime")).longValue() : 5000L);
        if (redPacketProgress != null && redPacketSmallIcon != null && redPacketSmallLottie != null) {
            delayTime = data.containsKey("tipsDelayTime") ? ((Number) data.get("tipsDelayTime")).longValue() : 3000L;
            // tipsCount must be an Integer, while the two times may be any Number.
            tipsCount = data.containsKey("tipsCount") ? ((Integer) data.get("tipsCount")).intValue() : 3;

            // Each animation URL comes from data or from the cached URL for the same key, and is
            // written back so later key lookups in this class use it.
            final String url1 = data.containsKey("startRedPacketLottieUrl")
                    ? (String) data.get("startRedPacketLottieUrl") : LottieCache.getUrl("startRedPacketLottieUrl");
            final String url2 = data.containsKey("tipRedPacketLottieUrl")
                    ? (String) data.get("tipRedPacketLottieUrl") : LottieCache.getUrl("tipRedPacketLottieUrl");
            final String url3 = data.containsKey("endRedPacketLottie")
                    ? (String) data.get("endRedPacketLottie") : LottieCache.getUrl("endRedPacketLottie");
            LottieCache.lottieUrls.put("startRedPacketLottieUrl", url1);
            LottieCache.lottieUrls.put("tipRedPacketLottieUrl", url2);
            LottieCache.lottieUrls.put("endRedPacketLottie", url3);
            LottieCache.setLottieAnimation(redPacketSmallLottie, null, "startRedPacketLottieUrl");

            String iconUrl = "https://gw.cdn.example/imgextra/red_packet_fans_icon.png";
            if (data.containsKey("redPacketIconUrl")) {
                final String url = (String) data.get("redPacketIconUrl");
                if (!TextUtils.isEmpty(url)) {
                    iconUrl = url;
                }
            }
            SmallVideoUtils.setImageUrlAsync(redPacketSmallIcon, iconUrl);
            redPacketSmallView.setVisibility(View.VISIBLE);
            // The icon stays hidden but keeps its space while the start animation plays; the
            // stage-1 branch of animatorListener swaps them back.
            redPacketSmallIcon.setVisibility(View.INVISIBLE);
            redPacketSmallLottie.setVisibility(View.VISIBLE);
            // The start animation plays once so its end fires the listener.
            redPacketSmallLottie.setRepeatCount(0);
            redPacketSmallLottie.playAnimation();
            // Removing before adding keeps one copy of the listener when reportView runs again on
            // the same Lottie.
            redPacketSmallLottie.removeAnimatorListener(animatorListener);
            redPacketSmallLottie.addAnimatorListener(animatorListener);
            ((SvVideoContract$Presenter) mPresenter).updateInteractState(false, "quanyi_fansbao", null);
        }
    }

    @Override
    public void showPlayButton() {
        // Shows the failure animation and failure result panel with empty texts.
        playRedPacketOpenAnimation(false);
        showRedPacketResult(false, "", "");
    }

    /**
     * Only true changes anything: the player surface, if any, and the container become
     * transparent; false leaves backgrounds as they are.
     */
    public void setTransparentBackgroundFlag(boolean isFlag) {
        final View surface = PlayerManager.instance.getPlayerView();
        if (isFlag) {
            if (surface != null) {
                surface.setBackgroundColor(Color.TRANSPARENT);
            }
            mPlayerContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void hidePlayButton() {
        // The stub still has a parent only until it is inflated, so the play button is inflated
        // once and then reused.
        if (mPlayButton == null && mVsLargeCover != null && mVsLargeCover.getParent() != null) {
            final View view = mVsLargeCover.inflate();
            if (view != null) {
                mPlayButton = view.findViewById(R.id.svf_play_button);
                SmallVideoUtils.setImageUrlAsync(mPlayButton, "https://img.cdn.example/imgextra/play_button.png");
            }
        }
        if (mPlayButton != null) {
            // Unary minus binds before the shift, so the offset is (-mCoverBottomMargin) >> 1: a
            // margin of 120 gives -60 and 121 gives -61, as the arithmetic shift rounds down.
            mPlayButton.setTranslationY(-mCoverBottomMargin >> 1);
            mPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the countdown reaches its end; plays the small Lottie, which after stage 1 holds
     * the end animation, and moves stage 1 to 2 so its end runs the tip branch.
     */
    public final void showEndCover() {
        if (redPacketSmallLottie != null) {
            redPacketSmallLottie.setVisibility(View.VISIBLE);
            redPacketSmallLottie.playAnimation();
            if (redPacketState == 1) {
                redPacketState = 2;
            }
        }
        if (redPacketSmallIcon != null) {
            redPacketSmallIcon.setVisibility(View.GONE);
        }
        // The progress ring is hidden without a null check; both callers only reach here with the
        // ring present.
        redPacketProgress.setVisibility(View.GONE);
    }

    public final void showRedPacketResult(boolean b, String nickName, String content) {
        // All five result views must exist, or nothing is shown.
        if (openResultLayout == null ) return;
        if (openResultText == null ) return;
        if (openSuccessTitle == null ) return;
        if (openFailTitle == null ) return;
        if (openSuccessSubtitle == null ) return;
        // Success shows the titles, keeping the layout's text when nickName or content is empty;
        // failure shows only the fail title. The panel then fades in over 400 ms.
        if (b) {
            openSuccessTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(nickName)) {
                openSuccessTitle.setText(nickName);
            }
            openSuccessSubtitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                openSuccessSubtitle.setText(content);
            }
            openFailTitle.setVisibility(View.GONE);
            openResultText.setText("恭喜你！抢到红包");
        } else {
            openFailTitle.setVisibility(View.VISIBLE);
            openSuccessTitle.setVisibility(View.GONE);
            openSuccessSubtitle.setVisibility(View.GONE);
            openResultText.setText("没抢到！再接再厉");
        }
        openResultLayout.setVisibility(View.VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(openResultLayout, "alpha", 0,1);
        animator.setDuration(400);
        animator.start();
    }

    public final void showCommentsIfIdle() {
        // Shows comments and releases the player only when the item is not a favorite and no
        // decoration is showing.
        if (!mPresenter.isFavorite() && !isShowDecoration) {
            mCommentContainer.setVisibility(View.VISIBLE);
            mPresenter.releasePlayer();
        }
    }

    /**
     * Puts title on the first comment item of the scroll list and copies trackShow from the item's
     * "trackShowInfo"; an empty list or a first entry of another type changes nothing.
     */
    @Override
    public void showTitle(String title) {
        if (mRootLayout == null) {
            return;
        }
        final View w = mRootLayout.findViewById(R.id.comment);
        if (w instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) w).getAdapter();
            if (adapter instanceof ScrollCommentAdapter) {
                final ScrollCommentAdapter commentAdapter = (ScrollCommentAdapter)adapter;
                final List<Object> list = commentAdapter.dataList;
                if (list == null || list.size() <= 0) {
                    return;
                }
                Object obj = list.get(0);
                if (!(obj instanceof ScrollCommentItem)) {
                    return;
                }
                final ScrollCommentItem item = (ScrollCommentItem) obj;
                item.title = title;
                if (mPresenter != null && mPresenter.getItemValue() != null && mPresenter.getItemValue().getData() != null) {
                    final JSONObject info = mPresenter.getItemValue().getData().getJSONObject("trackShowInfo");
                    if (info != null) {
                        final TrackInfo trackInfo = item.trackInfo;
                        if (trackInfo != null) {
                            // getBooleanValue yields false when the key is missing.
                            trackInfo.trackShow = info.getBooleanValue("trackShow");
                        }
                    }
                }
                commentAdapter.k(0, item);
            }
        }
    }

    public final void setBlurVisibility(int visibility) {
        // Each blur view is touched only when its visibility actually changes.
        if (blurBackground != null && blurBackground.getVisibility() != visibility) {
            blurBackground.setVisibility(visibility);
        }
        if (blurAlphaView != null && blurAlphaView.getVisibility() != visibility) {
            blurAlphaView.setVisibility(visibility);
        }
    }

    /**
     * VISIBLE applies at once and cancels a pending hide. Other values go through the shared task
     * on the cover's queue, replacing any pending one, so only the latest hide value is applied.
     */
    public final void setCoverVisibility(int visibility) {
        if (mCoverImage != null) {
            // Removing the shared task first means a later VISIBLE is not undone by an older hide
            // still queued.
            mCoverImage.removeCallbacks(mCoverVisibilityTask);
            if (visibility == View.VISIBLE) {
                mCoverImage.setVisibility(visibility);
            } else {
                mCoverVisibilityTask.visibility = visibility;
                mCoverImage.post(mCoverVisibilityTask);
            }
        }
    }

    @Override
    public void showShareInfo(HashMap<String, String> data) {
        // Shows bubble 2 for the second product: a visible bubble 1 or 3 slides out and bubble 2
        // comes in 100 ms later; with none visible it shows at once.
        if (products != null && products.size() > 1) {
            if (products.getJSONObject(1) == null) {
                return;
            }
            if (isBubbleVisible(commodityBubble1)) {
                slideBubbleOut(commodityBubble1);
                showBubbleDelayed(commodityBubble2);
            } else if (isBubbleVisible(commodityBubble3)) {
                slideBubbleOut(commodityBubble3);
                showBubbleDelayed(commodityBubble2);
            } else {
                showBubble(commodityBubble2);
            }
            // Reported as product index 1 in every branch.
            reportCommodityShow(1);
        }
    }

    /**
     * Restyles the play progress bar: a thicker 2 dp bar in a solid colour when moving into state
     * 9 while paused; a thin 1 dp bar in another colour when hide is set or the previous state was
     * 9; nothing otherwise.
     */
    public final void updatePlayProgressStyle(int state, boolean hide) {
        if (mPlayPositionProgressBar == null) {
            return;
        }
        if (mPlayState != 9 && !hide) {
            if (state == 9) {
                if (mPresenter != null && mPresenter.isPaused()) {
                    final Drawable drawab = mPlayPositionProgressBar.getProgressDrawable();
                    if (drawab instanceof LayerDrawable) {
                        // A ClipDrawable clipped from the left replaces the progress layer, so the
                        // bar's level reveals the new colour as progress grows.
                        final ClipDrawable clip = new ClipDrawable(new ColorDrawable(Color.parseColor("#01c8d4")),
                                Gravity.LEFT, ClipDrawable.HORIZONTAL);
                        ((LayerDrawable)drawab).setDrawableByLayerId(android.R.id.progress, clip);
                    }
                    ViewGroup.LayoutParams params = mPlayPositionProgressBar.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(2);
                    mPlayPositionProgressBar.setLayoutParams(params);
                    // Progress goes up by one after the swap; the new drawable takes the bar's
                    // level from this call.
                    mPlayPositionProgressBar.setProgress(mPlayPositionProgressBar.getProgress() + 1);
                }
            }
        } else {
            final Drawable drawab = mPlayPositionProgressBar.getProgressDrawable();
            if (drawab instanceof LayerDrawable) {
                final ClipDrawable clip = new ClipDrawable(new ColorDrawable(Color.parseColor("#99ffffff")),
                        Gravity.LEFT, ClipDrawable.HORIZONTAL);
                ((LayerDrawable)drawab).setDrawableByLayerId(android.R.id.progress, clip);
            }
            final ViewGroup.LayoutParams params = mPlayPositionProgressBar.getLayoutParams();
            params.height = DisplayUtils.dpToPx(1);
            mPlayPositionProgressBar.setLayoutParams(params);
        }
    }

    @Override
    public void hideNotice() {
        // Hides the cover through the queued task, not at once.
        setCoverVisibility(View.GONE);
    }

    /**
     * An empty string leaves the colour at 0 (transparent) and the cover and player backgrounds
     * untouched; a string Color.parseColor rejects also gives 0.
     */
    @Override
    public void showPlayerError(String colorStr) {
        ensureBackgroundCover();
        int color = 0;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                e.printStackTrace();
                color = 0;
            }
            if (mPlayerContainer != null) {
                mPlayerContainer.setBackgroundColor(Color.TRANSPARENT);
            }
            if (mCoverImage != null) {
                mCoverImage.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // The background cover stays null on low-end devices, since ensureBackgroundCover returns
        // early there, so no colour is applied.
        if (backgroundCover != null) {
            backgroundCover.setBackgroundColor(color);
        }
    }

    @Override
    public void updateTrack(HashMap<String, String> data) {
        // Shows bubble 1 for the first product, sliding out bubble 2 or 3 first, and reports index
        // 0.
        if (products != null && products.size() != 0) {
            if (products.getJSONObject(0) == null) {
                return;
            }
            if (isBubbleVisible(commodityBubble2)) {
                slideBubbleOut(commodityBubble2);
                showBubbleDelayed(commodityBubble1);
            } else if (isBubbleVisible(commodityBubble3)) {
                slideBubbleOut(commodityBubble3);
                showBubbleDelayed(commodityBubble1);
            } else {
                showBubble(commodityBubble1);
            }
            reportCommodityShow(0);
        }
    }

    @Override
    public void showRedPacketSuccess(String title, String subtitle) {
        playRedPacketOpenAnimation(true);
        showRedPacketResult(true, title, subtitle);
    }

    @Override
    public void showLoading() {
        // Hides the comment list and tells the presenter, but leaves an INVISIBLE list alone,
        // since setCanScrollView uses that state for lists it hid itself.
        if (mCommentContainer != null && mCommentContainer.getVisibility() != View.INVISIBLE) {
            mCommentContainer.setVisibility(View.GONE);
            mPresenter.onPageShow();
        }
    }

    @Override
    public void setVideoSize(int duration, int progress) {
        // Negative values are ignored; valid ones set the bar, mProgress, and drive the
        // loading-hide check.
        if (mPlayPositionProgressBar != null && progress >= 0 && duration >= 0) {
            mPlayPositionProgressBar.setMax(duration);
            mPlayPositionProgressBar.setProgress(progress);
            if (app.core.device.api.util.DeviceUtils.isAccessibilityEnabled()) {
                mPlayPositionProgressBar.isAccessibilityFocused();
            }
            mProgress = progress;
            // The first update while the loading animation shows becomes the snapshot; it stays
            // until loading is hidden.
            if (mLoadingLottie != null && mIsLoading && !progressSnapshotTaken) {
                progressSnapshot = progress;
                progressSnapshotTaken = true;
            }
            // Loading hides when progress has moved 301 to 799 beyond the snapshot: with snapshot
            // 10000, progress 10200 keeps it, 10500 hides it, and a jump straight to 11000 does
            // not.
            if ((progress - progressSnapshot) > 300 && (progress - progressSnapshot) < 800) {
                progressSnapshotTaken = false;
                hideLoadingLottie();
            }
        }
    }

    /**
     * Screen y of the bottom guide line in px, or -1 when that view is missing.
     */
    @Override
    public int getListPosition() {
        if (mBottomLineView == null) {
            return -1;
        }
        final int[] location = new int[2];
        mBottomLineView.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void setFollowStatus(String drawableType, String followText, int videoBottomMargin, boolean hidden) {
        // Empty or "none" types, and the FINDVIDEO card style, hide the decoration banner.
        if (TextUtils.isEmpty(drawableType) || "none".equals(drawableType)
                || SmallVideoUtils.getCardStyle(mPresenter.getFragment()) == SvfVideoCardStyleEnum.FINDVIDEO) {
            if (decorationView != null) {
                decorationView.setVisibility(View.GONE);
            }
            return;
        }
        // The banner is inflated once and its child views bound; the comma icon image loads then.
        if (decorationView == null) {
            final ViewStub stub = ShortVideoUtils.findViewStub(mRootLayout, R.id.viewstub_svf_costar_player_top_decoration);
            if (stub == null) {
                return;
            }
            decorationView = stub.inflate();
            if (decorationView == null) {
                return;
            }
            decorationTitle = decorationView.findViewById(R.id.svf_player_decoration_show_title);
            decorationDanmu = decorationView.findViewById(R.id.svf_player_decoration_hot_danmu);
            commaIcon = decorationView.findViewById(R.id.svf_player_decoration_comma_icon);
            SmallVideoUtils.setImageUrlAsync(commaIcon, "https://gw.cdn.example/imgextra/decoration_comma.png");
            commentIcon = decorationView.findViewById(R.id.svf_player_decoration_cmt_icon);
        }
        // A negative bottom margin hides the banner; otherwise it sits that far above the bottom.
        if (videoBottomMargin < 0) {
            decorationView.setVisibility(View.GONE);
            return;
        }
        final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) decorationView.getLayoutParams();
        lp.bottomMargin = videoBottomMargin;
        decorationView.setLayoutParams(lp);
        // "videoname" shows followText as a title and makes cover and player transparent; "cmt"
        // and "bullet" show it as a one-line quote with a comment or bullet icon; any other type
        // hides the banner.
        if ("videoname".equals(drawableType)) {
            decorationDanmu.setVisibility(View.GONE);
            boolean isVisible = hidden || isDecorationAllowed();
            if (isVisible) {
                decorationView.setVisibility(View.VISIBLE);
                decorationTitle.setVisibility(View.VISIBLE);
                ShortVideoUtils.setTransparentBackground(mCoverImage);
                ShortVideoUtils.setTransparentBackground(mPlayerContainer);
                decorationTitle.setText(followText);
            } else {
                decorationView.setVisibility(View.GONE);
                decorationTitle.setVisibility(View.GONE);
            }
            commentIcon.setVisibility(View.GONE);
            commaIcon.setVisibility(View.GONE);
        } else if ("cmt".equals(drawableType) || "bullet".equals(drawableType)) {
            decorationView.setVisibility(View.VISIBLE);
            decorationDanmu.setVisibility(View.VISIBLE);
            decorationTitle.setVisibility(View.GONE);
            decorationDanmu.setText(followText);
            commentIcon.setVisibility(View.VISIBLE);
            commaIcon.setVisibility(View.VISIBLE);
            if ("cmt".equals(drawableType)) {
                SmallVideoUtils.setImageUrlAsync(commentIcon, "https://gw.cdn.example/imgextra/decoration_comment.png");
            } else {
                SmallVideoUtils.setImageUrlAsync(commentIcon, "https://gw.cdn.example/imgextra/decoration_bullet.png");
            }
        } else {
            decorationView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVideoPlaying() {
        // Reports whether the first commodity bubble is visible; commodityHideRunnable uses it to
        // pick bubble 1.
        final FrameLayout first = commodityBubble1;
        return (first != null && first.getVisibility() == View.VISIBLE);
    }

    @Override
    public void setProgress(int durationMills, boolean showHalfHide) {
        // With showHalfHide the play progress bar is inflated on first use, reset to 0 and given
        // the new duration; without it the bar is reset to max 0.
        if (showHalfHide) {
            if (mPlayPositionProgressBar == null) {
                final ViewStub vsProgress = ShortVideoUtils.findViewStub(mRootLayout, R.id.svf_feeds_play_progress);
                if (vsProgress != null) {
                    final View progressRoot = vsProgress.inflate();
                    mPlayPositionProgressBar = progressRoot.findViewById(R.id.svf_play_position_progress);
                    // With accessibility on, the bar is made focusable and gets a delegate built
                    // with the duration; setStateDescription only exists from API 30, hence the
                    // version check.
                    if (app.core.device.api.util.DeviceUtils.isAccessibilityEnabled()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            mPlayPositionProgressBar.setStateDescription("");
                        }
                        mPlayPositionProgressBar.setFocusable(true);
                        mPlayPositionProgressBar.setFocusableInTouchMode(true);
                        ViewCompat.setAccessibilityDelegate(mPlayPositionProgressBar, new SvVideoView$ProgressAccessibilityDelegate(this, durationMills));
                    }
                }
            }
            if (mPlayPositionProgressBar != null) {
                mPlayPositionProgressBar.setProgress(0);
                mPlayPositionProgressBar.setMax(durationMills);
                // An INVISIBLE bar, hidden by setCanScrollView, stays hidden; GONE is turned back
                // to VISIBLE.
                if (mPlayPositionProgressBar.getVisibility() != View.INVISIBLE) {
                    mPlayPositionProgressBar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            resetProgressBars(mPlayPositionProgressBar);
        }
    }

    @Override
    public void loadCover(String coverUrl, String vid, int width, int height, boolean fakeUpdate, boolean horizontal,
                          boolean disableAsync, boolean fixedScale) {
        final boolean debug = SmallVideoUtils.debugEnabled;
        if (debug) {
            StringBuilder builder = MiscUtils.builderOf("loadCover: coverUrl = ", coverUrl, ", vid = ", vid, ", fakeUdate = ");
            MiscUtils.appendFlags(builder, fakeUpdate, ", horizontal ", horizontal, ", width is ");
            Log.e("SvTrace", builder.append(width).append(", height is ").append(height).toString());
        }
        if (mCoverImage == null) {
            return;
        }
        // No vid clears the cover to a transparent drawable and stops; the vid tag and visibility
        // are left as before.
        if (TextUtils.isEmpty(vid)) {
            mCoverImage.setImageDrawable(new ColorDrawable(0));
            return;
        }
        // The same URL already on the cover ends the call early, so scale, tag and visibility are
        // not recomputed.
        if (mCoverImage.getImageUrl() != null && mCoverImage.getImageUrl().equals(coverUrl)) {
            return;
        }
        if (debug) {
            StringBuilder builder = MiscUtils.builderOf(" loadCover: start setImageUrl coverUrl = ", coverUrl, ", vid = ", vid,
                    ", fakeUpdate = ");
            MiscUtils.appendFlags(builder, fakeUpdate, ", horizontal ", horizontal, ", width is ");
            Log.e("SvTrace", builder.append(width).append(", height is ").append(height).toString());
        }
        boolean canShow = true;
        // With a URL the cover reloads and forwards its load events to the presenter; async
        // loading is on unless disableAsync.
        if (!TextUtils.isEmpty(coverUrl)) {
            mCoverImage.setImageUrl(null);
            mCoverImage.setWhenNullClearImg(true);
            mCoverImage.setFadeIn(false);
            mCoverImage.loadState = 1;
            mCoverImage.setOnImageLoadListener(new QualityAdapter() {
                @Override
                public void onLoadEvent(LoadEvent event) {
                    mPresenter.onLoadEvent(event);
                }
            });
            mCoverImage.setEnableAyncLoad(!disableAsync);
            mCoverImage.setImageUrl(coverUrl);
        } else {
            // Without a URL, a cover already tagged with this vid is left alone; otherwise it goes
            // transparent and the presenter gets a new LoadEvent at once.
            if (isCoverOfVid(vid)) {
                if (debug) {
                    Log.e("SvTrace", "tag vid is equal with vid.");
                }
                return;
            }
            mCoverImage.setHasSetDrawable(false);
            mCoverImage.setFadeIn(true);
            mCoverImage.loadState = 1;
            mCoverImage.setImageDrawable(new ColorDrawable(0));
            mPresenter.onLoadEvent(new LoadEvent());
        }
        // fixedScale: horizontal covers, and vertical ones when the responsive layout is
        // supported, use FIT_CENTER; others CENTER_CROP.
        if (fixedScale) {
            final ImageView cover = mCoverImage;
            if (cover != null) {
                if (horizontal) {
                    cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else if (ResponsiveIntelligence.isResponsiveSupported()) {
                    cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        } else {
            final ImageView cover = mCoverImage;
            float videoWidth = width;
            float videoHeight = height;
            // Without fixedScale the choice uses height / width: 1920x1080 gives 0.5625, below
            // 1.65, so CENTER_CROP; 1080x1920 gives about 1.78, so FIT_CENTER with responsive
            // support and CENTER_CROP without. Zero or negative sizes skip this.
            if (cover != null && !(videoWidth <= 0.0F) && !(videoHeight <= 0.0F)) {
                float ratio = videoHeight / videoWidth;
                try {
                    if (ratio < 1.65F) {
                        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (ResponsiveIntelligence.isResponsiveSupported()) {
                        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
                    if (horizontal) {
                        // Horizontal covers keep the source ratio, e.g. "1920.0:1080.0"; vertical
                        // ones drop any ratio.
                        layoutParams.dimensionRatio = videoWidth + ":" + videoHeight;
                    } else {
                        layoutParams.dimensionRatio = null;
                    }
                    cover.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The cover is hidden when this vid is already playing, on a fake update, or when the
        // player is blocked for the current vid; otherwise it is shown.
        if (isStartPlay(vid) || fakeUpdate || PlayerUtils.isPlayerBlocked(PlayerManager.instance.getCurrentVid())) {
            canShow = false;
        }
        if (SmallVideoUtils.debugEnabled) {
            MiscUtils.logBoolean("canShowVideoImg: canShow = ", canShow, "SvTrace");
        }
        if (mCoverImage != null) {
            mCoverImage.setVisibility(!canShow ? View.GONE : View.VISIBLE);
        }
        // The vid tag is what isCoverOfVid compares against later.
        mCoverImage.setTag(R.id.svf_cover_vid, vid);
    }

    @Override
    public ViewGroup getContainer() {
        return mCommentContainer;
    }

    /**
     * Shifts the scroll comment container down so its first visible item sits a fixed margin above
     * the container's bottom edge; only when the list's first item is a ScrollCommentItem.
     */
    @Override
    public void showError() {
        if (mRootLayout == null) {
            return;
        }
        final View v = mRootLayout.findViewById(R.id.comment);
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) v).getAdapter();
            if (adapter instanceof ScrollCommentAdapter) {
                final List<Object> list = ((ScrollCommentAdapter) adapter).dataList;
                if (list != null && list.size() > 0 && list.get(0) instanceof ScrollCommentItem) {
                    // Runs 16 ms later on mHandler, reading item positions at that time.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final View container = mRootLayout.findViewById(R.id.container);
                            final LinearLayoutManager manager = (LinearLayoutManager) ((RecyclerView) v).getLayoutManager();
                            if (manager != null) {
                                final int index = manager.findFirstVisibleItemPosition();
                                final View first = manager.findViewByPosition(index);
                                final int margin = mRootLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.scroll_comment_item_margin_bottom);
                                final int containerHeight = mRootLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.scroll_comment_container_height);
                                final int firstBottom = first != null ? first.getBottom() : 0;
                                // E.g. container height 300 px, first item bottom 200 px and
                                // margin 20 px give a translation of 300 - 220 = 80 px; with no
                                // visible item the bottom counts as 0.
                                final int translationY = containerHeight - (firstBottom + margin);
                                container.animate().translationY(translationY);
                            }
                        }
                    }, 16L);
                }
            }
        }
    }

    @Override
    public void setFollowed(boolean isFollow) {
        // Does nothing while a countdown runs or before the progress ring exists; hideLoading
        // nulls the timer so a new one can start.
        if (countDownTimer != null) {
            return;
        }
        if (redPacketProgress == null) {
            return;
        }
        // true restarts from 0; false resumes from currentPosition, as hideComment does.
        if (isFollow) {
            currentPosition = 0L;
        }
        if (bigRedPacketView != null) {
            bigRedPacketView.setVisibility(View.GONE);
        }
        redPacketShown = false;
        // A countdown already at its end shows the end state at once and starts no timer.
        if (currentPosition == totalDuration) {
            showEndCover();
            return;
        }
        // Progress is a percentage: 1250 ms of 5000 gives 1250 * 100 / 5000 = 25.
        redPacketProgress.setProgress(currentPosition * 100L / totalDuration);
        redPacketProgress.setVisibility(View.VISIBLE);
        // Ticks every 16 ms over the remaining time; currentPosition is recomputed from the time
        // left, so it stays correct after a resume.
        countDownTimer = new CountDownTimer(totalDuration - currentPosition, 16L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (redPacketProgress != null) {
                    currentPosition = totalDuration - millisUntilFinished;
                    redPacketProgress.setProgress(currentPosition * 100L / totalDuration);
                }
            }

            @Override
            public void onFinish() {
                // Snaps to exactly totalDuration, which claims in onClick and setFollowVisible
                // compare against.
                currentPosition = totalDuration;
                redPacketProgress.setProgress(100.0F);
                showEndCover();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void refreshView() {
        // Rebuilds bubble 1 at a freshly computed width; the new bubble is not bound to a product
        // here.
        if (commodityBubble1 != null && mRootLayout != null) {
            mRootLayout.removeView(commodityBubble1);
            computeBubbleWidth();
            commodityBubble1 = createBubble(R.id.yk_short_video_commodity_bubble);
        }
    }

    @Override
    public void setCoverUrl(String cartJson) {
        // Parses cart JSON into products; if parsing yields null, the previous products stay.
        final JSONObject data = JSON.parseObject(cartJson);
        if (data != null) {
            products = data.getJSONArray("products");
        }
        if (products == null || products.size() == 0) {
            return;
        }

        final JSONObject first = products.getJSONObject(0);
        if (first == null) {
            return;
        }

        // Width is needed before the bubbles are created and bound.
        computeBubbleWidth();

        // All three bubbles are created once and reused; bubbles 2 and 3 exist even for shorter
        // lists but only get content when their product exists.
        if (commodityBubble1 == null) {
            commodityBubble1 = createBubble(R.id.yk_short_video_commodity_bubble);
        }
        bindCommodityBubble(products.getJSONObject(0), commodityBubble1, 0);
        if (commodityBubble2 == null) {
            commodityBubble2 = createBubble(R.id.yk_short_video_commodity_bubble2);
        }
        if (products.size() > 1 && products.getJSONObject(1) != null) {
            bindCommodityBubble(products.getJSONObject(1), commodityBubble2, 1);
        }
        if (commodityBubble3 == null) {
            commodityBubble3 = createBubble(R.id.yk_short_video_commodity_bubble3);
        }
        if (products.size() > 2 && products.getJSONObject(2) != null) {
            bindCommodityBubble(products.getJSONObject(2), commodityBubble3, 2);
        }
    }

    @Override
    public void setTopMargin(int visibility) {
        // Shows or hides the background cover, touching it only on a change; nothing happens
        // before it is inflated.
        if (backgroundCover != null && backgroundCover.getVisibility() != visibility) {
            backgroundCover.setVisibility(visibility);
        }
    }

    @Override
    public void showToast(String tagVid, String vid) {
        // When the cover belongs to another vid, setLabel decides whether it is shown; both
        // progress bars are then reset.
        if (!isCoverOfVid(vid)) {
            if (SmallVideoUtils.debugEnabled) {
                Log.e("SvTrace", "resetHolder, tag vid is equal with vid.");
            }
            setLabel(tagVid);
        }
        resetProgressBars(mPlayPositionProgressBar, mVolumeProgressBar);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // The inner container the player view goes into, taken from the wrapper layout.
        return mPlayerContainer.getPlayerContainer();
    }

    @Override
    public SmoothImageView getVideoCover() {
        return mCoverImage;
    }

    @Override
    public void updateGradientMasks(boolean horizontal) {
        // On capable devices both masks are inflated once and shown; on low-end devices any
        // inflated masks are hidden.
        if (!isLowEndDevice) {
            if (topMask == null) {
                final ViewStub stub = ShortVideoUtils.findViewStub(mRootLayout, R.id.viewstub_svf_image_view_top_mask);
                if (stub != null) {
                    topMask = stub.inflate();
                }
                if (topMask != null) {
                    topMask.setVisibility(View.VISIBLE);
                }
            } else {
                topMask.setVisibility(View.VISIBLE);
            }
            if (bottomMask == null) {
                final ViewStub stub = ShortVideoUtils.findViewStub(mRootLayout, R.id.viewstub_svf_image_view_bottom_mask);
                if (stub != null) {
                    bottomMask = stub.inflate();
                }
                if (bottomMask != null) {
                    bottomMask.setVisibility(View.VISIBLE);
                }
            } else {
                bottomMask.setVisibility(View.VISIBLE);
            }
            // Drawables are swapped only on a change of orientation; a first call with horizontal
            // false leaves the inflated backgrounds, since the flag starts false.
            if (mIsHorizontalMask != horizontal) {
                mIsHorizontalMask = horizontal;
                int topGradient = R.drawable.svf_vertical_item_top_gradient;
                int bottomGradient = R.drawable.svf_vertical_item_bottom_gradient;
                if (horizontal) {
                    topGradient = R.drawable.svf_horizontal_item_top_gradient;
                    bottomGradient = R.drawable.svf_horizontal_item_bottom_gradient;
                }
                topMask.setBackground(topMask.getContext().getResources().getDrawable(topGradient));
                bottomMask.setBackground(bottomMask.getContext().getResources().getDrawable(bottomGradient));
            }
        } else {
            if (topMask != null && topMask.getVisibility() == View.VISIBLE) {
                topMask.setVisibility(View.GONE);
            }
            if (bottomMask != null && bottomMask.getVisibility() == View.VISIBLE) {
                bottomMask.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isShowingComment() {
        // Reports whether the big red packet is open.
        return redPacketShown;
    }

    @Override
    public boolean isFollowing() {
        final FrameLayout third = commodityBubble3;
        // Reports whether the third commodity bubble is visible.
        return (third != null && third.getVisibility() == View.VISIBLE);
    }

    @Override
    public void setFollowVisible(boolean isFollow, String uid) {
        // Before the countdown ends this shows a toast and reports state "0"; afterwards it
        // reports "1" and opens the big packet.
        if (currentPosition < totalDuration) {
            ShortVideoUtils.showToast("倒计时结束后才可以领取");
            HashMap<String, String> data = new HashMap<>();
            data.put("state", "0");
            ((SvVideoContract$Presenter) mPresenter).updateInteractState(true, "quanyi_hongbaodaojishi", data);
            return;
        }
        HashMap data = MiscUtils.mapOf("state", "1");
        ((SvVideoContract$Presenter) mPresenter).updateInteractState(true, "quanyi_hongbaodaojishi", data);
        // When logged out, the big packet opens only after login: the listener is registered, the
        // login screen shown, and on login the listener removes itself and opens the packet; on
        // expiry it just removes itself.
        if (!Passport.isLogin()) {
            if (mPendingLoginListener != null) {
                Passport.unregisterListener(mPendingLoginListener);
            }
            mPendingLoginListener = new LoginListener() {
                @Override
                public void onExpireLogout() {
                    Passport.unregisterListener(this);
                    mPendingLoginListener = null;
                }

                @Override
                public void onUserLogin() {
                    Passport.unregisterListener(this);
                    mPendingLoginListener = null;
                    showBigRedPacket(isFollow, uid);
                }

                @Override
                public void onCookieRefreshed(String session) {
                }

                @Override
                public void onTokenRefreshed(String token) {
                }

                @Override
                public void onUserLogout() {
                }
            };
            Passport.registerListener(mPendingLoginListener);
            Passport.showLogin(mRootLayout.getContext());
            return;
        }
        showBigRedPacket(isFollow, uid);
    }

    @Override
    public void setDuration(long durationMills) {
        // Used as the loading delay for the next state 8; state 6 puts it back to 1000 ms.
        this.loadingShowDelay = durationMills;
    }

    @Override
    public void hideMask() {
        // Forces the thin progress style without changing the stored play state.
        updatePlayProgressStyle(mPlayState, true);
    }

    @Override
    public void setClickListener(View.OnClickListener oc) {
        // Click, long-click and touch listeners are set together, and only when both root and
        // presenter exist.
        if (mRootLayout != null && mPresenter != null) {
            mRootLayout.setOnClickListener(oc);
            mRootLayout.setOnLongClickListener(mPresenter.getLongClickListener());
            mRootLayout.setOnTouchListener(mPresenter.getTouchListener());
        }
    }

    public final void bindCommodityBubble(JSONObject data, ViewGroup popup, int position) {
        if (popup == null) {
            return;
        }

        // Rendering needs bubbleWidth; with 0 the bubble stays empty.
        final int userSize = bubbleWidth;
        if (userSize == 0) {
            return;
        }

        final LoadType type = LoadType.ASYNC_NORMAL;
        // The width goes to the template as a Float template value.
        final Float templateData = (float) userSize;

        GaiaX.m_2 renderParams = new GaiaX.m_2(
                "yk-dynamic-goods-single",
                "",
                "yk-flow",
                popup.getContext(),
                popup,
                data,
                new render.size.data.FloatTemplateData<>(templateData, null),
                null);
        renderParams.j = false;
        renderParams.k = false;
        renderParams.a(type);
        renderParams.v = null;
        renderParams.x = 0;
        // CommodityRenderCallback receives the view, the product JSON, its position and the popup.
        renderParams.o_4 = new CommodityRenderCallback(this, data, position, popup);
        GaiaX companion = GaiaX.a;
        GaiaX.i().e(renderParams);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps on the small packet's icon, ring or Lottie: once stages have started they either
        // refuse before the countdown ends or claim after it; at stage 0 they ask the presenter to
        // attach to the tapped view, unless the big packet is open.
        if (viewId == R.id.svf_iv_red_packet_small || viewId == R.id.svf_progress_red_packet || viewId == R.id.svf_lt_red_packet_small) {
            if (redPacketState != 0) {
                if (currentPosition < totalDuration) {
                    ShortVideoUtils.showToast("倒计时结束后才可以领取");
                    final HashMap<String, String> data = new HashMap<>();
                    data.put("state", "0");
                    ((SvVideoContract$Presenter) mPresenter).updateInteractState(true, "quanyi_fansbao", data);
                } else {
                    HashMap data = MiscUtils.mapOf("state", "1");
                    ((SvVideoContract$Presenter) mPresenter).updateInteractState(true, "quanyi_fansbao", data);
                    // A logged-out user is sent to login with a LoginStateListener; a logged-in
                    // user triggers presenter.onError and the idle icon.
                    if (!Passport.isLogin()) {
                        Passport.registerListener(new LoginStateListener(this));
                        Passport.showLogin(mRootLayout.getContext());
                    } else {
                        mPresenter.onError();
                        showRedPacketIdle();
                    }
                }
            } else if (!redPacketShown) {
                mPresenter.attachToView(v);
            }
        } else if (viewId == R.id.svf_iv_red_packet_close) {
            hideBigRedPacket();
            ((SvVideoContract$Presenter) mPresenter).updateInteractState(false, "quanyi_hongbaoguanbi", null);
        } else if (viewId == R.id.svf_tv_open_red_packet) {
            // Opening passes whether the subscribe row is visible and whether its checkbox is
            // selected; a selected checkbox also stops the video.
            openClicked = true;
            final boolean isSubscribeVisible = subscribeLayout.getVisibility() == View.VISIBLE;
            mPresenter.updateFollowState(isSubscribeVisible, subscribeIcon.isSelected());
            if (subscribeIcon.isSelected()) {
                mPresenter.stopVideo();
            }
        } else if (viewId == R.id.iv_red_packet_confirm || viewId == R.id.tv_red_packet_confirm) {
            hideBigRedPacket();
            ((SvVideoContract$Presenter) mPresenter).updateInteractState(false, "quanyi_jieguozhidaole", null);
        } else if (viewId == R.id.iv_red_packet_subscribe) {
            // Toggles the subscribe checkbox; its selected state is what the open button reads.
            if (subscribeIcon.isSelected()) {
                subscribeIcon.setSelected(false);
                SmallVideoUtils.setImageUrlAsync(subscribeIcon, "https://gw.cdn.example/imgextra/subscribe_unselected.png");
            } else {
                subscribeIcon.setSelected(true);
                SmallVideoUtils.setImageUrlAsync(subscribeIcon, "https://gw.cdn.example/imgextra/subscribe_selected.png");
            }
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (muted) {
            // The bottom margin includes the bottom bar's height only when true; it is kept for
            // the play button either way but only applied as the cover's margin when true.
            mCoverBottomMargin = PlayerUtils.getCoverBottomMargin(mCoverImage, true,
                    SmallVideoUtils.getBottomBarHeight(mPresenter.getFragment()));
        } else {
            mCoverBottomMargin = PlayerUtils.getCoverBottomMargin(mCoverImage, false, 0);
        }
        if (mCoverImage != null) {
            final ConstraintLayout.LayoutParams lp
                    = (ConstraintLayout.LayoutParams) mCoverImage.getLayoutParams();
            lp.bottomMargin = muted ? mCoverBottomMargin : 0;
            mCoverImage.setLayoutParams(lp);
            mCoverImage.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void setLabel(String label) {
        // The cover is shown only when swiping is disabled and the player is not blocked for the
        // current vid; otherwise it is hidden through the queued task.
        if (!mPresenter.isSwipeEnabled() && !PlayerUtils.isPlayerBlocked(PlayerManager.instance.getCurrentVid())) {
            setCoverVisibility(View.VISIBLE);
        } else {
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void updateExtra(HashMap<String, String> data) {
        // Shows bubble 3 for the third product, sliding out bubble 2 or 1 first, and reports index
        // 2.
        if (products != null && products.size() > 2) {
            if (products.getJSONObject(2) == null) {
                return;
            }
            if (isBubbleVisible(commodityBubble2)) {
                slideBubbleOut(commodityBubble2);
                showBubbleDelayed(commodityBubble3);
            } else if (isBubbleVisible(commodityBubble1)) {
                slideBubbleOut(commodityBubble1);
                showBubbleDelayed(commodityBubble3);
            } else {
                showBubble(commodityBubble3);
            }
            reportCommodityShow(2);
        }
    }

    @Override
    public void setPlayTime(long time) {
        // Sets the countdown length, closes the open flag and shows comments, then inflates and
        // binds the small packet's ring, icon and Lottie.
        if (mVsSmallRedPacket == null) {
            return;
        }
        totalDuration = time;
        redPacketShown = false;
        showComment();
        try {
            if (redPacketSmallView == null) {
                // The stub is inflated only while it still has a parent; if it has none and no
                // view was kept, the stub is hidden.
                if (mVsSmallRedPacket != null && mVsSmallRedPacket.getParent() != null) {
                    redPacketSmallView = mVsSmallRedPacket.inflate();
                } else if (mVsSmallRedPacket != null) {
                    mVsSmallRedPacket.setVisibility(View.GONE);
                }
            }
            if (redPacketSmallView == null) {
                return;
            }
            // Each missing child ends setup early, leaving the following fields unset.
            redPacketProgress = redPacketSmallView.findViewById(R.id.svf_progress_red_packet);
            if (redPacketProgress == null) {
                return;
            }
            redPacketSmallView.setVisibility(View.VISIBLE);
            redPacketProgress.setOnClickListener(this);
            redPacketSmallIcon = redPacketSmallView.findViewById(R.id.svf_iv_red_packet_small);
            if (redPacketSmallIcon == null) {
                return;
            }
            SmallVideoUtils.setImageUrlAsync(redPacketSmallIcon, "https://gw.cdn.example/imgextra/red_packet_small.png");
            redPacketSmallIcon.setVisibility(View.VISIBLE);
            redPacketSmallIcon.setOnClickListener(this);
            redPacketSmallLottie = redPacketSmallView.findViewById(R.id.svf_lt_red_packet_small);
            if (redPacketSmallLottie == null) {
                return;
            }
            redPacketSmallLottie.setOnClickListener(this);
            // The Lottie stays hidden until reportView or showEndCover plays it.
            redPacketSmallLottie.setVisibility(View.GONE);
            LottieCache.setLottieAnimation(redPacketSmallLottie, null, "svf_red_packet_small");
        } catch (Exception e) {
            if (Logger2.enabled) {
                Logger2.log("SvVideoView", e.getMessage());
            }
        }
    }

    public final void showBubble(ViewGroup container) {
        // When the cart JSON has "duration" in seconds, the auto-hide is rescheduled for that
        // long, e.g. 4.5 gives 4500 ms, replacing any pending one, and the item's track info is
        // marked shown.
        String cartData = mPresenter.getItemValue().cart;
        if (!TextUtils.isEmpty(cartData)) {
            final JSONObject data = JSON.parseObject(cartData);
            if (data != null && data.containsKey("duration")) {
                final long delayMs = (long) (data.getDouble("duration") * 1000.0);
                CollectionUtils.markTrackShown(mPresenter.getItemValue().getData(), "trackShowInfo");
                mHandler.removeCallbacks(commodityHideRunnable);
                mHandler.postDelayed(commodityHideRunnable, delayMs);
            }
        }

        // The hide is scheduled even when container is null.
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        mIsBubbleShowing = true;
        container.setAlpha(1.0F);
        container.setClickable(true);
        final CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.4f, 0f, 0.1f, 1f);
        // Grows from 90% to full size around the right edge while fading in, 400 ms.
        container.setPivotX(container.getWidth());
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(container, "scaleX", 0.9f, 1f);
        scaleX.setInterpolator(interpolator);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(container, "scaleY", 0.9f, 1f);
        scaleY.setInterpolator(interpolator);
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f);
        alpha.setInterpolator(interpolator);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.start();
    }

    @Override
    public void hideProgress() {
        // Hides the play button if it was ever inflated.
        if (mPlayButton == null) return;
        mPlayButton.setVisibility(View.GONE);
    }

    public final void showBubbleDelayed(final ViewGroup popup) {
        // Shows the bubble 100 ms later on its own queue, while the other bubble's slide-out is
        // running; popup must not be null.
        popup.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBubble(popup);
            }
        }, 100L);
    }

    @Override
    public SmoothImageView getBlurCover() {
        final SvPlayerContainerWrapperLayout layout = mRootLayout.findViewById(R.id.svf_costar_view_small_screen_container);
        // In player mode 2 the cover inside the selected video-list container is used; otherwise
        // the card's main cover; null if not found.
        final boolean isVideoListMode = layout != null && layout.playerMode == 2;
        SmoothImageView imageView = null;
        if (isVideoListMode) {
            final ViewGroup videoListSelectedContainer = layout.getVideoListSelectedContainer();
            if (videoListSelectedContainer != null) {
                imageView = (SmoothImageView) videoListSelectedContainer.findViewById(R.id.svf_inner_costar_video_icon);
            }
        } else {
            imageView = (SmoothImageView) mRootLayout.findViewById(R.id.svf_costar_video_icon);
        }
        return imageView;
    }

    @Override
    public void showMask() {
        // Hides all bubbles at once without animation; a pending auto-hide later finds none
        // visible and does nothing.
        mIsBubbleShowing = false;
        if (commodityBubble1 != null) {
            commodityBubble1.setVisibility(View.GONE);
        }
        if (commodityBubble2 != null) {
            commodityBubble2.setVisibility(View.GONE);
        }
        if (commodityBubble3 != null) {
            commodityBubble3.setVisibility(View.GONE);
        }
    }

    public final void computeBubbleWidth() {
        if (mRootLayout != null && mRootLayout.getContext() != null) {
            // Bubble width is screen width minus 79 dp, capped at 360 dp: at density 3 a 1080 px
            // screen gives 1080 - 237 = 843 px; at density 2 a 2000 px screen gives 1842, capped
            // to 720 px. A screen width of 0 leaves the value unchanged.
            final int screenWidth = ShortVideoUtils.getScreenWidth(mRootLayout.getContext());
            if (screenWidth == 0) {
                return;
            }
            bubbleWidth = screenWidth - DisplayUtils.dpToPx(79);
            final int maxWidth = DisplayUtils.dpToPx(360);
            if (bubbleWidth > maxWidth) {
                bubbleWidth = maxWidth;
            }
        }
    }

    public final void hideLoadingLottie() {
        try {
            // On the main thread the animation is hidden and paused; from any other thread the
            // call reposts itself to mHandler.
            if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
                // Only loading shown by loadingShowTask is hidden, and clearing mIsLoading stops
                // further snapshots in setVideoSize.
                if (mLoadingLottie != null && mIsLoading) {
                    mIsLoading = false;
                    if (mLoadingLottie.getVisibility() != View.GONE) {
                        mLoadingLottie.setVisibility(View.GONE);
                    }
                    if (mLoadingLottie.isAnimating()) {
                        mLoadingLottie.pauseAnimation();
                    }
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingLottie();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCornerSign(final CornerSignDTO bottomData, View.OnClickListener onClickListener) {
        if (bottomData != null) {
            // The activity image is inflated from its stub once, finding the stub again if the
            // field was null.
            if (mActivityImageView == null) {
                if (mActivityImageViewStub == null && mRootLayout != null) {
                    mActivityImageViewStub = mRootLayout.findViewById(R.id.svf_feeds_activity_image_viewstub);
                }
                if (mActivityImageViewStub != null) {
                    mActivityImageView = (TUrlImageView) mActivityImageViewStub.inflate();
                }
            }
            // The image is shown, loaded and given the jump URL as its tag only when that URL is
            // non-empty.
            if ((mActivityImageView != null) && !TextUtils.isEmpty(bottomData.getJumpUrl())) {
                mActivityImageView.setVisibility(View.VISIBLE);
                SmallVideoUtils.setImageUrlAsync(mActivityImageView, bottomData.getImg());
                mActivityImageView.setTag(bottomData.getJumpUrl());
                if (onClickListener != null) {
                    mActivityImageView.setOnClickListener(onClickListener);
                }
            }
            // The label binder is bound whenever the image exists, even if it was not shown in
            // this call.
            if (mActivityImageView != null) {
                final GenericFragment fragment = mPresenter.getFragment();
                final FeedItemValue data = mPresenter.getItemValue();
                final int itemPosition = mPresenter.getItemPosition();
                final LabelInfo binder = mPresenter.getLabelInfo();
                if (binder != null) {
                    binder.bind(fragment, data, itemPosition, mActivityImageView, "guajiao");
                }
            }
        } else {
            // A null corner sign hides the activity image.
            if (mActivityImageView != null && mActivityImageView.getVisibility() != View.GONE) {
                mActivityImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Stops the red-packet countdown and empties the ring but keeps currentPosition, so
        // setFollowed(false) can resume later.
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
        if (redPacketProgress != null) {
            redPacketProgress.setProgress(0.0F);
        }
    }

    @Override
    public void setPosition(int duration, int position) {
        // Volume bar is inflated on first use; each call shows it and pushes its auto-hide to 2 s
        // after this call.
        if (mVolumeProgressBar == null) {
            final ViewStub vsVolume = ShortVideoUtils.findViewStub(mRootLayout, R.id.svf_feeds_volume_progress);
            if (vsVolume != null) {
                final View volumeRoot = vsVolume.inflate();
                mVolumeProgressBar = volumeRoot.findViewById(R.id.play_volume_progress);
            }
        }
        if (mVolumeProgressBar != null) {
            mVolumeProgressBar.setMax(duration);
            mVolumeProgressBar.setProgress(position);
            mVolumeProgressBar.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(volumeHide);
            mHandler.postDelayed(volumeHide, 2000L);
        }
    }

    @Override
    public void showFollow() {
        // Inflates the big red packet once, then on each call rebinds its children, reloads their
        // images and sets their click listeners.
        if (mVsBigRedPacket == null) {
            return;
        }
        if (bigRedPacketView == null) {
            bigRedPacketView = mVsBigRedPacket.inflate();
        }
        if (bigRedPacketView == null) {
            return;
        }
        redPacketBigBg = bigRedPacketView.findViewById(R.id.svf_iv_red_packet_big_bg);
        if (redPacketBigBg != null) {
            SmallVideoUtils.setImageUrlAsync(redPacketBigBg, "https://gw.cdn.example/imgextra/red_packet_big_bg.png");
        }
        openRedPacketButton = bigRedPacketView.findViewById(R.id.svf_iv_open_red_packet);
        if (openRedPacketButton != null) {
            SmallVideoUtils.setImageUrlAsync(openRedPacketButton, "https://gw.cdn.example/imgextra/red_packet_open.png");
        }
        closeButton = bigRedPacketView.findViewById(R.id.svf_iv_red_packet_close);
        if (closeButton != null) {
            SmallVideoUtils.setImageUrlAsync(closeButton, "https://gw.cdn.example/imgextra/red_packet_close.png");
            // The close button stays hidden until showBigRedPacket shows it.
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(this);
        }
        final TUrlImageView leftDivider = bigRedPacketView.findViewById(R.id.iv_red_packet_divider_left);
        if (leftDivider != null) {
            SmallVideoUtils.setImageUrlAsync(leftDivider, "https://gw.cdn.example/imgextra/red_packet_divider_left.png");
        }
        final TUrlImageView rightDivider = bigRedPacketView.findViewById(R.id.iv_red_packet_divider_right);
        if (rightDivider != null) {
            SmallVideoUtils.setImageUrlAsync(rightDivider, "https://gw.cdn.example/imgextra/red_packet_divider_right.png");
        }
        redPacketBigLottie = bigRedPacketView.findViewById(R.id.svf_lt_red_packet_big);
        redPacketBigLayout = bigRedPacketView.findViewById(R.id.svf_cl_red_packet_big);
        // The packet body starts hidden; showBigRedPacket shows and animates it.
        redPacketBigLayout.setVisibility(View.GONE);
        openRedPacketText = bigRedPacketView.findViewById(R.id.svf_tv_open_red_packet);
        openRedPacketText.setOnClickListener(this);
        openResultLayout = bigRedPacketView.findViewById(R.id.cl_red_packet_open_result);
        openFailTitle = bigRedPacketView.findViewById(R.id.tv_red_packet_open_fail_title);
        openSuccessTitle = bigRedPacketView.findViewById(R.id.tv_red_packet_open_success_title);
        openSuccessSubtitle = bigRedPacketView.findViewById(R.id.tv_red_packet_open_success_subtitle);
        confirmButton = bigRedPacketView.findViewById(R.id.iv_red_packet_confirm);
        if (confirmButton != null) {
            SmallVideoUtils.setImageUrlAsync(confirmButton, "https://gw.cdn.example/imgextra/red_packet_confirm.png");
            confirmButton.setOnClickListener(this);
        }
        confirmText = bigRedPacketView.findViewById(R.id.tv_red_packet_confirm);
        confirmText.setOnClickListener(this);
        subscribeIcon = bigRedPacketView.findViewById(R.id.iv_red_packet_subscribe);
        subscribeText = bigRedPacketView.findViewById(R.id.tv_red_packet_subscribe);
        subscribeLayout = bigRedPacketView.findViewById(R.id.ll_red_packet_subscribe);
        openResultText = bigRedPacketView.findViewById(R.id.tv_red_packet_open_result);
    }

    public final void slideBubbleOut(final ViewGroup bubble) {
        if (bubble == null) {
            return;
        }
        // Slides the bubble 25 dp left while fading it out over 400 ms.
        final ObjectAnimator translateAnim = ObjectAnimator.ofFloat(bubble, "translationX", 0, (float) DisplayUtils.dpToPx(-25));
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // Position is reset and the bubble removed at the end, so the next showBubble
                // starts from its normal place.
                bubble.setTranslationX(0);
                bubble.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.playTogether(translateAnim, alphaAnim);
        set.start();
    }

    @Override
    public void showUserInfo(String vid, String coverId, String textCoverUrl, boolean hidden) {
        // Draws the blurred decoration background for vid: the background cover and blur views
        // must exist, and they are shown first.
        ensureBackgroundCover();
        if (backgroundCover == null || blurBackground == null) {
            return;
        }
        if (backgroundCover.getVisibility() != View.VISIBLE) {
            backgroundCover.setVisibility(View.VISIBLE);
        }
        setBlurVisibility(View.VISIBLE);
        // Unless hidden, player surface, container and cover go transparent so the background
        // shows through.
        if (!hidden) {
            setTransparentBackgroundFlag(true);
            if (mCoverImage != null) {
                mCoverImage.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (renderView != null) {
            final Object vidTag = renderView.getTag(R.id.svf_feed_view_show_id);
            final Object modeTag = renderView.getTag(R.id.svf_feed_background_mode);
            if (vidTag instanceof String && modeTag instanceof String) {
                // If the render view is tagged with this vid in "decoration_mode", the background
                // is already drawn and the call stops.
                if (((String) vidTag).equals(vid) && "decoration_mode".equals((String) modeTag)) {
                    if (SmallVideoUtils.debugEnabled) {
                        MiscUtils.logDebugParts("vid: ", vid, " has been draw", "DecorationBackground");
                    }
                    return;
                }
                isCoverTag = true;
            }
        }
        String url;
        // The local blurred image is looked up by coverId, then by textCoverUrl if that gave
        // nothing.
        if (TextUtils.isEmpty(coverId)) {
            url = "";
        } else {
            final BlurImageCache cache = BlurImageCache.getInstance();
            url = cache.vidUrlMap.containsKey(coverId) ? cache.vidUrlMap.get(coverId) : null;
        }
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(textCoverUrl)) {
            final BlurImageCache cache = BlurImageCache.getInstance();
            url = cache.textUrlMap.containsKey(textCoverUrl) ? cache.textUrlMap.get(textCoverUrl) : null;
        }
        // A cached file loads at once; otherwise, with a coverId, it is downloaded and
        // DecorationDownloadCallback loads it. The mode tag is set before loading, so a repeat
        // call takes the shortcut above.
        if (!TextUtils.isEmpty(url)) {
            if (SmallVideoUtils.debugEnabled) {
                MiscUtils.logDebug("localUrl is ", url, "DecorationBackground");
            }
            if (renderView != null) {
                renderView.setTag(R.id.svf_feed_background_mode, "decoration_mode");
            }
            loadLocalDecoration(url);
        } else {
            if (SmallVideoUtils.debugEnabled) {
                Log.e("DecorationBackground", "localUrl is empty, download from network");
            }
            if (!TextUtils.isEmpty(coverId)) {
                if (renderView != null) {
                    renderView.setTag(R.id.svf_feed_background_mode, "decoration_mode");
                }
                BlurImageCache.getInstance().downloadVidDecorationImage(coverId, new DecorationDownloadCallback(SvVideoView.this));
            }
        }
        if (renderView != null) {
            // The vid tag is written whether or not an image was found.
            renderView.setTag(R.id.svf_feed_view_show_id, vid);
        }
        isCoverTag = false;
    }

    public final void showRedPacketIdle() {
        if (redPacketSmallIcon != null) {
            // Puts the idle icon in place of the Lottie.
            SmallVideoUtils.setImageUrlAsync(redPacketSmallIcon, "https://gw.cdn.example/imgextra/red_packet_idle.png");
            redPacketSmallIcon.setVisibility(View.VISIBLE);
        }
        if (redPacketSmallLottie != null) {
            redPacketSmallLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCanScrollView(boolean canScrollView) {
        // true hides the activity image, comments, red packets, bottom line and progress bar as
        // INVISIBLE; false brings back only views in that state, so views hidden as GONE elsewhere
        // stay hidden.
        isShowDecoration = canScrollView;
        if (canScrollView) {
            if (mActivityImageView != null && mActivityImageView.getVisibility() == View.VISIBLE) {
                mActivityImageView.setVisibility(View.INVISIBLE);
            }
            if (mCommentContainer != null && mCommentContainer.getVisibility() == View.VISIBLE) {
                mCommentContainer.setVisibility(View.INVISIBLE);
                mPresenter.onPageShow();
            }
            if (redPacketSmallView != null && redPacketSmallView.getVisibility() == View.VISIBLE) {
                redPacketSmallView.setVisibility(View.INVISIBLE);
            }
            if (bigRedPacketView != null && bigRedPacketView.getVisibility() == View.VISIBLE) {
                bigRedPacketView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Comments return only when the list was hidden here and no bubble, presenter comment
            // panel, red packet or visible player is in the way; while loading this retries 1 s
            // later.
            if (mCommentContainer != null && mCommentContainer.getVisibility() == View.INVISIBLE &&
                    !mIsBubbleShowing && !mPresenter.isCommentShowing() && !redPacketShown && !mPresenter.isPlayerVisible()) {
                if (mPresenter.isLoading()) {
                    mHandler.removeCallbacks(commentShowTask);
                    mHandler.postDelayed(commentShowTask, 1000L);
                } else {
                    showCommentsIfIdle();
                }
            }
            if (mActivityImageView != null && mActivityImageView.getVisibility() == View.INVISIBLE) {
                mActivityImageView.setVisibility(View.VISIBLE);
            }
            if (redPacketSmallView != null && redPacketSmallView.getVisibility() == View.INVISIBLE) {
                redPacketSmallView.setVisibility(View.VISIBLE);
            }
            if (bigRedPacketView != null && bigRedPacketView.getVisibility() == View.INVISIBLE) {
                bigRedPacketView.setVisibility(View.VISIBLE);
            }
        }
        if (canScrollView) {
            if (mBottomLineView != null && mBottomLineView.getVisibility() == View.VISIBLE) {
                mBottomLineView.setVisibility(View.INVISIBLE);
            }
            if (mPlayPositionProgressBar != null && mPlayPositionProgressBar.getVisibility() == View.VISIBLE) {
                mPlayPositionProgressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mBottomLineView != null && mBottomLineView.getVisibility() != View.VISIBLE) {
                mBottomLineView.setVisibility(View.VISIBLE);
            }
            if (mPlayPositionProgressBar != null && mPlayPositionProgressBar.getVisibility() != View.VISIBLE) {
                mPlayPositionProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isCoverVisible() {
        // Reports whether the second commodity bubble is visible.
        final FrameLayout second = commodityBubble2;
        return (second != null && second.getVisibility() == View.VISIBLE);
    }

    public final void hideBigRedPacket() {
        if (redPacketBigLayout == null) {
            return;
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        // Closes the big packet; after an open it tells the presenter and removes the small
        // packet, then brings comments back.
        redPacketShown = false;
        if (openClicked) {
            mPresenter.onRedPacketOpened();
            if (redPacketSmallView != null) {
                redPacketSmallView.setVisibility(View.GONE);
            }
        }
        showComment();
        mPresenter.onRedPacketClosed();
        // Slides 25 dp right while fading out over 400 ms, then becomes GONE.
        final ObjectAnimator translateAnim = ObjectAnimator.ofFloat(redPacketBigLayout, "translationX", 0F, DisplayUtils.dpToPx(25));
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(redPacketBigLayout, "alpha", 1f, 0f);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                redPacketBigLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.playTogether(translateAnim, alphaAnim);
        set.start();
    }

    @Override
    public void setPlayerHeight(int state) {
        // Reacts to a new play state; repeats of the stored state are ignored.
        if (mPlayState == state) {
            return;
        }
        if (state != 6 && state != 9 && state != 11) {
            // State 4 hides the cover and cancels any loading; state 8 schedules the loading
            // animation after loadingShowDelay, replacing a pending one.
            if (state == 4) {
                CoverVisibilityTask task = mCoverVisibilityTask;
                setCoverVisibility(View.GONE);
                mHandler.removeCallbacks(loadingShowTask);
                hideLoadingLottie();
            } else if (state == 8) {
                mHandler.removeCallbacks(loadingShowTask);
                mHandler.postDelayed(loadingShowTask, loadingShowDelay);
            }
        } else {
            // States 6, 9 and 11 cancel and hide loading; state 6 also puts the delay back to 1000
            // ms.
            mHandler.removeCallbacks(loadingShowTask);
            hideLoadingLottie();
            if (state == 6) {
                loadingShowDelay = 1000L;
            }
        }
        // The progress style is updated before mPlayState is stored, because it compares against
        // the previous state.
        updatePlayProgressStyle(state, false);
        mPlayState = state;
    }

    @Override
    public void markGuideChanged() {
        // Fixed offsets: 12 dp as the tag-list line's gone-bottom margin, used by ConstraintLayout
        // when its anchor is GONE, and 15 dp as the info guide line's start.
        final int lineMargin = DisplayUtils.dpToPx(12);
        final int infoMargin = DisplayUtils.dpToPx(15);
        if (mScrollerLine != null && mScrollerLine.getLayoutParams() instanceof ConstraintLayout.LayoutParams && lineMargin > 0) {
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mScrollerLine.getLayoutParams();
            params.goneBottomMargin = lineMargin;
            mScrollerLine.setLayoutParams(params);
        }
        if (mInfoLineView != null && mInfoLineView.getLayoutParams() instanceof ConstraintLayout.LayoutParams && infoMargin > 0) {
            final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mInfoLineView.getLayoutParams();
            lp.guideBegin = infoMargin;
            mInfoLineView.setLayoutParams(lp);
        }
    }

    /**
     * Inflates the background cover and its two blur children once, with a black background;
     * low-end devices never get one.
     */
    public final void ensureBackgroundCover() {
        if (isLowEndDevice) {
            return;
        }
        if (backgroundCover == null) {
            if (mRootLayout != null) {
                if (coverStub == null) {
                    coverStub = ShortVideoUtils.findViewStub(mRootLayout, R.id.viewstub_svf_background_cover);
                }
                if (coverStub == null) {
                    return;
                }
                backgroundCover = coverStub.inflate();
                if (backgroundCover != null) {
                    blurBackground = backgroundCover.findViewById(R.id.svf_blur_background_cover);
                    blurAlphaView = backgroundCover.findViewById(R.id.svf_blur_alpha_view);
                }
                ShortVideoUtils.setBlackBackground(backgroundCover);
            }
        }
    }

    /**
     * Creates a commodity bubble in the root layout: bottom 21 dp above the top of the tag-list
     * stub, left 15 dp from the parent, width bubbleWidth and wrap-content height.
     */
    public final BubbleContainerFrameLayout createBubble(int id) {
        final BubbleContainerFrameLayout ret = new BubbleContainerFrameLayout(getRenderView().getContext());
        ret.setId(id);
        mRootLayout.addView(ret);

        final androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.applyTo(mRootLayout);
        constraintSet.clear(id);
        constraintSet.connect(id, 4, R.id.svf_feeds_tagslist_viewstub, 3, DisplayUtils.dpToPx(21));
        constraintSet.connect(id, 1, 0, 1, DisplayUtils.dpToPx(15));
        // With no width yet, null is returned after the view was already added.
        if (bubbleWidth == 0) {
            return null;
        }
        constraintSet.constrainWidth(id, bubbleWidth);
        constraintSet.constrainHeight(id, -2);
        constraintSet.applyTo(mRootLayout);
        // Starts INVISIBLE and not clickable; showBubble makes it visible and clickable.
        ret.setVisibility(View.INVISIBLE);
        ret.setClickable(false);
        mIsBubbleShowing = false;
        return ret;
    }

    public final boolean isBubbleVisible(final ViewGroup bubble) {
        // Null counts as not visible.
        return bubble != null && bubble.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
    }

    @Override
    public void showCoverImage() {
    }

    /** The video info area ("vic" container). */
    @Override
    public ViewGroup getInfoContainer() {
        return mRootLayout == null ? null : (ViewGroup) mRootLayout.findViewById(R.id.svf_vic_container_view);
    }

    @Override
    public ViewGroup getCardContainer() {
        return mRootLayout;
    }

    /** The player container layout tells callback of its horizontal scrolls. */
    @Override
    public void setContainerCallback(app.smallvideo.player.layout.PlayerContainerCallback callback) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setScrollHorizontalListener(callback);
        }
    }

    /** The play progress bar jumps to position (ms). */
    @Override
    public void seekTo(long position) {
        if (mPlayPositionProgressBar != null && position >= 0) {
            // Negative positions are ignored; the long is cast to int for the bar, and mProgress
            // follows it for buildProgressText.
            mPlayPositionProgressBar.setProgress((int) position);
            mProgress = (int) position;
        }
    }

    /** The card left the screen: the red packet countdown stops and no bubble hides later. */
    @Override
    public void onDeactivated() {
        hideLoading();
        if (mHandler != null) {
            mHandler.removeCallbacks(commodityHideRunnable);
        }
    }

    /** Drops the card's pending tasks (loading, comments, volume bar, bubble hiding, coupon messages). */
    @Override
    public void removeListeners() {
        if (mHandler != null) {
            mHandler.removeCallbacks(loadingShowTask);
            mHandler.removeCallbacks(commentShowTask);
            mHandler.removeCallbacks(volumeHide);
            mHandler.removeCallbacks(commodityHideRunnable);
        }
        couponHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showRedPacketEntry() {
        // Shows the small red packet again if it exists and is hidden.
        if (redPacketSmallView != null && redPacketSmallView.getVisibility() != View.VISIBLE) {
            redPacketSmallView.setVisibility(View.VISIBLE);
        }
    }

    /** The small red packet's countdown goes back to its start. */
    @Override
    public void resetRedPacketEntry() {
        hideLoading();
        // With the timer cancelled and the position at 0, the next setFollowed runs the full
        // countdown.
        currentPosition = 0L;
    }

    @Override
    public void hideCoverImage() {
        setCoverVisibility(View.GONE);
    }

    public final boolean isDecorationAllowed() {
        return true;
    }

    /**
     * Holds the view weakly, so a pending download does not keep the card alive; if the view is
     * gone, the success is dropped.
     */
    public static class DecorationDownloadCallback implements BlurImageCache.BlurImageListener {
        public final WeakReference<SvVideoView> viewRef;

        public DecorationDownloadCallback(SvVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onFailed() {
            if (SmallVideoUtils.debugEnabled) {
                Log.e("DecorationBackground", "download failed");
            }
        }

        @Override
        public void onSuccess(String url) {
            if (SmallVideoUtils.debugEnabled) {
                MiscUtils.logDebug("download success localUrl is ", url, "DecorationBackground");
            }
            if (viewRef.get() != null) {
                viewRef.get().loadLocalDecoration(url);
            }
        }
    }

    /**
     * Inner task posted by setCoverVisibility; visibility is written just before each post, and
     * only the logged text differs between visible and hidden.
     */
    public class CoverVisibilityTask implements Runnable {
        public int visibility;

        @Override
        public void run() {
            if (mCoverImage != null) {
                if (Logger2.enabled) {
                    final StringBuilder builder = new StringBuilder().append(mCoverImage.getImageUrl());
                    MiscUtils.appendAndLog(builder,
                            visibility != View.GONE && visibility != View.INVISIBLE ? " 设置为可见" : " 设置为不可见",
                            "SvVideoView");
                }
                mCoverImage.setVisibility(visibility);
            }
        }
    }
}
