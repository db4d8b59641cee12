package com.youku.vip.dsp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Introduction text of a DSP card: shows the first lines ended by an ellipsis, and the whole text
 * after a tap; another tap folds it again.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    /** The whole text, and the lengths an expand/collapse animation moves between (ExpandAnimatorListener). */
    public CharSequence fullText;
    public int fullLength;
    public int collapsedLength;
    public int visibleLength;
    public boolean collapsible;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    /** Shows text folded; an empty text hides the view. */
    public void setContent(String text) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    /** The text cut to visibleLength characters, with an ellipsis when something is cut off. */
    public CharSequence getDisplayText(CharSequence text) {
        if (text == null) {
            return "";
        }
        int length = Math.max(0, Math.min(visibleLength, text.length()));
        if (length >= text.length()) {
            return text;
        }
        return text.subSequence(0, length) + "\u2026";
    }
}
