// Stand-in for the Umeng common SDK (com.umeng.commonsdk): where the app supplies the device
// identifiers the SDK would otherwise read itself.
package com.umeng.commonsdk;

import android.content.Context;

public interface IDeviceInfo {
    String getAndroidID(Context context);

    String getImei(Context context);

    String getMeid(Context context);

    String getImei2(Context context);

    String getImsi(Context context);

    String getSerial(Context context);

    String getSimICCID(Context context);

    String getWifiMac(Context context);

    String getOaid(Context context);
}
