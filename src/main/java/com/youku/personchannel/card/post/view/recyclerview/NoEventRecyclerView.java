package com.youku.personchannel.card.post.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that only shows its items: it takes no touch events, so taps and drags go to the card
 * around it.
 */
public class NoEventRecyclerView extends RecyclerView {
    public NoEventRecyclerView(Context context) {
        super(context);
    }

    public NoEventRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoEventRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
