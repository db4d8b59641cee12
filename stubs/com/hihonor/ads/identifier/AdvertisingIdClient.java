// Stand-in for the Honor advertising-ID SDK (com.hihonor.ads.identifier): reads the device's
// advertising ID from the Honor system service. That service is not on this device, so asking for
// the ID fails with an IOException.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    /** The advertising ID and whether the user limited ad tracking. */
    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Honor advertising ID service not available");
    }
}
