package com.youku.v2.home.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.youku.resource.widget.YKAutoScrollTextView;

import java.util.List;

/**
 * The home search bar's rotating hot words: shows the words in turn, one every scrollInterval ms,
 * in the bar's text colour.
 */
public class SearchTextLayout extends YKAutoScrollTextView {
    /** Milliseconds each word stays; set from remote config by the search bar. */
    public int scrollInterval = 5000;

    public SearchTextLayout(Context context) {
        super(context);
    }

    public SearchTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the words from the first one on, in textColor, and starts turning them. */
    @Override
    public void setTextList(List<SpannableString> texts, int textColor) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
        }
        super.setTextList(texts, 0);
        startAutoScroll();
    }

    public void startAutoScroll() {
        if (scrollInterval > 0) {
            interval = scrollInterval;
        }
        startScroll();
    }

    public void stopAutoScroll() {
        stopScroll();
    }
}
