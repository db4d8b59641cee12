package app.live.laifeng.common.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a toast of the room on the main thread.
 */
public class Toaster {

    /**
     * shortDuration: LENGTH_SHORT, else LENGTH_LONG; center: shown in the middle of the screen.
     * Nothing is shown without a context or text.
     */
    public static void show(final Context context, final String text, final boolean shortDuration, final boolean center) {
        if (context == null || text == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), text, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            task.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
        }
    }
}
