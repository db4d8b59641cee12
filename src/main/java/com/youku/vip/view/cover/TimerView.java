/*
 * Shows a countdown as hh:mm or hh:mm:ss, chosen by state. setMillis splits a millisecond count
 * into two-digit units and redraws, while setState requests a new layout when the state changes.
 * onMeasure sizes the view exactly to the current text, and onDraw centers the text in that space.
 * It depends on onMeasure running before onDraw, because textHeight is set only there.
 */
package com.youku.vip.view.cover;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;

public class TimerView extends View {
    public String hours;
    public String minutes;
    public String seconds;
    public int textHeight;
    public int textWidth;
    public int digitWidth;
    /**
     * 0 measures to zero width and draws nothing, 1 shows hh:mm, 2 shows hh:mm:ss, and any other
     * value is measured as hh:mm:ss but draws nothing.
     */
    public int state = 0;
    // rect for timer text
    public RectF textBounds;
    // paint for text
    public TextPaint textPaint;
    // color for timer background
    public TextPaint bgPaint;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Resources resources = getResources();
        int textColor = Color.WHITE;
        int textSize = 20;
        if (resources != null) {
            textColor = Color.parseColor("#fc4273");
            textSize = resources.getDimensionPixelSize(R.dimen.resource_size_21);
            HomeUtils.dpToPx(context, 1.0f);
        }

        textBounds = new RectF();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#ff2563"));
        bgPaint.setColor(textColor);

        // Width of two digits plus margins; onDraw overwrites the bounds set from it straight
        // away.
        digitWidth = (int) (textPaint.measureText("99") + 2) + 2;
        textPaint.measureText(":");
    }

    /**
     * Values 0 to 9 are passed to MiscUtils.concat with a leading "0", larger values are turned
     * into plain strings, and negative values give null.
     */
    public final String formatTimeUnit(long unit) {
        if (unit >= 0) {
            if (unit < 10) {
                return MiscUtils.concat("0", unit);
            } else {
                return String.valueOf(unit);
            }
        } else {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == 1) {
            if (hours != null && minutes != null) { // 时间格式hh:mm

                textBounds.set(0f, 0f, digitWidth, textHeight);
                String text = hours + ":" + minutes;
                // The box is as wide as the text, which matches the measured width, so centering
                // puts the text in the middle of the view.
                textBounds.set(0f, 0f, textPaint.measureText(text), textHeight);
                Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                float baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, (textBounds.left + textBounds.right) * 0.5f, baseline, textPaint);

            }
        } else if (state == 2) {
            if (hours != null && minutes != null && seconds != null) { // 时间格式是 hh:mm:ss

                textBounds.set(0f, 0f, digitWidth, textHeight);
                String text = hours + ":" + minutes + ":" + seconds;
                textBounds.set(0f, 0f, textPaint.measureText(text), textHeight);
                Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                float baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, (textBounds.left + textBounds.right) * 0.5f, baseline, textPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 21 px text size, the height is 21 + 2 + 4 = 27 px.
        textHeight = (int) (textPaint != null ? textPaint.getTextSize() + 2.f : 0) + 4;
        if (state == 1) {
            textWidth = (int) textPaint.measureText(hours + ":" + minutes);
        } else if (state == 0) {
            textWidth = 0;
        } else {
            textWidth = (int) textPaint.measureText(hours + ":" + minutes + ":" + seconds);
        }
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY)
        );
    }

    public void setMillis(long millis) {
        if (millis > 0) {
            // Whole days are dropped: 90061000 ms leaves 3661000 ms, which gives 1 h, 1 min and 1
            // s, shown as 01:01:01.
            final long mSecs = millis % 86400000;
            final long hours = mSecs / 3600000;
            final long hoursSurplus = mSecs % 3600000;
            final long minutes = hoursSurplus / 60000;
            final long secs = (hoursSurplus % 60000) / 1000;

            this.hours = formatTimeUnit(hours);
            this.minutes = formatTimeUnit(minutes);
            this.seconds = formatTimeUnit(secs);
        } else {
            hours = null;
            minutes = null;
            seconds = null;
        }
        // Hours stay below 24, so each unit is two digits and the text length holds between ticks;
        // a redraw is enough, and only setState asks for a new layout.
        invalidate();
    }

    public void setState(int newState) {
        boolean needResetLayout = false;
        if (this.state != newState) {
            needResetLayout = true;
        }
        this.state = newState;

        if (needResetLayout) {
            // A new state changes the text format and so the measured width, which makes a layout
            // pass necessary; a repeated state skips it.
            requestLayout();
        }
    }

    public void setTimerBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }
}
