// Stand-in for the Honor UI kit's progress button (com.hihonor.adsdk.uikit.phone.hwprogressbutton.widget):
// a horizontal progress bar under a text. Idle (state 0) it shows the idle text; downloading (1) the
// percentage; stopped while downloading it is paused (2) and shows the pause text.
package com.hihonor.adsdk.uikit.phone.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public class HwProgressButton extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    private static final int MAX = 100;

    private final ProgressBar progressBar;
    private final TextView percentage;
    private int state = STATE_IDLE;
    private int progress;
    private String idleText = "";
    private String pauseText = "";

    public HwProgressButton(Context context) {
        this(context, null);
    }

    public HwProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(MAX);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        percentage = new TextView(context);
        percentage.setGravity(Gravity.CENTER);
        percentage.setSingleLine(true);
        addView(percentage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        refresh();
    }

    /** The text on the button (idle text, percentage or pause text). */
    public TextView getPercentage() {
        return percentage;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public void setIdleText(String text) {
        idleText = text == null ? "" : text;
        refresh();
    }

    public void setPauseText(String text) {
        pauseText = text == null ? "" : text;
        refresh();
    }

    /** Sets the progress (0..100) without changing the state. */
    public void setProgress(int value) {
        progress = Math.max(0, Math.min(MAX, value));
        refresh();
    }

    /** Moves the progress by delta and puts the button in the downloading state. */
    public void incrementProgressBy(int delta) {
        state = STATE_DOWNLOADING;
        setProgress(progress + delta);
    }

    /** A downloading button becomes paused. */
    public void stop() {
        if (state == STATE_DOWNLOADING) {
            state = STATE_PAUSE;
        }
        refresh();
    }

    /** Back to idle with no progress. */
    public void reset() {
        state = STATE_IDLE;
        progress = 0;
        refresh();
    }

    private void refresh() {
        progressBar.setProgress(state == STATE_IDLE ? 0 : progress);
        if (state == STATE_IDLE) {
            percentage.setText(idleText);
        } else if (state == STATE_PAUSE) {
            percentage.setText(pauseText);
        } else {
            percentage.setText(String.format(Locale.ROOT, "%d%%", progress));
        }
    }
}
