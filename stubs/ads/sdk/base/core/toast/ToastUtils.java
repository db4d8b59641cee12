// Stand-in for the Honor ad SDK's toast helper (ads.sdk.base.core.toast, obfuscated package): shows a
// short toast of a string resource on the main thread, in the context the SDK was started with.
package ads.sdk.base.core.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hihonor.adsdk.base.HnAds;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(final int resId) {
        final Context context = HnAds.get().getContext();
        if (context == null) {
            return;
        }
        MAIN.post(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }
}
