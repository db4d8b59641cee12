package app.danmaku.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.danmaku.model.VisibleDanmakuList;

/**
 * Turns taps on a danmaku view into clicks: on the danmaku under the finger when there are any,
 * else on the view. The view's click listener decides what a click does.
 */
public class TouchHandler {
    private final DanmakuView2 view;
    private final GestureDetector detector;

    public TouchHandler(final DanmakuView2 view) {
        this.view = view;
        View host = view instanceof View ? (View) view : null;
        this.detector = new GestureDetector(host != null ? host.getContext() : null, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    public boolean handleTouch(MotionEvent event) {
        return event != null && detector.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        DanmakuView2.OnDanmakuClickListener listener = view.getOnDanmakuClickListener();
        if (listener == null) {
            return false;
        }
        VisibleDanmakuList hit = view.getDanmakusAt(x, y);
        if (hit != null && !hit.isEmpty()) {
            return listener.onDanmakuClick(hit);
        }
        return listener.onViewClick(view);
    }
}
