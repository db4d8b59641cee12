/*
 * Looks up the HMS advertising ID through the application context and stores it in the shared
 * static SelteNexUtils.cachedSecondaryId. Any failure is swallowed, so the field keeps its
 * previous value.
 */
package ads.adid;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import app.seltenex.util.SelteNexUtils;

public class HmsAdIdFetcher implements Runnable {

    public final Context context;

    public HmsAdIdFetcher(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info cachedAdIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            if (cachedAdIdInfo != null) {
                SelteNexUtils.cachedSecondaryId = cachedAdIdInfo.getId();
            }
        } catch (Throwable ignored) {
        }
    }
}
