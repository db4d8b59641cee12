package com.youku.player2.plugin.gaiax;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The outer container of the player's activity (Gaiax) card: a ConstraintLayout that tells its
 * listener when its size changes, so the card can be laid out again for the new size.
 */
public class ActiveGaiaxConstrainLayout extends ConstraintLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    private OnSizeChangedListener onSizeChangedListener;

    public ActiveGaiaxConstrainLayout(Context context) {
        super(context);
    }

    public ActiveGaiaxConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActiveGaiaxConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null && (w != oldw || h != oldh)) {
            onSizeChangedListener.onSizeChanged();
        }
    }
}
