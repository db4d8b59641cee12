package com.ali.comic.sdk.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The pull-to-refresh header of the comic reader. Its state: 0 idle (the header rests, nothing
 * spins), 1 pulled far enough to refresh, 2 refreshing (the spinner shows).
 */
public class ComicReaderRefreshHeader extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public int state = STATE_IDLE;
    public final ProgressBar progressBar;

    public ComicReaderRefreshHeader(Context context) {
        this(context, null);
    }

    public ComicReaderRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
    }
}
