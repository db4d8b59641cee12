package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker over a list of strings: it shows {@link #setDisplayCount} rows with the selected
 * one in the middle; dragging up or down moves the selection and tells the listener.
 */
public class DatePickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int displayCount = 3;
    private int selectedIndex;
    private float lastY;
    private float dragOffset;
    private OnSelectListener listener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /** How many rows show at once (at least one). */
    public void setDisplayCount(int count) {
        displayCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selectedIndex = 0;
        invalidate();
    }

    /** Selects the row showing {@code text}; an unknown text leaves the selection as it is. */
    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            selectedIndex = index;
            invalidate();
        }
    }

    public String getSelected() {
        return data.isEmpty() ? null : data.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return data.isEmpty() ? -1 : selectedIndex;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * displayCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f + dragOffset;
        float x = getWidth() / 2f;
        int half = displayCount / 2 + 1;
        for (int i = selectedIndex - half; i <= selectedIndex + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + (i - selectedIndex) * row;
            int alpha = i == selectedIndex ? 255 : 110;
            paint.setColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
            paint.setAlpha(alpha);
            canvas.drawText(data.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                while (dragOffset > row / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    dragOffset -= row;
                }
                while (dragOffset < -row / 2 && selectedIndex < data.size() - 1) {
                    selectedIndex++;
                    dragOffset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelect(data.get(selectedIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
