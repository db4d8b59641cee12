package com.youku.planet.postcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A comment's text followed by a tail (e.g. a follow button) in one row; its line count is the
 * number of lines the text takes.
 */
public class FollowTextTailLayout extends LinearLayout {

    public FollowTextTailLayout(Context context) {
        super(context);
    }

    public FollowTextTailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowTextTailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The most lines any text child takes (0 when there is no text child). */
    public int getLineCount() {
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                lines = Math.max(lines, ((TextView) child).getLineCount());
            }
        }
        return lines;
    }
}
