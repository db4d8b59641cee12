package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yunos.tvhelper.ui.trunk.control.data.FunItem;

/**
 * The row of the control panel's function items (episode, definition, speed, danmaku), each child
 * tagged with its FunItem. It knows where the definition and danmaku items are on the window, so
 * a guide bubble can be shown above them, and owns that bubble.
 */
public class FuncGridLayout extends LinearLayout {
    /** The guide bubble (shown on the window's decor view) and its text. */
    public LinearLayout bubbleLayout;
    public TextView bubbleText;
    /** Window positions of the definition and danmaku items; danmaVisible when that item shows. */
    public int definitionX;
    public int definitionY;
    public int danmaX;
    public int danmaY;
    public boolean danmaVisible;

    public FuncGridLayout(Context context) {
        this(context, null);
    }

    public FuncGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        bubbleLayout = new LinearLayout(context);
        bubbleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubbleLayout.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF2692FF);
        bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        bubbleLayout.setBackground(bg);
        bubbleText = new TextView(context);
        bubbleText.setTextColor(Color.WHITE);
        bubbleText.setTextSize(12);
        bubbleLayout.addView(bubbleText);
        bubbleLayout.setVisibility(GONE);
    }

    public View getBubbleView() {
        return bubbleLayout;
    }

    /** Takes the bubble off the window. */
    public void dismissBubble() {
        bubbleLayout.setVisibility(GONE);
        if (bubbleLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) bubbleLayout.getParent()).removeView(bubbleLayout);
        }
    }

    /** Makes room for count items: each takes an equal share of the row. */
    public void setMaxItemCnt(int count) {
        setWeightSum(Math.max(count, 1));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        danmaVisible = false;
        int[] loc = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof FunItem)) {
                continue;
            }
            FunItem item = (FunItem) child.getTag();
            child.getLocationInWindow(loc);
            if (item.value == FunItem.FunValue.DEFINITION) {
                definitionX = loc[0];
                definitionY = loc[1];
            } else if (item.value == FunItem.FunValue.DANMA) {
                danmaX = loc[0];
                danmaY = loc[1];
                danmaVisible = child.getVisibility() == VISIBLE;
            }
        }
    }
}
