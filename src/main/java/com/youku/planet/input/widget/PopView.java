package com.youku.planet.input.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The comment input's tip bubble: sits over the input (gone until a tip is shown), shows one text
 * and hides itself after the given time.
 */
public class PopView extends FrameLayout {
    public final TextView textView;
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public PopView(Context context) {
        this(context, null);
    }

    public PopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        textView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(textView, params);
    }

    /** Shows text for showTime ms (kept until dismiss when showTime <= 0). */
    public void show(CharSequence text, long showTime) {
        removeCallbacks(hideTask);
        textView.setText(text);
        setVisibility(VISIBLE);
        if (showTime > 0) {
            postDelayed(hideTask, showTime);
        }
    }

    public void dismiss() {
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }
}
