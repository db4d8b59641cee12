/*
 * Runnable that looks up the advertising identifier through AdvertisingIdClient with the
 * application context and stores its id in FeedPlayerUtils.hwOaid. A null info leaves the field as
 * it was, and any Throwable from the lookup is caught and dropped.
 */
package ads.config;

import android.content.Context;

import app.feed.player.util.FeedPlayerUtils;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdFetcher implements Runnable {
    public final Context context;

    public AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            if (advertisingIdInfo != null) {
                FeedPlayerUtils.hwOaid = advertisingIdInfo.getId();
            }
        } catch (Throwable t) {

        }
    }
}
