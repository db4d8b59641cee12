package app.danmaku.helper.burn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.youku.danmaku.core.base.DanmakuCoreApi;

/**
 * The "burn" effect over the danmaku layer: a glowing edge sweeps diagonally across the view,
 * one frame every 32 ms, for {@link #duration} ms. Frame points are in a 0..1000 space on both
 * axes and scaled to the view's size when drawn. The manager starts it on a burn-start message
 * and stops it on burn-stop or when a new burn starts.
 */
public class BurnEffect {
    /** Frames of the sweep: for each frame, the two ends {x, y} of the burning edge. */
    public static final int[][][] defaultFrames = buildFrames(60);
    /** How long the sweep runs, ms (config "burnDanmakuDuration"). */
    public static int duration = 2700;
    /** Edge colour (ARGB) and edge width, px. */
    public static final int[] effectParams = {0xFFFF6A00, 12};

    public final DanmakuCoreApi coreApi;
    public final EffectView effectView;
    public int[][][] frames = defaultFrames;
    public int frameIndex;
    public long startTime;
    public boolean running;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0 || !running) {
                return;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed >= duration || duration <= 0) {
                stop();
                return;
            }
            frameIndex = (int) (elapsed * frames.length / duration);
            if (frameIndex >= frames.length) {
                stop();
                return;
            }
            Point[] points = new Point[2];
            points[0] = new Point(frames[frameIndex][0][0], frames[frameIndex][0][1]);
            points[1] = new Point(frames[frameIndex][1][0], frames[frameIndex][1][1]);
            effectView.updateEffect(true, points, effectParams, true);
            sendMessageDelayed(obtainMessage(0), 32L);
        }
    };

    public BurnEffect(DanmakuCoreApi coreApi) {
        this.coreApi = coreApi;
        View danmakuView = (View) coreApi.getDanmakuView();
        this.effectView = new EffectView(danmakuView.getContext());
        if (danmakuView.getParent() instanceof ViewGroup) {
            ((ViewGroup) danmakuView.getParent()).addView(effectView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Ends the sweep and takes the effect view off the screen. */
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        effectView.updateEffect(false, null, effectParams, true);
        if (effectView.getParent() instanceof ViewGroup) {
            ((ViewGroup) effectView.getParent()).removeView(effectView);
        }
    }

    /** The sweep: the edge runs from the top-left corner to the bottom-right one. */
    public static int[][][] buildFrames(int count) {
        int[][][] result = new int[count][2][2];
        for (int i = 0; i < count; i++) {
            int t = count == 1 ? 2000 : i * 2000 / (count - 1);
            result[i][0][0] = Math.min(t, 1000);
            result[i][0][1] = Math.max(0, t - 1000);
            result[i][1][0] = Math.max(0, t - 1000);
            result[i][1][1] = Math.min(t, 1000);
        }
        return result;
    }

    /** Draws the burning edge between two points given in the 0..1000 frame space. */
    public static class EffectView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Point[] points;
        public boolean showing;

        public EffectView(Context context) {
            super(context);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        public void updateEffect(boolean show, Point[] points, int[] params, boolean redraw) {
            this.showing = show && points != null && points.length >= 2;
            this.points = points;
            paint.setColor(params[0]);
            paint.setStrokeWidth(params[1]);
            paint.setShadowLayer(params[1], 0f, 0f, params[0]);
            if (redraw) {
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!showing) {
                return;
            }
            float scaleX = getWidth() / 1000f;
            float scaleY = getHeight() / 1000f;
            canvas.drawLine(points[0].x * scaleX, points[0].y * scaleY,
                    points[1].x * scaleX, points[1].y * scaleY, paint);
        }
    }
}
