/*
 * Turns off fade-in when the view is attached again showing the same image URL it had at its
 * previous attach, provided fadeInEnabled is set; the URL is recorded on every attach for the next
 * comparison.
 */
package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.resource.widget.YKPlayListImageView;

public class SokuPlayListImageView extends YKPlayListImageView {
    public String lastImageUrl;
    public boolean fadeInEnabled = false;
    /** Set by cards that size and style the poster themselves. */
    public boolean useCustomStyle;

    public SokuPlayListImageView(Context context) {
        super(context);
    }

    public SokuPlayListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lastImageUrl != null && getImageUrl() != null && getImageUrl().equals(lastImageUrl) && fadeInEnabled) {
            setFadeIn(false);
        }
        lastImageUrl = getImageUrl();
    }

}
