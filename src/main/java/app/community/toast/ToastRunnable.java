package app.community.toast;

import android.content.Context;
import android.widget.Toast;

/** Shows a plain toast when run; posted to the main thread by callers on other threads. */
public class ToastRunnable implements Runnable {

    public final Context context;
    public final String message;
    public final int duration;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
