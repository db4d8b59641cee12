package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The text line of a short-video card: an optional leading label (e.g. "followed"), then the
 * author and the title on one line.
 */
public class SvfVideoInfoTextView extends LinearLayout {
    /** The leading label; labelTextView is the same view, holding its text. */
    public SvfLeadingLabelTextView leadingLabelView;
    public TextView labelTextView;
    private final TextView infoView;

    public SvfVideoInfoTextView(Context context) {
        this(context, null);
    }

    public SvfVideoInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leadingLabelView = new SvfLeadingLabelTextView(context);
        leadingLabelView.setSingleLine(true);
        leadingLabelView.setVisibility(View.GONE);
        labelTextView = leadingLabelView;
        infoView = new TextView(context);
        infoView.setSingleLine(true);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        addView(leadingLabelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(infoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Shows the label only when it is not empty, then the author followed by the title. */
    public void setInfo(String label, String author, String title) {
        labelTextView.setText(label);
        leadingLabelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        String text = (author == null ? "" : author) + (title == null ? "" : title);
        infoView.setText(text);
    }
}
