/*
 * Drives the uploader column of a small-video card: the avatar with its live ring and live
 * animation, and the follow button, which is either a static image or a Lottie animation. A
 * presenter supplies item data and follow rules. bindItemValue sets the bottom guideline and the
 * live state, onBindFinished reports exposure, and refreshFollowState and updateFollowState choose
 * which follow image or animation to show. Several fields are shared across these paths: hidden,
 * followAnimating, followed, followImageUrl and cardStyle, which also resizes views and hides the
 * avatar and follow button on CHILD cards. Both Lottie views are inflated lazily from view stubs,
 * so code that uses userLottie or followLottie checks them for null first.
 */
package com.youku.android.smallvideo.petals.svinteractive.view;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import core.image.resource.util.FileHelper;
import app.smallvideo.interactive.anim.SvInteractiveAnimListener;
import app.smallvideo.interactive.anim.SvUnfollowAnimListener;
import app.shortvideo.util.ShortVideoUtils;
import common.app.feed.smallvideo.track.TrackHelper;
import app.core.device.api.util.DeviceUtils;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.lottie.cache.LottieCache;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.resource.util.DimenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.widget.CircleImageView;

import java.util.HashMap;

/**
 * Most methods read mPresenter without a null check, for example reportExposure, reportTrack,
 * refreshFollowState and updateFollowState, so a presenter must be attached before they run.
 */
public class SvInteractiveView extends AbsView<SvInteractiveContract.Presenter> implements SvInteractiveContract.View<SvInteractiveContract.Presenter> {

    /**
     * Guest-mode follow image. isShowingSubscribeText compares followImageUrl against this exact
     * string.
     */
    private static final String FOLLOW_NOT_FOLLOW_IMAGE = "https://img.cdn.example/imgextra/i2/O1CN01k4WoTA1GM34sx8uwI_!!6000000000607-2-tps-174-84.png";

    private static final String FOLLOW_DEFAULT_IMAGE = "https://img.cdn.example/imgextra/i3/O1CN01mgiDT11cV8bL5Yf41_!!6000000003605-2-tps-84-60.png";
    private static final String FINDVIDEO_FOLLOW_DEFAULT_IMAGE = "https://img.cdn.example/imgextra/i4/O1CN013EqeOE1lq3HzzOoJP_!!6000000004869-2-tps-72-51.png";

    /**
     * Used only by the non-refresh unfollowed path of updateFollowState, and only when
     * SmallVideoUtils.isLoggedOut() is true.
     */
    private static final String FOLLOW_LOGIN_FOLLOW_IMAGE = "https://img.cdn.example/imgextra/i3/O1CN01UPVVb71Z606gKIVRw_!!6000000003144-2-tps-84-60.png";
    //个人主页，关注Icon
    private static final String FOLLOW_SELF_DEFAULT_IMAGE = "https://img.cdn.example/imgextra/i2/O1CN01fSUgVh1zkSvR0wu9S_!!6000000006752-2-tps-69-51.png";

    /**
     * showDefaultFollowImage loads this image in guest mode, and isShowingSubscribedText tests
     * followImageUrl against it.
     */
    private static final String FOLLOW_PENDING_LOGIN_IMAGE = "https://img.cdn.example/imgextra/i1/O1CN015BsfdV1Y5FdQLBUyn_!!6000000003007-2-tps-174-84.png";
    private static final String USER_BORDER_IMAGE = "https://img.cdn.example/imgextra/i3/O1CN01Kq0WCV1LsdKrtTauI_!!6000000001355-2-tps-144-144.png";

    /**
     * Animation name set on followLottie for the follow transition, both in updateFollowState and
     * in mFollowAnimationRunnable. It is preloaded in the constructor.
     */
    private static final String FOLLOW_UNFOLLOW_TO_FOLLOWING_ANIMATION= "svf_unfollow_to_following_style_0525";

    private static final String TRACK_SHOW_ANIMATION = "svf_track_show";
    private static final String LIVING_LOGO_IMAGE = "https://img.cdn.example/imgextra/i2/O1CN01d15KkW1DrFCrWB5MG_!!6000000000269-2-tps-108-108.png";

    /**
     * Holds the last argument of updateLivingState, stored before the CHILD override.
     * setContentVisible(false) reads it to bring userLottie back.
     */
    public boolean shown = false;
    /**
     * True from onAnimationStart until onAnimationEnd or onAnimationCancel of the runnable's
     * listener. While it is true, updateFollowState neither rebinds followLottie nor replays it.
     */
    public boolean followAnimating = false;
    public LottieAnimationView userLottie;
    public TUrlImageView followIcon;
    public CircleImageView userIcon;
    public TUrlImageView livingLogoImage;
    /**
     * Final like userBorderImage. The constructor gives it a white oval background, and the other
     * methods only toggle its visibility.
     */
    public final View userBgView;
    public final TUrlImageView userBorderImage;
    public LottieAnimationView followLottie;
    public ViewGroup rootLayout;
    public SvPlayerContainerWrapperLayout playerContainerLayout;
    public View.OnClickListener clickListener;
    /**
     * Each stub is inflated at most once by this class. Once inflated, userLottie or followLottie
     * is non-null and the inflate call is no longer reached.
     */
    public ViewStub userLottieStub, followLottieStub;
    public Guideline bottomGuideline;
    /**
     * isFollowed returns this value, and it picks between the two unfollow animation names. The
     * follow runnable and the non-refresh unfollow path clear it.
     */
    public boolean followed = false;
    /**
     * Set to the inverse of setFollowVisible's argument. While it is true, loadFollowImage,
     * loadFollowImageByState and reportFollowState do not show the follow icon, and
     * refreshFollowIcon does nothing.
     */
    public boolean hidden = false;
    /**
     * Starts as NORMAL, so a first setCardStyle(NORMAL) returns early and the sizes from the
     * layout XML stay in effect.
     */
    public SvfVideoCardStyleEnum cardStyle = SvfVideoCardStyleEnum.NORMAL;

    /**
     * Looks up every child view by id and casts it, so the inflated layout must hold these ids
     * with matching view types. The two Lottie views are left as stubs here.
     */
    public SvInteractiveView(View view) {
        super(view);
        rootLayout = (ViewGroup) view.findViewById(R.id.svf_layout_costar_item);
        playerContainerLayout = (SvPlayerContainerWrapperLayout) view.findViewById(R.id.svf_costar_view_small_screen_container);
        userIcon = (CircleImageView) view.findViewById(R.id.svf_costar_user_icon);
        // Placeholder avatar shown until setUserIcon provides a URL. setUserIcon falls back to the
        // same drawable for an empty URL.
        SmallVideoUtils.setImageUrlAsync(userIcon, FileHelper.getImageUrl(R.drawable.svf_detail_costar_icon_small));
        userLottieStub = ShortVideoUtils.findViewStub(rootLayout, R.id.svf_viewstub_costar_user_lottie);
        userBorderImage = (TUrlImageView) view.findViewById(R.id.svf_costar_user_border);
        userBgView = view.findViewById(R.id.svf_costar_user_bg);
        // A white oval drawn behind the avatar. Its visibility is toggled together with the ring
        // and the avatar.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setShape(GradientDrawable.OVAL);
        userBgView.setBackground(drawable);
        followIcon = (TUrlImageView) view.findViewById(R.id.svf_feed_follow_icon);
        followIcon.setOnClickListener(clickListener);
        followLottieStub = ShortVideoUtils.findViewStub(rootLayout, R.id.svf_viewstub_follow_lottie);
        // Asks the Lottie cache to preload the two animation names used later by name.
        LottieCache.preloadAll(new String[]{FOLLOW_UNFOLLOW_TO_FOLLOWING_ANIMATION, TRACK_SHOW_ANIMATION});
        livingLogoImage = (TUrlImageView) view.findViewById(R.id.svf_costar_user_living_logo);
        // The live logo image is loaded once here. updateLivingState and setContentVisible only
        // change its visibility.
        SmallVideoUtils.setImageUrlAsync(livingLogoImage, LIVING_LOGO_IMAGE);
        bottomGuideline = (Guideline) view.findViewById(R.id.svf_feeds_interactive_bottom_guideline);
    }

    @Override
    public void updateLivingState(boolean show) {
        // Example: on a CHILD card, updateLivingState(true) stores shown = true but runs the
        // not-live branch, so the logo is GONE and the animation is stopped.
        this.shown = show;
        if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
            show = false;
        }
        if (show) {
            // On the first live show the stub is inflated to get the live animation view. Later
            // calls reuse userLottie.
            if (userLottie == null) {
                if (userLottie == null && userLottieStub != null) {
                    View rootView = userLottieStub.inflate();
                    if (rootView != null) {
                        userLottie = (LottieAnimationView) rootView.findViewById(R.id.svf_costar_user_lottie);
                    }
                }
            }
            // An animation that is already running is left alone, so repeated live updates do not
            // restart it from the start.
            if (userLottie != null && !userLottie.isAnimating()) {
                LottieCache.setLottieAnimation(userLottie, null, "svf_user_living");
                userLottie.cancelAnimation();
                // INVISIBLE means setContentVisible(true) has hidden the avatar area. Such views
                // stay invisible here and come back when setContentVisible(false) runs. The same
                // rule applies to the logo and the background below.
                if (userLottie.getVisibility() != View.INVISIBLE) {
                    userLottie.setVisibility(View.VISIBLE);
                }
                userLottie.playAnimation();
            }
            if (livingLogoImage.getVisibility() != View.INVISIBLE) {
                livingLogoImage.setVisibility(View.VISIBLE);
            }
            //直播头像
            SmallVideoUtils.setImageUrlAsync(userBorderImage, USER_BORDER_IMAGE);
            if (userBgView.getVisibility() != View.INVISIBLE) {
                userBgView.setVisibility(View.VISIBLE);
            }
        } else {
            livingLogoImage.setVisibility(View.GONE);
            if (userLottie != null) {
                if (userLottie.isAnimating()) {
                    userLottie.cancelAnimation();
                }
                // GONE rather than INVISIBLE, so setContentVisible(false) does not bring it back
                // unless shown is true.
                userLottie.setVisibility(View.GONE);
            }
            if (userBorderImage.getVisibility() != View.INVISIBLE) {
                userBorderImage.setVisibility(View.VISIBLE);
            }

            if (userBgView.getVisibility() != View.INVISIBLE) {
                userBgView.setVisibility(View.VISIBLE);
            }
            // Clears the live ring image before the plain ring background is applied. FINDVIDEO
            // cards get border2, all other styles get border1.
            userBorderImage.setImageUrl(null);
            int resId = cardStyle == SvfVideoCardStyleEnum.FINDVIDEO ? R.drawable.svf_user_icon_border2 : R.drawable.svf_user_icon_border1;
            userBorderImage.setBackgroundResource(resId);
        }
    }

    @Override
    public void setContentVisible(boolean canShow) {
        // A true argument hides the avatar parts and the follow area; false restores them. Only
        // VISIBLE views are set to INVISIBLE, so views that are GONE, such as the logo of a
        // non-live uploader, stay GONE.
        if (canShow) {
            if (userIcon != null && userIcon.getVisibility() == View.VISIBLE) {
                userIcon.clearAnimation();
                userIcon.setVisibility(View.INVISIBLE);
            }
            if (livingLogoImage != null && livingLogoImage.getVisibility() == View.VISIBLE) {
                livingLogoImage.setVisibility(View.INVISIBLE);
            }
            if (userLottie != null && userLottie.getVisibility() == View.VISIBLE) {
                if (userLottie.isAnimating()) {
                    userLottie.cancelAnimation();
                }
                userLottie.setVisibility(View.INVISIBLE);
            }
            if (userBorderImage != null && userBorderImage.getVisibility() == View.VISIBLE) {
                userBorderImage.setVisibility(View.INVISIBLE);
            }
            if (userBgView != null && userBgView.getVisibility() == View.VISIBLE) {
                userBgView.setVisibility(View.INVISIBLE);
            }
            setFollowVisible(false);
        } else {
            // On CHILD cards the avatar parts stay hidden. The follow area is still passed to
            // setFollowVisible(true), whose image loaders then skip showing the icon.
            if (cardStyle != SvfVideoCardStyleEnum.CHILD) {
                if (userIcon != null && userIcon.getVisibility() == View.INVISIBLE) {
                    userIcon.setVisibility(View.VISIBLE);
                }
                if (livingLogoImage != null && livingLogoImage.getVisibility() == View.INVISIBLE) {
                    livingLogoImage.setVisibility(View.VISIBLE);
                }
                // The animation reappears if the last live update asked for it, even from GONE, or
                // if it was only made INVISIBLE by the hide branch. It is played only once a
                // composition has been set.
                if (userLottie != null && (shown || userLottie.getVisibility() == View.INVISIBLE)) {
                    userLottie.setVisibility(View.VISIBLE);
                    if (userLottie.getComposition() != null) {
                        userLottie.playAnimation();
                    }
                }
                if (userBorderImage != null && userBorderImage.getVisibility() == View.INVISIBLE) {
                    userBorderImage.setVisibility(View.VISIBLE);
                }
                if (userBgView != null && userBgView.getVisibility() == View.INVISIBLE) {
                    userBgView.setVisibility(View.VISIBLE);
                }
            }
            setFollowVisible(true);
        }
    }

    @Override
    public void setCardStyle(SvfVideoCardStyleEnum cardStyle) {
        // The early return makes repeated calls with the same style cheap. It also means layout
        // changes happen only on a real style change.
        if (this.cardStyle == cardStyle) {
            return;
        }
        this.cardStyle = cardStyle;
        boolean isChild = cardStyle == SvfVideoCardStyleEnum.CHILD;
        userIcon.setVisibility(isChild ? View.GONE : View.VISIBLE);
        if (isChild) {
            // CHILD cards only hide the avatar and the follow icon. The sizes from the previous
            // style are kept.
            hideFollowIcon();
        } else {
            boolean isFindVideoCard = cardStyle == SvfVideoCardStyleEnum.FINDVIDEO;
            // These casts require the three views to sit directly in a ConstraintLayout.
            ConstraintLayout.LayoutParams userIconLayoutParams = (ConstraintLayout.LayoutParams) userIcon.getLayoutParams();
            ConstraintLayout.LayoutParams followIconLayoutParams = (ConstraintLayout.LayoutParams) followIcon.getLayoutParams();
            ConstraintLayout.LayoutParams followLottieLayoutParams = (ConstraintLayout.LayoutParams) followLottieStub.getLayoutParams();
            // FINDVIDEO cards use the smaller dimensions for the avatar size, bottom margin and
            // follow icon; all other styles use the larger ones.
            int userIconSize = isFindVideoCard ? DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_36) : DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_48);
            int userIconBottomMargin = isFindVideoCard ? DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_49) : DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_62);
            int followIconWidth = isFindVideoCard ? DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_34) : DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_56);
            int followIconHeight = isFindVideoCard ? DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_27) : DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_28);
            //顶部空出关注icon一半的高度，避免关注icon和userIcon重叠
            int followIconTopMargin = userIconSize - followIconHeight / 2 - DimenUtils.getDimenPx(userIcon.getContext(), R.dimen.resource_size_3);
            userIconLayoutParams.width = userIconSize;
            userIconLayoutParams.height = userIconSize;
            userIconLayoutParams.bottomMargin = userIconBottomMargin;
            followIconLayoutParams.width = followIconWidth;
            followIconLayoutParams.height = followIconHeight;
            followIconLayoutParams.topMargin = followIconTopMargin;
            // The animation stub gets the same slot as the static follow icon, because an inflated
            // stub's view takes the stub's layout parameters.
            followLottieLayoutParams.width = followIconWidth;
            followLottieLayoutParams.height = followIconHeight;
            followLottieLayoutParams.topMargin = followIconTopMargin;
            userIcon.setLayoutParams(userIconLayoutParams);
            followIcon.setLayoutParams(followIconLayoutParams);
            followLottieStub.setLayoutParams(followLottieLayoutParams);
            // Ring background chosen by the same rule as the not-live branch of updateLivingState.
            int bgRes = R.drawable.svf_user_icon_border1;
            if (isFindVideoCard) {
                bgRes = R.drawable.svf_user_icon_border2;
            }
            userBorderImage.setBackground(rootLayout.getContext().getResources().getDrawable(bgRes));
        }
    }

    @Override
    public void updateBottomGuideline() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomGuideline.getLayoutParams();
        int bottomMarginInDp = 0;
        // Reserves 56 dp at the bottom unless the device is in full-screen mode, in which case
        // guideEnd is 0 px.
        bottomMarginInDp += DeviceUtils.isFullScreenMode() ? 0 : 56;
        params.guideEnd = DisplayUtils.dpToPx(bottomMarginInDp);
        bottomGuideline.setLayoutParams(params);
    }

    @Override
    public void bindUploader(FeedItemValue feedItemValue) {
        if (userIcon == null) {
            return;
        }
        UploaderDTO uploaderDTO = FeedUtils.getUploader(feedItemValue);
        // When the name is empty, the previous content description is left in place.
        if (uploaderDTO != null && !TextUtils.isEmpty(uploaderDTO.name)) {
            userIcon.setContentDescription(uploaderDTO.name);
        }
    }

    @Override
    public void setUserIcon(String userIconUrl) {
        if (this.userIcon == null) {
            return;
        }
        // The avatar is shown unless setContentVisible has made it INVISIBLE or the card is CHILD.
        if (this.userIcon.getVisibility() != View.INVISIBLE && cardStyle != SvfVideoCardStyleEnum.CHILD) {
            this.userIcon.setVisibility(View.VISIBLE);
        }
        // An empty or null URL falls back to the placeholder drawable that the constructor sets.
        if (TextUtils.isEmpty(userIconUrl)) {
            SmallVideoUtils.setImageUrlAsync(this.userIcon, FileHelper.getImageUrl(R.drawable.svf_detail_costar_icon_small));
        } else {
            SmallVideoUtils.setImageUrlAsync(this.userIcon, userIconUrl);
        }
    }

    @Override
    public void reportExposure() {
        //userIcon 曝光埋点
        if (userIcon != null) {
            // The item is read without a null check. onBindFinished checks it before calling this
            // method.
            BasicItemValue data = mPresenter.getItemValue();
            UploaderDTO uploaderDTO = data.uploader;
            // Example: a live uploader with liveRoomId 42 is tracked with the extra map
            // {"live_room_id": "42"}. Non-live uploaders are tracked with no extra map.
            if (uploaderDTO != null && uploaderDTO.living == 1) {
                HashMap liveRoomMap = new HashMap(1);
                liveRoomMap.put("live_room_id", String.valueOf(data.uploader.liveRoomId));
                reportTrack(userIcon, "uploader", liveRoomMap);
            } else {
                reportTrack(userIcon, "uploader", null);
            }
        }

        //followIcon 曝光埋点
        if (followIcon != null) {
            BasicItemValue data = mPresenter.getItemValue();
            // The follow button's exposure is reported only when the item carries follow data that
            // says the uploader is not yet followed.
            if (data != null && data.follow != null && !(data.follow.isFollow)) {
                reportTrack(followIcon, "uploader_sub", null);
            }
        }
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return playerContainerLayout.getPlayerContainer();
    }

    /**
     * An empty URL keeps the current image and followImageUrl. The icon is still shown unless
     * hidden is set or the card is CHILD.
     */
    public final void loadFollowImage(String followImgUrl) {
        if (followIcon != null) {
            if (!TextUtils.isEmpty(followImgUrl)) {
                // Recorded so that isShowingSubscribeText and isShowingSubscribedText can tell
                // which image is on the icon.
                followImageUrl = followImgUrl;
                SmallVideoUtils.setImageUrlAsync(followIcon, followImgUrl);
            }
        }
        if (!hidden && cardStyle != SvfVideoCardStyleEnum.CHILD) {
            showFollowIcon();
        }
    }

    public final void loadFollowImageByState(boolean notFollow, String notFollowImgUrl, String followImgUrl) {
        if (followIcon != null) {
            // Example: notFollow = true with a null first URL selects null, so nothing loads; the
            // icon may still be shown below.
            String followImage = notFollow ? notFollowImgUrl : followImgUrl;
            if (!TextUtils.isEmpty(followImage)) {
                followImageUrl = followImage;
                SmallVideoUtils.setImageUrlAsync(followIcon, followImage);
            }
        }
        if (!hidden && cardStyle != SvfVideoCardStyleEnum.CHILD) {
            showFollowIcon();
        }
    }

    @Override
    public boolean hasPlayerOverlay() {
        return false;
    }

    @Override
    public void onPageSelected(boolean selected) {

    }

    public final void reportTrack(View view, String trackName, HashMap extraParams) {
        if (view == null) {
            return;
        }
        GenericFragment fragment = mPresenter.getFragment();
        FeedItemValue data = mPresenter.getItemValue();
        int position = mPresenter.getItemPosition();
        // The helper is created on first use and reused for later tracks from this view.
        if (mTrackHelper == null) {
            mTrackHelper = new TrackHelper();
        }
        mTrackHelper.track(fragment, data, position, view, trackName, extraParams);
    }

    public Runnable mFollowAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            // Restarts the follow transition from frame 0 on followLottie. The runnable does not
            // null-check followLottie, so the view must be inflated first.
            LottieCache.setLottieAnimation(followLottie, null, FOLLOW_UNFOLLOW_TO_FOLLOWING_ANIMATION);
            followLottie.setFrame(0);
            // Drops listeners attached by updateFollowState, so only the listener below reacts to
            // this run.
            followLottie.removeAllAnimatorListeners();
            setFollowDescription(followLottie, false);
            followLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    followAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // End and cancel are handled the same way: the flag is cleared, the static
                    // icon is set GONE unless hidden, and the animation view is removed from
                    // layout.
                    followAnimating = false;
                    refreshFollowIcon();
                    setFollowDescription(followIcon, false);
                    followLottie.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    followAnimating = false;
                    refreshFollowIcon();
                    setFollowDescription(followIcon, false);
                    followLottie.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // The animation plays only in place of a visible static icon. Otherwise it is loaded
            // but not started, and followed is still cleared.
            if (followIcon != null && followIcon.getVisibility() == View.VISIBLE) {
                hideFollowIcon();
                followLottie.setVisibility(View.VISIBLE);
                followLottie.setRepeatCount(0);
                followLottie.playAnimation();
            }
            followed = false;
            setFollowDescription(followLottie, false);
        }
    };

    /**
     * Despite the name, this sets the follow icon GONE. When hidden is set it does nothing, which
     * leaves the icon INVISIBLE so setFollowVisible(true) can restore it.
     */
    public final void refreshFollowIcon() {
        if (!hidden) {
            hideFollowIcon();
        }
    }

    public final boolean ensureFollowLottie() {
        // Returns true once followLottie exists, inflating the stub on the first call. It returns
        // false when there is no stub or the inflated view lacks the animation id.
        if (followLottie != null) {
            return true;
        }
        if (followLottieStub == null) {
            return false;
        }
        View view = followLottieStub.inflate();
        return view != null && (followLottie = (LottieAnimationView) view.findViewById(R.id.svf_follow_lottie)) != null;
    }

    public final void setFollowDescription(View view, boolean isFollow) {
        if (view == null) {
            return;
        }
        // true sets the follow label and false sets the unfollow label. Callers pass true while
        // the button offers to follow.
        if (isFollow) {
            view.setContentDescription("关注");
        } else {
            view.setContentDescription("取消关注");
        }
    }

    public final void hideFollowIcon() {
        setViewVisibility(followIcon, View.GONE);
    }

    public final void showFollowIcon() {
        setViewVisibility(followIcon, View.VISIBLE);
    }

    public TrackHelper mTrackHelper = null;

    /** The image the follow icon was last given. */
    public String followImageUrl;

    /** The uploader row of the item: the bottom guideline and the living state of the avatar. */
    @Override
    public void bindItemValue(FeedItemValue value) {
        // Guards the guideline because bottomGuideline comes from a findViewById lookup.
        if (bottomGuideline != null) {
            updateBottomGuideline();
        }
        UploaderDTO uploaderDTO = FeedUtils.getUploader(value);
        // A living value of 1 marks the uploader as live. A missing uploader counts as not live.
        updateLivingState(uploaderDTO != null && uploaderDTO.living == 1);
    }

    /** The bind finished: the avatar and follow button are reported as shown. */
    @Override
    public void onBindFinished() {
        // Ensures reportExposure's unchecked reads of the presenter and item are reached only when
        // both are present.
        if (mPresenter != null && mPresenter.getItemValue() != null) {
            reportExposure();
        }
    }

    /** The small red packet entry goes once the item has no red packet any more. */
    @Override
    public void refreshRedPacket() {
        FeedItemValue value = mPresenter == null ? null : mPresenter.getItemValue();
        // The small red packet views stay as they are while the item still has a red packet. A
        // missing view id gives null, which setViewVisibility ignores.
        if (value != null && value.redPacket != null) {
            return;
        }
        setViewVisibility(rootLayout.findViewById(R.id.svf_iv_red_packet_small), View.GONE);
        setViewVisibility(rootLayout.findViewById(R.id.svf_lt_red_packet_small), View.GONE);
    }

    /** The guide on the more button is its activated look. */
    @Override
    public void setMoreGuideVisible(boolean visible) {
        View more = rootLayout.findViewById(R.id.svf_costar_video_play_more);
        if (more != null) {
            // The guide is expressed only through the view's activated state, for its background
            // or state list to render.
            more.setActivated(visible);
        }
    }

    @Override
    public boolean isShowingSubscribeText() {
        // Checks the last URL handed to the icon, not the image on screen, so it is true as soon
        // as the load has been requested.
        return followIcon != null && followIcon.getVisibility() == View.VISIBLE && FOLLOW_NOT_FOLLOW_IMAGE.equals(followImageUrl);
    }

    @Override
    public boolean isShowingSubscribedText() {
        return followIcon != null && followIcon.getVisibility() == View.VISIBLE && FOLLOW_PENDING_LOGIN_IMAGE.equals(followImageUrl);
    }

    @Override
    public boolean isFollowed() {
        return followed;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Stored so updateFollowState can attach the same listener to followLottie when it binds
        // the animation.
        clickListener = listener;
        if (followIcon != null) {
            followIcon.setOnClickListener(listener);
        }
        if (userIcon != null) {
            userIcon.setOnClickListener(listener);
        }
    }

    public final void setViewVisibility(View view, int visibility) {
        // Skips setVisibility when the value is unchanged, so repeated show and hide calls cost
        // nothing.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public final void reportFollowState(String tag) {
        DebugConfig.isDebug();
        // Shows the icon under the same condition as the image loaders.
        if (!hidden && cardStyle != SvfVideoCardStyleEnum.CHILD) {
            showFollowIcon();
        }
    }

    public final void refreshFollowState() {
        if (followIcon == null) {
            return;
        }
        // Order of checks: self video first, then the presenter's hide-follow rule, then the
        // current follow state.
        if (mPresenter.isSelfVideo()) {
            loadFollowImage(FOLLOW_SELF_DEFAULT_IMAGE);
            return;
        }
        if (mPresenter.isHideFollow()) {
            refreshFollowIcon();
        } else {
            boolean following = mPresenter.isAlreadyFollowed();
            // When already followed, a guest gets the pending-login image through
            // showDefaultFollowImage, and the following refreshFollowIcon then sets the icon GONE
            // unless hidden is set.
            if (following) {
                showDefaultFollowImage();
                refreshFollowIcon();
            } else {
                reportFollowState("showFollowView");
                if (mPresenter.shouldShowFollowImage()) {
                    // Example: a guest on a FINDVIDEO card sets followActImg to the FINDVIDEO
                    // image, but notFollow is true, so loadFollowImageByState still loads
                    // FOLLOW_NOT_FOLLOW_IMAGE.
                    String followActImg = LoginHelper.isGuestMode() ? FOLLOW_NOT_FOLLOW_IMAGE : FOLLOW_DEFAULT_IMAGE;

                    if (cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
                        followActImg = FINDVIDEO_FOLLOW_DEFAULT_IMAGE;
                    }
                    loadFollowImageByState(LoginHelper.isGuestMode(), FOLLOW_NOT_FOLLOW_IMAGE, followActImg);
                } else {
                    // Same outcome as the other branch: guests get FOLLOW_NOT_FOLLOW_IMAGE,
                    // logged-in users get the default image, or the FINDVIDEO one on those cards.
                    String followDefaultImg = LoginHelper.isGuestMode() ? FOLLOW_NOT_FOLLOW_IMAGE : FOLLOW_DEFAULT_IMAGE;
                    if (!LoginHelper.isGuestMode() && cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
                        followDefaultImg = FINDVIDEO_FOLLOW_DEFAULT_IMAGE;
                    }
                    loadFollowImage(followDefaultImg);
                }
            }
            // The follow label is used while the user is not following.
            setFollowDescription(followIcon, !following);
        }
    }

    public final void showDefaultFollowImage() {
        // In guest mode the pending-login image is loaded and shown. Otherwise the icon is set
        // GONE unless hidden is set.
        if (LoginHelper.isGuestMode()) {
            loadFollowImage(FOLLOW_PENDING_LOGIN_IMAGE);
        } else {
            refreshFollowIcon();
        }
    }

    public void setFollowVisible(boolean visible) {
        // Updated first, so that refreshFollowState and the image loaders it calls see the new
        // value.
        hidden = !visible;
        if (visible) {
            // Only an icon left INVISIBLE by an earlier hide call is re-evaluated. An icon that is
            // VISIBLE or GONE is left unchanged.
            if (followIcon != null && followIcon.getVisibility() == View.INVISIBLE) {
                refreshFollowState();
            }
            if (followLottie != null && followLottie.getVisibility() == View.INVISIBLE) {
                if (!hidden) {
                    followLottie.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Sets INVISIBLE even on a GONE icon. A later setFollowVisible(true) therefore runs
            // refreshFollowState for it.
            setViewVisibility(followIcon, View.INVISIBLE);
            if (followLottie != null && followLottie.getVisibility() == View.VISIBLE) {
                followLottie.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void updateFollowState(final boolean follow, boolean refresh) {
        // Checked in order: hide-follow, then no follow entry, then self video. Only after those
        // three does the refresh flag choose between the animated path and the static path.
        if (mPresenter.isHideFollow()) {
            hideFollowIcon();
        } else if (mPresenter.isNoFollowEntry()) {
            hideFollowIcon();
        } else if (mPresenter.isSelfVideo()) {
            loadFollowImage(FOLLOW_SELF_DEFAULT_IMAGE);
        } else {
            if (refresh) {
                if (follow) {
                    // The follow animation is bound only when SmallVideoUtils.isLoggedOut() is
                    // true, the user is not a guest, followLottie could be inflated, and no follow
                    // animation is running.
                    if (SmallVideoUtils.isLoggedOut() && !LoginHelper.isGuestMode() && ensureFollowLottie() && !followAnimating) {
                        followLottie.setOnClickListener(clickListener);
                        LottieCache.setLottieAnimation(followLottie, null, FOLLOW_UNFOLLOW_TO_FOLLOWING_ANIMATION);
                        setFollowDescription(followLottie, true);
                        followAnimating = false;
                        followLottie.removeAllAnimatorListeners();
                        followLottie.addAnimatorListener(new SvInteractiveAnimListener(this));
                    }
                } else {
                    if (SmallVideoUtils.isLoggedOut() && !LoginHelper.isGuestMode() && ensureFollowLottie() && !followAnimating) {
                        followLottie.setOnClickListener(clickListener);
                        // The unfollow animation name depends on followed: one name for a follow
                        // that was just animated, another for an earlier follow.
                        LottieCache.setLottieAnimation(followLottie, null, followed ? "svf_following_to_unfollow" : "svf_followed_to_unfollow");
                        followAnimating = false;
                        // Cancels any pending follow runnable, so it cannot overwrite the unfollow
                        // composition.
                        followLottie.removeCallbacks(mFollowAnimationRunnable);
                        followLottie.removeAllAnimatorListeners();
                        setFollowDescription(followLottie, false);
                        followLottie.addAnimatorListener(new SvUnfollowAnimListener(this));
                    }
                }
                if (followLottie != null) {
                    if (followLottie.getVisibility() != View.VISIBLE) {
                        followLottie.setVisibility(View.VISIBLE);
                    }
                    // A running animation keeps playing. Otherwise the bound composition plays
                    // once from its start.
                    if (!followAnimating) {
                        followLottie.setRepeatCount(0);
                        followLottie.playAnimation();
                    }
                    // followIcon ends GONE on the lottie path unless hidden is set.
                    refreshFollowIcon();
                } else {
                    // Reached only when followLottie was never inflated. The presenter is told,
                    // and static images stand in for the animation.
                    if (mPresenter != null) {
                        mPresenter.onFollowIconMissing();
                    }
                    if (follow) {
                        showDefaultFollowImage();
                        setFollowDescription(followIcon, false);
                        refreshFollowIcon();
                    } else {
                        // Loads the not-followed image only if the static icon is not already
                        // showing.
                        if (followIcon.getVisibility() != View.VISIBLE) {
                            if (followLottie == null || followLottie.getVisibility() == View.GONE || !followLottie.isAnimating()) {
                                String followActImg = LoginHelper.isGuestMode() ? FOLLOW_NOT_FOLLOW_IMAGE : FOLLOW_DEFAULT_IMAGE;
                                if (cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
                                    followActImg = FINDVIDEO_FOLLOW_DEFAULT_IMAGE;
                                }
                                loadFollowImageByState(LoginHelper.isGuestMode(), FOLLOW_NOT_FOLLOW_IMAGE, followActImg);
                                setFollowDescription(followIcon, true);
                                reportFollowState("setFollowImageState");
                            }
                        }
                    }
                }
            } else {
                // While the follow animation runs, the static image is left alone so it does not
                // cover the animation.
                if (followLottie != null && followLottie.isAnimating()) {
                } else {
                    if (!follow) {
                        // Cancels a pending follow runnable and clears followed, so a later
                        // unfollow picks the matching animation name.
                        if (followLottie != null && followed) {
                            followLottie.removeCallbacks(mFollowAnimationRunnable);
                            followed = false;
                        }
                        if (SmallVideoUtils.isLoggedOut()) {
                            // A false notFollow selects FOLLOW_LOGIN_FOLLOW_IMAGE, the third
                            // argument.
                            loadFollowImageByState(false, null, FOLLOW_LOGIN_FOLLOW_IMAGE);
                        } else {
                            String notFollowImg = LoginHelper.isGuestMode() ? FOLLOW_NOT_FOLLOW_IMAGE : FOLLOW_DEFAULT_IMAGE;
                            if (cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
                                notFollowImg = FINDVIDEO_FOLLOW_DEFAULT_IMAGE;
                            }
                            loadFollowImageByState(LoginHelper.isGuestMode(), FOLLOW_NOT_FOLLOW_IMAGE, notFollowImg);
                        }
                        setFollowDescription(followIcon, true);
                        reportFollowState("updateFollowState");
                    } else {
                        if (followLottie != null && followLottie.getVisibility() == View.VISIBLE) {
                        }
                        // As in refreshFollowState, a followed uploader gets the pending-login
                        // image for guests; otherwise the icon is set GONE unless hidden is set.
                        showDefaultFollowImage();
                        setFollowDescription(followIcon, false);
                        refreshFollowIcon();
                    }
                }

            }
        }

    }
}
