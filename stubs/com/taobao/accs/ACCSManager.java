// Stand-in for the Taobao push channel SDK (com.taobao.accs): app-wide channel settings and the data request.
package com.taobao.accs;

import android.content.Context;

import java.util.UUID;

public class ACCSManager {
    static volatile String appKey;
    static volatile int env;

    public static void setAppkey(Context context, String key, int environment) {
        appKey = key;
        env = environment;
    }

    /** Data to send to a service over the channel. */
    public static class AccsRequest {
        public final String userId;
        public final String serviceId;
        public final byte[] data;
        public final String dataId;

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.data = data;
            this.dataId = dataId == null ? UUID.randomUUID().toString() : dataId;
        }

        /** Whether the data goes to the unit (data-centre) of the business. */
        public boolean isUnitBusiness;

        public void setIsUnitBusiness(boolean isUnitBusiness) {
            this.isUnitBusiness = isUnitBusiness;
        }
    }
}
