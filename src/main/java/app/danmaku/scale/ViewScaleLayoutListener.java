package app.danmaku.scale;

import android.view.View;
import android.view.ViewTreeObserver;

import app.danmaku.compose.DanmakuUtils;

/** Scales a view that had no size yet once it is laid out, then stops listening. */
public class ViewScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final int direction;

    public ViewScaleLayoutListener(View view, int direction) {
        this.view = view;
        this.direction = direction;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        DanmakuUtils.applyScaleEffect(view, direction);
    }
}
