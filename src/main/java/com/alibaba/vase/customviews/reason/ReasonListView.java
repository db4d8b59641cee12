package com.alibaba.vase.customviews.reason;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.property.Reason;

import java.util.List;

/**
 * A row of recommendation reasons under a card: one short label per reason with its text, in the
 * reason's text and background colours. In capsule style each label sits in a rounded capsule.
 */
public class ReasonListView extends LinearLayout {

    private boolean capsuleStyle;

    public ReasonListView(Context context) {
        this(context, null);
    }

    public ReasonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Labels set later are drawn as rounded capsules. */
    public void setCapsuleStyle(boolean capsuleStyle) {
        this.capsuleStyle = capsuleStyle;
    }

    /** Shows one label per reason that has a text title; an empty or null list clears the row. */
    public void setReasons(List<Reason> reasons) {
        removeAllViews();
        if (reasons == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (Reason reason : reasons) {
            TextDTO text = reason != null ? reason.text : null;
            if (text == null || TextUtils.isEmpty(text.title)) {
                continue;
            }
            TextView label = new TextView(getContext());
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setText(text.title);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            int textColor = parseColor(text.textColor);
            if (textColor != 0) {
                label.setTextColor(textColor);
            }
            int bgColor = parseColor(text.bgColor);
            if (capsuleStyle || bgColor != 0) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(capsuleStyle ? 8 * density : 2 * density);
                background.setColor(bgColor);
                int borderColor = parseColor(text.borderColor);
                if (borderColor != 0) {
                    background.setStroke(Math.max(1, (int) (0.5f * density)), borderColor);
                }
                label.setBackground(background);
                int padH = (int) (4 * density);
                label.setPadding(padH, 0, padH, 0);
            }
            if (!TextUtils.isEmpty(text.contentDesc)) {
                label.setContentDescription(text.contentDesc);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (getChildCount() > 0) {
                params.leftMargin = (int) (4 * density);
            }
            addView(label, params);
        }
    }

    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
