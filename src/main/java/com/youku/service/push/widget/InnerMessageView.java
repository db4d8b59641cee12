package com.youku.service.push.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The in-app message banner. When it leaves the window (its page closes or goes away) it asks its
 * hide listener to drop the message at once, without the swipe report or the animation.
 */
public class InnerMessageView extends LinearLayout {

    /** Hides the message: swiped (report a swipe), animated (slide out). */
    public interface ViewHideListener {
        void dismiss(boolean swiped, boolean animated);
    }

    private ViewHideListener viewHideListener;

    public InnerMessageView(Context context) {
        super(context);
    }

    public InnerMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHideListener(ViewHideListener listener) {
        this.viewHideListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewHideListener != null) {
            viewHideListener.dismiss(false, false);
        }
    }
}
