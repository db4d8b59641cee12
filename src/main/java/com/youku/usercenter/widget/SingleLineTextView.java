package com.youku.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.logging.core.Logger2;

/**
 * 单行绘制文本，超出宽度时以省略号截断
 * */
public class SingleLineTextView extends TextView {

    public String text = "";
    public float textX;
    public float textY;
    public boolean needsLayout = true;

    public SingleLineTextView(Context context) {
        super(context);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fits text into the view width inside the padding by cutting it in proportion and adding "...", then calling
     * itself again until the bounds fit. The added ellipsis has width of its own, so one pass may
     * not be enough.
     */
    public final String truncateText(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        final String tmpText;
        final int length = rect.right - rect.left;
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (length > width) {
            try {
                float scale = (float) width / length;
                // Any ellipsis from an earlier pass is removed first, so repeated passes never
                // stack "......".
                String tmp = text.replace("...", "");
                // Example: bounds 400px in a 200px view give a scale of 0.5. A 20-char string
                // keeps 10 chars plus "...".
                int i = Math.round(scale * text.length());
                // Capping at tmp.length() - 1 drops at least one character per pass, so the
                // recursion always shrinks. At zero width the remainder empties, substring gets -1
                // and throws, and the catch returns the current text.
                i = Math.min(tmp.length() - 1, i);
                tmpText = tmp.substring(0, i) + "...";
                boolean logEnabled = Logger2.enabled;
                // 进行截断后，如果还是`太长`，从新`截断`;
                return truncateText(tmpText, paint);
            } catch (Exception e) {
                e.printStackTrace();
                return text;
            }
        } else {
            tmpText = text;
            return tmpText;
        }
    }

    /**
     * Does not call super.onDraw, so TextView's own rendering is skipped. Only the string and
     * position prepared in onLayout are drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {

        TextPaint paint = getPaint();
        float ascent = paint.ascent();
        float textHeight = Math.abs(paint.descent() + ascent);
        paint.setColor(getCurrentTextColor());
        boolean logEnabled = Logger2.enabled;

        // 绘制文本
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, textX, textY, paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Truncation and placement run once per setText or when the bounds change. Other layout
        // passes reuse the stored text, textX and textY.
        if (!needsLayout && !changed) return;

        Paint paint = getPaint();
        paint.setAntiAlias(true);      //去除锯齿
        paint.setTextAlign(Paint.Align.LEFT);    //让文字左对齐
        text = getText().toString() == null ? "" : getText().toString();

        //得到FontMetricsInt对象
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int baseline = fontMetricsInt.bottom;

        //进行截断
        text = truncateText(text, paint);

        Rect rect = new Rect();
        // 获取文本边框
        paint.getTextBounds(text, 0, text.length(), rect);

        boolean logEnabled = Logger2.enabled;

        // 计算文本显示位置
        // 水平居左显示：所以获取左PaddingLeft值
        textX = getPaddingLeft();
        // 取组件边框
        Rect componentRect = new Rect(0, 0, 0, getHeight());
        // 垂直居中：需要考虑到文本框高度与组件高度对等
        textY = ((componentRect.bottom + componentRect.top) - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        needsLayout = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Set before super.setText so the next onLayout truncates the new text again.
        this.needsLayout = true;
        super.setText(text, type);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
    }
}
