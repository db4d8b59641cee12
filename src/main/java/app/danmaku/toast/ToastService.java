package app.danmaku.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the danmaku toasts built by their views; a toast handed over from another thread is shown
 * on the main thread.
 */
public class ToastService {

    public void show(final Toast toast) {
        if (toast == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
    }
}
