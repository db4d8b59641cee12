package app.main.ad.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {
    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
