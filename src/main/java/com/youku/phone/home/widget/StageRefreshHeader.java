/*
 * Draws the pull-down header of a refresh layout in one of several looks chosen by the stageType
 * string: the inherited default, a title stage, unboxing, carousel, an emotional pull animation,
 * or a movie header that opens a second level. For every non-default type, initView builds its own
 * views. onMoving then maps each drag offset to animation progress, translation, scale and alpha,
 * and onStateChanged resets or swaps hint text, margins and visibility as the refresh state moves
 * on. The flags refreshTriggered, refreshCompleted, stageReset and movieTransitionDone carry state
 * between those two callbacks. Call setStageType before the other setters, because it discards the
 * built views and its value picks the default texts and scales.
 */
package com.youku.phone.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;
import com.airbnb.lottie.LottieComposition;
import com.scwang.smartrefresh.layout.listener.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import com.youku.v2.HomePageEntry;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.resource.widget.YKLoading;
import com.youku.v2.home.page.delegate.HomeTabSecondStageDelegate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Header that extends the CMS classic header; when stageType is "default" most calls fall through
 * to the superclass unchanged.
 */
public class StageRefreshHeader extends CMSClassicsHeader {
    /**
     * Last weekday title chosen by getCurrentTitle; it is written there and read nowhere else in
     * this class.
     */
    public String currentTitle;
    public String refreshText;
    public String pullText;
    /**
     * Drawable that onMoving drives frame by frame as the user pulls; it is set up by
     * setPullLottie and shown through arrowView.
     */
    public ScaledLottieDrawable pullLottieDrawable;
    public String introText;
    public ScaledLottieDrawable introLottieDrawable;
    /**
     * The constructor replaces this initial value with the theme's tertiary-info color;
     * setTextColor may replace it again.
     */
    public int textColor = -16777216;
    /**
     * Set back to false by resetHeaderState; while false and not completed, the stage branches of
     * onMoving animate on their own instead of deferring to the superclass.
     */
    public boolean headerReleasing = false;
    /**
     * The dp caches use 0 as "not loaded yet", so each getter reads its dimension resource once
     * and reuses the result.
     */
    public int dp9Cache;
    public int dp10Cache;
    public int dp11Cache;
    public int dp24Cache;
    public int dp34Cache;
    /**
     * Cached pixel height of the title area; the title-stage pull math divides by it.
     */
    public int titleAreaHeight;
    /**
     * Cached intrinsic height of the pull drawable; once it is non-zero it is never recomputed,
     * even if setPullLottie later loads another composition.
     */
    public int pullLottieHeight = 0;
    /**
     * Weekday titles indexed 0 to 6 from Sunday to Saturday, matching Calendar.DAY_OF_WEEK minus
     * one; setStage fills them.
     */
    public String[] weekdayTexts = new String[7];
    public ViewGroup stageView;
    public TextView stageTextView;
    public TextView stageTimeView;
    public TUrlImageView stageLogoImage;
    public TextView stageTitleView;
    public String stageTimeText;
    public String stageText;
    /**
     * Drives every branch below through case-insensitive matches; any value other than "default"
     * counts as a custom stage.
     */
    public String stageType = "default";
    /**
     * Display sub-type; only "title" is checked, and it counts only when stageType is custom.
     */
    public String stageDisplayType;
    public String stageLogoUrl;
    public View loadingArea;
    /**
     * Fraction of the pull animation's duration at which the stage changes, computed by
     * setPullLottie as pullOffset divided by duration.
     */
    public float refreshThreshold = 0;
    public int stageImageHeight = 0;
    /**
     * Half of stageImageHeight; the stage image is pushed down by this much at progress 0 and
     * rests at 0 translation at progress 1.
     */
    public int stageImageOffset = 0;
    /**
     * Closing hour of the stage; values above 24 mean the stage runs past midnight into the next
     * day.
     */
    public int stageEndHour;
    /**
     * Set when the release state is entered and cleared on reset; while true, the title and
     * unboxing hints follow the header edge.
     */
    public boolean refreshTriggered = false;
    /**
     * Set when the refresh-running state is entered and cleared on reset; while true, onMoving
     * hands back to the superclass.
     */
    public boolean refreshCompleted = false;
    /**
     * Set once the movie header has opened the second level; after that the movie branch of
     * onMoving stops forcing the animation to its last frame.
     */
    public boolean movieTransitionDone = false;
    /**
     * Override for the refreshing height in the emotional stage; 0 means use the shared dimension
     * resource.
     */
    public int emotionalizationRefreshingHeight;
    /**
     * Guards the None reset in onStateChanged so that it runs only once until another state clears
     * the flag.
     */
    public boolean stageReset = false;
    public TUrlImageView stageImageView;

    /**
     * Carousel image address set by setImg; when it is empty, setCarouselProgress falls back to a
     * built-in image.
     */
    public String imageUrl;

    public View movieHeaderView;
    public TextView movieTitleView;
    public TextView movieSubtitleView;
    public LottieAnimationView movieLottieView;
    /**
     * Pixel height of the movie header; the movie fade and animation windows are derived from it.
     */
    public int movieHeaderHeight;
    /**
     * Offset at which the movie fade-in ends and the animation scrub begins: 4/9 of
     * movieHeaderHeight.
     */
    public float movieStartOffset;
    /**
     * Offset at which the movie animation reaches its last frame: 7/9 of movieHeaderHeight.
     */
    public float movieEndOffset;
    public String movieTitleText;
    public String movieSubtitleText;
    public String movieReleaseTitle;
    public int movieLottieWidth;
    public int movieLottieHeight;
    /**
     * While true and sorting is enabled, setBgColor only stores the color instead of applying it;
     * returning to the None state clears the flag.
     */
    public boolean scrollHidden = false;


    public StageRefreshHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Reads the theme color after the superclass constructor runs, so the field initializer
        // never takes effect.
        textColor = ThemeManager2.getThemeColor("ykn_tertiaryInfo");
    }

    /**
     * Picks the weekday title from weekdayTexts, taking a stage that runs past midnight as still
     * belonging to the previous day.
     */
    private String getCurrentTitle() {
        String tmpTitle = null;
        // Fixed to the GMT+8 time zone, so the device's own zone does not change which title is
        // picked.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives index 0
        // to 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (week < 0) {
            week = 0;
        }
        // Example: stageEndHour 26 on Monday at 01:00 gives 26 - 24 = 2 > 1, so week drops from 1
        // to 0 and Sunday's title is used.
        if (stageEndHour > 24 && stageEndHour - 24 > hour) {
            week--;
        }
        // Wraps Sunday backwards: at Sunday 01:00 with end hour 26, week becomes -1 here and then
        // 6, Saturday.
        if (week < 0) {
            week = 6;
        }
        tmpTitle = weekdayTexts[week];
        this.currentTitle = tmpTitle;
        return tmpTitle;
    }

    /**
     * The emotional stage shows no words by default, so it gets an empty string; other stages get
     * the Chinese "pull to refresh" text.
     */
    private String getDefaultPullText() {
        if (isEmotionalizationLottie()) {
            return "";
        }
        return "下拉刷新";
    }

    /**
     * Same rule as the pull default, but with the Chinese "release to refresh" text.
     */
    private String getDefaultRefreshText() {
        if (isEmotionalizationLottie()) {
            return "";
        }
        return "释放刷新";
    }

    /**
     * resetHeaderState stores this as refreshHeight, so any height set earlier through
     * setRefreshHeight or updateStageLayout is replaced at each reset.
     */
    private int getDefaultRefreshingHeight() {
        if (isEmotionalizationLottie()) {
            if (this.emotionalizationRefreshingHeight != 0) {
                return this.emotionalizationRefreshingHeight;
            }
        }
        return DimenUtils.getDimen(R.dimen.homepage_refreshing_height);
    }

    private int getDp10() {
        if (this.dp10Cache == 0) {
            this.dp10Cache = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_10);
        }
        return this.dp10Cache;
    }

    private int getDp11() {
        if (this.dp11Cache == 0) {
            this.dp11Cache = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_11);
        }
        return this.dp11Cache;
    }

    private int getDp34() {
        if (this.dp34Cache == 0) {
            this.dp34Cache = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_34);
        }
        return this.dp34Cache;
    }

    private int getDp9() {
        if (this.dp9Cache == 0) {
            this.dp9Cache = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_9);
        }
        return this.dp9Cache;
    }

    /**
     * Lazily resolves the 100-unit dimension; titleAreaHeight doubles as its cache, with 0 meaning
     * not loaded.
     */
    private int getTitleAreaHeight() {
        if (this.titleAreaHeight == 0) {
            this.titleAreaHeight = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_100);
        }
        return this.titleAreaHeight;
    }

    /**
     * Changes the hint text only when it differs from what is shown and the stage is custom; a
     * default-stage hint is never touched here.
     */
    private void setmHintView(String hintText) {
        if (this.hintView != null && !this.hintView.getText().equals(hintText)) {
            if (isCustomStage() || isEmotionalizationLottie()) {
                this.hintView.setText(hintText);
            }
        }
    }

    /**
     * For custom stages, builds the header from the stage layout and adds type-specific views; for
     * "default" it defers entirely to the superclass. onMoving, onStateChanged, showIntroHint and
     * setLoadingLottie call it again when arrowView is null, which is how the views get rebuilt
     * after setStageType clears them.
     */
    @Override
    public void initView() {
        if (isCustomStage()) {
            // Inflated without a parent, so the layout params are supplied by the addView call
            // below.
            this.contentLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.stage_refresh_header, null);
            ViewGroup.MarginLayoutParams marginLayoutParams;
            // Margins and padding are forced to 0, so the header adds no spacing of its own around
            // the content.
            if (getLayoutParams() == null) {
                marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(0, 0, 0, 0);
                setLayoutParams(marginLayoutParams);
            } else {
                marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, 0);
                setLayoutParams(marginLayoutParams);
            }
            setPadding(0, 0, 0, 0);
            // The content is exactly headerHeight tall, and bottom gravity pins it to the visible
            // bottom edge as the header is pulled open.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, this.headerHeight);
            addView(this.contentLayout, lp);
            setGravity(Gravity.BOTTOM);
            // The hint starts hidden; each state change decides later whether to show it.
            this.hintView = (TextView) findViewById(R.id.listview_header_title);
            this.hintView.setVisibility(View.GONE);
            loadingArea = findViewById(R.id.loading_area);
            this.arrowView = (ImageView) findViewById(R.id.listview_header_arrow);
            // Keeps a height that updateStageLayout may already have set, and falls back to 34
            // units only when none is set.
            if (this.stageImageHeight == 0) {
                this.stageImageHeight = getDp34();
            }
            this.stageImageOffset = this.stageImageHeight / 2;
            this.stageImageView = (TUrlImageView) findViewById(R.id.stage_tv_img);
            this.stageImageView.getLayoutParams().height = this.stageImageHeight;
            // Pushes the image down by half its height, which matches the position
            // setCarouselProgress gives at progress 0.
            this.stageImageView.setTranslationY(this.stageImageOffset);
            this.hintView.setTextColor(this.textColor);
            ViewGroup.LayoutParams layoutParams;
            layoutParams = this.arrowView.getLayoutParams();
            layoutParams.width = -2;
            layoutParams.height = -2;
            this.arrowView.setLayoutParams(layoutParams);
            YKLoading tmpLoadingView = (YKLoading) findViewById(R.id.loading);
            ViewGroup.LayoutParams lpLoading = tmpLoadingView.getLayoutParams();
            lpLoading.width = -2;
            lpLoading.height = -2;
            tmpLoadingView.setLayoutParams(lpLoading);
            // In the title stage, the hint uses the tab bar text size in bold, and a separate
            // stage card holds the logo, title, time and text.
            if (isTitleStage()) {
                this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) EvneLorUtils.getTabbarTextSize(getContext()));
                this.hintView.getPaint().setFakeBoldText(true);
                this.hintView.setVisibility(View.VISIBLE);
                this.stageView = (ViewGroup) LayoutInflater.from(getContext())
                        .inflate(R.layout.open_box_stage_view, null);
                this.stageLogoImage = (TUrlImageView) this.stageView.findViewById(R.id.stage_logo_img);
                this.stageTitleView = (TextView) this.stageView.findViewById(R.id.stage_title);
                this.stageTimeView = (TextView) this.stageView.findViewById(R.id.stage_time);
                this.stageTextView = (TextView) this.stageView.findViewById(R.id.stage_text);
                FrameLayout.LayoutParams stageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                stageParams.gravity = 80;
                // The card sits 9 units above the bottom; it stays hidden and transparent until
                // onMoving first passes refreshThreshold.
                stageParams.bottomMargin = getDp9();
                this.contentLayout.addView(this.stageView, stageParams);
                this.stageView.setVisibility(View.GONE);
                this.stageView.setAlpha(0.0f);
                // With no intro text, the hint keeps whatever text the layout inflated with.
                if (!TextUtils.isEmpty(this.introText)) {
                    setmHintView(this.introText);
                }
            } else if (isEmotionalizationLottie()) {
                layoutParams = this.arrowView.getLayoutParams();
                int dp60 = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_60);
                layoutParams.width = -1;
                layoutParams.height = dp60;
                this.arrowView.setLayoutParams(layoutParams);
                tmpLoadingView = (YKLoading) findViewById(R.id.loading);
                lpLoading = tmpLoadingView.getLayoutParams();
                lpLoading.width = -1;
                lpLoading.height = dp60;
                tmpLoadingView.setLayoutParams(lpLoading);
            } else if (isMovieEmotionalization() || isMovieDefault()) {
                // 二楼
                this.movieHeaderView = (ViewGroup) LayoutInflater.from(getContext())
                        .inflate(R.layout.stage_two_level_header, null);
                // Builds the second-level movie header: title, subtitle and animation all start
                // transparent and are faded in by the movie branch of onMoving.
                this.movieTitleView = (TextView) this.movieHeaderView.findViewById(R.id.listview_header_movie_title);
                this.movieTitleView.setTypeface(FontUtils.getMediumTypeface());
                this.movieSubtitleView = (TextView) this.movieHeaderView
                        .findViewById(R.id.listview_header_movie_subtitle);
                this.movieSubtitleView.setTypeface(FontUtils.getMediumTypeface());
                this.movieLottieView = (LottieAnimationView) this.movieHeaderView
                        .findViewById(R.id.listview_header_movie_lottie);
                this.movieTitleView.setAlpha(0.0f);
                this.movieSubtitleView.setAlpha(0.0f);
                this.movieLottieView.setAlpha(0.0f);

                FrameLayout.LayoutParams movieHeaderParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                movieHeaderParams.gravity = 80;
                // Dimensions are in dp and converted to pixels. Example: at density 3 the header
                // is 450 px, so the fade ends at 200 px and the scrub ends at 350 px.
                movieHeaderParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 75.0f);
                movieHeaderHeight = DisplayUtils.dpToPx(getContext(), 150.0f);
                // The int product is converted to float before the division by 9, so the offsets
                // keep their fractions.
                movieStartOffset = movieHeaderHeight * 4 * 1.0f / 9;
                movieEndOffset = movieHeaderHeight * 7 * 1.0f / 9;
                movieLottieWidth = DisplayUtils.dpToPx(getContext(), 135.0f);
                movieLottieHeight = DisplayUtils.dpToPx(getContext(), 39.0f);
                this.contentLayout.addView(this.movieHeaderView, movieHeaderParams);
                measure(-2, this.headerHeight);
                // The emotional movie variant also gets the full-width, 60-unit arrow and loading
                // sizes, the same as the plain emotional stage.
                if (isMovieEmotionalization()) {
                    layoutParams = this.arrowView.getLayoutParams();
                    int dp60 = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_60);
                    layoutParams.width = -1;
                    layoutParams.height = dp60;
                    this.arrowView.setLayoutParams(layoutParams);
                    tmpLoadingView = (YKLoading) findViewById(R.id.loading);
                    lpLoading = tmpLoadingView.getLayoutParams();
                    lpLoading.width = -1;
                    lpLoading.height = dp60;
                    tmpLoadingView.setLayoutParams(lpLoading);
                }
            }
            this.measure(-2, this.headerHeight);
        } else {
            super.initView();
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (this.arrowView != null) {
            this.loadingView = (YKLoading) findViewById(R.id.loading);
            if (this.loadingView != null) {
                if (show) {
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.loadingView.startLoading();
                } else if (isEmotionalizationLottie()) {
                    this.postDelayed(() -> {
                        this.loadingView.stopLoading();
                        this.loadingView.setVisibility(View.GONE);
                    }, 500);
                } else {
                    this.loadingView.stopLoading();
                    this.loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int getDp24() {
        if (this.dp24Cache == 0) {
            this.dp24Cache = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_24);
        }
        return this.dp24Cache;
    }

    /**
     * Duration of the intro animation, cut to an int, or 0 while no composition is loaded.
     */
    public int getGuideDuring() {
        return (this.introLottieDrawable == null || this.introLottieDrawable.getComposition() == null) ? 0 : (int) this.introLottieDrawable.getComposition().getDuration();
    }

    public int getGuideLottieHeightPx() {
        return (this.introLottieDrawable == null || this.introLottieDrawable.getComposition() == null) ? 0 : this.introLottieDrawable.getIntrinsicHeight();
    }

    /**
     * Measured once: the first call after the composition is loaded fixes the value, and while no
     * composition is loaded the result stays 0 and is measured again on the next call.
     */
    public int getPullLottieHeightPx() {
        if (this.pullLottieHeight == 0) {
            this.pullLottieHeight = (this.pullLottieDrawable == null || this.pullLottieDrawable.getComposition() == null) ? 0 : this.pullLottieDrawable.getIntrinsicHeight();
        }
        return this.pullLottieHeight;
    }

    public String getStageType() {
        return this.stageType;
    }

    /**
     * Fades the outer view and every child of contentLayout to transparent over half of
     * animationDuration, then asks the refresh kernel to open the second level. The open flag is
     * true when there is no listener, or when the listener's onTwoLevel returns true.
     */
    public final void fadeOutStage(RefreshLayout refreshLayout) {
        // getView() can return a different view than this header; only then is that view faded as
        // well.
        if (getView() != this) {
            getView().animate().alpha(0f).setDuration(animationDuration / 2);
        }
        if (this.contentLayout != null) {
            for (int i = 0; i < this.contentLayout.getChildCount(); i++) {
                if (this.contentLayout.getChildAt(i) != null) {
                    this.contentLayout.getChildAt(i).animate().alpha(0f)
                            .setDuration(animationDuration / 2);
                }
            }
        }
        if (this.refreshKernel != null) {
            OnTwoLevelListener listener = this.twoLevelListener;
            this.refreshKernel.startTwoLevel(listener == null || listener.onTwoLevel(refreshLayout));
        }
    }

    /**
     * Reports a refresh event named "home_refresh_" plus the type, with an "auto" property of "1"
     * or "0" when the layout is the project's own refresh layout. onStateChanged passes 0 for a
     * pull that starts from None, 1 for the refresh-running state and 2 for the release state.
     */
    public final void trackRefresh(int type, RefreshLayout refreshLayout) {
        HashMap<String, String> properties = new HashMap<>(2);
        MiscUtils.putIntToMap(type, "", properties, "home_selection_refresh");
        if (refreshLayout instanceof YKSmartRefreshLayout) {
            properties.put("auto", ((YKSmartRefreshLayout) refreshLayout).isAutoRefresh ? "1" : "0");
        }
        ServiceFacade.utSamplingCustomEvent("page_homeselect", 19999, MiscUtils.concatString("home_refresh_", type), "", "", properties);
    }

    /**
     * 根据滑动的偏移量进行动画设置
     */
    public final void setCarouselProgress(float progressRatio) {
        // Only the carousel stage uses the stage image; other types return without touching any
        // view.
        if (!"carousel".equalsIgnoreCase(this.stageType) || stageImageView == null) {
            return;

        }
        // Loads the image only when none is set or the address changed, so calling this on every
        // drag frame does not reload it.
        if (TextUtils.isEmpty(stageImageView.getImageUrl()) || !TextUtils
                .equals(stageImageView.getImageUrl(), imageUrl)) {
            stageImageView.setImageUrl(TextUtils
                    .isEmpty(imageUrl) ? "https://img.alicdn.com/imgextra/i2/O1CN01yDvHAK1J2lFJkvYU7_!!6000000000971-2-tps-420-324.png" : imageUrl);
            // If loading fails, the listener switches to the built-in fallback image and then
            // removes itself, so it acts once per load.
            stageImageView.failListener(new b_2<a_2>() {
                @Override
                public boolean onHappen(a_2 event) {
                    if (stageImageView != null) {
                        stageImageView
                                .setImageUrl("https://img.alicdn.com/imgextra/i2/O1CN01yDvHAK1J2lFJkvYU7_!!6000000000971-2-tps-420-324.png");
                        stageImageView.failListener((b_2<a_2>) null);
                    }
                    return false;
                }
            });
        }
        // Scale equals progress, and translation is offset × (1 − progress). Example: height 40
        // and offset 20 at progress 0.5 give half scale and a 10 px downward shift; at progress 1
        // the image is full size and unshifted.
        this.stageImageView.setScaleX(progressRatio);
        this.stageImageView.setScaleY(progressRatio);
        if (stageImageOffset == 0) {
            this.stageImageOffset = this.stageImageHeight / 2;
        }
        this.stageImageView.setTranslationY(
                this.stageImageOffset - (this.stageImageOffset * progressRatio));
        // The loading area fades out as the image grows, so at full progress only the image shows.
        if (this.loadingArea != null) {
            float alpha = 1 - progressRatio;
            this.loadingArea.setAlpha(alpha);
        }
        // Exactly 0 hides the image, so a reset header does not show a zero-scaled view.
        if (Float.compare(progressRatio, 0.0f) == 0) {
            stageImageView.setVisibility(View.GONE);
        } else {
            stageImageView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isIntroLottieReady() {
        return this.introLottieDrawable != null && this.introLottieDrawable.getComposition() != null;
    }

    /**
     * Shows the intro hint when an intro animation is set, building the views first if they were
     * cleared.
     */
    public void showIntroHint() {
        if (this.introLottieDrawable != null) {
            if (this.arrowView == null) {
                initView();
                // Applies bgColor again after a rebuild, because the new views do not have it yet.
                setBgColor(bgColor);
            }
            if (!(this.loadingArea == null || this.loadingArea.getLayoutParams() == null)) {
                ((MarginLayoutParams) this.loadingArea.getLayoutParams()).bottomMargin = 0;
            }
            if (this.hintView != null) {
                this.hintView.setVisibility(View.VISIBLE);
                if (isTitleStage()) {
                    this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) EvneLorUtils.getTabbarTextSize(getContext()));
                    this.hintView.getPaint().setFakeBoldText(true);
                } else {
                    this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getDp11());
                    this.hintView.getPaint().setFakeBoldText(false);
                }
                setmHintView(this.introText);
            }
            // Movie stages show their own title views, so the plain hint is hidden again right
            // after being set up.
            if (isMovieStage()) {
                this.hintView.setVisibility(View.GONE);
            }
        }
    }

    public final boolean isEmotionalizationLottie() {
        return "emotionalizationLottie".equalsIgnoreCase(this.stageType);
    }

    public final boolean isMovieDefault() {
        return "moviedefault".equalsIgnoreCase(this.stageType);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // SmartRefreshLayout reads the returned value as the delay in milliseconds before the
        // header closes; this fixed 400 replaces whatever the superclass returns.
        super.onFinish(refreshLayout, success);
        return 400;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // percent is the pull as a fraction of the header height, and offset is the same pull in
        // pixels; lastOffset still holds the previous frame's percent until it is updated further
        // down.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("StageRefreshHeader", MiscUtils.concatString("onMoving1,offset:", offset));
        }
        // Rebuilds the custom views whenever one of the key views is missing, for example after
        // setStageType cleared them.
        if (isCustomStage()) {
            if (!(this.arrowView != null && this.hintView != null)
                    || (loadingArea == null || loadingArea.getLayoutParams() == null)) {
                initView();
                setBgColor(bgColor);
            }
        }
        if (isDragging && refreshKernel != null) {
            if (this.twoLevelEnabled) {
                // progressRatio serves as the second-level threshold here: crossing it downward
                // switches the kernel to release-to-second-level, and going back across it returns
                // to pull-down-to-refresh.
                float tlOpenHeader = this.progressRatio;
                if (this.lastOffset < tlOpenHeader && percent >= tlOpenHeader) {
                    refreshKernel.setState(RefreshState.ReleaseToTwoLevel);
                } else if (this.lastOffset >= tlOpenHeader && percent < tlOpenHeader) {
                    refreshKernel.setState(RefreshState.PullDownToRefresh);
                }
            } else {
                // Without a second level, the drag offset is passed straight to the inherited
                // offset handling.
                updateOffset(offset);
            }
        }

        // 标题动画过渡
        if (isTitleStage()) {
            // Runs once, on the frame where percent first moves past refreshThreshold. It fills
            // the stage card with logo, time, text and the weekday title, and shows it at its
            // resting position.
            if (lastOffset < refreshThreshold && percent > refreshThreshold) {
                stageReset = false;
                resetHeaderState();
                if (this.hintView != null) {
                    this.hintView.setVisibility(View.GONE);
                }
                if (!(this.loadingArea == null || this.loadingArea.getLayoutParams() == null)) {
                    ((MarginLayoutParams) this.loadingArea.getLayoutParams()).bottomMargin = 0;
                }
                if (this.stageView != null) {
                    this.stageLogoImage.setImageUrl(this.stageLogoUrl);
                    this.stageTimeView.setText(this.stageTimeText);
                    this.stageTimeView.setTypeface(FontUtils.getBoldTypeface());
                    this.stageTextView.setText(this.stageText);
                    this.stageTitleView.setText(getCurrentTitle());
                    this.stageView.setVisibility(View.VISIBLE);
                    this.stageView.setTranslationY(0f);
                }
                // Puts the stage image at full progress; in non-carousel stages this returns at
                // once.
                setCarouselProgress(1);
            }
        }
        // From here on, lastOffset holds the current percent, and every later branch reads it that
        // way.
        lastOffset = percent;

        // The movie branch is skipped in "header_immerse" mode; when it runs, it returns before
        // every later branch, so the superclass onMoving is never called for it.
        if (isMovieStage() && !"header_immerse".equals(String.valueOf(this.getTag(R.id.home_special_header)))) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("StageRefreshHeader", MiscUtils.concatString("onMoving1,offset:", offset));
            }
            float fadeInStageValue;
            float fadeOpenLoadMoreValue;
            float lottiePercent;
            // Three windows. Up to movieStartOffset, everything fades and grows with offset /
            // start. Up to movieEndOffset, the animation is scrubbed. Beyond that, the last frame
            // is held once. Example: start 200 and end 350 give fade 0.5 at offset 100 and
            // progress 0.5 at offset 275.
            if (this.movieLottieView != null && offset >= 0) {
                if (offset <= this.movieStartOffset) {
                    fadeInStageValue = (float) offset / this.movieStartOffset;
                    fadeOpenLoadMoreValue = 0;
                    this.movieLottieView.setAlpha(fadeInStageValue);
                    this.movieLottieView.setProgress(fadeOpenLoadMoreValue);
                    // The view's size below scales with the fade; the animation fits itself into it.
                    ViewGroup.LayoutParams params = movieLottieView.getLayoutParams();
                    params.width = (int) (movieLottieWidth * fadeInStageValue);
                    params.height = (int) (movieLottieHeight * fadeInStageValue);
                    this.movieLottieView.setLayoutParams(params);
                    this.movieTitleView.setText(this.movieTitleText);
                    this.movieTitleView.setAlpha(fadeInStageValue);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("StageRefreshHeader", MiscUtils.concatString("onMoving3,offset:", offset));
                    }
                } else if (offset > this.movieStartOffset && offset <= this.movieEndOffset) {
                    ViewGroup.LayoutParams params = movieLottieView.getLayoutParams();
                    params.width = movieLottieWidth;
                    params.height = movieLottieHeight;
                    this.movieLottieView.setLayoutParams(params);
                    this.movieLottieView.setAlpha(1f);
                    this.movieTitleView.setAlpha(1f);
                    lottiePercent = (offset - this.movieStartOffset) / (this.movieEndOffset - this.movieStartOffset);
                    this.movieLottieView.setProgress(lottiePercent);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("StageRefreshHeader", "onMoving4,offset:" + offset + ",lottiePercent:" + lottiePercent);
                    }
                } else if (!this.movieTransitionDone) {
                    ViewGroup.LayoutParams params = movieLottieView.getLayoutParams();
                    params.width = movieLottieWidth;
                    params.height = movieLottieHeight;
                    this.movieLottieView.setLayoutParams(params);
                    movieLottieView.setAlpha(1f);
                    this.movieTitleView.setAlpha(1f);
                    this.movieLottieView.setProgress(1);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("StageRefreshHeader", MiscUtils.concatString("onMoving5,offset:", offset));
                    }
                }
            }
            return;
        }
        // The title and unboxing branches draw the pull themselves only while the header is not
        // releasing, no refresh is running and the views exist; otherwise they hand off to the
        // superclass below.
        if (isTitleStage()) {
            if (!this.headerReleasing && !this.refreshCompleted) {
                if (this.arrowView != null && this.pullLottieDrawable != null && this.loadingArea != null && this.hintView != null) {
                    this.arrowView.setVisibility(View.VISIBLE);
                    // Equals refreshThreshold × height / titleAreaHeight × percent. Example:
                    // threshold 0.3, height 300 and title area 300 at percent 0.6 give 0.18.
                    float pullThreshold = (this.refreshThreshold / ((float) this.getTitleAreaHeight() / (float) height)) * this.lastOffset;
                    this.pullLottieDrawable.setProgress(Math.min(pullThreshold, 1));
                    // After release, the stage card, hint and loading area move by height minus
                    // offset so that they follow the header as it retracts.
                    if (this.refreshTriggered) {
                        if (this.stageView != null) {
                            this.stageView.setTranslationY((float) (height - offset));
                        }
                        this.hintView.setTranslationY((float) (height - offset));
                        this.loadingArea.setTranslationY((float) (height - offset));
                    } else {
                        if (this.lastOffset <= 0.0f) {
                            if (this.stageView != null) {
                                this.stageView.setTranslationY(0.0f);
                            }
                            this.pullLottieDrawable.setProgress(0.0f);
                            this.hintView.setTranslationY(0.0f);
                            this.loadingArea.setTranslationY(0.0f);
                        } else {
                            // Past a full pull (percent ≥ 1), the views start following the header
                            // edge; below that they stay at rest.
                            if (this.lastOffset >= 1.0f) {
                                if (this.stageView != null) {
                                    this.stageView.setTranslationY((float) (height - offset));
                                }
                                this.hintView.setTranslationY((float) (height - offset));
                                this.loadingArea.setTranslationY((float) (height - offset));
                            } else {
                                this.hintView.setTranslationY(0.0f);
                                this.loadingArea.setTranslationY(0.0f);
                                if (this.stageView != null) {
                                    this.stageView.setTranslationY(0.0f);
                                }
                            }
                        }
                        // The card fades in over the 0.1-wide band above refreshThreshold at (p −
                        // t) × 10. Example: t 0.3 and p 0.36 give alpha 0.6, and above 0.4 it is
                        // fully opaque.
                        if (pullThreshold > this.refreshThreshold && pullThreshold <= 0.1f + this.refreshThreshold) {
                            // Alpha is changed only while the card is visible, which it becomes on
                            // first crossing refreshThreshold.
                            if (!(this.stageView == null || this.stageView.getVisibility() != View.VISIBLE)) {
                                this.stageView.setAlpha((pullThreshold - this.refreshThreshold)
                                        * 10.0f);
                            }
                            this.hintView.setAlpha(0.0f);
                        } else {
                            if (pullThreshold > 0.1f + this.refreshThreshold) {
                                if (!(this.stageView == null || this.stageView.getVisibility() != View.VISIBLE)) {
                                    this.stageView.setAlpha(1.0f);
                                }
                                this.hintView.setAlpha(0.0f);
                            } else {
                                if (!(this.stageView == null || this.stageView.getVisibility() != View.VISIBLE)) {
                                    this.stageView.setAlpha(0.0f);
                                }
                                // Below the threshold, the hint fades out over the band from half
                                // the threshold up by 0.1. Example: t 0.3 and p 0.18 give v 0.15
                                // and alpha 1 − 0.03 × 10 = 0.7.
                                float v = refreshThreshold / 2;
                                if (pullThreshold > v && pullThreshold <= 0.1f + v) {
                                    this.hintView.setAlpha(1.0f - (pullThreshold - v) * 10.0f);
                                } else {
                                    if (pullThreshold > v) {
                                        this.hintView.setAlpha(0.0f);
                                    } else {
                                        this.hintView.setAlpha(1.0f);
                                    }
                                }
                            }
                        }
                    }
                    this.arrowView.setImageDrawable(this.pullLottieDrawable);
                    return;
                }
            }
            // Hands off to the superclass when this branch cannot draw the pull itself.
            if (this.headerReleasing || this.pullLottieDrawable == null || this.refreshCompleted) {
                super.onMoving(isDragging, percent, offset, height, maxDragHeight);
            }
        } else if (isUnboxingStage()) {
            if (!this.headerReleasing && !this.refreshCompleted) {
                if (this.arrowView != null && this.pullLottieDrawable != null && this.loadingArea != null) {
                    this.arrowView.setVisibility(View.VISIBLE);
                    // Animation progress is percent × refreshThreshold. Example: threshold 0.4 at
                    // percent 0.5 gives progress 0.2; past a full pull, the progress is capped at
                    // 1.
                    float unBoxLeveloffsetMax = this.refreshThreshold;
                    float pullToRefresh = this.lastOffset * unBoxLeveloffsetMax;
                    if (this.refreshTriggered) {
                        this.hintView.setTranslationY((float) (height - offset));
                        this.loadingArea.setTranslationY((float) (height - offset));
                    } else if (this.lastOffset <= 0.0f) {
                        this.pullLottieDrawable.setProgress(0.0f);
                        this.hintView.setTranslationY(0.0f);
                        this.loadingArea.setTranslationY(0.0f);
                    } else {
                        if (this.lastOffset >= 1.0f) {
                            if (pullToRefresh <= 1.0f) {
                                this.pullLottieDrawable.setProgress(pullToRefresh);
                            } else {
                                this.pullLottieDrawable.setProgress(1.0f);
                            }
                            this.hintView.setTranslationY((float) (height - offset));
                            this.loadingArea.setTranslationY((float) (height - offset));
                        } else {
                            this.pullLottieDrawable.setProgress(pullToRefresh);
                            this.hintView.setTranslationY(0.0f);
                            this.loadingArea.setTranslationY(0.0f);
                        }
                    }
                    this.arrowView.setImageDrawable(this.pullLottieDrawable);
                    return;
                }
            }
            if (this.headerReleasing || this.pullLottieDrawable == null || this.refreshCompleted) {
                super.onMoving(isDragging, percent, offset, height, maxDragHeight);
            }
        } else if ("carousel".equalsIgnoreCase(this.getStageType())) {
            super.onMoving(isDragging, percent, offset, height, maxDragHeight);
            // Example: height 300 and progressRatio 1.5 give armMax 450; with refreshHeight 250,
            // an offset of 350 gives til 100, progress 100 / 200 = 0.5, and hint and loading
            // raised by 100 px.
            float armMax = height * this.progressRatio;
            if (offset <= this.refreshHeight || offset > armMax) {
                // Beyond armMax, hint and loading keep rising by refreshHeight minus offset, while
                // the image stays at its last progress.
                if (offset > armMax) {
                    if (!(this.hintView == null || this.loadingArea == null)) {
                        this.hintView.setTranslationY((float) (this.refreshHeight - offset));
                        this.loadingArea.setTranslationY((float) (this.refreshHeight - offset));
                    }
                }
            } else if ("carousel".equalsIgnoreCase(this.stageType)) {
                int til = offset - this.refreshHeight;
                if (til > 0) {
                    if (!(this.hintView == null || this.loadingArea == null)) {
                        this.hintView.setTranslationY((float) (-til));
                        this.loadingArea.setTranslationY((float) (-til));
                    }
                    setCarouselProgress((float) til / (armMax - ((float) this.refreshHeight)));
                }
            }
        } else if (isEmotionalizationLottie()) {
            if (!this.headerReleasing && !this.refreshCompleted) {
                if (this.arrowView != null && this.pullLottieDrawable != null && this.loadingArea != null) {
                    this.arrowView.setVisibility(View.VISIBLE);
                    // The pull animation completes at this percent. Example: refreshHeight equal
                    // to the refreshing dimension gives 0.5; an override of 120 against a
                    // dimension of 80 gives 120 / 160 = 0.75.
                    float fullPullPercent = ((float) this.refreshHeight) / ((float) (DimenUtils.getDimen(R.dimen.homepage_refreshing_height) * 2));
                    // In immersive headers, the arrow's alpha follows the same progress as the
                    // animation, so the arrow appears only as the user pulls.
                    String headerType = String.valueOf(this.getView().getTag(R.id.home_special_header));
                    if (this.lastOffset <= 0.0f) {
                        this.pullLottieDrawable.setProgress(0.0f);
                        if ("header_immerse".equalsIgnoreCase(headerType) ||
                                "header_immerse_movie".equalsIgnoreCase(headerType)) {
                            arrowView.setAlpha(0.0f);
                        }
                    } else {
                        if (this.lastOffset >= fullPullPercent) {
                            this.pullLottieDrawable.setProgress(1.0f);
                            if ("header_immerse".equalsIgnoreCase(headerType) ||
                                    "header_immerse_movie".equalsIgnoreCase(headerType)) {
                                arrowView.setAlpha(1.0f);
                            }
                        } else {
                            this.pullLottieDrawable.setProgress(this.lastOffset / fullPullPercent);
                            if ("header_immerse".equalsIgnoreCase(headerType) ||
                                    "header_immerse_movie".equals(headerType)) {
                                arrowView.setAlpha(lastOffset / fullPullPercent);
                            }
                        }
                    }
                    this.arrowView.setImageDrawable(this.pullLottieDrawable);
                    return;
                }
            }
            if (this.headerReleasing || this.pullLottieDrawable == null || this.refreshCompleted) {
                super.onMoving(isDragging, percent, offset, height, maxDragHeight);
            }
        } else {
            // Default stage: the arrow shows only once percent divided by headerMaxHeight reaches
            // 0.7, and the superclass does the rest.
            if (percent / this.headerMaxHeight >= 0.7f) {
                if (!(this.arrowView == null || this.arrowView.getVisibility() != View.VISIBLE)) {
                    this.arrowView.setAlpha(1.0f);
                }
            } else if (!(this.arrowView == null)) {
                this.arrowView.setAlpha(0.0f);
            }
            super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }

    }

    /**
     * Cleans up and sets each state's look for custom stages; for the default stage it only clears
     * scrollHidden and otherwise defers to the superclass.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("StageRefreshHeader", "onStateChanged oldState:" + oldState + ",newState:" + newState);
        }
        // Returning to None restores the resting look: pull text, margins by type, hidden stage
        // card and movie views, image progress 0, and all release and completion flags cleared.
        if (newState == RefreshState.None) {
            // stageReset makes the reset run once; every other state handled below sets it back to
            // false.
            if (!this.stageReset) {
                this.scrollHidden = false;
                this.stageReset = true;
                if (this.hintView != null) {
                    if (isTitleStage()) {
                        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) EvneLorUtils.getTabbarTextSize(getContext()));
                        this.hintView.getPaint().setFakeBoldText(true);
                        if (this.loadingArea != null) {
                            ((MarginLayoutParams) this.loadingArea.getLayoutParams())
                                    .bottomMargin = 0;
                        }
                    } else if (isEmotionalizationLottie()) {
                        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getDp11());
                        this.hintView.getPaint().setFakeBoldText(false);
                        if (this.loadingArea != null) {
                            ((MarginLayoutParams) this.loadingArea.getLayoutParams())
                                    .bottomMargin = TextUtils.isEmpty(
                                    this.pullText) ? getDp10() : getDp24();
                        }
                    } else {
                        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getDp11());
                        this.hintView.getPaint().setFakeBoldText(false);
                        if (this.loadingArea != null) {
                            ((MarginLayoutParams) this.loadingArea.getLayoutParams())
                                    .bottomMargin = getDp24();
                        }
                    }
                    // The hint is shown here even for movie stages; the movie check below hides it
                    // again.
                    if (this.hintView.getVisibility() != View.VISIBLE) {
                        this.hintView.setVisibility(View.VISIBLE);
                    }
                    setmHintView(this.pullText);
                    this.hintView.setTranslationY(0f);
                    this.hintView.setAlpha(1f);
                }
                if (isMovieStage()) {
                    this.movieTitleView.setAlpha(0f);
                    this.movieSubtitleView.setAlpha(0f);
                    this.movieLottieView.setAlpha(0f);
                    this.hintView.setVisibility(View.GONE);
                }
                if (this.stageImageView != null && this.stageImageView.getVisibility() != View.VISIBLE) {
                    this.stageImageView.setVisibility(View.VISIBLE);
                }
                if (this.loadingArea != null) {
                    this.loadingArea.setTranslationY(0f);
                }
                setCarouselProgress(0);
                if (this.stageView != null) {
                    this.stageView.setTranslationY(0f);
                    this.stageView.setVisibility(View.GONE);
                    this.stageView.setAlpha(0f);
                }
                this.refreshTriggered = false;
                this.refreshCompleted = false;
                this.movieTransitionDone = false;
            }
            return;
        }
        // Rebuilds missing views first, because state changes can arrive before any drag has
        // created them.
        if (isCustomStage()) {
            // Cases are matched by RefreshState ordinal, so they depend on the enum's declaration
            // order; reordering the enum would silently change which branch runs.
            if (!(this.arrowView != null && this.hintView != null)
                    || (this.loadingArea == null || this.loadingArea.getLayoutParams() == null)) {
                initView();
                setBgColor(bgColor);
            }
            // 按 RefreshState 的序号分支
            switch (newState.ordinal()) {
                // Shows the pull text and sets the hint style and loading margin for the stage
                // type; for movie stages it swaps the hint for the movie title and subtitle unless
                // the header is immersive.
                case 1:
                    this.stageReset = false;
                    resetHeaderState();
                    if (this.hintView != null) {
                        if (this.arrowView != null) {
                            this.arrowView.setVisibility(View.VISIBLE);
                        }
                        this.hintView.setVisibility(View.VISIBLE);
                        this.hintView.setAlpha(1f);
                        setmHintView(this.pullText);
                        if (isTitleStage()) {
                            this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) EvneLorUtils.getTabbarTextSize(getContext()));
                            this.hintView.getPaint()
                                    .setFakeBoldText(true);
                            if (this.loadingArea != null) {
                                ((MarginLayoutParams) this.loadingArea.getLayoutParams()).bottomMargin = 0;
                            }
                        } else if (isEmotionalizationLottie()) {
                            this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getDp11());
                            this.hintView.getPaint().setFakeBoldText(false);
                            if (this.loadingArea != null) {
                                ((MarginLayoutParams) this.loadingArea.getLayoutParams())
                                        .bottomMargin = TextUtils.isEmpty(
                                        this.pullText) ? getDp10() : getDp24();
                            }
                        } else {
                            if (!(isMovieDefault() || isMovieEmotionalization())) {
                                this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getDp11());
                                this.hintView.getPaint().setFakeBoldText(false);
                                if (this.loadingArea != null) {
                                    ((MarginLayoutParams) this.loadingArea.getLayoutParams())
                                            .bottomMargin = getDp24();
                                }
                            } else {
                                this.hintView.setVisibility(View.GONE);
                                // In non-immersive movie mode, the titles get their texts and the
                                // arrow is hidden; the immersive mode hides the titles and keeps
                                // the arrow.
                                if (!"header_immerse".equals(String.valueOf(this.getTag(R.id.home_special_header)))) {
                                    this.movieTitleView.setText(this.movieTitleText);
                                    this.movieSubtitleView.setText(this.movieSubtitleText);
                                    this.movieSubtitleView.setTextColor(Color.parseColor("#80ffffff"));
                                    this.arrowView.setVisibility(View.GONE);
                                } else {
                                    this.movieTitleView.setAlpha(0f);
                                    this.movieSubtitleView.setAlpha(0f);
                                    this.arrowView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    setCarouselProgress(0);
                    if (this.stageView != null) {
                        this.stageView.setVisibility(View.GONE);
                        this.stageView.setAlpha(0f);
                    }
                    break;
                case 3:
                case 13:
                    if (isMovieDefault() || isMovieEmotionalization()) {
                        this.movieTitleView.setAlpha(0f);
                        this.movieSubtitleView.setAlpha(0f);
                        this.movieLottieView.setAlpha(0f);
                    }
                    break;
                case 5:
                    // Skipped when coming from ReleaseToRefresh, so the look set by that state is
                    // kept; otherwise it shows the refresh text with type-specific styling.
                    if (oldState != RefreshState.ReleaseToRefresh) {
                        this.stageReset = false;
                        resetHeaderState();
                        if (this.hintView != null) {
                            this.hintView.setVisibility(View.VISIBLE);
                            this.hintView.setAlpha(1f);
                            setmHintView(this.refreshText);
                            if (isTitleStage()) {
                                this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) EvneLorUtils.getTabbarTextSize(getContext()));
                                this.hintView.getPaint().setFakeBoldText(true);
                                if (this.loadingArea != null) {
                                    ((MarginLayoutParams) this.loadingArea.getLayoutParams()).bottomMargin = 0;
                                }
                            } else if (isEmotionalizationLottie()) {
                                this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getDp11());
                                this.hintView.getPaint().setFakeBoldText(false);
                                if (this.loadingArea != null) {
                                    ((MarginLayoutParams) this.loadingArea.getLayoutParams())
                                            .bottomMargin = TextUtils.isEmpty(
                                            this.refreshText) ? getDp10() : getDp24();
                                }
                            } else if (!(isMovieDefault() || isMovieEmotionalization())) {
                                this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getDp11());
                                this.hintView.getPaint().setFakeBoldText(false);
                                if (this.loadingArea != null) {
                                    ((MarginLayoutParams) this.loadingArea.getLayoutParams())
                                            .bottomMargin = getDp24();
                                }
                            } else {
                                this.hintView.setVisibility(View.GONE);
                            }
                        }
                        setCarouselProgress(0);
                        if (this.stageView != null) {
                            this.stageView.setVisibility(View.GONE);
                            this.stageView.setAlpha(0f);
                        }
                    }
                    break;
                // On release, the title stage shows its card, other non-movie stages show the
                // stage text as the hint, and movie stages switch to the release title.
                case 7:
                    this.stageReset = false;
                    resetHeaderState();
                    if (this.hintView != null) {
                        if (isTitleStage()) {
                            this.hintView.setVisibility(View.GONE);
                            if (this.loadingArea != null) {
                                ((MarginLayoutParams) this.loadingArea.getLayoutParams()).bottomMargin = 0;
                            }
                            if (this.stageView != null) {
                                this.stageView.setVisibility(View.VISIBLE);
                                this.stageView.setTranslationY(0f);
                            }
                        } else if (!(isMovieDefault() || isMovieEmotionalization())) {
                            this.hintView.setVisibility(View.VISIBLE);
                            this.hintView.setAlpha(1f);
                            setmHintView(this.stageText);
                        } else {
                            this.movieSubtitleView.setAlpha(0f);
                            this.movieTitleView.setText(this.movieReleaseTitle);
                        }
                    }
                    setCarouselProgress(1);
                    // Makes later onMoving frames move the hint and loading area with the
                    // retracting header.
                    this.refreshTriggered = true;
                    // Unboxing waits for the pull animation to play to its end before fading out
                    // and opening the second level; if it is already at the last frame, it does so
                    // at once.
                    if (isUnboxingStage() && !isTitleStage() && this.pullLottieDrawable != null) {
                        if ((this.pullLottieDrawable.getFrame()) < this.pullLottieDrawable.getMaxFrame()) {
                            this.pullLottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    StageRefreshHeader.this.fadeOutStage(refreshLayout);
                                    // The listener removes itself and all others after the first
                                    // end, so a later resume does not fade out again.
                                    StageRefreshHeader.this.pullLottieDrawable.removeAllAnimatorListeners();
                                }
                            });
                            this.pullLottieDrawable.resumeAnimation();
                        } else {
                            fadeOutStage(refreshLayout);
                        }
                    } else if (!(isMovieDefault() || isMovieEmotionalization())) {
                        fadeOutStage(refreshLayout);
                    }
                    break;
                // Movie stages open the second level here, and movieTransitionDone stops onMoving
                // from forcing the last frame again.
                case 8:
                    if (isMovieDefault() || isMovieEmotionalization()) {
                        this.movieTransitionDone = true;
                        this.movieTitleView.setAlpha(0f);
                        this.movieSubtitleView.setAlpha(0f);
                        this.movieLottieView.setAlpha(0f);
                        if (this.refreshKernel != null) {
                            OnTwoLevelListener listener = this.twoLevelListener;
                            this.refreshKernel.startTwoLevel(listener == null || listener.onTwoLevel(refreshLayout));
                        }
                    }
                    break;
                // While the refresh runs, the hint and arrow are hidden and the loading animation
                // starts; refreshCompleted makes onMoving defer to the superclass until the next
                // reset.
                case 11:
                    this.refreshCompleted = true;
                    this.stageReset = false;
                    resetHeaderState();
                    if (this.hintView != null) {
                        this.hintView.setVisibility(View.GONE);
                        setmHintView(this.refreshText);
                    }
                    showLoading(true);
                    setCarouselProgress(0);
                    if (this.arrowView != null) {
                        this.arrowView.setVisibility(View.GONE);
                    }
                    if (this.loadingArea != null) {
                        this.loadingArea.setAlpha(1f);
                    }
                    if (this.stageView != null) {
                        this.stageView.setVisibility(View.GONE);
                        this.stageView.setAlpha(0f);
                    }
                    if (this.movieTitleView != null && this.movieSubtitleView != null) {
                        this.movieTitleView.setAlpha(0f);
                        this.movieSubtitleView.setAlpha(0f);
                        this.movieLottieView.setAlpha(0f);
                    }
                    break;
                // Undoes fadeOutStage: fades the outer view and the content children back to
                // opaque over the same half duration, and stops an unboxing animation that may
                // still be playing.
                case 16:
                    if (isMovieDefault() || isMovieEmotionalization()) {
                        this.movieTitleView.setAlpha(0f);
                        this.movieSubtitleView.setAlpha(0f);
                        this.movieLottieView.setAlpha(0f);
                    }
                    if (isUnboxingStage() && !isTitleStage()) {
                        if (this.pullLottieDrawable != null) {
                            this.pullLottieDrawable.cancelAnimation();
                        }
                    }
                    if (getView() != this) {
                        getView().animate().alpha(1f).setDuration(animationDuration / 2);
                    }
                    if (this.contentLayout != null) {
                        for (int i = 0; i < this.contentLayout.getChildCount(); i++) {
                            if (this.contentLayout.getChildAt(i) != null) {
                                this.contentLayout.getChildAt(i).animate().alpha(1f)
                                        .setDuration(animationDuration / 2);
                            }
                        }
                    }

                    this.refreshTriggered = false;
                    break;
            }
            // Tracking runs after the view changes: 1 for this state, 0 for a pull starting from
            // None, and 2 for release.
            switch (newState.ordinal()) {
                case 11:
                    trackRefresh(1, refreshLayout);
                    break;
                case 1:
                    if (oldState == RefreshState.None) {
                        trackRefresh(0, refreshLayout);
                    }
                    break;
                case 7:
                    trackRefresh(2, refreshLayout);
                    break;
            }
        } else {
            // Clears scrollHidden on the same ordinal-1 state that custom stages use for the pull,
            // so the default stage shows its background again.
            if (newState.ordinal() == 1) {
                this.scrollHidden = false;
            }
            super.onStateChanged(refreshLayout, oldState, newState);
        }
    }

    public final boolean isMovieEmotionalization() {
        return "movieEmotionalizationLottie".equalsIgnoreCase(this.stageType);
    }

    public final boolean isMovieStage() {
        return isMovieDefault() || isMovieEmotionalization();
    }

    /**
     * True for every type other than "default", including title, unboxing, carousel, the emotional
     * stage and both movie types.
     */
    public final boolean isCustomStage() {
        return !"default".equalsIgnoreCase(this.stageType);
    }

    /**
     * Needs both a custom stageType and the "title" display type from setStage.
     */
    public final boolean isTitleStage() {
        return isCustomStage() && "title".equalsIgnoreCase(this.stageDisplayType);
    }

    @Override
    public void setBgColor(int color) {
        // The immersive movie header shows no background while the parent refresh layout is closed
        // or in the second level, so the call is ignored in those states.
        if (getParent() != null && (getParent() instanceof YKSmartRefreshLayout)) {
            RefreshState rstate = ((YKSmartRefreshLayout) this.getParent()).getState();
            // 闭合状态/二楼态, 标题栏不设背景色
            if ("header_immerse_movie".equals(String.valueOf(this.getTag(R.id.home_special_header)))
                    && (RefreshState.TwoLevel == rstate || RefreshState.None == rstate)) {
                return;
            }
        }
        // While sorting is enabled on the home entry and scrollHidden is true, the color is only
        // stored; it is applied later when setBgColor(bgColor) runs after a rebuild or after
        // scrollHidden is cleared.
        if (this.getContext() instanceof HomePageEntry && SortStateUtils.isSortEnabled((HomePageEntry) this.getContext())) {
            if (!scrollHidden) {
                super.setBgColor(color);
            } else {
                this.bgColor = color;
            }
        } else if (SortStateUtils.isSortMode()) {
            super.setBgColor(Color.TRANSPARENT);
        } else {
            super.setBgColor(color);
        }
    }

    public void setEmotionalizationLottieRefreshingHeight(int height) {
        this.emotionalizationRefreshingHeight = height;
    }

    public void setImg(String img) {
        this.imageUrl = img;
    }

    public void setIntroLottieComposition(LottieComposition lottieComposition) {
        if (this.introLottieDrawable == null) {
            this.introLottieDrawable = new ScaledLottieDrawable();
        }
        this.introLottieDrawable.setComposition(lottieComposition);
        // The intro animation is drawn at 0.48 scale; getGuideLottieHeightPx reports its height
        // after that scaling.
        this.introLottieDrawable.setScale(0.48f);
    }

    public void setIntroText(String text) {
        this.introText = text;
    }

    /**
     * Builds the views first if needed, because the loading view exists only after initView.
     */
    public void setLoadingLottie(String lottieUrl) {
        if (this.arrowView == null) {
            initView();
        }
        YKLoading yKLoading = (YKLoading) findViewById(R.id.loading);
        if (yKLoading != null) {
            yKLoading.setLottieDrawable(lottieUrl);
        }
    }

    /**
     * An empty or null text falls back to the stage default, which depends on the stageType set at
     * the time of the call.
     */
    public void setPullText(String pullText) {
        if (!TextUtils.isEmpty(pullText)) {
            this.pullText = pullText;
        } else {
            this.pullText = getDefaultPullText();
        }
    }

    /**
     * resetHeaderState overwrites this value on most state changes.
     */
    public void setRefreshHeight(int refreshHeight) {
        this.refreshHeight = refreshHeight;
    }

    public void setRefreshText(String refreshText) {
        if (!TextUtils.isEmpty(refreshText)) {
            this.refreshText = refreshText;
        } else {
            this.refreshText = getDefaultRefreshText();
        }
    }

    public void setScrollHidden(boolean scrollHidden) {
        this.scrollHidden = scrollHidden;
    }

    /**
     * Copies a stage configuration into the header; a null stage changes nothing. The displayed
     * time wraps end hours past 24, so start 20 and end 26 are shown as starting at 20:00 and
     * ending at 2, while stageEndHour keeps 26 for getCurrentTitle.
     */
    public void setStage(HomeTabSecondStageDelegate.Stage stage) {
        if (stage != null) {
            setIntroText(stage.introText);
            setPullText(stage.pullText);
            setRefreshText(stage.refreshText);
            setStageText(stage.text);
            this.stageDisplayType = stage.openBoxStageType;
            this.stageLogoUrl = stage.logoImg;
            StringBuilder timeBuilder = new StringBuilder().append(stage.startTime).append(":00-");
            this.stageTimeText = MiscUtils.appendTime(timeBuilder, stage.endTime > 24
                    ? stage.endTime - 24 : stage.endTime, ":00");
            this.stageEndHour = stage.endTime;
            // Copies the seven weekday titles in Sunday-first order, the same order
            // getCurrentTitle uses.
            String[] strArr = this.weekdayTexts;
            strArr[0] = stage.weekday_0;
            strArr[1] = stage.weekday_1;
            strArr[2] = stage.weekday_2;
            strArr[3] = stage.weekday_3;
            strArr[4] = stage.weekday_4;
            strArr[5] = stage.weekday_5;
            strArr[6] = stage.weekday_6;
        }
    }

    public void setStageText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.stageText = text;
        } else {
            // With no stage text, the Chinese "welcome to the second level" text is used.
            this.stageText = "欢迎进入二楼";
        }
    }

    /**
     * A real type change removes all child views and nulls arrowView, which makes the next drag,
     * state change or intro call rebuild them for the new type; setting the same type again keeps
     * the views.
     */
    public void setStageType(String stageType) {
        if (!this.stageType.equalsIgnoreCase(stageType)) {
            removeAllViews();
            this.arrowView = null;
        }
        this.stageType = stageType;
    }

    public void setTextColor(int color) {
        // Integer.MAX_VALUE and 0 mean "no color", so the current color is kept and applied again.
        if (!(color == Integer.MAX_VALUE || color == 0)) {
            this.textColor = color;
        }
        if (isCustomStage() && this.hintView != null) {
            this.hintView.setTextColor(this.textColor);
        }
    }

    public final boolean isUnboxingStage() {
        return "unboxing".equalsIgnoreCase(this.stageType);
    }

    //重置函数
    public void resetHeaderState() {
        // Shared reset used before most state looks: it stops the intro animation, hides and
        // clears the hint, sets the loading margin by type, restores the default refreshing height
        // and clears headerReleasing.
        if (this.introLottieDrawable != null) {
            this.introLottieDrawable.cancelAnimation();
        }
        if (this.hintView != null) {
            this.hintView.setVisibility(View.GONE);
            setmHintView("");
        }
        if (!(this.loadingArea == null || this.loadingArea.getLayoutParams() == null)) {
            // The emotional stage uses the small 10-unit margin when it has no pull text, leaving
            // no gap for a hint; otherwise 24 units.
            if (isEmotionalizationLottie()) {
                ((MarginLayoutParams) this.loadingArea.getLayoutParams()).bottomMargin = TextUtils
                        .isEmpty(this.pullText) ?
                        getDp10() : getDp24();
            } else {
                ((MarginLayoutParams) this.loadingArea.getLayoutParams()).bottomMargin = getDp24();
            }
        }
        this.refreshHeight = getDefaultRefreshingHeight();
        this.headerReleasing = false;
    }

    public void setMovieTexts(String title, String subTitle, String releaseTitle) {
        // Spaces in the title and release title are replaced by a special character through
        // MiscUtils; the subtitle is kept as given.
        this.movieTitleText = MiscUtils.replaceSpaces(title, " ", "\ue707");
        this.movieSubtitleText = subTitle;
        this.movieReleaseTitle = MiscUtils.replaceSpaces(releaseTitle, " ", "\ue707");
    }

    /**
     * The emotional stage draws its pull animation at full scale, and other stages at 0.48.
     */
    public void setPullLottie(LottieComposition lottieComposition, int pullOffset) {
        if (this.pullLottieDrawable == null) {
            this.pullLottieDrawable = new ScaledLottieDrawable();
        }
        try {
            this.pullLottieDrawable.setComposition(lottieComposition);
            if (isEmotionalizationLottie()) {
                this.pullLottieDrawable.setScale(1.0f);
            } else {
                this.pullLottieDrawable.setScale(0.48f);
            }
            // Example: a pullOffset of 600 against a 2000 duration gives a threshold of 0.3. Any
            // exception is swallowed and leaves refreshThreshold at its previous value.
            this.refreshThreshold = ((float) pullOffset) / lottieComposition.getDuration();
        } catch (Exception exception) {
        }
    }

    /**
     * 按 carousel / unboxing 类型更新刷新高度与图片尺寸
     */
    public void updateStageLayout(int carouselHeight, int Width, int totalHeight) {
        // Carousel sizes come in dp and become pixels: refreshHeight from the carousel height,
        // progressRatio as the pixel width over totalHeight, and the image height as the
        // difference plus 10.
        if ("carousel".equalsIgnoreCase(this.stageType)) {
            // A missing width, or one not larger than the carousel height, is replaced by 100.
            if (carouselHeight == 0 || Width == 0 || Width <= carouselHeight) {
                Width = 100;
            }
            // The carousel height is raised to at least 81 dp. Example: 60 and 120 become 81 and
            // 120, so the image is 39 + 10 = 49 dp tall.
            if (carouselHeight < 81) {
                carouselHeight = 81;
            }
            refreshHeight = ViewUtils.dpToPx(getContext(), carouselHeight);
            progressRatio = ((float) ViewUtils.dpToPx(getContext(),
                    Width)) / totalHeight;
            int diff = Width - carouselHeight;
            stageImageHeight = ViewUtils.dpToPx(getContext(), (diff + 10));
            stageImageOffset = stageImageHeight / 2;
            // Applies the new height and offset at once if the image view already exists;
            // otherwise initView keeps the stored values.
            if (stageImageView != null) {
                stageImageView.getLayoutParams().height = stageImageHeight;
                stageImageView.setTranslationY(stageImageOffset);
            }
        }
        if (isUnboxingStage()) {
            // Unboxing uses the same 81 dp minimum, and a progressRatio of 1 places the
            // second-level threshold at a full pull.
            int unboxingHeight = carouselHeight >= 81 ? carouselHeight : 81;
            refreshHeight = ViewUtils.dpToPx(getContext(), unboxingHeight);
            progressRatio = 1;
        }
    }

    /**
     * Colors given as strings are ignored; only the int overload changes the background.
     */
    @Override
    public void setBgColor(String bgColor) {
    }
}
