/*
 * Counts down whole seconds for a listener, using one long-running CountDownTimer that ticks every
 * second. start replaces the shared state with a new duration and listener. It begins ticking only
 * if the timer is not already running, so a later start reuses the running ticks.
 */
package c.q0.x6.tips;

import android.os.CountDownTimer;

public class TipsTimer {

    public interface TimerListener {
        void onSecond(long second);
        void onFinish();
    }

    public static abstract class NoopTimerListener implements TimerListener {
        @Override
        public void onSecond(long second) {

        }
    }

    public class CountdownTick extends CountDownTimer {

        public CountdownTick(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (state != null) {
                // Each tick reports the remaining whole seconds and then subtracts one second;
                // start(3000) gives onSecond 3, 2, 1 and then onFinish.
                long remainingTimeSec = state.remainingMillis / 1000;
                if (remainingTimeSec > 0) {
                    if (state.listener != null) {
                        state.listener.onSecond(remainingTimeSec);
                    }
                    state.remainingMillis -= 1000;
                } else {
                    if (state.listener != null) {
                        state.listener.onFinish();
                    }
                }
            } else {
                // With no state, the countdown stops and running is cleared, so start can begin it
                // again.
                cancel();
                running = false;
            }
        }

        @Override
        public void onFinish() {

        }
    }

    public class TimerState {
        public long remainingMillis;
        public TimerListener listener;
    }

    public CountdownTick timer;
    public TimerState state;
    public boolean running = false;

    public void start(long delayed, final TimerListener listener) {
        state = new TimerState();
        state.remainingMillis = delayed;
        state.listener = listener;

        if (!running) {
            if (timer == null) {
                // With Long.MAX_VALUE, the timer's own end is never the signal; completion is
                // driven by remainingMillis.
                timer = new CountdownTick(Long.MAX_VALUE, 1000);
            }

            if (!running) {
                running = true;
                timer.start();
            }
        }
    }
}
