package com.youku.vase.thrid.petals.edulive.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.home.util.HomeUtils;

/**
 * The floating tip of the 轻学堂 channel that offers to scroll to the courses of the selected grade.
 * It places itself at the bottom centre of the page it is added to; a tap goes to the listener.
 */
public class EduClassLocationFloatView extends FrameLayout implements View.OnClickListener {

    /** Hears a tap on the tip. */
    public interface OnFloatViewClickListener {
        void onClick(View v);
    }

    public TextView textView;
    public OnFloatViewClickListener floatViewClickListener;

    public EduClassLocationFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padH = dp(16);
        int padV = dp(8);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF24A5FF);
        background.setCornerRadius(dp(18));
        textView.setBackground(background);
        String gradeName = HomeUtils.getSelectedGradeName(context);
        textView.setText(TextUtils.isEmpty(gradeName) ? "定位到我的年级" : "定位到" + gradeName);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(24);
        setLayoutParams(params);
        setOnClickListener(this);
    }

    public void setOnFloatViewClickListener(OnFloatViewClickListener listener) {
        this.floatViewClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (floatViewClickListener != null) {
            floatViewClickListener.onClick(v);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
