package app.danmaku.scale;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a view widened by DanmakuUtils.applyScaleEffect: the view shrinks a little while
 * pressed, hands every touch to the listener it had before, and, when it was clickable, performs
 * the click on a release inside it.
 */
public class ViewScaleTouchListener implements View.OnTouchListener {
    private static final float PRESSED_SCALE = 0.95f;

    private final View.OnTouchListener previous;
    private final boolean clickable;

    public ViewScaleTouchListener(View.OnTouchListener previous, boolean clickable) {
        this.previous = previous;
        this.clickable = clickable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = previous != null && previous.onTouch(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(PRESSED_SCALE);
                view.setScaleY(PRESSED_SCALE);
                return true;
            case MotionEvent.ACTION_UP:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                if (clickable && !handled && event.getX() >= 0 && event.getX() <= view.getWidth()
                        && event.getY() >= 0 && event.getY() <= view.getHeight()) {
                    view.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return true;
            default:
                return handled || clickable;
        }
    }
}
