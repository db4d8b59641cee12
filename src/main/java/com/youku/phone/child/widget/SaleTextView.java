package com.youku.phone.child.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A sale price on one baseline: the currency sign, the promotional price in large type, then the
 * original price struck through. The owner sets the strings and colors and redraws the view.
 */
public class SaleTextView extends View {
    public static final String CURRENCY = "¥";

    public int priceColor = Color.BLACK;
    public String promPrice = "";
    public String originalPrice = "";
    public final Paint currencyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint promPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint originalPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Space between the parts, in pixels. */
    public final int gap;

    public SaleTextView(Context context) {
        this(context, null);
    }

    public SaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currencyPaint.setTextSize(sp(12));
        promPricePaint.setTextSize(sp(24));
        promPricePaint.setFakeBoldText(true);
        originalPricePaint.setTextSize(sp(12));
        originalPricePaint.setStrikeThruText(true);
        currencyPaint.setColor(priceColor);
        promPricePaint.setColor(priceColor);
        originalPricePaint.setColor(priceColor);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float contentWidth() {
        float width = currencyPaint.measureText(CURRENCY) + promPricePaint.measureText(textOf(promPrice));
        if (!TextUtils.isEmpty(originalPrice)) {
            width += gap + originalPricePaint.measureText(originalPrice);
        }
        return width;
    }

    private static String textOf(String text) {
        return text == null ? "" : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = promPricePaint.getFontMetrics();
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = promPricePaint.getFontMetrics();
        float baseline = getPaddingTop() - metrics.ascent;
        float x = getPaddingLeft();
        canvas.drawText(CURRENCY, x, baseline, currencyPaint);
        x += currencyPaint.measureText(CURRENCY);
        String prom = textOf(promPrice);
        canvas.drawText(prom, x, baseline, promPricePaint);
        x += promPricePaint.measureText(prom);
        if (!TextUtils.isEmpty(originalPrice)) {
            canvas.drawText(originalPrice, x + gap, baseline, originalPricePaint);
        }
    }
}
