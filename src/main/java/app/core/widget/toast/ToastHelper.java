package app.core.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** Builds a toast for the caller to show. */
public class ToastHelper {

    public Toast toast;

    public void create(Context context, CharSequence text, int duration) {
        toast = Toast.makeText(context, text, duration);
    }
}
