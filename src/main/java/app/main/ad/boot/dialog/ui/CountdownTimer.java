package app.main.ad.boot.dialog.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts an ad's show time down second by second on the main thread, writing the seconds left
 * into a text view, and tells the listener when it reaches zero.
 */
public class CountdownTimer {

    /** Told when the countdown ends. */
    public interface AdLoadListener {
        void onFinish();
    }

    public final TextView countText;
    public final AdLoadListener listener;
    public int remainingSeconds;
    public boolean cancelled;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (countText != null) {
                countText.setText(String.valueOf(remainingSeconds));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownTimer(TextView countText, int seconds, AdLoadListener listener) {
        this.countText = countText;
        this.remainingSeconds = seconds;
        this.listener = listener;
    }

    public void start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /** Stops counting where it is; start() counts on from there. */
    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
