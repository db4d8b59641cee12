/*
 * Lays out a feed recommendation card in a ConstraintLayout: a cover, text fields, a mark badge, a
 * play icon, a tip and track and more buttons, all looked up by id in onFinishInflate. Setters
 * fill these views and hide the score or mark when their text is empty. playEnterAnimation builds
 * three AnimatorSets: a zero-length step that makes the tip visible at alpha 0, a color set that
 * slides the score, play icon and tip sideways and may animate the icon tint, and a fade set that
 * fades the tip in. animatorSet, transitionSet and animationHelper are public so the owning view
 * can cancel or reverse that animation. The pixel sizes and corner radius are static, while the
 * interpolators are created lazily for each instance.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import core.app.feed.interaction.ModeChecker;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import core.arch.view.petals.feed.recommend.listener.PlayIconColorUpdateListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import support.layout.constraint.AspectRatioConstraintSet;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedRecommendMultiLayout extends ConstraintLayout {
    /**
     * The outer set from the last playEnterAnimation call, null before the first run. Each run
     * replaces it together with fadeSet and colorSet.
     */
    public AnimatorSet animatorSet;
    /**
     * Created in onFinishInflate. The owning view calls capture on it before the enter animation
     * and apply when hiding.
     */
    public AspectRatioConstraintSet animationHelper;
    public AnimatorSet colorSet;
    /**
     * The static pixel sizes are filled by the first instance to inflate, guarded by largeSize ==
     * 0, and every later instance reuses them.
     */
    public static int cornerRadius;
    public YKImageView coverView;
    /**
     * A cubic Bezier curve with control points (0.33, 0) and (0.1, 1), used for fades and the
     * color animation.
     */
    public TimeInterpolator createDefaultInterpolator() {
        return new PathInterpolator(0.33f, 0.0f, 0.1f, 1.0f);
    }
    public TimeInterpolator curveInterpolator;
    public AnimatorSet fadeSet;
    public static int largeSize;
    public static int mediumSize;
    public GradientDrawable markBackground;
    public YKTextView markView;
    public ImageView moreView;
    public ImageView playIcon;
    /**
     * 0 means no color was set. playEnterAnimation then animates the tint, and the view's
     * hideOverlay falls back to a fixed color.
     */
    public int playIconColor;
    public TimeInterpolator scaleInterpolator;
    public TextView scoreView;
    public static int smallSize;
    public View spaceView;
    public TextView subtitleView;
    public TextView titleView;
    public YKTextView tipView;
    public TextView trackView;
    /**
     * Built on demand by the owning view as a ChangeBoundsSet and reused afterward.
     */
    public Transition transitionSet;

    public FeedRecommendMultiLayout(Context context) {
        this(context, null);
    }

    public View getMoreSpace() {
        return this.spaceView;
    }

    public TUrlImageView getRecommendCover() {
        return this.coverView;
    }

    public ImageView getRecommendMore() {
        return this.moreView;
    }

    public TextView getRecommendTrack() {
        return this.trackView;
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        // The child references stay null until this runs, so the setters and listener methods
        // below must not be called before inflation finishes.
        this.coverView = (YKImageView) findViewById(R.id.tx_recommend_cover);
        this.titleView = (TextView) findViewById(R.id.tx_recommend_title);
        this.subtitleView = (TextView) findViewById(R.id.tx_recommend_subtitle);
        this.markView = (YKTextView) findViewById(R.id.tx_recommend_mark);
        this.scoreView = (TextView) findViewById(R.id.tx_recommend_score);
        this.playIcon = (ImageView) findViewById(R.id.tx_recommend_play);
        this.tipView = (YKTextView) findViewById(R.id.tx_recommend_tip);
        this.trackView = (TextView) findViewById(R.id.tx_recommend_track);
        ImageView imageView = (ImageView) findViewById(R.id.tx_recommend_more);
        this.moreView = imageView;
        // The more button starts hidden, and this class never shows it again.
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        this.spaceView = findViewById(R.id.tx_recommend_space);
        // Scaling applies only when ServiceFacade.isNeedChangeLayout() is true and the cover
        // exists. Fixed positive sizes are multiplied by getIconScale, so 100x60 px at scale 1.2
        // becomes 120x72. Negative match_parent and wrap_content values, and 0, are left
        // unchanged.
        if (!(this.coverView == null || !ServiceFacade.isNeedChangeLayout())) {
            ViewGroup.LayoutParams layoutParams = this.coverView.getLayoutParams();
            if (layoutParams.width > 0 && layoutParams.height > 0) {
                layoutParams.width = (int) (((float) layoutParams.width) * ServiceFacade.getIconScale());
                layoutParams.height = (int) (((float) layoutParams.height) * ServiceFacade.getIconScale());
                this.coverView.setLayoutParams(layoutParams);
            }
        }
        // A non-null typeface from ModeChecker replaces the score's font; null keeps the font set
        // in the layout.
        Typeface typeface = ModeChecker.getTypeface(getContext());
        if (typeface != null) {
            this.scoreView.setTypeface(typeface);
        }
        Context context = getContext();
        // Resource lookups happen once per process, on the first instance to inflate.
        if (largeSize == 0) {
            largeSize = DimenUtils.getDimenPixelSize(context, R.dimen.resource_size_54);
            DimenUtils.getDimenPixelSize(context, R.dimen.resource_size_36);
            smallSize = DimenUtils.getDimenPixelSize(context, R.dimen.resource_size_23);
            mediumSize = DimenUtils.getDimenPixelSize(context, R.dimen.resource_size_48);
            cornerRadius = DimenUtils.getDimenPixelSize(context, R.dimen.dim_3);
        }
        // Each inflation gets a fresh helper, so captured constraint state belongs to one card.
        this.animationHelper = new AspectRatioConstraintSet();
    }

    public void setClickListenerForAll(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    public void setClickListenerForMore(OnClickListener onClickListener) {
        this.moreView.setOnClickListener(onClickListener);
    }

    public void setClickListenerForTrack(OnClickListener onClickListener) {
        this.trackView.setOnClickListener(onClickListener);
    }

    public void setMark(Mark mark) {
        // The badge shows only for a mark with non-empty text; a null mark, null data or empty
        // text hides it. The background is made once, then recolored on each call with the color
        // DebugModule.getMarkColorCode returns for the mark.
        if (mark != null && mark.data != null && !TextUtils.isEmpty(mark.data.text)) {
            DebugModule.showView(this.markView);
            if (this.markBackground == null) {
                this.markBackground = new GradientDrawable();
                // only the top-left and bottom-right corners are rounded
                this.markBackground.setCornerRadii(new float[]{(float) cornerRadius, (float) cornerRadius, 0.0f, 0.0f, (float) cornerRadius, (float) cornerRadius, 0.0f, 0.0f});
            }
            this.markBackground.setColor(DebugModule.getMarkColorCode(mark));
            View view = this.markView;
            GradientDrawable gradientDrawable = this.markBackground;
            view.setBackground(gradientDrawable);
            this.markView.setText(mark.data.text);
        } else {
            DebugModule.hideView(this.markView);
        }
    }

    public void setPlayIconColor(int color) {
        this.playIconColor = color;
        // 0 keeps the current tint but is still stored, which makes the next enter animation
        // animate the color.
        if (color != 0) {
            this.playIcon.setColorFilter(color);
        }
    }

    public void setScore(String score) {
        // Null or empty text hides the score, which makes playEnterAnimation use the larger
        // mediumSize shift.
        if (!TextUtils.isEmpty(score)) {
            DebugModule.showView(this.scoreView);
            this.scoreView.setText(score);
            return;
        }
        DebugModule.hideView(this.scoreView);
    }

    public void setSubtitle(String subtitle) {
        this.subtitleView.setText(subtitle);
    }

    public void setTip(String tip) {
        // Skips setText when the text is already equal, so rebinding with the same tip does not
        // reset the view's text.
        if (!TextUtils.equals(tip, this.tipView.getText())) {
            this.tipView.setText(tip);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTrack(boolean isTracked) {
        // These are icon-font glyphs. The first one is shown when isTracked is true.
        this.trackView.setText(isTracked ? "\ue6ed" : "\ue6ee");
    }

    /**
     * Ordering 0 is TransitionSet.ORDERING_TOGETHER. A single 200 ms ChangeBounds animates every
     * child's bounds change. The class is an inner class, so it is built from an instance.
     */
    public class ChangeBoundsSet extends TransitionSet {
        public ChangeBoundsSet() {
            setOrdering(0);
            Transition changeBounds = new ChangeBounds();
            changeBounds.setDuration(200);
            addTransition(changeBounds);
        }
    }

    /**
     * An alpha animator that shares the lazily created curve interpolator with the other fades.
     */
    public final ObjectAnimator createOpacityAnimator(View view, float fromAlpha, float toAlpha, long durationMs) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        animator.setDuration(durationMs);
        if (this.curveInterpolator == null) {
            this.curveInterpolator = createDefaultInterpolator();
        }
        animator.setInterpolator(this.curveInterpolator);
        return animator;
    }

    /**
     * A translationX animator whose interpolator has a control point with y = 2.0, so the motion
     * overshoots past toX (about 1.14 of the distance at 35% of the time) before ending exactly at
     * toX.
     */
    public final ObjectAnimator createTranslateAnimator(View view, float fromX, float toX, long durationMs) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        animator.setDuration(durationMs);
        if (this.scaleInterpolator == null) {
            this.scaleInterpolator = new PathInterpolator(0.5f, 2.0f, 0.1f, 0.7f);
        }
        animator.setInterpolator(this.scaleInterpolator);
        return animator;
    }

    public final void playEnterAnimation() {
        // Replaces any previous sets; the owning view checks first that the old animatorSet is not
        // running.
        this.animatorSet = new AnimatorSet();
        this.fadeSet = new AnimatorSet();
        this.colorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        // A constant, zero-length animator used only for its start listener, which shows the tip
        // at alpha 0 so the fade set can raise it.
        ValueAnimator tipShowAnimator = ValueAnimator.ofInt(mediumSize, mediumSize);
        tipShowAnimator.setDuration(0L);
        if (this.curveInterpolator == null) {
            this.curveInterpolator = createDefaultInterpolator();
        }
        tipShowAnimator.setInterpolator(this.curveInterpolator);
        tipShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        tipShowAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                FeedRecommendMultiLayout.this.tipView.setVisibility(View.VISIBLE);
                FeedRecommendMultiLayout.this.tipView.setAlpha(0.0f);
            }
        });
        // The shift distance scales with font scale: smallSize when the score is visible,
        // mediumSize when it is hidden. For example, a mediumSize of 48 px at font scale 1.5
        // shifts 72 px. A visible score also fades out over 200 ms while it slides.
        if (this.scoreView.getVisibility() == View.VISIBLE) {
            int shift = (int) (((float) smallSize) * ServiceFacade.getFontScale());
            ObjectAnimator scoreFade = createOpacityAnimator(this.scoreView, 1.0f, 0.0f, 200);
            ObjectAnimator scoreMove = createTranslateAnimator(this.scoreView, 0.0f, (float) shift, 600);
            ObjectAnimator playIconMove = createTranslateAnimator(this.playIcon, 0.0f, (float) shift, 600);
            ObjectAnimator tipMove = createTranslateAnimator(this.tipView, 0.0f, (float) shift, 600);
            animators.add(scoreFade);
            animators.add(scoreMove);
            animators.add(playIconMove);
            animators.add(tipMove);
        } else {
            int shift = (int) (((float) mediumSize) * ServiceFacade.getFontScale());
            ObjectAnimator playIconMove = createTranslateAnimator(this.playIcon, 0.0f, (float) shift, 600);
            ObjectAnimator tipMove = createTranslateAnimator(this.tipView, 0.0f, (float) shift, 600);
            animators.add(playIconMove);
            animators.add(tipMove);
        }
        // The tip fades in over 300 ms once fadeSet's 200 ms start delay has passed.
        Animator tipFade = createOpacityAnimator(this.tipView, 0.0f, 1.0f, 300);
        this.fadeSet.play(tipFade);
        int iconColor = this.playIconColor;
        // A preset color is applied at once. Otherwise the tint animates over 200 ms from
        // -10066330 to the theme color ykn_brandInfo, with ARGB interpolation, and
        // PlayIconColorUpdateListener receives each frame.
        if (iconColor != 0) {
            this.playIcon.setColorFilter(iconColor);
        } else {
            ValueAnimator colorAnimator = ValueAnimator.ofInt(-10066330, ThemeManager2.getThemeColor("ykn_brandInfo"));
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.addUpdateListener(new PlayIconColorUpdateListener(this));
            if (this.curveInterpolator == null) {
                this.curveInterpolator = createDefaultInterpolator();
            }
            colorAnimator.setInterpolator(this.curveInterpolator);
            colorAnimator.setDuration(200);
            animators.add(colorAnimator);
        }
        // Timeline from start: the tip becomes visible at 0 ms, the slides and color change begin
        // at 100 ms with the slides ending at 700 ms, and the tip fade runs from 200 to 500 ms.
        this.colorSet.playTogether(animators);
        this.colorSet.setStartDelay(100);
        this.fadeSet.setStartDelay(200);
        this.animatorSet.play(tipShowAnimator).with(this.colorSet).with(this.fadeSet);
        this.animatorSet.start();
    }

    public FeedRecommendMultiLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Only chains to ConstraintLayout; the child lookups wait for onFinishInflate.
     */
    public FeedRecommendMultiLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
