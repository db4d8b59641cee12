package com.youku.android.dlna_plugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The corner mark of an episode in the episode picker; an SVIP mark is drawn on a gold gradient.
 */
public class SeriesCornerView extends AppCompatTextView {
    public boolean isSvip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SeriesCornerView(Context context) {
        super(context);
    }

    public SeriesCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSvip && getWidth() > 0) {
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, 0xFFF9E1B4, 0xFFDDAE6A, Shader.TileMode.CLAMP));
            rect.set(0, 0, getWidth(), getHeight());
            float r = getResources().getDisplayMetrics().density * 3;
            canvas.drawRoundRect(rect, r, r, paint);
        }
        super.onDraw(canvas);
    }
}
