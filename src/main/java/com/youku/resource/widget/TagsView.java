package com.youku.resource.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of small outlined text tags (e.g. a card's recommendation reason). Tags are appended by
 * addTag; clearing tags (and calling addTag again) redraws the row.
 */
public class TagsView extends LinearLayout {
    /** The texts shown, in order; a caller may clear it before adding new tags. */
    public List<String> tags = new ArrayList<>();
    private int tagTextColor = 0xFF999999;
    private int strokeColor = 0xFF999999;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Appends a tag; an empty text adds nothing. */
    public void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        tags.add(tag);
        render();
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
        render();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        render();
    }

    private void render() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padH = Math.round(3 * density);
        int gap = Math.round(4 * density);
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            view.setTextColor(tagTextColor);
            view.setPadding(padH, 0, padH, 0);
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(2 * density);
            border.setStroke(Math.max(1, Math.round(0.5f * density)), strokeColor);
            view.setBackground(border);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (getChildCount() > 0) {
                params.leftMargin = gap;
            }
            addView(view, params);
        }
    }
}
