// Stand-in for the Alibaba open device ID SDK (com.alibaba.openid): one vendor's source of the
// device's OAID.
package com.alibaba.openid;

import android.content.Context;

public interface IDeviceIdSupplier {
    /** The device's OAID from this vendor's service, or null when it has none. */
    String getOAID(Context context);
}
