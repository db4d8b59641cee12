package app.base.playhistory2.data.loader;

import android.content.Context;

/**
 * A newly placed card: its data is asked for right away, so the first update has something to
 * show.
 */
public class ReleaseCallback {

    public static void registerWidget(Context context, String requestParam) {
        MaterialResult.request(context.getApplicationContext(), requestParam, null);
    }
}
