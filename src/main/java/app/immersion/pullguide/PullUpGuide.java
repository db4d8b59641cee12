/*
 * Presenter that shows a pull-up hint on the next card of a vertical full-screen flow and
 * demonstrates the gesture by scrolling the list partly onto that card. attach hooks a scroll
 * listener and schedules the hint, either after a fixed delay or after counted seconds of
 * playback. showGuide builds the hint inside the next item, scrolls the list up by its height and
 * installs a touch listener. A finger release, a drag or further scrolling then uses
 * startGuideAnimation to scroll back or fade out, and detach ends in release, which undoes
 * listeners, animators, subscription and view. The public fields are state shared with the
 * listener classes in this package.
 */
package app.immersion.pullguide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.util.DiscoverUtil;
import app.main.immr.flow.CardContainer;
import app.main.immr.flow.FlowContainer;
import app.core.arch.flow.presenter.BasePresenter;
import app.core.arch.flow.presenter.PresenterRegistry;
import app.core.arch.flow.task.TaskRequest;
import app.log3.DimenUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.ui.compat.view.id.ViewIdGenerator;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.player.plugin.fullimmr.FullItemCard;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKIconFontTextView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PullUpGuide extends BasePresenter<ZalnoRixCardData> {
    /**
     * Outer hint view inside the next item's layout; showGuide makes it visible and every guide
     * animation's end sets it to GONE.
     */
    public ViewGroup guideContainer;
    /**
     * Animator from startGuideAnimation, used for the fade and for the scroll back; while it is
     * set neither a new guide animation nor a reveal starts.
     */
    public ValueAnimator hideAnimator;
    /**
     * Hint height in pixels; also the distance the reveal scrolls the list and the start value of
     * the scroll-back animations.
     */
    public int guideHeight;
    /**
     * View holder of the item carrying the hint; null before the hint is shown and after it is
     * dismissed.
     */
    public ItemCard<ZalnoRixCardData> currentCard;
    public int touchSlop;
    /**
     * Delayed show task, created only when there is no player context; once set, scheduleAutoShow
     * does not create another.
     */
    public TaskRequest<Void> autoShowTask;
    public RecyclerView recyclerView;
    /**
     * Reveal animator; it stays set after the reveal ends, which the touch and scroll listeners
     * read as the hint being shown.
     */
    public ValueAnimator showAnimator;
    public TextView titleView;
    public PlayerContext playerContext;
    /**
     * Last animated value already applied; each scroll frame moves the list only by the difference
     * from it.
     */
    public float scrollOffset = 0.0f;
    public RecyclerView.OnScrollListener scrollListener = null;
    public RecyclerView.SimpleOnItemTouchListener touchListener = null;
    /**
     * Set when startGuideAnimation starts an animation and cleared by a reveal; while set it
     * blocks further guide animations and the scroll listener's fade.
     */
    public boolean animating = false;
    /**
     * Set when the fade ends; the next idle scroll state dismisses the hint.
     */
    public boolean dismissPending = false;
    /**
     * Threshold for the hint: the delay in timer mode, or counted playback in position mode, where
     * each new whole second adds 1000.
     */
    public int triggerTimeMs = 5000;
    /**
     * Whole second of the previous position event; -1 means none has been seen.
     */
    public int lastPositionSec = -1;
    /**
     * Playback counted so far, in steps of 1000.
     */
    public int accumulatedMs = 0;

    /**
     * Fades the hint from alpha 1 to 0 over 250 ms and marks it for dismissal when done; during
     * another guide animation the call does nothing.
     */
    public static void hideGuide(PullUpGuide guide) {
        if (!guide.animating) {
            guide.startGuideAnimation(1.0f, 0.0f, 250, new GuideAlphaUpdater(guide), new GuideHideEndListener(guide));
        }
    }

    // Scrolls the list by the change of the animated value since the last frame.
    public static void applyAnimatorScroll(PullUpGuide guide, ValueAnimator animator) {
        try {
            if (guide.recyclerView != null) {
                float val = ((Float) animator.getAnimatedValue()).floatValue();
                if (guide.scrollOffset != val) {
                    // Example: with scrollOffset 0 and a frame value of 35.7 the list scrolls by
                    // 35 pixels and scrollOffset becomes 35.7; a falling value gives negative
                    // steps that scroll back down.
                    guide.recyclerView.scrollBy(0, (int) (val - guide.scrollOffset));
                    guide.scrollOffset = val;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the list from the host, adds the scroll listener at most once across repeated attaches,
     * and schedules the hint.
     */
    @Override
    public void attach() {
        this.recyclerView = this.host.recycler.getRecyclerView();
        if (!(this.recyclerView == null || this.scrollListener != null)) {
            this.scrollListener = new GuideScrollListener(this);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
        scheduleAutoShow();
    }

    /**
     * Undoes what attach and showGuide set up: pending show task, both animators, the card
     * reference, the hint view, both list listeners and the position subscription. The list
     * reference is dropped, so showGuide and refresh do nothing until the next attach.
     */
    @Override
    public void release() {
        this.host.recycler.removeCallbacks(this.autoShowTask);
        if (this.showAnimator != null) {
            this.showAnimator.cancel();
            this.showAnimator = null;
        }
        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
            this.hideAnimator = null;
        }
        this.currentCard = null;
        ViewGroup viewGroup = this.guideContainer;
        if (viewGroup != null && (viewGroup.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.guideContainer.getParent()).removeView(this.guideContainer);
        }
        if (this.recyclerView != null) {
            if (this.touchListener != null) {
                this.recyclerView.removeOnItemTouchListener(this.touchListener);
            }
            if (this.scrollListener != null) {
                this.recyclerView.removeOnScrollListener(this.scrollListener);
            }
        }
        this.recyclerView = null;
        if (this.playerContext != null) {
            this.playerContext.unregisterSubscriber(this);
        }
    }

    /**
     * After new data the list is laid out again and the hint rescheduled; before attach or after
     * release nothing happens.
     */
    @Override
    public void refresh(Object data) {
        if (this.recyclerView != null) {
            this.recyclerView.requestLayout();
            scheduleAutoShow();
        }
    }

    // Counts played seconds and shows the guide once the trigger time has been reached.
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onCurrentPositionUpdate(Event event) {
        // Any exception, such as an event without an integer currentPosition, drops that event
        // silently.
        try {
            if (this.accumulatedMs >= this.triggerTimeMs) {
                return;
            }
            Map data = (Map) event.data;
            if (data != null) {
                // Positions arrive in milliseconds and are cut to whole seconds; under one second
                // gives 0, which is not counted but still becomes the previous second.
                int positionSec = ((Integer) data.get("currentPosition")).intValue() / 1000;
                if (positionSec > 0) {
                    int lastSec = this.lastPositionSec;
                    // Each event whose second differs from the previous one adds 1000, whatever
                    // the size of the jump, seeks included. With the default 5000, events at
                    // seconds 1, 2, 3, 4, 5, 6 give five changes and the fifth reaches the
                    // threshold.
                    if (lastSec != -1 && positionSec != lastSec && (this.accumulatedMs += 1000) >= this.triggerTimeMs) {
                        ViewGroup list = this.recyclerView;
                        if (list != null) {
                            // Events arrive on a background thread, so showGuide is posted to the
                            // list to run on the UI thread.
                            list.post(new Runnable() {
                                @Override
                                public void run() {
                                    PullUpGuide.this.showGuide();
                                }
                            });
                        }
                        return;
                    }
                }
                this.lastPositionSec = positionSec;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Schedules the hint only when none is pending and the module has at least two items, since
     * the hint points at a following card. With a player context the hint waits for played time
     * through onCurrentPositionUpdate; without one it is posted after triggerTimeMs.
     */
    public final void scheduleAutoShow() {
        if (this.autoShowTask == null && this.host.module.items != null && this.host.module.items.size() > 1) {
            if (this.playerContext != null) {
                this.playerContext.registerSubscriber(this);
            } else {
                this.autoShowTask = new TaskRequest<Void>() {
                    @Override
                    public void run() {
                        PullUpGuide.this.showGuide();
                    }
                };
                this.host.recycler.postDelayed(this.autoShowTask, (long) this.triggerTimeMs);
            }
        }
    }

    /**
     * Removes this presenter from the container's registry and releases it only if it was
     * registered, so repeated calls release once.
     */
    public final void detach() {
        FlowContainer<ZalnoRixCardData> container = this.host.recycler.container;
        PresenterRegistry<ZalnoRixCardData> registry = container.registry;
        if (registry.listeners.remove(this)) {
            release();
        }
    }

    /**
     * Builds the hint inside the given item view and returns its outer frame of guideHeight
     * pixels, holding a centred row with two stacked copies of one icon glyph and a one-line
     * title. Sizes, colours, gravity and the glyph come from the module config, with the defaults
     * shown here. itemView must be a FrameLayout or a ConstraintLayout, as anything else fails the
     * cast.
     */
    public ViewGroup createGuideView(View itemView) {
        this.guideHeight = getIntConfig("guidePullHeight", itemView.getResources().getDimensionPixelSize(R.dimen.resource_size_80));
        FrameLayout frameBgLayout = new FrameLayout(itemView.getContext());
        AtomicInteger nextGeneratedId = ViewIdGenerator.nextViewId;
        frameBgLayout.setId(View.generateViewId());
        boolean enableBackground = this.host.module.config.getBoolean("enableGuideBackground", true);
        if (enableBackground) {
            frameBgLayout.setBackgroundColor(getColorConfig("guideBackground", "#99000000", -1));
        }
        int horizontalPadding = itemView.getResources().getDimensionPixelSize(R.dimen.resource_size_42);
        frameBgLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        LinearLayout guideContainer = new LinearLayout(itemView.getContext());
        guideContainer.setId(View.generateViewId());
        guideContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams guideLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The default 17 is Gravity.CENTER.
        guideLp.gravity = getIntConfig("guideContainerGravity", 17);
        frameBgLayout.addView(guideContainer, guideLp);
        int iconSizePx = DimenUtils.dp(12);
        String predefinedIconName = this.host.module.config.getString("iconFontString");
        if (predefinedIconName == null) {
            predefinedIconName = "&#xe623;";
        }
        // The glyph text is an HTML entity, so it is parsed by Html.fromHtml, and both icon views
        // share the result.
        Spanned legacyIcon = Html.fromHtml(predefinedIconName);

        FrameLayout iconLayout = new FrameLayout(itemView.getContext());
        iconLayout.setId(View.generateViewId());

        YKIconFontTextView backgroundIcon = new YKIconFontTextView(itemView.getContext());
        backgroundIcon.setId(View.generateViewId());

        backgroundIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) getIntConfig("topIconSizeDp", 12));
        backgroundIcon.setTextColor(getColorConfig("topIconColor", "#FFFFFF", -1));
        backgroundIcon.setText(legacyIcon);


        // Both icons share one 12dp cell centred vertically; the 2dp bottom margin here and the
        // 3dp top margin below shift the two copies in opposite directions.
        FrameLayout.LayoutParams backgroundLp = new FrameLayout.LayoutParams(iconSizePx, iconSizePx);
        backgroundLp.gravity = Gravity.CENTER_VERTICAL;
        backgroundLp.bottomMargin = DimenUtils.dp(2);

        iconLayout.addView(backgroundIcon, backgroundLp);


        iconLayout.setId(View.generateViewId());

        YKIconFontTextView foregroundIcon = new YKIconFontTextView(itemView.getContext());
        foregroundIcon.setId(View.generateViewId());

        foregroundIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) getIntConfig("bottomIconSizeDp", 12));
        foregroundIcon.setTextColor(getColorConfig("bottomIconColor", "#99ffffff", -1));
        foregroundIcon.setText(legacyIcon);

        FrameLayout.LayoutParams foregroundLp = new FrameLayout.LayoutParams(iconSizePx, iconSizePx);
        foregroundLp.gravity = Gravity.CENTER_VERTICAL;
        foregroundLp.topMargin = DimenUtils.dp(3);

        iconLayout.addView(foregroundIcon, foregroundLp);


        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.gravity = Gravity.CENTER_VERTICAL;
        iconLp.rightMargin = DimenUtils.dp(6);
        guideContainer.addView(iconLayout, iconLp);
        this.titleView = new TextView(itemView.getContext());
        this.titleView.setId(View.generateViewId());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) getIntConfig("guideTitleSizeDp", 14));
        this.titleView.setSingleLine();
        this.titleView.setTextColor(getColorConfig("guideTitleColor", "#FFFFFF", -1));
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        guideContainer.addView(this.titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // In a FrameLayout the hint spans the full width at the top of the item.
        if (itemView instanceof FrameLayout) {
            FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(-1, this.guideHeight);
            frameLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            ((FrameLayout) itemView).addView(frameBgLayout, frameLp);
        } else {
            // Otherwise the hint wraps its width, is centred between the parent's left and right
            // edges and sits below the refresh layout view. The numbers are ConstraintSet sides, 1
            // left, 2 right, 3 top, 4 bottom, with 0 meaning the parent.
            ConstraintLayout constraintLayout = (ConstraintLayout) itemView;
            constraintLayout.addView(frameBgLayout);
            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.constrainWidth(frameBgLayout.getId(), -2);
            constraintSet.constrainHeight(frameBgLayout.getId(), this.guideHeight);
            constraintSet.connect(frameBgLayout.getId(), 1, 0, 1);
            constraintSet.connect(frameBgLayout.getId(), 2, 0, 2);
            constraintSet.connect(frameBgLayout.getId(), 3, R.id.common_yk_page_refresh_layout, 4);
            MiscUtils.applyConstraints(constraintSet, constraintLayout, true, null);
        }
        return frameBgLayout;
    }

    /**
     * Resolves a colour from the config string, then from fallbackColor only if it is positive,
     * then from defaultColor, and finally 0. Colours with alpha 0x80 or more are negative ints,
     * and every caller here passes -1, so defaultColor decides whenever the config value is
     * missing or unparsable. An invalid defaultColor still throws.
     */
    public int getColorConfig(String key, String defaultColor, int fallbackColor) {
        String colorString = this.host.module.config.getString(key);
        Integer color = null;
        if (colorString != null) {
            try {
                color = Integer.valueOf(Color.parseColor(colorString));
            } catch (Exception e) {
            }
        }
        if (color != null) {
            return color.intValue();
        }
        if (fallbackColor > 0) {
            return fallbackColor;
        }
        if (!TextUtils.isEmpty(defaultColor)) {
            return Color.parseColor(defaultColor);
        }
        return 0;
    }

    /**
     * Reads a decimal integer from the module config; a missing or unparsable value, such as
     * "12dp", gives defaultValue.
     */
    public final int getIntConfig(String key, int defaultValue) {
        Integer value = null;
        String intString = this.host.module.config.getString(key);
        if (intString != null) {
            try {
                value = Integer.valueOf(Integer.parseInt(intString));
            } catch (Exception e) {
            }
        }
        return value == null ? defaultValue : value.intValue();
    }

    /**
     * Starts the single fade or scroll-back animation from from to to and returns whether it
     * started. It refuses while a guide animation is running or set, or when there is no list. The
     * end listener it installs clears both animators and hides the hint, then forwards to
     * animatorListener.
     */
    public boolean startGuideAnimation(float from, float to, int duration, ValueAnimator.AnimatorUpdateListener animatorUpdateListener, GuideAnimatorListener animatorListener) {
        if (this.animating || this.recyclerView == null || this.hideAnimator != null) {
            return false;
        }
        // A running reveal is finished first, so only one animator drives scrollOffset.
        if (this.showAnimator != null && this.showAnimator.isRunning()) {
            this.showAnimator.end();
        }
        // Reverse animations start at guideHeight, so with this offset the first scroll frame
        // moves by 0 and later ones scroll back down; for example, with guideHeight 240 a frame
        // value of 180 scrolls by -60.
        this.scrollOffset = (float) this.guideHeight;
        this.hideAnimator = DiscoverUtil.startValueAnimator(from, to, (long) duration, animatorUpdateListener, new GuideAnimatorListener(null) {
            @Override
            public void onAnimationEnd(Animator animator) {
                PullUpGuide.this.showAnimator = null;
                PullUpGuide.this.hideAnimator = null;
                if (PullUpGuide.this.guideContainer != null) {
                    PullUpGuide.this.guideContainer.setVisibility(View.GONE);
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animator);
                }
            }
        });
        this.hideAnimator.start();
        this.animating = true;
        return true;
    }

    /**
     * Shows the hint on the item after the current one and scrolls the list up by guideHeight over
     * 1400 ms, so part of that item comes into view. Position events are dropped first, so a
     * failed attempt is not retried by playback until scheduleAutoShow runs again. It needs a
     * following item whose view holder is laid out and otherwise just returns. The hint view is
     * built once and reused while titleView is set.
     */
    public void showGuide() {
        if (this.recyclerView != null) {
            if (this.playerContext != null) {
                this.playerContext.unregisterSubscriber(this);
            }
            int position = this.host.getCurrentIndex();
            if (position < this.host.module.items.size() - 1) {
                // findViewHolderForAdapterPosition gives null when the next item is not laid out,
                // and then nothing is shown.
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position + 1);
                if (holder != null) {
                    View itemView = holder.itemView;
                    boolean isSuccess = false;
                    if (this.titleView != null) {
                        isSuccess = true;
                    } else if ((itemView instanceof FrameLayout) || (itemView instanceof ConstraintLayout)) {
                        try {
                            this.guideContainer = createGuideView(itemView);
                        } catch (Exception e) {
                            // Layout errors surface in debug builds; in other builds the hint is
                            // skipped.
                            if (DebugConfig.isEnabled()) {
                                throw e;
                            }
                        }
                        if (this.guideContainer != null) {
                            isSuccess = true;
                        }
                    }
                    if (isSuccess) {
                        this.currentCard = (ItemCard) holder;
                        // holder must be an ItemCard. The reveal is refused while any animator is
                        // set, so a hint that is showing or hiding is not restarted, though
                        // currentCard is still updated.
                        if (this.titleView == null || this.recyclerView == null || this.showAnimator != null || this.hideAnimator != null) {
                            isSuccess = false;
                        }
                        if (isSuccess) {
                            this.titleView.setText("上滑查看下个视频");
                            this.guideContainer.setVisibility(View.VISIBLE);
                            // Starting at 0 lets applyAnimatorScroll turn the 0 to guideHeight
                            // animation into upward scroll steps.
                            this.scrollOffset = 0.0f;
                            this.showAnimator = DiscoverUtil.startValueAnimator(0.0f, (float) this.guideHeight, 1400, new GuideScrollUpdater(this), null);
                            this.showAnimator.start();
                            this.animating = false;
                        }
                        if (isSuccess) {
                            // The paging touch slop is read once and kept; GuideScrollListener
                            // compares scroll steps against it.
                            if (this.touchSlop <= 0) {
                                ViewConfiguration configuration = ViewConfiguration.get(this.recyclerView.getContext());
                                this.touchSlop = configuration.getScaledPagingTouchSlop();
                            }
                            if (this.currentCard instanceof FullItemCard) {
                                this.currentCard.onCardShown();
                            }
                            if (this.touchListener == null) {
                                this.touchListener = new RecyclerView.SimpleOnItemTouchListener() {
                                    @Override
                                    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                                        // With interceptClickWhenShowGuide, default true,
                                        // handleTouch's answer decides interception; otherwise
                                        // handleTouch still runs but the touch always passes to
                                        // the children.
                                        if (PullUpGuide.this.host.module.config.getBoolean("interceptClickWhenShowGuide", true)) {
                                            return PullUpGuide.this.handleTouch(motionEvent);
                                        }
                                        PullUpGuide.this.handleTouch(motionEvent);
                                        return false;
                                    }
                                };
                                // Added once and removed in release.
                                this.recyclerView.addOnItemTouchListener(this.touchListener);
                            }
                            Map<String, String> properties = new HashMap<>();
                            if (this.currentCard != null && this.currentCard.data != null) {
                                String pageSpm = this.currentCard.data.getPageSpmAB();
                                String utPageAB = this.currentCard.data.getPageName();
                                // The spm joins the page's spm prefix with fixed parts; vid and
                                // showid are added only when the player has video info.
                                properties.put("spm", MiscUtils.joinParts(pageSpm, ".", "rcmd_1", ".", "pushguide_v2"));
                                properties.put("player_model", "fullplayer");
                                if (!(this.playerContext == null || this.playerContext.getPlayer() == null || this.playerContext.getPlayer().getVideoInfo() == null)) {
                                    SdkVideoInfo playVideoInfo = this.playerContext.getPlayer().getVideoInfo();
                                    if (playVideoInfo != null) {
                                        properties.put("vid", playVideoInfo.getVid());
                                        properties.put("showid", playVideoInfo.showId);
                                    }
                                }
                                ServiceFacade.utCustomEvent(utPageAB, 2201, MiscUtils.appendSuffix(utPageAB, "_pushguide_v2_D"), "", "", properties);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether the list intercepts a touch while the hint is up. A null event or a finger
     * release starts the 600 ms scroll back from guideHeight to 0 and returns whether it started;
     * its end releases the hint card if it is a FullItemCard and detaches the presenter. A press
     * intercepts only while a reveal animator is set, and any other action passes through.
     */
    public boolean handleTouch(MotionEvent motionEvent) {
        boolean intercept = false;
        if (motionEvent == null) {
            return startGuideAnimation((float) this.guideHeight, 0.0f, 600, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PullUpGuide.applyAnimatorScroll(PullUpGuide.this, valueAnimator);
                }
            }, new GuideAnimatorListener(null) {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PullUpGuide.this.currentCard != null) {
                        if (PullUpGuide.this.currentCard instanceof FullItemCard) {
                            ((FullItemCard) PullUpGuide.this.currentCard).release();
                        }
                        PullUpGuide.this.currentCard = null;
                    }
                    PullUpGuide.this.detach();
                }
            });
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            return startGuideAnimation((float) this.guideHeight, 0.0f, 600, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PullUpGuide.applyAnimatorScroll(PullUpGuide.this, valueAnimator);
                }
            }, new GuideAnimatorListener(null) {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PullUpGuide.this.currentCard != null) {
                        if (PullUpGuide.this.currentCard instanceof FullItemCard) {
                            ((FullItemCard) PullUpGuide.this.currentCard).release();
                        }
                        PullUpGuide.this.currentCard = null;
                    }
                    PullUpGuide.this.detach();
                }
            });
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.showAnimator != null) {
                intercept = true;
            }
            return intercept;
        }
        return false;
    }

    /**
     * Listener adapter whose four callbacks do nothing, so subclasses override only what they
     * need; the constructor argument is ignored.
     */
    public static class GuideAnimatorListener implements Animator.AnimatorListener {
        public GuideAnimatorListener(GuideScrollListener scrollListener) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }
    }

}
