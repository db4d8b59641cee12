/*
 * Shows the stored message as a short toast when run, so a toast can be queued as a task, for
 * example on the main thread.
 */
package app.cache.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final Context context;
    public final String message;

    public ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String text = this.message;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
