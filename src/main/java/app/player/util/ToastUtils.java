package app.player.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the player panels. */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
