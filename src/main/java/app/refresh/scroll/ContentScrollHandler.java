/*
 * Adapts a refresh layout's content view so the layout can pull, bounce and scroll it.
 * setUpComponent must run first: it searches breadth-first for the scrollable descendant and
 * stores it in scrollTarget, and it can wrap the content in a FrameLayout that carries fixed
 * header and footer views. On each touch-down, onActionDown may pick a deeper scroll target under
 * the finger and hands the touch point to the boundary adapter, which canRefresh and canLoadMore
 * consult together with the enable flags. moveSpinner translates the content by the pull offset.
 * scrollContentWhenFinished can return this object as an animator listener that scrolls
 * scrollTarget by each animated step, tracked through lastOffset.
 */
package app.refresh.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import refresh.listener.OffsetListener;

import app.style.DimenUtils;
import app.util4.CommonUtils;

import com.hihonor.youku.video.R;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 描述: 滚动处理类
 */
@SuppressWarnings("WeakerAccess")
public class ContentScrollHandler implements RefreshContent, OffsetListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * View returned by getView and checked by the boundary adapter; setUpComponent replaces it
     * with the FrameLayout wrapper when a fixed header or footer is given.
     */
    public View contentView;
    /**
     * Fixed header moved into the wrapper; moveSpinner shifts it only for positive (downward)
     * offsets.
     */
    public View topView;
    /**
     * Fixed footer moved into the wrapper; moveSpinner shifts it only for negative offsets.
     */
    public View bottomView;

    /**
     * View scrolled by onAnimationUpdate and re-chosen per touch by onActionDown; it stays equal
     * to the content until setUpComponent finds a scrollable descendant.
     */
    public View scrollTarget;
    /**
     * Always the original content view, even after wrapping, so moveSpinner translates the content
     * and not the wrapper holding the fixed views.
     */
    public View targetView;
    /**
     * Last animated value applied, so each animation frame scrolls only the difference;
     * scrollContentWhenFinished seeds it with the starting offset.
     */
    public int lastOffset = 0;
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;

    public ScrollBoundaryDeciderAdapter scrollState = new ScrollBoundaryDeciderAdapter();

    /**
     * All three references start at the given view until setUpComponent narrows the scroll target
     * or wraps the content.
     */
    public ContentScrollHandler(@NonNull View content) {
        scrollTarget = content;
        targetView = content;
        contentView = content;
    }

    @Override
    public void onActionDown(MotionEvent e) {
        PointF touchPoint = new PointF(e.getX(), e.getY());
        // Turns the event position into the content view's own coordinates, which findScrollTarget
        // expects.
        touchPoint.offset(-contentView.getLeft(), -contentView.getTop());
        // The search runs only when setUpComponent found a scrollable view other than the content
        // itself; the current target is passed as the fallback.
        if (scrollTarget != contentView) {
            scrollTarget = findScrollTarget(contentView, touchPoint, scrollTarget);
        }
        //noinspection ConstantConditions
        if (scrollTarget == contentView) {
            // A null event means the adapter judges the content as a whole; otherwise it gets the
            // touch point that selected the nested target.
            scrollState.mActionEvent = null;
        } else {
            scrollState.mActionEvent = touchPoint;
        }
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int offset) {
        // No listener is needed when nothing can be scrolled or the spinner is already at rest.
        if (scrollTarget == null || offset == 0) {
            return null;
        }
        // A listener is returned only when the target can still scroll in the direction that
        // matches the offset sign, and lastOffset is seeded so that the first frame moves by value
        // minus offset.
        if ((offset < 0 && CommonUtils.canScrollDown(scrollTarget))
                || (offset > 0 && CommonUtils.canScrollUp(scrollTarget))) {
            lastOffset = offset;
            return this;
        } else {
            return null;
        }
    }

    @Override
    public void setUpComponent(@NonNull RefreshKernel kernel, @Nullable View fixedHeader, @Nullable View fixedFooter) {
        boolean editMode = contentView.isInEditMode();
        View potentialHolder = contentView;
        View target = null;
        // Rounds repeat while the found view is a NestedScrollingParent that is not also a
        // NestedScrollingChild, drilling into such containers to find the real scroller inside
        // them.
        while (target == null || ((target instanceof NestedScrollingParent) && !(target instanceof NestedScrollingChild))) {
            // 第一轮允许内容视图自身作为滚动目标
            boolean p_enabled = target == null;

            Queue<View> queue = new LinkedList<>(Collections.singletonList(potentialHolder));
            View found = null;
            while (!queue.isEmpty() && found == null) {
                View view = queue.poll();
                if (view != null) {
                    // Non-scrollable views, and the holder itself when it is skipped, have their
                    // children queued; the first scrollable view in breadth-first order ends the
                    // search.
                    if ((!p_enabled && view == potentialHolder) || !CommonUtils.isScrollableView(view)) {
                        if (view instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) view;
                            for (int i = 0; i < group.getChildCount(); i++) {
                                queue.add(group.getChildAt(i));
                            }
                        }
                    } else {
                        found = view;
                    }
                }
            }
            if (found != null) {
                potentialHolder = found;
            }
            // If a round finds nothing new, the holder still equals the previous target and the
            // loop stops instead of repeating forever; in the first round target is null, so the
            // content itself is kept.
            if (potentialHolder == target) {
                break;
            }

            // Offset listeners are not bound in the layout editor preview.
            if (!editMode) {
                CommonUtils.bindAppBarOffsetListeners(potentialHolder, kernel, this);
            }
            target = potentialHolder;
        }

        if (target != null) {
            scrollTarget = target;
        }

        if (fixedHeader != null || fixedFooter != null) {
            this.topView = fixedHeader;
            this.bottomView = fixedFooter;
            // The content is taken out of the refresh layout, put into a FrameLayout at full size
            // (-1 means MATCH_PARENT), and the frame goes back at the same index with the
            // content's old layout params.
            ViewGroup group = new FrameLayout(contentView.getContext());
            int contentIndex = kernel.getRefreshLayout().getLayout().indexOfChild(contentView);
            kernel.getRefreshLayout().getLayout().removeView(contentView);
            ViewGroup.LayoutParams parent = contentView.getLayoutParams();
            group.addView(contentView, -1, -1);
            kernel.getRefreshLayout().getLayout().addView(group, contentIndex, parent);
            this.contentView = group;

            if (fixedHeader != null) {
                // The header is marked clickable so it takes touches inside the wrapper. A Space
                // with the header's measured height is left in its old parent to keep that
                // layout's size.
                fixedHeader.setClickable(true);
                ViewGroup.LayoutParams layoutParams = fixedHeader.getLayoutParams();
                ViewGroup parentView = (ViewGroup) fixedHeader.getParent();
                int index = parentView.indexOfChild(fixedHeader);
                parentView.removeView(fixedHeader);
                layoutParams.height = CommonUtils.measureViewHeight(fixedHeader);
                parentView.addView(new Space(contentView.getContext()), index, layoutParams);
                group.addView(fixedHeader);
            }
            if (fixedFooter != null) {
                fixedFooter.setClickable(true);
                ViewGroup.LayoutParams layoutParams = fixedFooter.getLayoutParams();
                ViewGroup parentView = (ViewGroup) fixedFooter.getParent();
                int index = parentView.indexOfChild(fixedFooter);
                parentView.removeView(fixedFooter);
                // The footer's params are copied before the height is overwritten for the Space,
                // so the footer keeps its own size in the wrapper and is pinned to the bottom.
                FrameLayout.LayoutParams zuper = new FrameLayout.LayoutParams(layoutParams);
                layoutParams.height = CommonUtils.measureViewHeight(fixedFooter);
                parentView.addView(new Space(contentView.getContext()), index, layoutParams);
                zuper.gravity = Gravity.BOTTOM;
                group.addView(fixedFooter, zuper);
            }
        }
    }

    @Override
    public boolean canRefresh() {
        return refreshEnabled && scrollState.canRefresh(contentView);
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDecider state) {
        // An adapter replaces the current one; any other decider is set as the boundary of the
        // existing adapter, which keeps its touch point and settings.
        if (state instanceof ScrollBoundaryDeciderAdapter) {
            this.scrollState = (ScrollBoundaryDeciderAdapter) state;
        } else {
            scrollState.boundary = state;
        }
    }

    @Override
    public boolean canLoadMore() {
        return loadMoreEnabled && scrollState.canLoadMore(contentView);
    }

    /**
     * Extra translation gathered below the threshold in "content_immerse_movie" mode. For example,
     * if 150dp is 450px, offset 450 gives translation 553.5 and immerseOffset 103.5, and offset
     * 500 then gives 603.5, so the motion stays continuous.
     */
    public float immerseOffset = 0;
    @Override
    public void moveSpinner(int offset) {
        // Negative (load-more) offsets move the content one to one, whatever its tag.
        if (offset < 0) {
            targetView.setTranslationY(offset);
        } else {
            Object tag = targetView.getTag(R.id.home_special_content);
            // String.valueOf turns a missing tag into "null", which falls to the default case.
            String type = String.valueOf(tag);
            switch (type) {
                case "content_immerse":
                    targetView.setTranslationY(offset * 1.9f);
                    break;
                case "content_immerse_movie":
                    // Resetting at rest keeps an old offset from carrying into the next pull.
                    if(offset==0) {
                        immerseOffset = 0;
                    }
                    if(offset <= DimenUtils.dpToPx(contentView.getContext(),150f)) {
                        targetView.setTranslationY(offset * 1.23f);
                        immerseOffset = offset * 0.23f;
                    } else {
                        targetView.setTranslationY(offset+immerseOffset);
                    }
                    break;
                default:
                    targetView.setTranslationY(offset);
                    break;
            }
        }
        // The header follows only downward pulls and the footer only upward ones, each clamped at
        // zero.
        if (topView != null) {
            topView.setTranslationY(Math.max(0, offset));
        }
        if (bottomView != null) {
            bottomView.setTranslationY(Math.min(0, offset));
        }
    }

    @NonNull
    @Override
    public View getScrollableView() {
        return scrollTarget;
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void setEnabledState(boolean refreshEnabled, boolean loadMoreEnabled) {
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Walks the children from last to first, so views drawn on top are tested first. A hit child
     * that is scrollable and not a ViewPager is returned; otherwise the search recurses into it.
     * Only the first hit child is explored, and the backup is returned when no child contains the
     * point.
     */
    public View findScrollTarget(@NonNull View view, @NonNull PointF point, @Nullable View backup) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int i = group.getChildCount();
            PointF tmpPoint = new PointF();
            while (i > 0) {
                View child = group.getChildAt(--i);
                if (CommonUtils.isPointInChild(group, child, point.x, point.y, tmpPoint)) {
                    if ((!(child instanceof ViewPager)) && CommonUtils.isScrollableView(child)) {
                        return child;
                    }
                    // The point is shifted into the child's coordinates by the offset
                    // isPointInChild writes into tmpPoint, then shifted back so the caller's point
                    // is unchanged.
                    point.offset(tmpPoint.x, tmpPoint.y);
                    child = findScrollTarget(child, point, backup);
                    point.offset(-tmpPoint.x, -tmpPoint.y);
                    return child;
                }
            }
        }
        return backup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int animator. Scrolling by value minus lastOffset moves by each step:
        // with lastOffset 300, a value of 280 scrolls by -20.
        int value = (int) animation.getAnimatedValue();
        try {
            // AbsListView moves its items through scrollListBy; other views use scrollBy.
            if (scrollTarget instanceof AbsListView) {
                AbsListView listView = (AbsListView) scrollTarget;
                listView.scrollListBy(value - lastOffset);
            } else {
                scrollTarget.scrollBy(0, value - lastOffset);
            }
        } catch (Throwable t) {
        }
        // lastOffset advances even if scrolling threw, so later steps don't add up the missed
        // distance.
        lastOffset = value;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        scrollState.mEnableLoadMoreWhenContentNotFull = enable;
    }
}
