/*
 * Calls a listener each time `setCurrentItem(int)` moves to page 0.
 */
package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GIftBaseViewPager extends ViewPager {
    private OnSelectFirstItemListener mOnSelectFirstItemListener;

    public GIftBaseViewPager(Context context) {
        super(context);
    }

    public GIftBaseViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Fires after the page change and even when page 0 is already current. Only this
        // one-argument overload notifies, so the smooth-scroll overload and user swipes stay
        // silent.
        if (mOnSelectFirstItemListener != null && item == 0) {
            mOnSelectFirstItemListener.onSelectFirstItem();
        }
    }

    public interface OnSelectFirstItemListener {
        void onSelectFirstItem();
    }

    public void setOnSetCurrentItemListener(OnSelectFirstItemListener listener){
        this.mOnSelectFirstItemListener = listener;
    }
}
