package com.youku.onefeed.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shade laid over an animating feed card's video image: the feed's over-shade with one line
 * of text at its bottom.
 */
public class FeedAnimOverShadeView extends FeedOverShadeView {

    public FeedAnimOverShadeView(Context context) {
        super(context);
    }

    public FeedAnimOverShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomText(String text) {
        setBottomRightText(text);
    }
}
