package com.youku.live.laifengcontainer.wkit.ui.guard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guard.model.GuardPriceInfo;

/**
 * One tier of the guard purchase page: its months and price; the chosen tier is checked (shown
 * selected). The month count comes with the tier's price data.
 */
public class BuyGuardItemView extends LinearLayout {
    public GuardPriceInfo data;
    public boolean checked;
    public TextView monthText;
    public TextView priceText;

    public BuyGuardItemView(Context context) {
        super(context);
        init(context);
    }

    public BuyGuardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BuyGuardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        monthText = new TextView(context);
        monthText.setGravity(Gravity.CENTER);
        priceText = new TextView(context);
        priceText.setGravity(Gravity.CENTER);
        addView(monthText);
        addView(priceText);
    }

    public void setData(GuardPriceInfo info) {
        this.data = info;
        if (info == null) {
            return;
        }
        monthText.setText(info.months == 12 ? "1年" : info.months + "个月");
        priceText.setText(info.discounted ? info.getDiscountedWanText() + "星币" : info.getPriceText() + "星币");
    }

    /** The tier's month count; 0 before its data came. */
    public int getMonth() {
        return data == null ? 0 : data.months;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        int color = checked ? Color.parseColor("#FFD855") : Color.parseColor("#333333");
        monthText.setTextColor(color);
        priceText.setTextColor(color);
    }

    public boolean isChecked() {
        return checked;
    }
}
