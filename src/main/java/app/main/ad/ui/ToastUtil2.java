package app.main.ad.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {
    /** The app's ad provider, loaded on first use. */
    public static c.q0.u2.api.app.ad.AdConfigProvider adProvider;

    /**
     * The page ad of a channel's shop window, parsed by the ad provider from its JSON: a Pair of
     * the ad's event dispatcher and its info, or null when there is no usable ad.
     */
    public static Object parseShopWindowAd(String data) {
        try {
            if (adProvider == null) {
                adProvider = (c.q0.u2.api.app.ad.AdConfigProvider) util.reflect.ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl").create().instance;
            }
            return adProvider.parsePageAdData(data);
        } catch (Throwable e) {
            android.util.Log.e("OneService", "parseShopWindowAd failed", e);
            return null;
        }
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
