/*
 * Top floating panel that shows a component's background image, icon, title and description, and
 * can switch from a collapsed layout to an expanded one that reveals a horizontal item list, a
 * circular countdown timer and a color mask. The constructor captures the collapsed constraints
 * from the inflated layout and the expanded constraints from a second layout, then builds one
 * transition set that moves bounds and fades alpha between them. setData fills the views and the
 * timer from the component's raw JSON. stickyRunnable plays the expand transition, and unstick
 * cancels a pending expand, resets the timer and fades the whole view out. Timer, scroll,
 * transition and animator callbacks go to listener objects that are given this view.
 */
package com.alibaba.vase.v2.petals.highteleplay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.style.DimenUtils;
import app.style.PixelStyleParser;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.core.util.common.JsonHelper;
import app.core.resource.utils.ThemeManager2;
import app.card.teleplay.FloatViewAnimatorListener;
import app.card.teleplay.FloatViewScrollListener;
import app.card.teleplay.FloatViewTimerCallback;
import app.card.teleplay.FloatViewTransitionListener;
import app.feed.widget.GradientBackground;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import app.fold.util.DisplayUtils;
import app.action.ActionRouter2;
import app.core.debug.api.config.DebugConfig;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionValues;

/**
 * 功能：顶部浮层View
 */
public class HighTelePlayFloatView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Used both by the state transition set and by the fade-out animator, in milliseconds.
     */
    private static final long TRANSITION_DURATION = 300L;

    public Context mContext;

    /**
     * When this is 0, the expand runnable forces the mask fully transparent after applying the
     * expanded constraints.
     */
    public int displayMode;

    public ConstraintSet startConstraintSet;                              // 非展开状态的布局参数
    public ConstraintSet endConstraintSet;                                // 展开状态的布局参数
    public TransitionSet transitionSet;                         // 非展开、展开状态切换动画

    public ModuleComponent component;                           // 数据源

    public TUrlImageView bgImage;                               // 背景图
    public TUrlImageView iconImage;                             // 标题图标
    public YKTextView titleView;                                // 标题
    public YKIconFontTextView descView;
    public HighTelePlayPresenter presenter;
    public RecyclerView recyclerView;
    public CircleHightTelePlayTimerView timerView;              // 卡点计时器
    public View maskView;                                       // 渐变图
    public ViewGroup container;
    public GradientDrawable borderDrawable;                     // 边框样式
    public GradientBackground shadowDrawable;                   // 渐变样式

    public int marginLeft;                                      // 外边距
    public int borderWidth;                                     // 边框宽度

    /**
     * While this is false, unstick and handleUserVisibleHint do nothing.
     */
    public boolean attached;
    /**
     * Starts true and is cleared on a timer click; this class never sets it back to true.
     */
    public boolean timerActive = true;                          // 计时器是否激活

    public ObjectAnimator alphaAnimator;                        // 取消浮层的渐隐动画

    public BasicComponentValue componentValue;                  // 组件数据对象

    /**
     * Passes -1 as the default style attribute, and the three-argument constructor also passes -1
     * as the style resource.
     */
    public HighTelePlayFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HighTelePlayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        // Inflates the collapsed layout into this view itself, so the findViewById calls below
        // find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.home_high_teleplay_top_layout, this, true);
        bgImage = findViewById(R.id.high_bg_img);
        bgImage.setFadeIn(false);
        iconImage = findViewById(R.id.high_icon_img);
        titleView = findViewById(R.id.high_title);
        descView = findViewById(R.id.high_desc);
        recyclerView = findViewById(R.id.high_rv);
        timerView = findViewById(R.id.high_timer);
        maskView = findViewById(R.id.high_rv_mask);
        shadowDrawable = new GradientBackground();
        borderWidth = DimenUtils.getDimenByResId(mContext, R.dimen.resource_size_1);
        // The description's own background is reused and only its stroke is recolored in setData,
        // so that background must be a GradientDrawable or this cast fails.
        borderDrawable = (GradientDrawable) descView.getBackground();

        mContext = getContext();
        marginLeft = (int) PixelStyleParser.getInstance().getValue(mContext, "youku_margin_left");
        // Card width is 140/345 of the screen width minus both side margins; for a 1080 px screen
        // with 36 px margins, (1080 - 72) * 140 / 345 ≈ 409 px.
        float finalCardWidth = (DisplayUtils.getScreenWidth(mContext) - (marginLeft << 1)) * 140 * 1.0f / 345;
        int finalCardHeight = DimenUtils.dpToPx(mContext, 86);
        int finalTextHeight = DimenUtils.dpToPx(mContext, 44);
        int backgroundColor = ThemeManager2.getThemeColor("ykn_primaryBackground");
        shadowDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        shadowDrawable.invalidateSelf();
        // The shadow stays the solid background color from the top down to a stop, then fades to
        // transparent; the stop is text height over the sum of text height, card width and card
        // height, e.g. at 3x density 132 / (132 + 409 + 258) ≈ 0.165.
        shadowDrawable.setColors(new int[]{backgroundColor, backgroundColor, 0}, new float[]{0f, 1f * finalTextHeight / (finalTextHeight + finalCardWidth + finalCardHeight), 1f});

        bgImage.setOnClickListener(this);
        timerView.setOnClickListener(this);
        timerView.setOnTimerListener(new FloatViewTimerCallback(this));

        // Orientation 0 is horizontal, so the divider drawable is drawn between items laid side by
        // side.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 0);
        decoration.setDrawable(getResources().getDrawable(R.drawable.high_teleplay_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new FloatViewScrollListener(this));

        startConstraintSet = new ConstraintSet();
        // Snapshot of the collapsed layout just inflated; the list, timer and mask start hidden
        // while the title and description show.
        startConstraintSet.clone(this);
        startConstraintSet.setAlpha(R.id.high_rv, 0);
        startConstraintSet.setAlpha(R.id.high_desc, 1);
        startConstraintSet.setAlpha(R.id.high_title, 1);
        startConstraintSet.setAlpha(R.id.high_timer_layout, 0);
        startConstraintSet.setAlpha(R.id.high_rv_mask, 0);
        // Applied at once so the initial alphas take effect before any transition runs.
        startConstraintSet.applyTo(this);
        setConstraintSet(null);
        requestLayout();

        endConstraintSet = new ConstraintSet();
        // The expanded constraints come from a separate layout file and are matched to this view's
        // children by id.
        endConstraintSet.clone(getContext(), R.layout.home_high_teleplay_top_expansion_layout);
        endConstraintSet.setAlpha(R.id.high_rv, 1);
        endConstraintSet.setAlpha(R.id.high_desc, 1);
        endConstraintSet.setAlpha(R.id.high_title, 0);
        endConstraintSet.setAlpha(R.id.high_timer_layout, 1);
        endConstraintSet.setAlpha(R.id.high_rv_mask, 1);

        // 动画
        transitionSet = new TransitionSet();
        // Ordering 0 runs the bounds and alpha transitions together rather than one after another.
        transitionSet.setOrdering(0);
        ChangeBounds bounds = new ChangeBounds();
        bounds.addTarget(R.id.high_rv);
        bounds.addTarget(R.id.high_timer_layout);                                                         // 下次卡点倒计时
        bounds.addTarget(R.id.high_bg_img);                                                               // 顶部背景图
        bounds.addTarget(R.id.high_icon_img);                                                             // 图标
        // 标题和描述不参与位移动画
        if (R.id.high_desc != 0) {
            bounds.removeTarget(R.id.high_desc);
        }
        if (R.id.high_title != 0) {
            bounds.removeTarget(R.id.high_title);
        }
        bounds.addTarget(R.id.high_rv_mask);
        transitionSet.addTransition(bounds);
        // Fades the list, description, timer layout and mask between their collapsed and expanded
        // alphas.
        Transition alpha = new AlphaTransition();                                                   // 透明度修改
        alpha.addTarget(R.id.high_rv);
        alpha.addTarget(R.id.high_desc);
        alpha.addTarget(R.id.high_timer_layout);
        alpha.addTarget(R.id.high_rv_mask);
        transitionSet.addTransition(alpha);
        transitionSet.setDuration(TRANSITION_DURATION);
        transitionSet.addListener(new FloatViewTransitionListener(this));

        // Fades the whole panel from opaque to transparent; each unstick call reuses it,
        // cancelling a running fade before starting again.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(TRANSITION_DURATION);
        alphaAnimator.addListener(new FloatViewAnimatorListener(this));
    }

    /**
     * A background tap runs the component's action only after setData has stored both the
     * component and its value; a timer tap fades the panel away and marks the timer inactive.
     */
    public void onClick(View v) {
        if (v == bgImage) {
            if (component != null && componentValue != null) {
                ActionRouter2.doAction(component.getPageContext(), componentValue.action);
            }
        } else if (v == timerView) {
            unstick();
            timerActive = false;
        }
    }

    public void setData(ModuleComponent component) {

        // A null component, or one whose property is missing or not a BasicComponentValue, is
        // ignored and the previous data stays shown.
        if (component == null || component.getProperty() == null || (!(component.getProperty() instanceof BasicComponentValue))) {
            return;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("sjjj_HighTelePlayFloatView", "setData");
        }

        this.component = component;
        componentValue = (BasicComponentValue) component.getProperty();

        bgImage.setImageUrl(componentValue.bgImg);
        iconImage.setImageUrl(componentValue.img);

        titleView.setText(componentValue.title);

        // The arrow glyph from the icon font is appended to the description text.
        descView.setText(componentValue.desc + DebugConfig.getApplication().getResources().getString(R.string.icon_font_high_teleplay_arrow));
        String borderColor = JsonHelper.getString(componentValue.getRawJson(), "data.borderColor");
        // A missing or unparseable border color falls back to the given default color.
        borderDrawable.setStroke(borderWidth, ColorParser.getColorOrDefault(borderColor, "#4dffffff"));
        descView.setBackground(borderDrawable);

        String timerColor = JsonHelper.getString(componentValue.getRawJson(), "data.bgColor");
        int countDown = JsonHelper.getInt(componentValue.getRawJson(), "data.countDown");
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("sjjj_HighTelePlayFloatView", "setCircleTimerColor");
        }
        if (timerView != null) {
            // A missing or non-positive countdown uses 5 seconds; countDown 8 gives an 8000 ms
            // timer animation, while 0 gives 5000 ms.
            int duration = countDown <= 0 ? 5 : countDown;
            // Each bind resets progress to 0 and paints the circle with the same color used for
            // the mask.
            timerView.progress = 0;
            timerView.circlePaint.setColor(ColorParser.getColor(timerColor));
            timerView.timerAnimator.setDuration(duration * 1000);
        }
        int[] colors = new int[2];
        colors[0] = ColorParser.getColor(timerColor);
        colors[1] = 0;
        // The mask fades left to right from the timer color to fully transparent.
        GradientDrawable maskDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        maskView.setBackground(maskDrawable);

        // With no items, or a first item of type -1, the list is emptied; otherwise the
        // component's inner adapter is swapped in without recycling the existing views first.
        if (component.getItems() == null || component.getItems().isEmpty() || ((ComponentItem) component.getItems().get(0)).getType() == -1) {
            recyclerView.setAdapter(null);
        } else {
            recyclerView.swapAdapter(component.getInnerAdapter(), false);
        }

        // Tracking parameters are built from the component value and bound to the background
        // image.
        AbsPresenter.bindAutoTracker(bgImage, DebugModule.buildComponentStatParams((BasicComponentValue) component.getProperty()), "all_tracker");
    }

    public HighTelePlayPresenter getHighTelePlayPresenter() {
        return presenter;
    }

    public void setHighTelePlayPresenter(HighTelePlayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Resets the timer only when the view is attached and the page is being hidden; becoming
     * visible does nothing here.
     */
    public void handleUserVisibleHint(boolean visibleToUser) {
        if (attached && !visibleToUser && timerView != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("sjjj_HighTelePlayFloatView", "onFragmentUserVisibleHint");
            }
            timerView.reset();
        }
    }

    /**
     * The pending expand is removed first so it cannot run once the fade has begun; then the timer
     * resets, the background is cleared and the fade starts again from full opacity.
     */
    public void unstick() {
        if (attached) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("sjjj_HighTelePlayFloatView", "onUnStickyAnimator real");
            }
            removeCallbacks(stickyRunnable);
            // 重置计时器
            timerView.reset();
            setBackground(null);
            if (alphaAnimator.isRunning()) {
                alphaAnimator.cancel();
            }
            alphaAnimator.start();
        }
    }

    /**
     * Expands the panel; beginDelayedTransition must run before the expanded constraints are
     * applied so the transition records the collapsed state as its start.
     */
    public Runnable stickyRunnable = new Runnable() {

        @Override
        public void run() {
            // Zeroes the description alpha kept in the collapsed set, so that set no longer shows
            // the description if it is applied again.
            startConstraintSet.setAlpha(R.id.high_desc, 0);
            TransitionManager.beginDelayedTransition(HighTelePlayFloatView.this, transitionSet);
            endConstraintSet.applyTo(HighTelePlayFloatView.this);
            setConstraintSet(null);
            requestLayout();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("sjjj_HighTelePlayFloatView", "onStickyAnimator real");
            }
            // Runs after the transition begins, so in mode 0 the mask is hidden instead of ending
            // fully visible.
            if (displayMode == 0) {
                maskView.setAlpha(0f);
            }
        }
    };

    /**
     * Records each target's alpha before and after the scene change under one key, then animates
     * between the two values using the set's duration and interpolator.
     */
    public class AlphaTransition extends Transition {

        @Override
        public void captureEndValues(TransitionValues transitionValues) {
            View view = transitionValues.view;
            if (view instanceof View) {
                transitionValues.values
                    .put("custom_transition:alpha", view.getAlpha());
            }
        }

        @Override
        public void captureStartValues(TransitionValues transitionValues) {
            View view = transitionValues.view;
            if (view instanceof View) {
                transitionValues.values
                    .put("custom_transition:alpha", view.getAlpha());
            }
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                          TransitionValues endValues) {
            // No animator is made for a view that is missing from either scene.
            if (startValues == null || endValues == null) {
                return null;
            }
            final View target = endValues.view;
            ValueAnimator animator = ValueAnimator
                .ofFloat((float) startValues.values.get("custom_transition:alpha"),
                    (float) endValues.values.get("custom_transition:alpha"));
            animator.setDuration(getDuration());
            animator.setInterpolator(getInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    target.setAlpha(value);
                    // The shadow's 0-255 alpha follows the timer layout's alpha; a value of 0.5
                    // gives (int)(0.5 * 255) = 127.
                    if (target.getId() == R.id.high_timer_layout) {
                        shadowDrawable.setAlpha((int)(value * 255));
                    }
                }
            });
            return animator;
        }
    }
}
