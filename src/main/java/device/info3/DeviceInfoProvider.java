/*
 * Supplies device identifiers to the Umeng common SDK through its IDeviceInfo interface. Each
 * getter ignores the Context it receives and reads from BootEnvironment.appContext through shared
 * helper classes. The SIM ICCID is cached in DeviceIds static fields shared with other callers,
 * behind a double-checked lock.
 */
package device.info3;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.boot.task.BootEnvironment;
import device.identifiers.Counter;
import device.identifiers.DeviceIds;
import device.identifiers.NetworkIdentity;
import device.identifiers.SerialNumber;
import device.identifiers.SystemProps;

import com.alibaba.openid.OpenDeviceId;
import com.umeng.commonsdk.IDeviceInfo;

public class DeviceInfoProvider implements IDeviceInfo {
    /**
     * The owning initializer is accepted but not stored.
     */
    public DeviceInfoProvider(UmengInitializer owner) {}

    @Override
    public String getAndroidID(Context context) {
        return DeviceIds.getAndroidId(BootEnvironment.appContext);
    }

    @Override
    public String getImei(Context context) {
        return DeviceIds.getImei(BootEnvironment.appContext);
    }

    @Override
    public String getMeid(Context context) {
        return DeviceIds.getMeid(BootEnvironment.appContext);
    }

    @Override
    public String getImei2(Context context) {
        // A second IMEI is never provided; this always returns null.
        return null;
    }

    @Override
    public String getImsi(Context context) {
        return DeviceIds.getSubscriberId(BootEnvironment.appContext);
    }

    @Override
    public String getSerial(Context context) {
        return SerialNumber.getSerial();
    }

    @Override
    public String getSimICCID(Context context) {
        Context appContext = BootEnvironment.appContext;
        // The counter is bumped on every call, including when lookups are disabled.
        Counter.increment();
        String iccid;
        // When lookups are disabled this returns an empty string and leaves the cache untouched.
        if (SystemProps.disabled) {
            iccid = "";
        } else if (DeviceIds.simSerialLoaded) {
            iccid = DeviceIds.cachedSimSerial;
        } else {
            // The flag is checked again under the class lock, so only one thread queries the
            // telephony service.
            synchronized (DeviceIds.class) {
                if (DeviceIds.simSerialLoaded) {
                    iccid = DeviceIds.cachedSimSerial;
                } else if (appContext == null) {
                    iccid = DeviceIds.cachedSimSerial;
                } else {
                    // Without the permission the value is returned but not cached
                    try {
                        if (!DeviceIds.hasPermission(appContext, "android.permission.READ_PHONE_STATE")) {
                            iccid = DeviceIds.cachedSimSerial;
                            return iccid;
                        }
                    } catch (Throwable ignored) {
                    }
                    // If the lookup throws, an empty string is cached. If there is no telephony
                    // manager, the old cached value is kept. In both cases the value is marked
                    // loaded, so the lookup is not attempted again.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
                        if (telephonyManager != null) {
                            DeviceIds.cachedSimSerial = telephonyManager.getSimSerialNumber();
                        }
                    } catch (Throwable e) {
                        DeviceIds.cachedSimSerial = "";
                    }
                    DeviceIds.simSerialLoaded = true;
                    iccid = DeviceIds.cachedSimSerial;
                }
            }
        }
        return iccid;
    }

    @Override
    public String getWifiMac(Context context) {
        return NetworkIdentity.getMacAddress(BootEnvironment.appContext);
    }

    @Override
    public String getOaid(Context context) {
        return OpenDeviceId.getOAID(BootEnvironment.appContext);
    }
}
