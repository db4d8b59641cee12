/*
 * View holder for the feed ad card; its root view serves directly as the ad container and is
 * hidden from accessibility. The nested SmallVideoAdItemLayout measures itself to exactly its
 * parent's measured size, using the parent it tracks from attach to detach. In portrait, when the
 * remote switch is on, it adds back a cached top inset and subtracts a cached bottom inset
 * whenever the window now reports them as zero.
 */
package com.youku.hihonor.ads.card.feed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.log3.DisplayUtil;
import app.feed.util2.ConfigHolder;
import app.shortvideo.util.ShortVideoUtils;

import com.youku.arch.v2.view.AbsView;

public class FeedAdView extends AbsView<FeedAdPresenter> {

    public final ViewGroup container;

    public FeedAdView(View view) {
        super(view);
        view.setContentDescription("信息流卡片RenderView");
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The root view must be a ViewGroup or this cast throws; the presenter adds ad views here.
        this.container = (ViewGroup) view;
    }

    public static class SmallVideoAdItemLayout extends FrameLayout {

        /**
         * Set on attach and cleared on detach; onMeasure uses it without a null check, so
         * measuring needs an attached ViewGroup parent.
         */
        public ViewGroup parentGroup;

        /**
         * Top system inset cached from a nonzero reading; 0 means not yet captured.
         */
        public int topInset;

        public int bottomInset;

        public SmallVideoAdItemLayout(Context context) {
            super(context);
        }

        public SmallVideoAdItemLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SmallVideoAdItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            if(getParent() instanceof ViewGroup){
                parentGroup = (ViewGroup) getParent();
            }

        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            parentGroup = null;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


            int heightAddition = 0;
            int bottomOffset = 0;
            if (getRootWindowInsets() != null) {
                // Read only while the cache is still zero, so a later zero reading cannot erase an
                // inset already known.
                if (topInset == 0) {
                    topInset = getRootWindowInsets().getSystemWindowInsetTop();
                }

                if (bottomInset == 0) {
                    bottomInset = getRootWindowInsets().getSystemWindowInsetBottom();
                }
            }
            // In portrait, make up for system insets that are currently reported as zero
            if (ConfigHolder.RemoteConfigHolder.isEnabled() && parentGroup.getWidth() < parentGroup.getHeight()) {
                if (getRootWindowInsets() != null) {

                    Context ctx = getContext();
                    boolean needFlushBar = true;
                    if (ctx instanceof Activity) {
                        int realScreenHeight = ShortVideoUtils.getRealScreenHeight((Activity) ctx);
                        int measuredHeight = getRootView().getMeasuredHeight();
                        int navigationBarHeight = DisplayUtil.getNavigationBarHeight(getContext());
                        // True when the gap between the real screen height and the root's measured
                        // height is at most the navigation bar height, e.g. 2400 − 2280 = 120 ≤
                        // 126 gives true; non-Activity contexts keep true.
                        needFlushBar = realScreenHeight - measuredHeight <= navigationBarHeight;
                    }

                    if (needFlushBar) {
                        WindowInsets rootWindowInsets = getRootWindowInsets();
                        if (rootWindowInsets.getSystemWindowInsetTop() == 0) {
                            heightAddition = topInset;
                        }

                        if (rootWindowInsets.getSystemWindowInsetBottom() == 0) {
                            bottomOffset = bottomInset;
                        }
                    }
                }
            }

            // Width is always forced to the parent's measured width, whatever the incoming spec.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentGroup.getMeasuredWidth(), MeasureSpec.EXACTLY);
            // Example: parent height 2000, cached top 80 and cached bottom 120, both now reported
            // as 0, give an exact height of 2000 + 80 − 120 = 1960.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(parentGroup.getMeasuredHeight() + heightAddition - bottomOffset , MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
