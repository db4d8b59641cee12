package app.elralor.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts at most once every two seconds across the app; each new toast cancels and
 * replaces the previous one.
 */
public class ToastHelper {
    public static Toast toast;
    public static long lastToastTime = 0;
    
    public static void showThrottledToast(Context context, String message) {
        long currentTime = System.currentTimeMillis();
        // Calls within 2000 ms are dropped, not delayed: after a toast at 10000, a call at 11500
        // is skipped and one at 12000 shows.
        if (currentTime - lastToastTime < 2000) {
            return;
        }
        
        lastToastTime = currentTime;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
