/*
 * Controls a collapsible top area above a small-video feed. Its height is animated between 0 and
 * topHeight while the current feed item fades and a lazily inflated guide appears under it.
 * Showing puts the feed into clear mode, which flags the root and item layouts and blocks recycler
 * touches; hiding undoes it. FeedListInitTask sets topHeight and heightReady and first shows the
 * area. A touch intercepted by the root layout then calls resumeGuide, which animates the area
 * closed. Each state change is reported to the presenter, which these methods dereference without
 * a null check.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.widget.EnabledConstraintLayout;
import com.youku.android.smallvideo.widget.SmallVideoItemLayout;
import com.youku.android.smallvideo.widget.SvfRecyclerView;

import app.animation.interpolator.BezierInterpolator;
import app.core.debug.api.config.DebugConfig;
import smallvideo.feed.card.callback.ControlsListener;
import smallvideo.feed.card.callback.VisibleView;
import app.youku.anim.listener.BaseAnimatorListener;

public class FeedListHolder extends BaseCardHolder<ControlsListener> implements VisibleView {
    /**
     * Set to true by resumeGuide and reset to false when the top-area animation ends. resumeGuide
     * does nothing while it is true, so a second touch cannot start an overlapping collapse.
     */
    public boolean expanded;
    public EnabledConstraintLayout rootLayout;
    public SvfRecyclerView recyclerView;
    public View guideView;
    public ViewStub guideStub;
    public Space topSpace;
    /**
     * Full height of the top area in pixels, set by FeedListInitTask; a value of 0 makes
     * animateTopSpace switch state without animating.
     */
    public int topHeight;
    /**
     * Set by show and cleared by hide; FeedListInitTask checks it before applying heights.
     */
    public boolean shown;
    /**
     * Set by FeedListInitTask once topHeight is known; hide and resumeGuide do nothing before
     * then.
     */
    public boolean heightReady;
    public ViewGroup emptyContainer;

    public FeedListHolder(View view, int i) {
        super(view, i);
        this.rootLayout = (EnabledConstraintLayout) view.findViewById(R.id.svf_feed_list_root);
        this.recyclerView = (SvfRecyclerView) view.findViewById(R.id.common_yk_page_recyclerView);
        this.guideStub = (ViewStub) ((ViewGroup) view).findViewById(R.id.view_stub_top_container_guide);
        // Any touch the root layout intercepts collapses the top area through resumeGuide.
        this.rootLayout.interceptListener = new EnabledConstraintLayout.InterceptListener() {

            @Override // com.youku.android.smallvideo.widget.EnabledConstraintLayout.InterceptListener
            public void onInterceptTouchEvent() {
                FeedListHolder.this.resumeGuide();
            }
        };
        this.topSpace = (Space) view.findViewById(R.id.svf_top_space);
        this.emptyContainer = (ViewGroup) view.findViewById(R.id.empty_layout_container);
    }

    /**
     * Runs only after heights are known and with no animation in progress. It marks the holder
     * expanded, leaves clear mode on the root, re-enables recycler touches, then animates the area
     * closed.
     */
    public void resumeGuide() {
        if (this.heightReady && !this.expanded) {
            setExpanded(true);
            this.rootLayout.setClearMode(false);
            SvfRecyclerView svfRecyclerView = this.recyclerView;
            if (svfRecyclerView != null) {
                svfRecyclerView.forbidTouch = false;
            }
            animateTopSpace(false);
        }
    }

    /**
     * Passing true opens the area: height goes from 0 to topHeight, the guide is shown first, and
     * show runs at the end. Passing false closes it: height goes from topHeight to 0, the guide is
     * hidden first, and hide runs at the end. For example, with topHeight 630 a close animates 630
     * to 0 over 400 ms. Either way, expanded is reset to false when it finishes.
     */
    public final void animateTopSpace(final boolean z) {
        // With no height there is nothing to animate, so the end state is applied straight away.
        if (this.topHeight == 0) {
            if (z) {
                show();
            } else {
                hide();
            }
            setExpanded(false);
            return;
        }
        // The current item fades out while the area opens and fades back in while it closes.
        // GuideAnimatorListener then leaves clear mode on after an open and off after a close.
        final boolean fadeIn = !z;
        if (currentItemLayout() != null) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(currentItemLayout(), "alpha", fadeIn ? 0.0f : 1.0f, fadeIn ? 1.0f : 0.0f);
            ofFloat.setInterpolator(new BezierInterpolator());
            ofFloat.setDuration(300L);
            ofFloat.addListener(new GuideAnimatorListener(this, fadeIn));
            ofFloat.start();
        }
        if (z) {
            showGuide();
        } else {
            View view = this.guideView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        int fromHeight = z ? 0 : this.topHeight;
        int toHeight = z ? this.topHeight : 0;
        ValueAnimator ofInt = ValueAnimator.ofInt(fromHeight, toHeight);
        ofInt.setDuration(400L);
        ofInt.setInterpolator(new BezierInterpolator());
        // Each frame sets the same value on the root height, the top space height and the empty
        // container's top padding, keeping the three in step.
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                View view = FeedListHolder.this.rootView;
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = intValue;
                    view.setLayoutParams(layoutParams);
                }
                View space = FeedListHolder.this.topSpace;
                if (space != null) {
                    ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
                    layoutParams.height = intValue;
                    space.setLayoutParams(layoutParams);
                }
                FeedListHolder.this.emptyContainer.setPadding(0, intValue, 0, 0);
            }
        });
        ofInt.addListener(new BaseAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                if (z) {
                    FeedListHolder.this.show();
                } else {
                    FeedListHolder.this.hide();
                }
                FeedListHolder.this.setExpanded(false);
            }
        });
        ofInt.start();
    }

    /**
     * Turning clear mode off also restores full alpha on the current item, which a fade in
     * animateTopSpace can leave at 0.
     */
    public void applyClearMode(boolean enabled) {
        if (enabled) {
            enableClearMode();
            return;
        }
        if (currentItemLayout() != null) {
            currentItemLayout().setAlpha(1.0f);
        }
        disableClearMode();
    }

    /**
     * Looks up the current view holder through the presenter's feed container on every call, so it
     * follows scrolling. Returns null when there is none or its item view is not a
     * SmallVideoItemLayout.
     */
    public final SmallVideoItemLayout currentItemLayout() {
        RecyclerView.ViewHolder holder = this.presenter.getFeedContainer().getCurrentViewHolder();
        if (holder != null && holder.itemView instanceof SmallVideoItemLayout) {
            return (SmallVideoItemLayout) holder.itemView;
        }
        return null;
    }

    /**
     * Clear mode on means four steps: set the root layout flag, block recycler touches, tell the
     * presenter, and set the current item's flag. disableClearMode mirrors these step for step.
     */
    public final void enableClearMode() {
        this.rootLayout.setClearMode(true);
        SvfRecyclerView svfRecyclerView = this.recyclerView;
        if (svfRecyclerView != null) {
            svfRecyclerView.forbidTouch = true;
        }
        this.presenter.onClearModeChanged(true);
        if (currentItemLayout() != null) {
            currentItemLayout().setClearMode(true);
        }
    }

    public final void disableClearMode() {
        this.rootLayout.setClearMode(false);
        SvfRecyclerView svfRecyclerView = this.recyclerView;
        if (svfRecyclerView != null) {
            svfRecyclerView.forbidTouch = false;
        }
        this.presenter.onClearModeChanged(false);
        if (currentItemLayout() != null) {
            currentItemLayout().setClearMode(false);
        }
    }

    /**
     * Every call is passed on to the presenter, even when the value does not change.
     */
    public final void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
        this.presenter.onExpandedChanged(isExpanded);
    }

    @Override
    public void hide() {
        // Before FeedListInitTask has run, hide is ignored entirely.
        if (this.heightReady) {
            super.hide();
            this.shown = false;
            this.rootLayout.setClearMode(false);
            SvfRecyclerView svfRecyclerView = this.recyclerView;
            if (svfRecyclerView != null) {
                svfRecyclerView.forbidTouch = false;
            }
            // The top space and the empty container padding drop to 0 at once, without animation.
            disableClearMode();
            this.presenter.onVisibilityChanged(false);
            View space = this.topSpace;
            if (space != null) {
                ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
                layoutParams.height = 0;
                space.setLayoutParams(layoutParams);
            }
            this.emptyContainer.setPadding(0, 0, 0, 0);
            View view = this.guideView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        // Unlike hide, show is not gated on heightReady.
        super.show();
        enableClearMode();
        this.shown = true;
        this.presenter.onVisibilityChanged(true);
        showGuide();
    }

    /**
     * Inflates the ViewStub on first use and keeps the result, because a stub can be inflated only
     * once. The guide is positioned and shown only if it is not yet visible and topHeight is
     * positive, so onGuideShown fires once per transition to visible. For example, topHeight 630
     * with dim_8 resolving to 24 px gives a top margin of 654.
     */
    public final void showGuide() {
        if (this.guideView == null) {
            ViewStub viewStub = this.guideStub;
            if (viewStub != null) {
                this.guideView = viewStub.inflate();
            }
        }
        View view = this.guideView;
        if (view != null && view.getVisibility() != View.VISIBLE && this.topHeight > 0
                && this.guideView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // Place the guide just below the top space
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.guideView.getLayoutParams();
            marginLayoutParams.topMargin = DebugConfig.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dim_8) + this.topHeight;
            this.guideView.setLayoutParams(marginLayoutParams);
            this.guideView.setVisibility(View.VISIBLE);
            this.presenter.onGuideShown(true);
        }
    }
}
