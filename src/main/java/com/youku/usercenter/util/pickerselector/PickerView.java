package com.youku.usercenter.util.pickerselector;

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
 * A wheel of texts: the selected one is drawn large in the middle, its neighbours smaller and
 * fainter above and below. Dragging moves the wheel; when the finger lifts it settles on the
 * nearest text and tells the listener which text is selected.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public final List<String> dataList = new ArrayList<>();
    public int selectedIndex;
    public OnSelectListener selectListener;
    public boolean canScroll = true;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float maxTextSize;
    public float minTextSize;
    /** How far (px) the wheel is dragged from the selected text. */
    public float moveLength;
    public float lastTouchY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /** Replaces the texts; the first one is selected. */
    public void setData(List<String> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        selectedIndex = 0;
        moveLength = 0;
        invalidate();
    }

    /** Selects the text at index (ignored when out of range); the listener is not told. */
    public void setSelected(int index) {
        if (index >= 0 && index < dataList.size()) {
            selectedIndex = index;
            moveLength = 0;
            invalidate();
        }
    }

    /** Selects the given text when the wheel has it. */
    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public String getSelectedText() {
        return selectedIndex >= 0 && selectedIndex < dataList.size() ? dataList.get(selectedIndex) : null;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Height of one row of the wheel. */
    public float rowHeight() {
        return maxTextSize * 2.2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int visible = Math.max(1, (int) (getHeight() / rowHeight() / 2) + 1);
        for (int offset = -visible; offset <= visible; offset++) {
            int index = selectedIndex + offset;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float distance = offset * rowHeight() + moveLength;
            float scale = Math.max(0f, 1f - Math.abs(distance) / (getHeight() / 2f));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = centerY + distance - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveLength += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Whole rows dragged past move the selection, within the wheel's ends.
                while (moveLength > rowHeight() / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    moveLength -= rowHeight();
                }
                while (moveLength < -rowHeight() / 2 && selectedIndex < dataList.size() - 1) {
                    selectedIndex++;
                    moveLength += rowHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveLength = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(getSelectedText());
                }
                return true;
            default:
                return true;
        }
    }
}
