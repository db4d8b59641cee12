/*
 * Runnable that looks up the system advertising identifier through the client in
 * com.hihonor.ads.identifier and stores its id in FeedPlayerUtils.systemOaid. A null info leaves
 * the field unchanged, and any Throwable from the lookup is caught and dropped.
 */
package ads.config;

import android.content.Context;

import app.feed.player.util.FeedPlayerUtils;

import com.hihonor.ads.identifier.AdvertisingIdClient;

public class SystemAdIdFetcher implements Runnable {
    public final Context context;

    public SystemAdIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            if (advertisingIdInfo != null) {
                FeedPlayerUtils.systemOaid = advertisingIdInfo.id;
            }
        } catch (Throwable t) {

        }
    }
}
