package com.youku.usercenter.passport.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import app.passport.ui.CountdownTask;
import app.passport.ui.ResetTextTask;

/**
 * The "get SMS code" text: counts down 60 seconds from {@link #startCountdown()}, showing
 * {@link #countingFormat} with the seconds left, and then shows {@link #defaultText} again.
 */
public class CountingText extends TextView {

    /** Told when a countdown has run out. */
    public interface CountdownListener {
        void onCountdownFinish();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** SystemClock.elapsedRealtime() when the countdown started. */
    public long startTime;
    public boolean counting;
    /** Format of the counting text, with the seconds left as its one argument. */
    public String countingFormat = "%ds";
    public CharSequence defaultText;
    /** Colours of the counting, finished and reset text; 0 for the default colour. */
    public int countingColor;
    public int finishedColor;
    public int resetColor;
    public CountdownListener listener;
    public final Runnable countdownRunnable;
    public final Runnable resetRunnable;

    public CountingText(Context context) {
        this(context, null);
    }

    public CountingText(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultText = getText();
        countdownRunnable = new CountdownTask(this, getResources());
        resetRunnable = new ResetTextTask(this, getResources());
    }

    public void startCountdown() {
        handler.removeCallbacks(countdownRunnable);
        startTime = SystemClock.elapsedRealtime();
        counting = true;
        handler.post(countdownRunnable);
    }

    /** Stops a running countdown and shows the default text. */
    public void reset() {
        handler.removeCallbacks(countdownRunnable);
        counting = false;
        handler.post(resetRunnable);
    }
}
