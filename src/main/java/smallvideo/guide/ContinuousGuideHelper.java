/*
 * Decides when a vertical short-video feed shows three guides and starts them: a pull-up hint that
 * animates a RecyclerView offset, a bottom card announcing the next video inflated from a
 * ViewStub, and a back guide inflated from a second stub that scrolls the list. getInstance lazily
 * creates a shared helper that holds all of this state. Per-guide limits live in preferences. They
 * are cached in Integer fields, where null means not loaded yet, and are written back when a guide
 * is shown or its chance is spent. canShow*Guide checks flags, blocking conditions and the
 * remaining allowance and loads thresholds; shouldShow*Guide then compares the playback position
 * with those thresholds. guideState and isAnimating keep the guides from overlapping, and
 * exposures and clicks go through reportEvent and reportExposure.
 */
package smallvideo.guide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.animation.interpolator.CubicBezierInterpolator;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.context.AppContext;
import app.feed.util.ImageUrlCache;
import pay.util.PayUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.core.feed.smallvideo.interactive.GuideTask;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.ConfigHolder;
import app.ad.log.DateUtils;
import app.feed.util2.FeedItemUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.resource.util.DimenUtils;
import app.core.stats.StatsReporter;
import app.core.stats.config.StatsConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log3.ViewUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.widget.SmallVideoGuideLayout;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fields are public and are read and written by the separate listener classes; for example,
 * GuideAnimatorListener clears topGuideAnimator and sets lastGuideAction.
 */
public class ContinuousGuideHelper {
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built helper. reset
     * sets it to null, so the next getInstance builds a new helper and reads the config switches
     * again.
     */
    public static volatile ContinuousGuideHelper instance;
    /**
     * Root handed to the bottom GuideTask, with the inflated card's parent as the fallback when
     * this is null. It is also the layout from which a running pull-up lottie view is removed.
     */
    public ViewGroup bottomParent;
    public RecyclerView recyclerView;
    /**
     * Expected to be the bottom card's ViewStub. Once inflated, the stub no longer has a parent,
     * so a later createBottomGuideTask returns null and the card is built once per stub.
     */
    public View bottomView;
    /**
     * Weak reference to the inflated bottom card; showBackGuideView uses it to slide the card away
     * when the back guide starts while the card is in state 2.
     */
    public WeakReference<ViewGroup> bottomGuideRef;
    /**
     * ViewStub of the back guide, inflated by showBackGuideView.
     */
    public View stubView;
    public WeakReference<ViewGroup> topGuideRef;
    /**
     * Pull-up animators. showBackGuideView cancels both when it interrupts a pull-up, and
     * showPullUpGuide starts a new scroll only while scrollAnimator is null.
     */
    public ValueAnimator topFadeAnimator;
    public ValueAnimator scrollAnimator;
    public ValueAnimator stayAnimator;
    /**
     * Slide-out animation of the bottom card. animateBottomGuide does nothing while this is set,
     * and its end listener clears it.
     */
    public ValueAnimator bottomAnimator;
    /**
     * Fade-in of the back guide. While non-null it blocks another showBackGuideView, until
     * GuideAnimatorListener clears it at the end.
     */
    public ValueAnimator topGuideAnimator;
    /**
     * Fade-out of the back guide. Once set, dismissBackGuide and GuideRetryRunnable start no
     * second fade.
     */
    public ValueAnimator guideFadeAnimator;
    /**
     * Item now playing. While it is null, isGuideBlocked is true and isDeadlineReached is false,
     * so no guide can be offered.
     */
    public FeedItemValue currentItem;
    /**
     * Item that analytics events describe, set by updateShouldHide.
     */
    public FeedItemValue previousItem;
    public WeakReference<GenericFragment> fragmentRef;
    public String bottomTitle;
    public String bottomCoverUrl;
    /**
     * Taken from FeedUtils.isHorizontal. When false, animateBottomGuideLayout resizes the card,
     * its title margin and its cover with the v2 dimensions.
     */
    public boolean useCompactLayout;
    public boolean isBlocked;
    public boolean stayGuideBlocked;
    /**
     * Set by setGuideState the first time each guide shows, and never cleared in this class;
     * canShow*Guide refuses a guide once its flag is set. canShowStayGuide sets backShown itself,
     * even when it then returns false.
     */
    public boolean pullUpShown;
    public boolean bottomShown;
    public boolean backShown;
    public boolean shouldHideGuide;
    /**
     * When true, the first pull-up skips the wait measured by isDeadlineReached.
     */
    public boolean firstInBypass;
    /**
     * Start of the first pull-up wait, stamped by the first canShowPullUpGuide call; 0 means not
     * stamped yet.
     */
    public long deadlineStartTime;
    /**
     * Time the bottom card finished sliding out. stopShowBottomPullUp leaves the daily allowance
     * unchanged for calls within 800 ms of it.
     */
    public long lastBottomDismissTime;
    public String bottomBgUrl;
    /**
     * Last guide action recorded, such as backswipeup, swipeupnextone or swipeupnextoneclean.
     * stopShowBottomPullUp clears it when no guide state is positive.
     */
    public String lastGuideAction;
    public String backBgUrl;
    public boolean canShowPullUp;
    /**
     * 0 means no guide, 2 a bottom card (isBackState), 3 the back guide, and 1 is read as the
     * pull-up state. The constructor creates it.
     */
    public AtomicInteger guideState;
    public boolean canShowBottomUp;
    public boolean canShowStay;
    /**
     * Once true, isGuideBlocked stays true. stopShowBottomPullUp and a tap on the bottom card set
     * it, and nothing in this class clears it.
     */
    public boolean guideHandled;
    public GuideTask.Action pendingGuide;
    /**
     * Null means the pull-up counts must be loaded. updateFeedItem clears it, so
     * canShowPullUpGuide loads them again for each item.
     */
    public Integer pullUpTodayCanShow; // 今日可以显示的次数（配置）
    /**
     * Action of the bottom GuideTask. It is told through onAnimationEnd when the card's slide-out
     * ends, then cleared.
     */
    public GuideTask.Action bottomGuideCallback;
    public Integer pullUpTotalShown; // 总共显示次数
    public Integer pullUpTodayShown; // 今日已经显示的次数
    /**
     * Start value of the pull-up scroll animation: 80% of the screen height, set once a positive
     * pull-up threshold loads. A 2000 px screen gives 1600.
     */
    public int pullUpOffset;
    public boolean isFirstPullUp;
    public boolean isFirstInFeed;
    /**
     * Wait before the first pull-up, in ms, read once from remote config; 3000 when missing or not
     * digits only. 0 turns the wait off.
     */
    public int deadlineMillis;
    /**
     * Milliseconds of playback when pullUpIsPercent is false, a percent of the duration when true;
     * -1 means no usable threshold.
     */
    public Integer pullUpThreshold;
    public boolean pullUpIsPercent;
    /**
     * Bottom-card counts cached from preferences. updateFeedItem clears the two today values, so
     * loadBottomConfig reads them again.
     */
    public Integer bottomTodayShown;
    public Integer bottomTodayCanShow;
    public Integer bottomTotalShown;
    public String postTipTitle;
    /**
     * Same encoding as pullUpThreshold, with bottomIsPercent choosing between ms and percent. It
     * is loaded once unless forced.
     */
    public Integer bottomThreshold;
    /**
     * Minimum video duration in ms for the bottom card; shorter videos never get it. Null means no
     * limit.
     */
    public Integer bottomTimeLimit;
    public boolean bottomIsPercent;
    /**
     * Back-guide shows left today, from loadGuideCounts. showBackGuideView lowers it by one per
     * show.
     */
    public Integer stayDailyLimit;
    public Integer stayTotalShown; // 总共显示次数
    public Integer stayTodayShown; // 今日已经显示的次数
    /**
     * Optional text for the back guide's svf_guide_next view, read from preferences by
     * canShowStayGuide.
     */
    public String stayToastTitle;
    /**
     * utparam value cached by the first reportExposure that runs with stats enabled. An empty
     * string means the lookup found none, and it is not repeated.
     */
    public String utParam = null;
    /**
     * Set while a guide is being set up or animated. While set, both shouldShow checks return
     * false and isBlockingTouch reports true.
     */
    public AtomicBoolean isAnimating = new AtomicBoolean(false);

    public ContinuousGuideHelper() {
        // guideState is still null here, so setGuideState creates the AtomicInteger at 0; state 0
        // sets no shown flag.
        setGuideState(0);
    }

    /**
     * Reports a pull-up exposure or click with today's count and the total count, each plus one,
     * so a first show sends count_td 1. Nothing is sent before the pull-up counts have loaded.
     */
    public static void reportPullUp(ContinuousGuideHelper helper, ViewGroup viewGroup, boolean isClick) {
        if (helper.pullUpTodayShown != null && helper.pullUpTotalShown != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("count_td", String.valueOf(helper.pullUpTodayShown.intValue() + 1));
            hashMap.put("count_all", String.valueOf(helper.pullUpTotalShown.intValue() + 1));
            FeedItemValue feedItemValue = helper.previousItem;
            String actionType = isClick ? "default_click_only" : "default_exposure_only";
            WeakReference<GenericFragment> fragmentRef2 = helper.fragmentRef;
            helper.reportEvent(feedItemValue, "plzswipeup", hashMap, actionType, fragmentRef2 != null ? fragmentRef2.get() : null);
        }
    }

    /**
     * Cancels four of the animators and drops every view, item and fragment reference. It also
     * clears the singleton, so the next getInstance builds a fresh helper; this object's counts
     * and flags are left as they are.
     */
    public void reset() {
        ValueAnimator valueAnimator = topFadeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            topFadeAnimator = null;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        if (stayAnimator != null) {
            stayAnimator.cancel();
            stayAnimator = null;
        }
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
            bottomAnimator = null;
        }
        currentItem = null;
        previousItem = null;
        bottomView = null;
        if (bottomGuideRef != null) {
            bottomGuideRef.clear();
            bottomGuideRef = null;
        }
        stubView = null;
        if (topGuideRef != null) {
            topGuideRef.clear();
            topGuideRef = null;
        }
        recyclerView = null;
        bottomParent = null;
        if (fragmentRef != null) {
            fragmentRef.clear();
            fragmentRef = null;
        }
        instance = null;
    }

    /**
     * Resolves the bottom-card and back-guide background images through ImageUrlCache;
     * loadBackground logs and skips when a result is empty.
     */
    public void loadBackgroundUrls() {
        bottomBgUrl = ImageUrlCache.resolveUrl("https://gw.alicdn.com/tfs/TB1lI.TJO_1gK0jSZFqXXcpaXXa-1125-570.png");
        backBgUrl = ImageUrlCache.resolveUrl("https://gw.alicdn.com/tfs/TB1iCAZalBh1e4jSZFhXXcC9VXa-891-279.png");
    }


    /**
     * Double-checked locking. The outer check avoids the lock once the helper is built, and the
     * inner one stops two threads from both building and configuring a helper.
     */
    public static ContinuousGuideHelper getInstance() {
        if (instance == null) {
            synchronized (ContinuousGuideHelper.class) {
                if (instance == null) {
                    instance = new ContinuousGuideHelper();
                    // Guide switches are read only when a helper is built, so only a reset picks
                    // up new values.
                    ConfigHolder configHolder = ConfigHolder.INSTANCE;
                    instance.canShowPullUp = configHolder.canShowPullUp();
                    instance.canShowBottomUp = configHolder.canShowBottomUp();
                    instance.canShowStay = configHolder.canShowStay();

                    // The first-time preference is written as "0" below, so only a helper built
                    // while that preference is empty gets the first pull-up and its wait.
                    if (instance.canShowPullUp && TextUtils.isEmpty(ShortVideoUtils.getStringPref("isFirstTimeInFeeds"))) {
                        instance.isFirstPullUp = true;
                        instance.isFirstInFeed = true;
                        ConfigStore configStore = configHolder.remoteConfig;
                        configStore.ensureLoaded();
                        String waitTime = configStore.configs.get("pullUpGuideWaitTime");
                        // Example: a config value "5000" waits 5000 ms, while "5s" or a missing
                        // value falls back to 3000 ms.
                        instance.deadlineMillis = !TextUtils.isEmpty(waitTime) && TextUtils.isDigitsOnly(waitTime) ? Integer.parseInt(waitTime) : 3000;
                        ShortVideoUtils.putStringPref("isFirstTimeInFeeds", "0");
                        if (Logger2.DEBUG) {
                            Log.e("ContinuousGuideHelper", "Can show pull up in first time in short video!");
                        }
                    }
                    if (Logger2.DEBUG) {
                        Log.e("ContinuousGuideHelper", "canShowPullUp: " + instance.canShowPullUp + " canShowBottomUp: " + instance.canShowBottomUp + " canShowStay: " + instance.canShowStay);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Reads guideState without a null check, so it relies on the constructor having created it.
     */
    public boolean isPullUpState() {
        return guideState.get() == 1;
    }

    /** A guide (pull-up, bottom or back) is showing. */
    public boolean isGuideShowing() {
        return guideState != null && guideState.get() != 0;
    }

    /** A guide animation is running, and the page takes no gestures meanwhile. */
    public boolean isBlockingTouch() {
        return isAnimating.get();
    }

    /** The showing guide was dismissed: its animation ends and no guide state is left. */
    public void onGuideDismissed() {
        // Stops the pull-up part first, then forces the state to idle whichever guide was showing,
        // and clears the animation flag.
        stopBottomPullUp();
        if (guideState != null) {
            guideState.set(0);
        }
        isAnimating.set(false);
    }

    /** Stops the bottom pull-up guide: its animation ends and the pull-up state is left. */
    public void stopBottomPullUp() {
        ValueAnimator animator = bottomAnimator;
        if (animator != null) {
            // cancel on a started ValueAnimator still calls onAnimationEnd, so the listener from
            // animateBottomGuide removes the card and stamps lastBottomDismissTime.
            bottomAnimator = null;
            animator.cancel();
        }
        if (guideState != null) {
            // Only moves 1 to 0; a bottom card (2) or back guide (3) keeps its state.
            guideState.compareAndSet(1, 0);
        }
    }

    /**
     * Expected to be the bottom card's ViewStub; createBottomGuideTask builds nothing from any
     * other view.
     */
    public void setBottomView(View bottomView) {
        if (Logger2.DEBUG) {
            Log.e("ContinuousGuideHelper", "Set bottom view: " + bottomView);
        }
        this.bottomView = bottomView;
    }

    /**
     * Records the item for analytics and decides whether guides stay hidden for it. A
     * password-shared item always hides them. Friend and follower shares hide them unless the
     * viewer follows the uploader, and a null or any other share state shows them.
     */
    public void updateShouldHide(FeedItemValue feedItemValue) {
        previousItem = feedItemValue;
        boolean hideGuide = false;
        if (feedItemValue != null) {
            String shareState = feedItemValue.shareState;
            if (shareState == null) {
                hideGuide = false;
            } else if ("password".equals(shareState)) {
                hideGuide = true;
            } else if (shareState.equals("friend")) {
                // With an uploader, following is checked by the uploader's id. Without one, the
                // follow DTO decides, and a missing DTO hides the guide.
                UploaderDTO uploaderDTO = feedItemValue.uploader;
                if (uploaderDTO == null) {
                    FollowDTO followDTO = feedItemValue.follow;
                    if (followDTO != null) {
                        hideGuide = !followDTO.isFollowed;
                    } else {
                        hideGuide = true;
                    }
                } else {
                    hideGuide = !SmallVideoUtils.isFollowing(uploaderDTO.getId());
                }
            } else if (shareState.equals("follower")) {
                UploaderDTO uploaderDTO = feedItemValue.uploader;
                if (uploaderDTO == null) {
                    // Follower shares read isFollow, where friend shares above read isFollowed.
                    FollowDTO followDTO = feedItemValue.follow;
                    if (followDTO != null) {
                        hideGuide = !followDTO.isFollow;
                    } else {
                        hideGuide = true;
                    }
                } else {
                    hideGuide = !SmallVideoUtils.isFollowing(uploaderDTO.getId());
                }
            }
        }
        // Read by isGuideBlocked, so true blocks all three guides for this item.
        shouldHideGuide = hideGuide;
    }

    /**
     * Fetches bgUrl asynchronously and sets the drawable as the view's background when it arrives.
     */
    public final void loadBackground(View view, String bgUrl) {
        if (!TextUtils.isEmpty(bgUrl)) {
            ImageRequest request = ImageLoader.getInstance().load(bgUrl);
            request.listener = new EventHandler() {
                @Override
                public boolean onHappen(Event2 event2) {
                    ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event2;
                    if (view != null && imageSuccessEvent != null && imageSuccessEvent.drawable != null) {
                        if (Logger2.DEBUG) {
                            MiscUtils.logPair(MiscUtils.newBuilder("onHappen: load remote pic "), bgUrl, " from sdcard", "ContinuousGuideHelper");
                        }
                        view.setBackground(imageSuccessEvent.drawable);
                    }
                    // Returns true for every event, whether or not a background was set.
                    return true;
                }
            };
            request.fetch();
        } else if (Logger2.DEBUG) {
            Log.e("ContinuousGuideHelper", "loadLocalBackground: bg is not downloaded");
        }
    }

    /**
     * Stores the new item, plus its title, cover and orientation for the bottom card. It clears
     * the pull-up allowance and the bottom-card today counts, which canShowPullUpGuide and
     * loadBottomConfig load again when null; totals and thresholds stay cached.
     */
    public void updateFeedItem(FeedItemValue feedItemValue) {
        currentItem = feedItemValue;
        bottomTitle = FeedUtils.getTitle(feedItemValue);
        bottomCoverUrl = feedItemValue == null ? null : feedItemValue.img;
        useCompactLayout = FeedUtils.isHorizontal(feedItemValue);
        pullUpTodayCanShow = null;
        stayTodayShown = null;
        bottomTodayShown = null;
        bottomTodayCanShow = null;
    }

    public void setAnimating() {
        isAnimating.set(true);
    }


    /**
     * Creates guideState on first use and marks the matching guide as shown. Those flags are what
     * stop canShow*Guide from offering that guide again.
     */
    public final void setGuideState(int state) {
        AtomicInteger guideState2 = guideState;
        if (guideState2 == null) {
            guideState = new AtomicInteger(state);
        } else {
            guideState2.set(state);
        }
        if (state == 1) {
            pullUpShown = true;
        } else if (state == 2) {
            bottomShown = true;
        } else if (state == 3) {
            backShown = true;
        }
        if (Logger2.DEBUG) {
            MiscUtils.logInt("Show animation: ", state, "ContinuousGuideHelper");
        }
    }

    /**
     * Builds an int animator from from to to, with the cubic-Bezier easing that every guide
     * animation in this class uses; the caller starts it.
     */
    public static ValueAnimator createAnimator(int from, int to, long durationMs, ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener) {
        ValueAnimator ofInt = ValueAnimator.ofInt(from, to);
        ofInt.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.1f, 1.0f));
        ofInt.setDuration(durationMs);
        ofInt.addUpdateListener(animatorUpdateListener);
        ofInt.addListener(animatorListener);
        return ofInt;
    }

    public static void showPullUpGuide(ContinuousGuideHelper helper, ViewGroup viewGroup, RecyclerView recyclerView) {
        // Starts only when both views exist and no scroll animation is pending. The value runs
        // from pullUpOffset down to 0 over 600 ms, so with an offset of 1600 the update listener
        // gets values falling from 1600 to 0.
        if (viewGroup != null && recyclerView != null && helper.scrollAnimator == null) {
            (helper.scrollAnimator = createAnimator(helper.pullUpOffset, 0, 600L, new PullUpUpdateListener(helper, recyclerView), new PullUpEndListener(helper, viewGroup))).start();
        }
    }


    /**
     * Shows the back guide: inflates its stub, sets the background and texts, moves the state to
     * 3, saves the stay counts and fades the view in. When the fade-in starts,
     * GuideAnimatorListener scrolls the list to position 1. Nothing happens while a fade-in is
     * pending or without a RecyclerView.
     */
    public void showBackGuideView() {
        if (topGuideAnimator == null && recyclerView != null) {
            View view = stubView;
            ViewGroup viewContainer;
            // Anything other than a ViewStub yields no container and ends in the isAnimating reset
            // at the bottom.
            if (view != null && view instanceof ViewStub) {
                viewContainer = (ViewGroup) ((ViewStub) view).inflate();
            } else {
                viewContainer = null;
            }
            if (viewContainer != null && viewContainer.getParent() != null) {
                final ViewGroup viewGroup = viewContainer;
                loadBackground(viewGroup, backBgUrl);
                final RecyclerView recyclerView2 = recyclerView;
                topGuideRef = new WeakReference<>(viewGroup);
                // A bottom card still in state 2 is slid out and removed through showBottomGuide.
                if (isBackState()) {
                    WeakReference<ViewGroup> bottomGuideRef2 = bottomGuideRef;
                    if (bottomGuideRef2 != null) {
                        showBottomGuide(bottomGuideRef2.get());
                    }
                }
                // A running pull-up is interrupted: both its animators are cancelled and its
                // lottie view is removed from bottomParent.
                if (isPullUpState()) {
                    ValueAnimator topFadeAnimator2 = topFadeAnimator;
                    if (topFadeAnimator2 != null) {
                        topFadeAnimator2.cancel();
                    }
                    ValueAnimator scrollAnimator2 = scrollAnimator;
                    if (scrollAnimator2 != null) {
                        scrollAnimator2.cancel();
                    }
                    removeLottieGuide(this.bottomParent);
                }
                // State 3 is set here and again when the fade-in starts. Setting it now makes
                // isPullUpState and isBackState false at once.
                setAnimating();
                setGuideState(3);
                // The stay toast title replaces the default svf_guide_next text only when one was
                // stored.
                if (!TextUtils.isEmpty(this.stayToastTitle)) {
                    if (viewGroup.findViewById(R.id.svf_guide_next) != null) {
                        ((TextView) viewGroup.findViewById(R.id.svf_guide_next)).setText(stayToastTitle);
                    }
                }
                if (viewGroup.findViewById(R.id.svf_guide_next_title) != null) {
                    ((TextView) viewGroup.findViewById(R.id.svf_guide_next_title)).setText(bottomTitle);
                }
                // The container's parent becomes visible and tappable. One exposure is reported
                // before the counts below rise, so the first show reports count_td 1.
                if (viewGroup.getParent() != null) {
                    ((ViewGroup) viewGroup.getParent()).setVisibility(View.VISIBLE);
                    ((View) viewGroup.getParent()).setOnClickListener(new BackGuideClickListener(this, viewGroup));
                    reportBackGuide(false);
                }
                // Counts are saved only when canShowStayGuide has loaded them. For example, total
                // 2, limit 1 and today 0 become 3, 0 and 1. The time is stored for the day check
                // in loadGuideCounts, and the limit itself is not saved because loadGuideCounts
                // derives it.
                if (stayTotalShown != null && stayDailyLimit != null && stayTodayShown != null) {
                    stayTotalShown = MiscUtils.add(stayTotalShown, 1);
                    stayDailyLimit = MiscUtils.add(stayDailyLimit, -1);
                    stayTodayShown = MiscUtils.add(stayTodayShown, 1);
                    ShortVideoUtils.putIntPref("backHasTotalShowCount", stayTotalShown);
                    ShortVideoUtils.putIntPref("todayBackHasShowCount", stayTodayShown);
                    ShortVideoUtils.putLongPref("backGuideTimeConfig", System.currentTimeMillis());
                    if (Logger2.DEBUG) {
                        Log.e("ContinuousGuideHelper", MiscUtils.newBuilder("updateBackGuideConfig totalBackHasShowTimes: ").append(stayTotalShown).append(" todayBackHasShowTimes: ").append(stayTodayShown).toString());
                    }
                }
                // Fade-in from 0 to 100 over 400 ms. Alpha is the value divided by 100, so 50
                // gives 0.5, and both scales come from MiscUtils.interpolate on the same value.
                topGuideAnimator = createAnimator(0, 100, 400L, new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        ViewGroup viewGroup2 = viewGroup;
                        if (viewGroup2 != null) {
                            float value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                            float scale = MiscUtils.interpolate(value, 100.0f, 0.2f, 0.8f);
                            viewGroup2.setAlpha(value * 1.0f / 100.0f);
                            viewGroup2.setScaleX(scale);
                            viewGroup2.setScaleY(scale);
                        }
                    }
                }, new GuideAnimatorListener(this, recyclerView2, viewGroup));
                topGuideAnimator.start();
                return;
            }
            // Reached when the stub gave no attached container; the animating flag is cleared so
            // the shouldShow checks are not left returning false.
            isAnimating.set(false);
        }
    }

    /**
     * Back-guide event carrying the counts plus one; skipped until canShowStayGuide has loaded the
     * counts. Example: before the first show, today's count is 0, so count_td is 1.
     */
    public final void reportBackGuide(boolean isClick) {
        if (stayTodayShown != null && stayTotalShown != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("count_td", String.valueOf(stayTodayShown.intValue() + 1));
            hashMap.put("count_all", String.valueOf(stayTotalShown.intValue() + 1));
            FeedItemValue feedItemValue = previousItem;
            String actionType = "default_exposure_only";
            if (isClick) {
                actionType = "default_click_only";
            }
            WeakReference<GenericFragment> fragmentRef2 = fragmentRef;
            reportEvent(feedItemValue, "backswipeup", hashMap, actionType, fragmentRef2 != null ? fragmentRef2.get() : null);
        }
    }

    /**
     * A click on the card (onGuide) is tagged click, and a click elsewhere is tagged clean;
     * exposures carry no guide type. Nothing is sent before loadBottomConfig has loaded the
     * counts.
     */
    public final void reportNextOne(boolean onGuide, boolean isClick) {
        if (bottomTodayShown != null && bottomTotalShown != null) {
            if (!onGuide) {
                HashMap<String, String> hashMap = new HashMap<>();
                if (isClick) {
                    hashMap.put("guidetype", "clean");
                }
                hashMap.put("count_td", String.valueOf(bottomTodayShown.intValue() + 1));
                hashMap.put("count_all", String.valueOf(bottomTotalShown.intValue() + 1));
                FeedItemValue feedItemValue = previousItem;
                String actionType = isClick ? "default_click_only" : "default_exposure_only";
                WeakReference<GenericFragment> fragmentRef2 = fragmentRef;
                reportEvent(feedItemValue, "swipeupnextone", hashMap, actionType, fragmentRef2 != null ? fragmentRef2.get() : null);
            }
            if (onGuide) {
                HashMap<String, String> hashMap = new HashMap<>();
                if (isClick) {
                    hashMap.put("guidetype", "click");
                }
                hashMap.put("count_td", String.valueOf(bottomTodayShown.intValue() + 1));
                hashMap.put("count_all", String.valueOf(bottomTotalShown.intValue() + 1));
                FeedItemValue feedItemValue = previousItem;
                String actionType = isClick ? "default_click_only" : "default_exposure_only";
                WeakReference<GenericFragment> fragmentRef2 = fragmentRef;
                reportEvent(feedItemValue, "swipeupnextone", hashMap, actionType, fragmentRef2 != null ? fragmentRef2.get() : null);
            }
        }
    }

    /**
     * Adds item and page tracking fields to hashMap and sends it as an exposure or a click under
     * the page name. Without an item nothing is sent, and an actionType other than the two known
     * values sends nothing.
     */
    public void reportEvent(FeedItemValue feedItemValue, String eventId, HashMap<String, String> hashMap, String actionType, GenericFragment fragment) {
        if (feedItemValue != null) {
            hashMap.put("taskid", "");
            hashMap.put("eventid", AdTrackReporter.getEventId(feedItemValue.topics));
            hashMap.put("micro_show", AdTrackReporter.getMicroShow(feedItemValue.goShow));
            hashMap.put("show_id", AdTrackReporter.getShowId(feedItemValue.goShow));
            ReportExtend reportExtend = FeedUtils.getReportExtend(feedItemValue);
            if (reportExtend != null) {
                hashMap.put("scm", reportExtend.scm);
                hashMap.put("track_info", reportExtend.trackInfo);
            }
            hashMap.put("video_id", AdTrackReporter.getVideoId(feedItemValue));
            hashMap.put("album_id", FeedItemUtils.getAlbumSeriesId(feedItemValue));
            // Default page name when no fragment is given; spm and the page fields are then left
            // out.
            String pvName = "page_microplayer";
            if (fragment != null) {
                String spmUrl = ShortVideoUtils.getPvSpmUrl(fragment);
                hashMap.put("pv-spm-url", spmUrl);
                hashMap.put("vvreason", AdTrackReporter.getVvReason(spmUrl));
                hashMap.put("source_from", ShortVideoUtils.getSourceFrom(fragment));
                // A spm already in the map is kept. Otherwise the format from MiscUtils.buildSpm
                // is filled with index 1 and the event id.
                if (!hashMap.containsKey("spm")) {
                    hashMap.put("spm", String.format(Locale.US, MiscUtils.buildSpm(AdTrackReporter.getSpmAB(spmUrl), ".feed_%d.%s"), 1, eventId));
                }
                hashMap.put("instationType", PayUtils.getFragmentString(fragment, "instationType"));
                pvName = AdTrackReporter.getPageName(fragment);
            }
            if ("default_exposure_only".equals(actionType)) {
                reportExposure(pvName, eventId, hashMap);
            } else if ("default_click_only".equals(actionType)) {
                // The click is sent under a name that MiscUtils.concat builds from the page name,
                // the event id and _D.
                StatsReporter.sendClick(pvName, MiscUtils.concat(pvName, "_", eventId, "_D"), hashMap);
            }
        }
    }

    /**
     * Adds utparam when stats are enabled. The first call asks ServiceFacade.addUtparam and sends
     * the map it returns, and later calls copy the cached value into map. With stats disabled, the
     * map goes out unchanged.
     */
    public final void reportExposure(String pageName, String eventId, HashMap<String, String> map) {
        String newUtParam;
        Map<String, String> params = map;
        if (StatsConfig.isEnabled(StatsConfig.current())) {
            String cachedUtParam = utParam;
            if (cachedUtParam == null) {
                Map<String, String> resultMap = ServiceFacade.addUtparam(map);
                // A missing utparam is cached as an empty string, so the lookup is not tried again
                // and later events carry an empty utparam.
                if (resultMap == null || !resultMap.containsKey("utparam")) {
                    newUtParam = "";
                } else {
                    newUtParam = resultMap.get("utparam");
                }
                utParam = newUtParam;
                params = resultMap;
            } else {
                map.put("utparam", cachedUtParam);
            }
        }
        StatsReporter.sendCustom(pageName, 2201, MiscUtils.concat(pageName, "_", eventId, "_D"), null, null, params);
    }

    /**
     * Fills the video, album and page fields from previousItem and the fragment, setting spm only
     * when a fragment is present. The map is then sent through reportExposure, not through
     * StatsReporter.sendClick.
     */
    public void reportClick(String spm, String eventId, HashMap<String, String> hashMap) {
        String pvName;
        FeedItemValue feedItemValue = previousItem;
        if (feedItemValue != null) {
            hashMap.put("video_id", AdTrackReporter.getVideoId(feedItemValue));
            hashMap.put("album_id", FeedItemUtils.getAlbumSeriesId(previousItem));
        }
        WeakReference<GenericFragment> fragmentRef2 = fragmentRef;
        GenericFragment genericFragment;
        if (fragmentRef2 == null || (genericFragment = fragmentRef2.get()) == null) {
            pvName = "page_microplayer";
        } else {
            String spmUrl = ShortVideoUtils.getPvSpmUrl(genericFragment);
            hashMap.put("pv-spm-url", spmUrl);
            hashMap.put("vvreason", AdTrackReporter.getVvReason(spmUrl));
            hashMap.put("source_from", ShortVideoUtils.getSourceFrom(genericFragment));
            hashMap.put("spm", spm);
            hashMap.put("instationType", PayUtils.getFragmentString(genericFragment, "instationType"));
            pvName = AdTrackReporter.getPageName(genericFragment);
        }
        reportExposure(pvName, eventId, hashMap);
    }

    /**
     * Tags the view so GuideRetryRunnable starts no second fade, then fades it from 100 to 0 over
     * 400 ms. A call made while guideFadeAnimator is set does nothing.
     */
    public static void dismissBackGuide(ContinuousGuideHelper helper, ViewGroup viewGroup) {
        if (viewGroup != null && helper.guideFadeAnimator == null) {
            viewGroup.setTag(R.id.svf_guide_view_tag, Boolean.TRUE);
            (helper.guideFadeAnimator = createAnimator(100, 0, 400L, new GuideFadeUpdateListener(helper, viewGroup), new GuideFadeEndListener(helper, viewGroup))).start();
        }
    }

    public boolean canShowStayGuide() {
        // backShown is set as soon as these checks pass, so the back guide is offered at most once
        // per helper even when no shows are left. stayGuideBlocked is overridden while a pull-up
        // or a bottom card is showing.
        if (canShowStay && !backShown && (!stayGuideBlocked || isPullUpState() || isBackState()) && !isGuideBlocked()) {
            backShown = true;
            if (this.stayDailyLimit == null) {
                synchronized (this) {
                    if (this.stayDailyLimit == null) {
                        // Example: daily 2, total 5, 3 shown in all and 1 today on the same day
                        // gives a limit of 1, so the method returns true.
                        int[] counts = loadGuideCounts("stayDailyGuideCount", "stayTotalGuideCount", "todayBackHasShowCount", "backHasTotalShowCount", "backGuideTimeConfig");
                        this.stayDailyLimit = counts[0];
                        stayTotalShown = counts[1];
                        stayTodayShown = counts[2];
                        // A new day was detected, so the stored today count is zeroed and the time
                        // restamped; later loads then treat today as started.
                        if (counts[3] == 1) {
                            ShortVideoUtils.putIntPref("todayBackHasShowCount", 0);
                            ShortVideoUtils.putLongPref("backGuideTimeConfig", System.currentTimeMillis());
                        }
                    }
                }
            }
            Integer dailyLimit = this.stayDailyLimit;
            if (dailyLimit != null && dailyLimit.intValue() > 0) {
                stayToastTitle = ShortVideoUtils.getStringPref("stayToastTitle");
                return true;
            }
        }
        return false;
    }

    /**
     * Offers the bottom card once per helper, when today's allowance is above 0 and a positive
     * threshold is configured. The threshold is parsed only the first time.
     */
    public boolean canShowBottomGuide() {
        if (canShowBottomUp && !bottomShown && !isGuideBlocked()) {
            loadBottomConfig();
            Integer todayCanShow = bottomTodayCanShow;
            if (todayCanShow != null && todayCanShow.intValue() > 0) {
                loadBottomThreshold(false);
                if (bottomThreshold.intValue() > 0) {
                    postTipTitle = ShortVideoUtils.getStringPref("postTipTitle");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first pull-up (isFirstPullUp) is allowed once its wait has passed or is bypassed, even
     * with no allowance left today. Otherwise today's allowance must be positive, and the
     * threshold is loaded at that point.
     */
    public boolean canShowPullUpGuide() {
        if (canShowPullUp && !pullUpShown && recyclerView != null && !isGuideBlocked()) {
            if (pullUpTodayCanShow == null) {
                synchronized (ContinuousGuideHelper.class) {
                    if (pullUpTodayCanShow == null) {
                        int[] counts = loadGuideCounts("swipUpDailyGuideCount", "swipUpTotalGuideCount", "todayPullUpHasShowCount", "hasPullUpTotalShowCount", "pullUpTimeConfig");
                        pullUpTodayCanShow = counts[0];
                        pullUpTotalShown = counts[1];
                        pullUpTodayShown = counts[2];
                        if (counts[3] == 1) {
                            ShortVideoUtils.putIntPref("todayPullUpHasShowCount", 0);
                            ShortVideoUtils.putLongPref("pullUpTimeConfig", System.currentTimeMillis());
                        }
                    }
                }
            }
            if (pullUpTodayCanShow != null) {
                // Stamps the start of the first pull-up wait on the first call only;
                // isDeadlineReached measures from this stamp.
                if (isFirstPullUp && deadlineStartTime <= 0L) {
                    deadlineStartTime = System.currentTimeMillis();
                }
                if (isFirstPullUp && (firstInBypass || isDeadlineReached())) {
                    return true;
                }
                if (pullUpTodayCanShow.intValue() > 0) {
                    loadPullUpThreshold(false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the lottie guide view only from a SmallVideoGuideLayout, also dropping its
     * guideLottie field; any exception during removal is ignored.
     */
    public final void removeLottieGuide(ViewGroup viewGroup) {
        try {
            if (viewGroup != null && viewGroup instanceof SmallVideoGuideLayout) {
                SmallVideoGuideLayout layout = (SmallVideoGuideLayout) viewGroup;
                if (layout.guideLottie != null) {
                    layout.guideLottie = null;
                }
                viewGroup.removeView(viewGroup.findViewById(R.id.svg_lottie_guide_view));
            }
        } catch (Exception e) {
            // removal failures are ignored
        }
    }

    // Returns {remaining today, total shown, today shown, 1 if a new day reset the today count}.
    public final int[] loadGuideCounts(String dailyKey, String totalKey, String todayShownKey, String totalShownKey, String timeKey) {
        // Limits come from string preferences, where empty means 0, and shown counts from int
        // preferences, all read under the class lock. Example: daily "3", total "10", 4 shown in
        // all, 3 today and a non-zero dayDiff for the last show gives {3, 4, 0, 1}.
        int[] counts = new int[4];
        synchronized (ContinuousGuideHelper.class) {
            String dailyValue = ShortVideoUtils.getStringPref(dailyKey);
            int dailyCount;
            if (!TextUtils.isEmpty(dailyValue)) {
                dailyCount = Integer.parseInt(dailyValue);
            } else {
                dailyCount = 0;
            }
            String totalValue = ShortVideoUtils.getStringPref(totalKey);
            int totalCount = !TextUtils.isEmpty(totalValue) ? Integer.parseInt(totalValue) : 0;
            counts[1] = ShortVideoUtils.getIntPref(totalShownKey, 0);
            counts[2] = ShortVideoUtils.getIntPref(todayShownKey, 0);
            // Total cap reached, so nothing is left. With no total limit stored, totalCount is 0,
            // this branch always applies and the allowance is always 0.
            if (counts[1] >= totalCount) {
                counts[0] = 0;
                if (Logger2.DEBUG) {
                    Log.e("ContinuousGuideHelper", "Can't show " + dailyKey + " because of total times match with " + counts[1]);
                }
            } else if (counts[2] >= dailyCount) {
                long lastTime = ShortVideoUtils.getLongPref(timeKey);
                // A dayDiff of 0 between the last show and now means today's cap is used up; any
                // other difference starts a new day with the full daily count.
                if (DateUtils.dayDiff(new Date(lastTime), new Date(System.currentTimeMillis())) == 0) {
                    counts[0] = 0;
                    if (Logger2.DEBUG) {
                        Log.e("ContinuousGuideHelper", "Can't show " + dailyKey + " because of today times match with " + counts[2]);
                    }
                } else {
                    counts[3] = 1;
                    counts[2] = 0;
                    counts[0] = dailyCount;
                    if (Logger2.DEBUG) {
                        Log.e("ContinuousGuideHelper", dailyKey + " New day with  " + dailyCount);
                    }
                }
            } else {
                // A show count left from an earlier day does not reduce today's allowance.
                if (counts[2] > 0 && DateUtils.dayDiff(new Date(ShortVideoUtils.getLongPref(timeKey)), new Date(System.currentTimeMillis())) != 0) {
                    // The stale count is only zeroed in the result and flagged; the caller
                    // persists the reset.
                    counts[3] = 1;
                    counts[2] = 0;
                }
                // Example: daily 3 with 1 shown today leaves 2; if that 1 came from an earlier
                // day, it was reset above and 3 are left.
                counts[0] = dailyCount - counts[2];
                if (Logger2.DEBUG) {
                    Log.e("ContinuousGuideHelper", dailyKey + " Today can show times with  " + counts[0]);
                }
            }
            return counts;
        }
    }

    /**
     * Spends one of today's bottom-card shows and saves it, unless a bottom card or back guide is
     * showing or the card slid out within the last 800 ms. Example: an allowance of 1 becomes 0,
     * stored with the current time, and loadBottomConfig keeps it at 0 until dayDiff is non-zero.
     * guideHandled is set in every case, which blocks all guides from then on.
     */
    public void stopShowBottomPullUp() {
        if (guideState.get() != 3 && !isBackState() && System.currentTimeMillis() - lastBottomDismissTime > 800L) {
            if (bottomTodayCanShow == null) {
                loadBottomConfig();
            }
            Integer todayCanShow = bottomTodayCanShow;
            if (todayCanShow != null) {
                if (todayCanShow.intValue() > 0) {
                    ShortVideoUtils.putIntPref("todayBottomCanShowCount", bottomTodayCanShow = MiscUtils.add(bottomTodayCanShow, -1));
                    ShortVideoUtils.putLongPref("bottomPullUpTimeConfig", System.currentTimeMillis());
                }
                if (Logger2.DEBUG) {
                    Log.e("ContinuousGuideHelper", MiscUtils.newBuilder("stopShowBottomPullUp todayBottomCanShowCount: ").append(bottomTodayCanShow).toString());
                }
            }
        } else if (Logger2.DEBUG) {
            Log.e("ContinuousGuideHelper", "Don't need update pullup config!");
        }
        // lastGuideAction is kept only while a guide state is still positive.
        if (guideState.get() <= 0) {
            lastGuideAction = null;
        }
        guideHandled = true;
    }

    /**
     * Inflates the bottom card and wraps it in a GuideTask whose action animates it in. It returns
     * null when bottomView is not a ViewStub still in the layout, or when inflation yields no
     * attached view. isAnimating is already set here, before the action runs.
     */
    public GuideTask createBottomGuideTask() {
        View view = bottomView;
        GuideTask guideTask = null;
        ViewGroup viewGroup;
        if (view != null && view instanceof ViewStub && view.getParent() != null) {
            viewGroup = (ViewGroup) ((ViewStub) bottomView).inflate();
        } else {
            viewGroup = null;
        }
        if (viewGroup != null && viewGroup.getParent() != null) {
            loadBackground(viewGroup, bottomBgUrl);
            bottomGuideRef = new WeakReference<>(viewGroup);
            setAnimating();
            ViewGroup parent = bottomParent;
            // The task counts as idle while no guide state is positive, and the card's own parent
            // is the fallback root.
            guideTask = new GuideTask(parent == null ? (ViewGroup) viewGroup.getParent() : parent) {
                @Override
                public boolean isIdle() {
                    return ContinuousGuideHelper.this.guideState.get() <= 0;
                }
            };
            final ViewGroup bottomGuide = viewGroup;
            // Also kept in bottomGuideCallback, so the slide-out in animateBottomGuide can notify
            // this action when it ends.
            guideTask.action = bottomGuideCallback = new GuideTask.Action(guideTask) {
                @Override
                public void run() {
                    ContinuousGuideHelper helper = ContinuousGuideHelper.this;
                    ViewGroup group = bottomGuide;
                    // Without a title nothing is shown, and the state stays unchanged.
                    if (group != null && !TextUtils.isEmpty(helper.bottomTitle)) {
                        int height = DimenUtils.getDimensionPixelSize(AppContext.getAppContext(), R.dimen.svf_feed_bottom_guide_height);
                        // If the layout step throws, the action stops before state 2 is set.
                        try {
                            helper.animateBottomGuideLayout(group, height);
                        } catch (Exception e) {
                            return;
                        }
                        helper.setGuideState(2);
                        // State 2 is set before the post, so isBackState is already true when
                        // BottomGuideRunnable runs with the same height.
                        group.post(new BottomGuideRunnable(helper, height, group));
                    } else if (Logger2.DEBUG) {
                        MiscUtils.logString(new StringBuilder().append("Can't show bottom guide because of no view: ").append(group).append(" or no title: "), helper.bottomTitle, "ContinuousGuideHelper");
                    }
                }

                @Override
                public boolean isBlocking() {
                    return false;
                }
            };
        }
        return guideTask;
    }

    /**
     * Slides the card down out of view and removes it, after tagging the view as leaving.
     */
    public void showBottomGuide(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int height = DimenUtils.getDimensionPixelSize(AppContext.getAppContext(), R.dimen.svf_feed_bottom_guide_height);
            viewGroup.setTag(R.id.svf_guide_view_tag, Boolean.TRUE);
            animateBottomGuide(viewGroup, height);
        }
    }

    /**
     * Ignored while a slide is running. The value falls from height to 0 and translationY is
     * height minus the value, so for a height of 200 the card moves from 0 down to 200; frames
     * with an unchanged value are skipped.
     */
    public final void animateBottomGuide(final ViewGroup bottomGuide, final int height) {
        if (bottomAnimator != null) {
            return;
        }
        (bottomAnimator = createAnimator(height, 0, 400L, new ValueAnimator.AnimatorUpdateListener() {
            public int lastValue = height;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                if (lastValue != intValue) {
                    ViewGroup viewGroup = bottomGuide;
                    if (viewGroup != null) {
                        viewGroup.setTranslationY(height - intValue);
                        lastValue = intValue;
                    }
                }
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // At the end the card leaves its parent, the animating flag and the animator are
                // cleared, and a state of 2 returns to idle. The task action is then notified
                // once, and the dismissal time is stamped for the 800 ms guard in
                // stopShowBottomPullUp.
                ViewGroup viewGroup = bottomGuide;
                if (viewGroup != null && viewGroup.getParent() != null) {
                    ((ViewGroup) bottomGuide.getParent()).removeView(bottomGuide);
                }
                ContinuousGuideHelper.this.isAnimating.set(false);
                ContinuousGuideHelper helper = ContinuousGuideHelper.this;
                helper.bottomAnimator = null;
                if (helper.isBackState()) {
                    ContinuousGuideHelper.this.setGuideState(0);
                }
                GuideTask.Action callback = ContinuousGuideHelper.this.bottomGuideCallback;
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                ContinuousGuideHelper helper2 = ContinuousGuideHelper.this;
                helper2.bottomGuideCallback = null;
                helper2.lastBottomDismissTime = System.currentTimeMillis();
                if (Logger2.DEBUG) {
                    Log.e("ContinuousGuideHelper", "End of bottom pull back guide!");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        })).start();
    }

    /**
     * Parses postTipThresholdProgress: "5" means 5000 ms of playback, "30%" and "0.3" both mean 30
     * percent, and an empty value, a decimal of 1 or more, or a parse error gives -1. The cached
     * value is reused unless force is true.
     */
    public final void loadBottomThreshold(boolean force) {
        if (bottomThreshold == null || force) {
            String progress = ShortVideoUtils.getStringPref("postTipThresholdProgress");
            if (TextUtils.isEmpty(progress)) {
                bottomThreshold = -1;
            } else {
                try {
                    if (TextUtils.isDigitsOnly(progress)) {
                        bottomThreshold = Integer.parseInt(progress) * 1000;
                        bottomIsPercent = false;
                    } else if (progress.endsWith("%")) {
                        String percent = progress.substring(0, progress.length() - 1);
                        if (TextUtils.isDigitsOnly(percent)) {
                            bottomThreshold = Integer.parseInt(percent);
                        }
                        bottomIsPercent = true;
                    } else {
                        Float ratio = Float.parseFloat(progress);
                        if (ratio < 1.0F) {
                            bottomThreshold = (int) (ratio * 100.0F);
                            bottomIsPercent = true;
                        } else {
                            bottomThreshold = -1;
                        }
                    }
                    // The duration limit is read only for a usable threshold. "15" becomes 15000
                    // ms, and an unparsable value keeps the earlier limit.
                    if (bottomThreshold.intValue() > 0) {
                        String limit = ShortVideoUtils.getStringPref("postTipVideoTSLimit");
                        if (!TextUtils.isEmpty(limit)) {
                            try {
                                bottomTimeLimit = Integer.parseInt(limit) * 1000;
                            } catch (Exception e) {
                                // keep the previous limit when the value is invalid
                            }
                        }
                    }
                } catch (Exception e) {
                    bottomThreshold = -1;
                }
                if (Logger2.DEBUG) {
                    Log.e("ContinuousGuideHelper", MiscUtils.newBuilder("Bottom pull Up show time: ").append(bottomThreshold).append(" is Percent: ").append(bottomIsPercent).append(" limit time: ").append(bottomTimeLimit).toString());
                }
            }
        }
    }

    /**
     * Loads again after updateFeedItem clears the counts. With nothing stored, one show per day is
     * allowed. When none are left and the last one was on an earlier day, the allowance resets to 1
     * and is saved.
     */
    public final void loadBottomConfig() {
        if (bottomTodayCanShow == null) {
            bottomTodayShown = ShortVideoUtils.getIntPref("todayBottomGuideHasShowCount", 0);
            bottomTodayCanShow = ShortVideoUtils.getIntPref("todayBottomCanShowCount", 1);
            bottomTotalShown = ShortVideoUtils.getIntPref("totalBottomGuideHasShowCount", 0);
            // Only the remaining allowance is reset on a new day; the shown counts read above are
            // not changed here.
            if (bottomTodayCanShow.intValue() <= 0) {
                long lastTime = ShortVideoUtils.getLongPref("bottomPullUpTimeConfig");
                if (DateUtils.dayDiff(new Date(lastTime), new Date(System.currentTimeMillis())) == 0) {
                    if (Logger2.DEBUG) {
                        Log.e("ContinuousGuideHelper", MiscUtils.newBuilder("Can't show bottom pull up because of today times match with ").append(bottomTodayCanShow).toString());
                    }
                } else {
                    ShortVideoUtils.putIntPref("todayBottomCanShowCount", 1);
                    ShortVideoUtils.putLongPref("bottomPullUpTimeConfig", System.currentTimeMillis());
                    bottomTodayCanShow = 1;
                }
            }
            if (Logger2.DEBUG) {
                Log.e("ContinuousGuideHelper", MiscUtils.newBuilder("Bottom pull up show config: todayBottomPullUpShowTimes: ").append(bottomTodayShown).append(" todayBottomCanShowTimes: ").append(bottomTodayCanShow).append(" totalBottomPullUpShowTimes: ").append(bottomTotalShown).toString());
            }
        }
    }

    /**
     * Fills the bottom card's title, cover and texts, wires its taps and reports one exposure.
     */
    public final void animateBottomGuideLayout(final ViewGroup bottomGuide, int height) {
        TextView titleView = (TextView) bottomGuide.findViewById(R.id.svf_tv_guide_next_video_title);
        TextView nextTitleView = (TextView) bottomGuide.findViewById(R.id.svf_guide_next_title);
        TUrlImageView coverView = (TUrlImageView) bottomGuide.findViewById(R.id.svf_iv_guide_next_video_cover);
        ViewGroup parent = (ViewGroup) bottomGuide.getParent();
        if (!useCompactLayout) {
            ViewGroup.LayoutParams layoutParams = bottomGuide.getLayoutParams();
            layoutParams.height = DimenUtils.getDimensionPixelSize(AppContext.getAppContext(), R.dimen.svf_feed_bottom_guide_height_v2);
            bottomGuide.setLayoutParams(layoutParams);
            View titleLayout = bottomGuide.findViewById(R.id.svf_ll_guide_title);
            if (titleLayout != null) {
                ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).bottomMargin = DimenUtils.getDimensionPixelSize(AppContext.getAppContext(), R.dimen.resource_size_10);
            }
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverParams.width = DimenUtils.getDimensionPixelSize(AppContext.getAppContext(), R.dimen.resource_size_54);
            coverParams.height = DimenUtils.getDimensionPixelSize(AppContext.getAppContext(), R.dimen.resource_size_72);
            coverView.setLayoutParams(coverParams);
        }
        // The card is placed one card height below its resting position before it becomes visible.
        bottomGuide.setTranslationY(height);
        bottomGuide.setVisibility(View.VISIBLE);
        ViewUtils.setRoundCorner(coverView, DimenUtils.getDimensionPixelSize(coverView.getContext(), R.dimen.resource_size_7));
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the card scrolls the list to position 1, marks guides as handled and
                // reports a click. A tap elsewhere on the parent, or on the card without a
                // RecyclerView, reports a clean click. Both then slide the card away.
                if (view == bottomGuide) {
                    ContinuousGuideHelper helper = ContinuousGuideHelper.this;
                    RecyclerView recyclerView2 = helper.recyclerView;
                    if (recyclerView2 != null) {
                        if (helper.currentItem != null) {
                            helper.lastGuideAction = "swipeupnextone";
                        }
                        recyclerView2.smoothScrollToPosition(1);
                        ContinuousGuideHelper helper2 = ContinuousGuideHelper.this;
                        helper2.guideHandled = true;
                        helper2.reportNextOne(true, true);
                        ContinuousGuideHelper.this.showBottomGuide(bottomGuide);
                        return;
                    }
                }
                ContinuousGuideHelper helper = ContinuousGuideHelper.this;
                if (helper.currentItem != null) {
                    helper.lastGuideAction = "swipeupnextoneclean";
                }
                helper.reportNextOne(false, true);
                ContinuousGuideHelper.this.showBottomGuide(bottomGuide);
            }
        };
        // The exposure is reported here, and only when the card has a parent to receive outside
        // taps.
        if (parent != null) {
            parent.setOnClickListener(clickListener);
            reportNextOne(false, false);
        }
        bottomGuide.setOnClickListener(clickListener);
        titleView.setText(bottomTitle);
        // The cover loads asynchronously. postTipTitle replaces the default next title only when
        // one was stored.
        SmallVideoUtils.setImageUrlAsync(coverView, bottomCoverUrl);
        if (!TextUtils.isEmpty(postTipTitle)) {
            nextTitleView.setText(postTipTitle);
        }
    }

    /**
     * Uses the same formats as loadBottomThreshold. A value such as "abc" gives -1, and a decimal
     * of 1 or more leaves the previous threshold, or -1 when none was loaded.
     */
    public final void loadPullUpThreshold(boolean force) {
        // Example: "8" gives 8000 ms and "0.25" gives 25 percent. A cached value is reused unless
        // force is true.
        if (pullUpThreshold == null || force) {
            String guideTime = ShortVideoUtils.getStringPref("swipUpGuideTime");
            if (TextUtils.isEmpty(guideTime)) {
                pullUpThreshold = -1;
            } else {
                try {
                    if (TextUtils.isDigitsOnly(guideTime)) {
                        pullUpThreshold = Integer.parseInt(guideTime) * 1000;
                        pullUpIsPercent = false;
                    } else if (guideTime.endsWith("%")) {
                        String percent = MiscUtils.dropLast(guideTime, 1, 0);
                        if (TextUtils.isDigitsOnly(percent)) {
                            pullUpThreshold = Integer.parseInt(percent);
                        }
                        pullUpIsPercent = true;
                    } else {
                        Float ratio = Float.parseFloat(guideTime);
                        if (ratio < 1.0F) {
                            pullUpThreshold = (int) (ratio * 100.0F);
                            pullUpIsPercent = true;
                        }
                    }
                } catch (NumberFormatException e) {
                    pullUpThreshold = -1;
                }
            }
            if (pullUpThreshold == null) {
                pullUpThreshold = -1;
            }
            // With a non-positive threshold, the earlier scroll offset, 0 at first, is kept.
            if (pullUpThreshold.intValue() > 0) {
                pullUpOffset = (int) (ShortVideoUtils.getScreenHeight(AppContext.getAppContext()) * 0.8F);
            }
            if (Logger2.DEBUG) {
                MiscUtils.logBoolean(MiscUtils.newBuilder("Pull Up show time: ").append(pullUpThreshold).append(" is Percent: "), pullUpIsPercent, "ContinuousGuideHelper");
            }
        }
    }

    /**
     * A duration below bottomTimeLimit always fails. position is compared directly with the
     * millisecond threshold, or as a percent of duration. Example: a 30 percent threshold with
     * position 40000 of 100000 gives 40 > 30, so true. In percent mode a duration of 0 gives
     * infinity for any positive position, so the check passes.
     */
    public boolean shouldShowBottomGuide(int position, int duration) {
        if (isAnimating.get()) {
            return false;
        }
        Integer timeLimit = this.bottomTimeLimit;
        if (timeLimit != null && duration < timeLimit.intValue()) {
            if (Logger2.DEBUG) {
                Log.e("ContinuousGuideHelper", "Can't show because time not matched!");
            }
            return false;
        }
        Integer threshold = this.bottomThreshold;
        if (threshold != null && threshold.intValue() > 0) {
            Integer todayCanShow = bottomTodayCanShow;
            if (todayCanShow != null && todayCanShow.intValue() > 0) {
                if (!bottomIsPercent) {
                    if (position > this.bottomThreshold.intValue()) {
                        if (Logger2.DEBUG) {
                            Log.e("ContinuousGuideHelper", "Can show bottom up because of time matched!");
                        }
                        return true;
                    }
                } else if (position * 1.0F / duration * 100.0F > this.bottomThreshold.intValue()) {
                    if (Logger2.DEBUG) {
                        Log.e("ContinuousGuideHelper", "Can show bottom up because of time matched!");
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True once more than deadlineMillis has passed since deadlineStartTime, for example 3001 ms
     * after the stamp with the default 3000. A deadline of 0, or no current item, gives false. An
     * unstamped start of 0 makes any positive deadline count as passed.
     */
    public boolean isDeadlineReached() {
        FeedItemValue feedItemValue = currentItem;
        boolean reached = false;
        if (feedItemValue == null) {
            return false;
        }
        if (deadlineMillis != 0) {
            if (feedItemValue != null && System.currentTimeMillis() - deadlineStartTime > deadlineMillis) {
                reached = true;
            }
            if (reached && Logger2.DEBUG) {
                Log.e("ContinuousGuideHelper", "Dead line time!");
            }
        }
        return reached;
    }

    public final boolean isGuideBlocked() {
        // Any one of these blocks every guide: a guide already handled, isBlocked, a hidden item,
        // or no item.
        return guideHandled || isBlocked || shouldHideGuide || currentItem == null;
    }

    /**
     * Same trigger as shouldShowBottomGuide but without the duration limit. It adds the first
     * pull-up: once its wait has passed or is bypassed, it returns true a single time and clears
     * isFirstPullUp, whatever the threshold.
     */
    public boolean shouldShowPullUpGuide(int position, int duration) {
        if (isAnimating.get()) {
            return false;
        }
        if (isFirstPullUp && (firstInBypass || isDeadlineReached())) {
            if (Logger2.DEBUG) {
                Log.e("ContinuousGuideHelper", "Begin show pull up guide because of first in!");
            }
            isFirstPullUp = false;
            return true;
        }
        Integer threshold = this.pullUpThreshold;
        if (threshold != null && threshold.intValue() > 0) {
            Integer todayCanShow = pullUpTodayCanShow;
            if (todayCanShow != null && todayCanShow.intValue() > 0) {
                if (!pullUpIsPercent) {
                    if (position > this.pullUpThreshold.intValue()) {
                        if (Logger2.DEBUG) {
                            Log.e("ContinuousGuideHelper", "Can show pull up because of time matched!");
                        }
                        return true;
                    }
                } else if (position * 1.0F / duration * 100.0F > this.pullUpThreshold.intValue()) {
                    if (Logger2.DEBUG) {
                        Log.e("ContinuousGuideHelper", "Can show pull up because of time matched!");
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True in state 2, which the bottom-card action sets.
     */
    public boolean isBackState() {
        return guideState.get() == 2;
    }
}
