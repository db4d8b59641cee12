package app.vip.toast;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the pay flow. */
public class PayToast {

    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
