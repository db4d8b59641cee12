package common.interact.gesture.motion.streak.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.view.gesture.WXGesture;

/**
 * The gesture handler of the interactive Weex div (ExtendDiv): besides the usual gestures it draws
 * the finger's motion streak over the touched view while the page turns it on (the div's
 * "motionStreak" attribute) and the div allows it (enableMotionStreak). The streak follows the
 * finger and goes away when the finger lifts.
 */
public class BaseActivity2 extends WXGesture {
    /** Stroke width of the streak, in dp. */
    private static final float STREAK_WIDTH_DP = 4f;

    /** Whether the owning component draws streaks at all. */
    public boolean enableMotionStreak;
    /** The page's "motionStreak" attribute; null until the page sets it. */
    public Boolean motionStreak;

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StreakDrawable streak = new StreakDrawable();
    private View overlayHost;

    public BaseActivity2(WXComponent component, Context context) {
        super(component, context);
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(STREAK_WIDTH_DP * density);
        paint.setColor(Color.WHITE);
    }

    /** Whether touches draw a streak now. */
    public boolean isStreakOn() {
        return enableMotionStreak && Boolean.TRUE.equals(motionStreak);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = super.onTouch(v, event);
        if (v == null || !isStreakOn()) {
            clear();
            return handled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                attach(v);
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clear();
                return handled;
            default:
                break;
        }
        streak.invalidateSelf();
        v.invalidate();
        return handled;
    }

    private void attach(View v) {
        if (overlayHost != v) {
            clear();
            overlayHost = v;
            streak.setBounds(0, 0, v.getWidth(), v.getHeight());
            v.getOverlay().add(streak);
        }
    }

    /** Takes the streak off the view it was drawn on. */
    public void clear() {
        path.reset();
        if (overlayHost != null) {
            overlayHost.getOverlay().remove(streak);
            overlayHost.invalidate();
            overlayHost = null;
        }
    }

    /** Draws the current streak path. */
    private final class StreakDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
