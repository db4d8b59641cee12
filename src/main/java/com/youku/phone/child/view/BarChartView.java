package com.youku.phone.child.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the baby report (watch time by day of the week): one bar per value on a
 * 0..barMaxValue scale over a full-height background bar, the value above each bar and the
 * abscissa name below it. With selection allowed, a tap picks a bar: the selected bar gets a
 * stroke and the listener is told its position.
 */
public class BarChartView extends View {

    /** Told the position of the bar a tap selected. */
    public interface OnBarSelectedListener {
        void onBarSelected(int position);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint abscissaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private List<Float> values = new ArrayList<>();
    private List<String> abscissaNames = new ArrayList<>();
    private float barMaxValue = 100f;
    private float barCornerRadius;
    private int barSpacing;
    private boolean allowSelect;
    private int selectedIndex = -1;
    private OnBarSelectedListener onBarSelectedListener;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.GRAY);
        barBgPaint.setColor(Color.LTGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        strokePaint.setColor(Color.DKGRAY);
        abscissaPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        setTextColor(Color.GRAY);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        abscissaPaint.setTextSize(12 * sp);
        valuePaint.setTextSize(10 * sp);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setBarBgColor(int color) {
        barBgPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        abscissaPaint.setColor(color);
        valuePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setBarCornerRadius(float radius) {
        barCornerRadius = radius;
        invalidate();
    }

    public void setBarCornerRadius(int radius) {
        setBarCornerRadius((float) radius);
    }

    public void setAbscissaTextSize(int px) {
        abscissaPaint.setTextSize(px);
        invalidate();
    }

    public void setValueTextSize(int px) {
        valuePaint.setTextSize(px);
        invalidate();
    }

    public void setBarSpacing(int px) {
        barSpacing = px;
        invalidate();
    }

    public void setAbscissaNames(List<String> names) {
        abscissaNames = names != null ? new ArrayList<>(names) : new ArrayList<String>();
        invalidate();
    }

    public void setBarMaxValue(float max) {
        barMaxValue = max;
        invalidate();
    }

    public void setAllowSelect(boolean allow) {
        allowSelect = allow;
    }

    public void setValues(List<Float> list) {
        values = list != null ? new ArrayList<>(list) : new ArrayList<Float>();
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The listener told of a tapped bar (only while selection is allowed). */
    public void setOnClickListener(OnBarSelectedListener listener) {
        onBarSelectedListener = listener;
    }

    public void setOnBarSelectedListener(OnBarSelectedListener listener) {
        onBarSelectedListener = listener;
    }

    private int barCount() {
        return Math.max(values.size(), abscissaNames.size());
    }

    private float barWidth(int count) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - barSpacing * (count - 1);
        return Math.max(0f, width / count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = barCount();
        if (count == 0) {
            return;
        }
        float barWidth = barWidth(count);
        Paint.FontMetrics abscissaMetrics = abscissaPaint.getFontMetrics();
        Paint.FontMetrics valueMetrics = valuePaint.getFontMetrics();
        float abscissaHeight = abscissaMetrics.descent - abscissaMetrics.ascent;
        float valueHeight = valueMetrics.descent - valueMetrics.ascent;
        float top = getPaddingTop() + valueHeight;
        float bottom = getHeight() - getPaddingBottom() - abscissaHeight;
        float chartHeight = Math.max(0f, bottom - top);
        float max = barMaxValue > 0 ? barMaxValue : 1f;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (barWidth + barSpacing);
            float centerX = left + barWidth / 2;
            rect.set(left, top, left + barWidth, bottom);
            canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, barBgPaint);
            if (i < values.size()) {
                Float boxed = values.get(i);
                float value = boxed == null ? 0f : boxed;
                float height = chartHeight * Math.min(Math.max(value, 0f), max) / max;
                if (height > 0) {
                    rect.set(left, bottom - height, left + barWidth, bottom);
                    canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, barPaint);
                }
                canvas.drawText(String.format("%.0f", value), centerX,
                        bottom - height - valueMetrics.descent, valuePaint);
            }
            if (allowSelect && i == selectedIndex) {
                float inset = strokePaint.getStrokeWidth() / 2;
                rect.set(left + inset, top + inset, left + barWidth - inset, bottom - inset);
                canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, strokePaint);
            }
            if (i < abscissaNames.size()) {
                canvas.drawText(abscissaNames.get(i), centerX, getHeight() - getPaddingBottom()
                        - abscissaMetrics.descent, abscissaPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowSelect) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int count = barCount();
            if (count > 0) {
                float barWidth = barWidth(count);
                float x = event.getX() - getPaddingLeft();
                int position = (int) (x / (barWidth + barSpacing));
                if (x >= 0 && position < count && x - position * (barWidth + barSpacing) <= barWidth) {
                    selectedIndex = position;
                    invalidate();
                    if (onBarSelectedListener != null) {
                        onBarSelectedListener.onBarSelected(position);
                    }
                }
            }
        }
        return true;
    }
}
