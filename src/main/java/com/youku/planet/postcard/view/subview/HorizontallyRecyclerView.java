/*
 * A RecyclerView that refuses to start nested scrolling in both overloads, so its own scrolling is
 * not reported to nested-scrolling parents.
 */
package com.youku.planet.postcard.view.subview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontallyRecyclerView extends RecyclerView {

    public HorizontallyRecyclerView(Context context) {
        super(context);
    }

    public HorizontallyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontallyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // 禁用Nested scroll滚动
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // 禁用Nested scroll滚动
        return false;
    }

}
