package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Poster of a playlist: besides the marks of YKImageView it shows the number of videos in the
 * playlist, centred on a dark band along the right edge of the image.
 */
public class YKPlayListImageView extends YKImageView {
    /** Share of the image width the band takes. */
    private static final float BAND_WIDTH_RATIO = 0.4f;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String playListNum;

    public YKPlayListImageView(Context context) {
        this(context, null);
    }

    public YKPlayListImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKPlayListImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bandPaint.setColor(0x99000000);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    /** The video count shown on the band; null or empty hides the band. */
    public void setPlayListNum(String num) {
        playListNum = num;
        invalidate();
    }

    @Override
    public void hideAll() {
        playListNum = null;
        super.hideAll();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(playListNum) || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float left = getWidth() * (1 - BAND_WIDTH_RATIO);
        canvas.drawRect(left, 0, getWidth(), getHeight(), bandPaint);
        float centerX = (left + getWidth()) / 2f;
        float baseline = getHeight() / 2f - (countPaint.descent() + countPaint.ascent()) / 2f;
        canvas.drawText(playListNum, centerX, baseline, countPaint);
    }
}
