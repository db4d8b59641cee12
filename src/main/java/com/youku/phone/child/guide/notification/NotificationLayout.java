package com.youku.phone.child.guide.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a child channel notification (horn, hanging corner) is shown in. When it leaves the
 * window it tells its detach listener, so the flow that showed it can report the dismissal.
 */
public class NotificationLayout extends FrameLayout {

    /** Told when the layout is taken off the window. */
    public interface DetachListener {
        void onDetach();
    }

    /** Told when a notification view is dismissed. */
    public interface DismissCallback {
        void onDismiss();
    }

    public DetachListener detachListener;

    public NotificationLayout(Context context) {
        super(context);
    }

    public NotificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDetachListener(DetachListener listener) {
        this.detachListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachListener != null) {
            detachListener.onDetach();
        }
    }
}
