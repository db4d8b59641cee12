package app.live.room.widgets.common.toolbar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.live.room.widgets.common.toolbar.item.ToolBarItem;

/**
 * The tool bar's quick gift button: a tool bar item with a progress ring around its icon. After a
 * send the ring starts again from the given percent and fills in a few seconds.
 */
public class ProgressHolder extends ToolBarItem {

    public final ProgressView progressView;

    public ProgressHolder(Context context, int type, int priority) {
        super(context, type, priority);
        progressView = new ProgressView(context);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The ring: progress from 0 to 100, drawn as an arc from the top. */
    public static class ProgressView extends View {
        private static final long FILL_MS = 3000L;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float progress = 100f;
        private ValueAnimator animator;

        public ProgressView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(0xFFFFB800);
        }

        /** Restarts the ring from startPercent ("0" to "100") and fills it up. */
        public void resetAndStartProgress(String startPercent) {
            float start = 0f;
            try {
                start = Float.parseFloat(startPercent);
            } catch (Exception e) {
                start = 0f;
            }
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(Math.max(0f, Math.min(100f, start)), 100f);
            animator.setDuration(FILL_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (progress >= 100f) {
                return;
            }
            float inset = paint.getStrokeWidth() / 2f;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint);
        }
    }
}
