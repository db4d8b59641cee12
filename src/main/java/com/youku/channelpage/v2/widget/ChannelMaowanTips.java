package com.youku.channelpage.v2.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A short tip bubble under the top bar's channel entry: white text on a dark rounded background. */
public class ChannelMaowanTips extends TextView {

    public ChannelMaowanTips(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padH = Math.round(9 * density);
        int padV = Math.round(5 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        setBackground(background);
    }
}
