/*
 * Looks up the Honor advertising ID through the application context and stores its id field in the
 * shared static SelteNexUtils.cachedPrimaryId. Any failure is swallowed, so the field keeps its
 * previous value.
 */
package ads.adid;

import android.content.Context;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import app.seltenex.util.SelteNexUtils;

public class HonorAdIdFetcher implements Runnable {

    public final Context context;

    public HonorAdIdFetcher(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info cachedAdIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            if (cachedAdIdInfo != null) {
                SelteNexUtils.cachedPrimaryId = cachedAdIdInfo.id;
            }
        } catch (Throwable ignored) {
        }
    }
}
