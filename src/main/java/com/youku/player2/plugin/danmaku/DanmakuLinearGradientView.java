package com.youku.player2.plugin.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background of the danmaku voice input filled with a linear gradient. The gradient runs from
 * (c, m) to (n, o), given as fractions of the view's width and height; p are the colours and q
 * their positions (as for {@link LinearGradient}).
 */
public class DanmakuLinearGradientView extends View {
    /** start x, as a fraction of the width. */
    public float c;
    /** start y, as a fraction of the height. */
    public float m;
    /** end x, as a fraction of the width. */
    public float n;
    /** end y, as a fraction of the height. */
    public float o = 1.0f;
    /** colours. */
    public int[] p;
    /** colour positions (null: evenly spread). */
    public float[] q;

    private final Paint paint = new Paint();

    public DanmakuLinearGradientView(Context context) {
        this(context, null);
    }

    public DanmakuLinearGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuLinearGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0 || p == null || p.length < 2) {
            return;
        }
        float[] positions = q != null && q.length == p.length ? q : null;
        paint.setShader(new LinearGradient(c * w, m * h, n * w, o * h, p, positions, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
    }
}
