package com.youku.phone.pgcadornmentclub.widget.drawer;

public class YKSwipeWrapper extends android.widget.FrameLayout {
    /** Makes the view the wrapper's only content, filling it. */
    public void setContentView(android.view.View view) {
        removeAllViews();
        addView(view, new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public YKSwipeWrapper(android.content.Context a0) {
        super(a0);
    }
    public YKSwipeWrapper(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public YKSwipeWrapper(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }

    /** The drawers sliding over this wrapper's content; they get its touches first. */
    public final java.util.List<app.swipe.consumer.SwipeDrawer> consumers = new java.util.ArrayList<>();
    private app.swipe.consumer.SwipeDrawer touchConsumer;

    /** Adds the drawer (it shows at once); a drawer added twice is kept once. */
    public void addConsumer(app.swipe.consumer.SwipeDrawer consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
            consumer.onAttachedToWrapper(this);
        }
    }

    /** Takes the drawer (and its view) out. */
    public void removeConsumer(app.swipe.consumer.SwipeDrawer consumer) {
        if (consumer != null && consumers.remove(consumer)) {
            if (touchConsumer == consumer) {
                touchConsumer = null;
            }
            consumer.onDetachedFromWrapper(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        for (app.swipe.consumer.SwipeDrawer consumer : new java.util.ArrayList<>(consumers)) {
            if (consumer.onInterceptTouchEvent(ev)) {
                touchConsumer = consumer;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        app.swipe.consumer.SwipeDrawer consumer = touchConsumer;
        if (consumer != null && consumer.onTouchEvent(ev)) {
            int action = ev.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                touchConsumer = null;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
