/*
 * Binds a presenter to a feed card whose widgets all sit inside one FeedRecommendMultiLayout,
 * found under R.id.vase_feed_ogc_surround_recommond_view. Most contract setters and view getters
 * pass straight through to that layout, so the presenter never handles the child views itself. The
 * constructor registers this object as the click listener for the whole card, the more button and
 * the track button, and onClick sends each click back to a presenter action. showGuidanceView
 * starts the layout's enter animation after a configurable delay and calls capture on the layout's
 * animationHelper first; hideOverlay cancels that animation and calls apply on the same helper
 * inside a bounds transition.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.view;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.widget.FeedRecommendMultiLayout;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

import ext.transition.TransitionHelper;

import java.util.Objects;

/**
 * One listener instance serves all three clickable targets; mPresenter and renderView are
 * inherited from AbsView.
 */
public class FeedOGCSurroundRecommondMultiView extends AbsView<FeedOGCSurroundRecommondMultiContract$Presenter> implements FeedOGCSurroundRecommondMultiContract$View<FeedOGCSurroundRecommondMultiContract$Presenter>, View.OnClickListener {
    /**
     * Set once in the constructor and used by every method afterward.
     */
    public FeedRecommendMultiLayout layout;

    public FeedOGCSurroundRecommondMultiView(View view) {
        super(view);
        // The cast assumes the id resolves to a FeedRecommendMultiLayout. Its child views are
        // looked up in onFinishInflate, so the more and track listener calls below can reach them.
        FeedRecommendMultiLayout feedRecommendMultiLayout = (FeedRecommendMultiLayout) view.findViewById(R.id.vase_feed_ogc_surround_recommond_view);
        this.layout = feedRecommendMultiLayout;
        // All three targets share this listener, and onClick tells them apart by reference.
        feedRecommendMultiLayout.setClickListenerForAll(this);
        this.layout.setClickListenerForMore(this);
        this.layout.setClickListenerForTrack(this);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setTitle(String title) {
        this.layout.setTitle(title);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setSubtitle(String subtitle) {
        this.layout.setSubtitle(subtitle);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setScore(String score) {
        this.layout.setScore(score);
    }

    /**
     * The track view returned here is also the target that onClick maps to toggleFavorite.
     */
    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public View getFavorView() {
        return this.layout.getRecommendTrack();
    }

    /**
     * true shows the first track glyph and false shows the second, as chosen in setTrack.
     */
    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setFavorState(boolean isFavor) {
        this.layout.setTrack(isFavor);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public View getMoreView() {
        return this.layout.getRecommendMore();
    }

    /**
     * Exposure is measured on the cover image, while the more-exposure view below is the spacer.
     */
    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public View getExposureView() {
        return this.layout.getRecommendCover();
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public View getMoreExposureView() {
        return this.layout.getMoreSpace();
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setImage(String imageUrl) {
        // Reads the layout's public cover field directly and skips loading when that id was not
        // found during inflation.
        YKImageView coverView = this.layout.coverView;
        if (coverView != null) {
            ImageLoader.load(coverView, imageUrl, false);
        }
    }

    /**
     * The color tints the play icon, not the subtitle text. A value of 0 is stored but leaves the
     * current tint, and it later decides whether the enter animation animates the icon color.
     */
    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setSubtitleColor(int color) {
        this.layout.setPlayIconColor(color);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setGuidanceText(String text) {
        this.layout.setTip(text);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void setMark(Mark mark) {
        this.layout.setMark(mark);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void showGuidanceView() {
        int delayMs;
        // The delay in milliseconds comes from config namespace home_multi_feed, key
        // animatorDelay, with "600" as the default. An empty value, or one that fails to parse
        // (for example "abc", which throws NumberFormatException), falls back to 600.
        String delayText = OrangeConfigImpl.a.a("home_multi_feed", "animatorDelay", "600");
        if (TextUtils.isEmpty(delayText)) {
            delayMs = 600;
        } else {
            try {
                delayMs = Integer.valueOf(delayText).intValue();
            } catch (Throwable th) {
                th.printStackTrace();
                delayMs = 600;
            }
        }
        // Logs the raw config text, not the parsed number, and only in debug builds.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedOGCSurroundRecommondMultiView", MiscUtils.concatText("startAnimator,animatorDelay:", delayText));
        }
        // Posted on renderView, so it runs on the UI thread after delayMs. For example, a config
        // value of "1000" starts the animation one second later.
        this.renderView.postDelayed(new Runnable() {
            public void run() {
                FeedRecommendMultiLayout feedRecommendMultiLayout = FeedOGCSurroundRecommondMultiView.this.layout;
                Objects.requireNonNull(feedRecommendMultiLayout);
                try {
                    // A new start is skipped while a previous enter animation is still running.
                    // capture runs before playEnterAnimation, so hideOverlay can later apply the
                    // constraints taken before the views moved.
                    if (feedRecommendMultiLayout.animatorSet == null || !feedRecommendMultiLayout.animatorSet.isRunning()) {
                        feedRecommendMultiLayout.animationHelper.capture(feedRecommendMultiLayout);
                        feedRecommendMultiLayout.playEnterAnimation();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }, (long) delayMs);
    }

    @Override // com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View
    public void hideOverlay() {
        FeedRecommendMultiLayout feedRecommendMultiLayout = this.layout;
        Objects.requireNonNull(feedRecommendMultiLayout);
        try {
            AnimatorSet animatorSet = feedRecommendMultiLayout.animatorSet;
            // isStarted also covers a set still waiting out its start delay. Cancelling first
            // keeps the enter animators from fighting the bounds transition below.
            if (animatorSet != null && animatorSet.isStarted()) {
                feedRecommendMultiLayout.animatorSet.cancel();
            }
            TextView tipView = feedRecommendMultiLayout.tipView;
            // The collapse runs only while the tip is visible; when the tip is hidden, this step
            // is skipped.
            if (tipView == null || tipView.getVisibility() == View.VISIBLE) {
                // The ChangeBoundsSet is built on the first call and reused afterward.
                if (feedRecommendMultiLayout.transitionSet == null) {
                    feedRecommendMultiLayout.transitionSet = feedRecommendMultiLayout.new ChangeBoundsSet();
                }
                // beginDelayedTransition must come before the constraint change, so the 200 ms
                // ChangeBounds animates from the current bounds to the ones re-applied next.
                TransitionHelper.beginDelayedTransition(feedRecommendMultiLayout, feedRecommendMultiLayout.transitionSet);
                feedRecommendMultiLayout.animationHelper.apply(feedRecommendMultiLayout, true);
                feedRecommendMultiLayout.setConstraintSet(null);
                feedRecommendMultiLayout.requestLayout();
                ImageView imageView = feedRecommendMultiLayout.playIcon;
                int iconColor = feedRecommendMultiLayout.playIconColor;
                // A stored color of 0 means none was set, so the tint falls back to -10066330, the
                // same start value the enter animation's color animator uses.
                if (iconColor == 0) {
                    iconColor = -10066330;
                }
                imageView.setColorFilter(iconColor);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Matches by reference: the card itself triggers doAction, the more button showMoreDialog and
     * the track button toggleFavorite. Any other view, or null, is ignored.
     */
    public void onClick(View view) {
        if (view != null) {
            FeedRecommendMultiLayout feedRecommendMultiLayout = this.layout;
            if (view == feedRecommendMultiLayout) {
                this.mPresenter.doAction();
            } else if (view == feedRecommendMultiLayout.getRecommendMore()) {
                this.mPresenter.showMoreDialog();
            } else if (view == this.layout.getRecommendTrack()) {
                this.mPresenter.toggleFavorite();
            }
        }
    }
}
