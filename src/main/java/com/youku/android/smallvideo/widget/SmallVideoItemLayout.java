/*
 * Container for one small-video item that sizes itself to its parent and can fade or hide its
 * children as a group. onMeasure takes the parent's measured size exactly and, when the screen
 * looks full-screen in portrait, adjusts the height by cached system insets. setAlphaExcept and
 * setVisibilityExcept act on direct children, skipping view stubs, one child chosen by the caller
 * and the ids registered in initAllowedIds. setVisibilityExcept records each child's earlier
 * visibility so that showing again restores it. An attach listener copies clearMode from an
 * SvfRecyclerView parent and resets it on detach.
 */
package com.youku.android.smallvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowInsets;

import app.feed.util2.ConfigHolder;
import app.shortvideo.util.ShortVideoUtils;
import app.log3.DisplayUtil;

import com.hihonor.youku.video.R;

/**
 * 小视频-子视频播放器布局容器
 *
 */
public class SmallVideoItemLayout extends EnabledConstraintLayout {

    public SmallVideoItemLayout(Context context) {
        super(context);
        initAllowedIds();
    }

    public SmallVideoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAllowedIds();
    }

    public SmallVideoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAllowedIds();
    }

    /**
     * Last alpha applied; -1 lies outside 0 to 1, so the first setAlphaExcept call is never
     * skipped as a repeat.
     */
    public float alpha = -1;
    /**
     * Last visibility requested; -1 matches no visibility constant, so the first non-negative
     * request passes the repeat check.
     */
    public int visibilityState = -1;
    /**
     * Maps child id to that child's visibility before hiding; it is filled while hiding, read when
     * showing and then cleared.
     */
    public SparseIntArray savedVisibilities = new SparseIntArray();

    /**
     * Captured on attach and cleared on detach; onMeasure reads the parent's width, height and
     * measured size from it.
     */
    public ViewGroup parentGroup;
    public View parentSubTitleView;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewGroup) {
            parentGroup = (ViewGroup) getParent();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        parentGroup = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

                // Acts only on this view and only when its direct parent is an SvfRecyclerView,
                // copying that parent's clearMode.
                if (v == SmallVideoItemLayout.this && getParent() instanceof SvfRecyclerView) {
                    SvfRecyclerView parent = (SvfRecyclerView) getParent();
                    clearMode = parent.clearMode;
                }

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (v == SmallVideoItemLayout.this) {
                    final ViewGroup container = (ViewGroup)v;
                    // The listener removes itself on the first detach, so a later reattach no
                    // longer copies clearMode.
                    container.removeOnAttachStateChangeListener(this);
                    clearMode = false;
                }
            }
        });
    }

    /**
     * Insets are cached from the first measure pass that sees them; a cached 0 is read again on
     * later passes until a non-zero value arrives.
     */
    public int topInset, bottomInset;
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getRootWindowInsets() != null) {
            if (topInset == 0) {
                topInset = getRootWindowInsets().getSystemWindowInsetTop();
            }

            if (bottomInset == 0) {
                bottomInset = getRootWindowInsets().getSystemWindowInsetBottom();
            }
        }

        int extraTopHeight = 0;
        int extraBottomHeight = 0;
        if (ConfigHolder.INSTANCE.isFullScreenInsetEnabled()) {
            // Applies only when the parent is taller than it is wide and the window insets are
            // available.
            if (parentGroup.getWidth() < parentGroup.getHeight() && getRootWindowInsets() != null) {
                Context context = getContext();
                boolean hasNBHeight = false;
                if (context instanceof Activity) {
                    // The navigation bar counts as present when the real screen height exceeds the
                    // root view's measured height by more than the bar's height; otherwise the
                    // window is treated as full screen.
                    hasNBHeight = ShortVideoUtils.getRealScreenHeight((Activity) context) - getRootView().getMeasuredHeight() > DisplayUtil.getNavigationBarHeight(getContext());
                }
                boolean inFullScreen = !hasNBHeight;
                if (inFullScreen) {
                    WindowInsets windowInsets = getRootWindowInsets();
                    // In full screen, a top or bottom inset now reported as 0 is replaced by the
                    // cached value.
                    if (windowInsets.getSystemWindowInsetTop() == 0) {
                        extraTopHeight = topInset;
                    }
                    if (windowInsets.getSystemWindowInsetBottom() == 0) {
                        extraBottomHeight = bottomInset;
                    }
                }
            }
        }

        // The top extra adds height and the bottom extra subtracts it. With a parent height of
        // 2000, a cached top of 80 and a cached bottom of 120, both now reported as 0, the height
        // becomes 2000 + 80 - 120 = 1960.
        int extraHeight = extraTopHeight - extraBottomHeight;
        // Both dimensions are EXACTLY the parent's measured size plus the extra, whatever specs
        // this view was given.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(parentGroup.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parentGroup.getMeasuredHeight() + extraHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void setAlpha(float alpha) {
        // Routing through setAlphaExcept makes a plain setAlpha fade the children one by one while
        // ids are registered, rather than fading the layout itself.
        setAlphaExcept(alpha, null);
    }

    public void setParentShowSubTitle(View subTitleView) {
        this.parentSubTitleView = subTitleView;
    }

    @Override
    public void initAllowedIds() {
        super.initAllowedIds();

        // Drops whatever the parent registered, so only the ids listed here stay out of group
        // alpha and visibility changes.
        allowedIds.clear();
        allowedIds.put(R.id.viewstub_svf_background_cover, true);
        allowedIds.put(R.id.svf_costar_view_small_screen_container, true);
        allowedIds.put(R.id.svf_costar_video_icon, true);
        allowedIds.put(R.id.viewstub_svf_image_view_top_mask, true);
        allowedIds.put(R.id.viewstub_svf_image_view_bottom_mask, true);
        allowedIds.put(R.id.viewstub_svf_costar_player_top_decoration, true);
        allowedIds.put(R.id.svf_ad_gaia_fullscreen, true);
        allowedIds.put(R.id.svf_top_refresh_tips_viewstub, true);
        allowedIds.put(R.id.svf_tips_container, true);
        allowedIds.put(R.id.svf_play_button, true);
    }

    public void setAlphaExcept(float alpha, View hiddenChild) {
        // An unchanged value returns early, so the cache only stays accurate if alpha is always
        // changed through this method.
        if (this.alpha == alpha) {
            return;
        }
        this.alpha = alpha;
        // With ids registered, the layout keeps its own alpha and the eligible children take the
        // new value; with none, the whole layout fades.
        if (allowedIds != null && allowedIds.size() > 0) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (!(child instanceof ViewStub) && child != hiddenChild && !isAllowed(child)) {
                    child.setAlpha(alpha);
                }

            }
        } else {
            super.setAlpha(alpha);
        }
        // The subtitle view outside this layout follows the same alpha in both branches.
        if (parentSubTitleView != null) {
            parentSubTitleView.setAlpha(alpha);
        }
    }

    public void setVisibilityExcept(int visibility, View hiddenChild) {
        // Negative values and repeated requests are ignored.
        if (visibility < 0 || visibilityState == visibility) {
            return;
        }
        visibilityState = visibility;
        // Showing with nothing saved means nothing was hidden, so the children are left as they
        // are.
        if (visibility == VISIBLE && savedVisibilities.size() == 0) {
            return;
        }
        int count = getChildCount();
        //设置为隐藏时，先保存子控件原本的状态，恢复时使用
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewStub || child == hiddenChild || isAllowed(child)) {
                continue;
            }

            if (visibility != VISIBLE) {
                // Only the first hide records a child's state, so hiding with INVISIBLE and then
                // with GONE still restores the original value.
                if (savedVisibilities.indexOfKey(child.getId()) < 0) {
                    // The key is the child's id, so children that share an id, including those
                    // with no id, share one entry.
                    savedVisibilities.put(child.getId(), child.getVisibility());
                }
                child.setVisibility(visibility);
            } else {
                // A child with no saved entry gets SparseIntArray's default of 0, which is
                // VISIBLE.
                child.setVisibility(savedVisibilities.get(child.getId()));
            }
        }
        if (visibility == VISIBLE) {
            // Clearing after the restore lets the next hide capture fresh states.
            savedVisibilities.clear();
        }
    }
}
