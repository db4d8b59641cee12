/*
 * Shows a countdown ring that empties over a given number of milliseconds. startCountDown sets the
 * duration and start time, sets the ring's max, and runs the first tick. Each tick posts message
 * 101 to a main-looper Handler 20 ms ahead, and that message runs the next tick until the time is
 * used up. The handler and startTime are shared between the ticks and the detach callback.
 */
package com.youku.evnelor.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;

public class PopCountDownCloseView extends FrameLayout {

    public PopCircleProgress circleProgress;
    public Handler handler;
    public long duration = -1;
    public int intervalMs = 20;
    public long startTime = -1;

    public PopCountDownCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopCountDownCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pop_count_down_close, this);
        circleProgress = findViewById(R.id.pop_circle_progress);
    }

    public final void updateCountDown(){
        // Both guards end the tick loop: startTime is reset to -1 when time runs out, and handler
        // is nulled on detach.
        if(handler == null || startTime <= 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Despite its name, this holds the elapsed time since startCountDown.
        long remainingTime = currentTime - startTime;
        // Resetting startTime makes any later tick return early, and 0 leaves an empty ring.
        if (remainingTime >= duration) {
            startTime = -1;
            circleProgress.setCurrent(0);
            return;
        }
        Message message = new Message();
        message.what = 101;
        handler.sendMessageDelayed(message,intervalMs);
        // For example, duration 3000 and 1000 ms elapsed give current 2000 of max 3000, which
        // draws two thirds of the ring.
        circleProgress.setCurrent(duration - remainingTime);
    }

    public void startCountDown(int millisecond){
        if (handler == null) {
            // Created only once and kept across restarts, so calling startCountDown again just
            // resets duration and startTime.
            handler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 101) {
                        updateCountDown();
                    }
                }
            };
        }
        duration = millisecond;
        startTime = System.currentTimeMillis();
        circleProgress.setMax(duration);
        updateCountDown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A message still queued on the old handler calls updateCountDown, which now returns at
        // the null check, so the loop stops.
        handler = null;
    }
}
