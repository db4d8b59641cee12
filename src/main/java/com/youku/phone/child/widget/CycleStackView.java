package com.youku.phone.child.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A looping banner whose pages lie stacked: the page shown is in front and the next
 * {@link #setOffSize(int) offSize - 1} pages peek out behind it, smaller and shifted. While the
 * card is visible the banner moves on to the next page by itself.
 */
public class CycleStackView extends ViewPager {
    /** Time a page stays in front before the banner moves on, in ms. */
    public static final long CYCLE_INTERVAL = 3000L;
    /** How much smaller each page behind the front one is. */
    public static final float STACK_SCALE_STEP = 0.1f;

    /** Number of pages in the stack, the front one included. */
    public int offSize = 3;
    public int selectIndex;
    public boolean visible;
    public PageTransformer transformerProxy;

    public final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (visible && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, CYCLE_INTERVAL);
            }
        }
    };

    public CycleStackView(Context context) {
        this(context, null);
    }

    public CycleStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new StackTransformer());
    }

    public void setOffSize(int offSize) {
        this.offSize = Math.max(1, offSize);
        setOffscreenPageLimit(this.offSize);
    }

    /** Marks the page at the index as the front one. */
    public void setSelectIndex(int index) {
        this.selectIndex = index;
        if (getAdapter() != null && getCurrentItem() != index && index < getAdapter().getCount()) {
            setCurrentItem(index, false);
        }
    }

    /** A transformer that is told about every page after the stack has placed it. */
    public void setPageTransformerProxy(PageTransformer proxy) {
        this.transformerProxy = proxy;
    }

    /** Starts the automatic cycling when the card becomes visible, stops it when it is hidden. */
    public void onVisibleChanged(boolean visible) {
        this.visible = visible;
        removeCallbacks(cycleTask);
        if (visible) {
            postDelayed(cycleTask, CYCLE_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    /** Lays the pages after the front one behind it: smaller, and shifted back onto the front one. */
    public class StackTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position <= 0) {
                // The front page, and pages leaving to the left, move normally.
                page.setTranslationX(0);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setAlpha(position <= -1 ? 0f : 1f);
            } else if (position < offSize) {
                float scale = 1f - STACK_SCALE_STEP * position;
                page.setScaleX(scale);
                page.setScaleY(scale);
                // Undo the pager's offset, then let the page peek out by a tenth of its width per step.
                page.setTranslationX(-page.getWidth() * position + page.getWidth() * STACK_SCALE_STEP * position);
                page.setAlpha(1f);
            } else {
                page.setAlpha(0f);
            }
            page.setTranslationZ(-position);
            if (transformerProxy != null) {
                transformerProxy.transformPage(page, position);
            }
        }
    }
}
