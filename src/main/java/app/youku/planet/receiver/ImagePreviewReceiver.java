package app.youku.planet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Listens, inside the app, for the broadcast the image preview sends when its pictures change and
 * hands each one to its callback. It registers itself when made; unregister drops it.
 */
public class ImagePreviewReceiver extends BroadcastReceiver {

    public interface Callback {
        void onReceive(Context context, Intent intent);
    }

    private final Callback callback;
    private final Context context;

    public ImagePreviewReceiver(Callback callback, Context context, String action) {
        this.callback = callback;
        this.context = context;
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(action));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onReceive(context, intent);
        }
    }

    public void unregister() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }
}
