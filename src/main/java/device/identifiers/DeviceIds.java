/*
 * Reads the Android ID and telephony identifiers once each and caches them in static fields for
 * the rest of the process. Each getter counts the call and returns an empty string while
 * SystemProps.disabled is set. Otherwise it reads a volatile loaded flag without the lock, then
 * rechecks it under the class lock before the lookup. The flag is set in a finally block, so a
 * lookup that throws is cached as an empty string. A null context or a missing READ_PHONE_STATE
 * permission returns before the flag is set, so the lookup runs again on a later call.
 */
package device.identifiers;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIds {
    public static volatile boolean imeiLoaded;
    public static volatile boolean subscriberIdLoaded;
    public static volatile boolean simSerialLoaded;
    public static volatile boolean androidIdLoaded;
    public static volatile boolean meidLoaded;
    public static String imei = "";
    public static String meid = "";
    public static String subscriberId = "";
    public static String cachedSimSerial = "";
    public static String androidId = "";

    /**
     * Checks the permission against the pid and uid reported by Binder; outside an incoming binder
     * call these belong to this process, and 0 is PackageManager.PERMISSION_GRANTED. If the check
     * throws, the result is true and the caller goes on to the lookup, whose own failure is caught
     * there.
     */
    public static boolean hasPermission(Context context, String str) {
        try {
            return context.checkPermission(str, Binder.getCallingPid(), Binder.getCallingUid()) == 0;
        } catch (Exception ignored) {
            return true;
        }
    }

    public static String getAndroidId(Context context) {
        Counter.increment();
        // The disabled check comes before the cache, so setting the flag hides values already
        // loaded, and clearing it shows them again without a new lookup.
        if (SystemProps.disabled) {
            return "";
        }
        if (androidIdLoaded) {
            return androidId;
        }
        synchronized (DeviceIds.class) {
            // Of several threads that saw the flag unset, only the first one through the lock
            // performs the lookup; the rest return its cached result.
            if (androidIdLoaded) {
                return androidId;
            }
            // Returns the current value, normally empty, without marking it loaded, so a later
            // call with a context still performs the lookup.
            if (context == null) {
                return androidId;
            }
            try {
                // Settings.Secure may return null, which is cached and returned as is.
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable ignored) {
                androidId = "";
            } finally {
                if (!androidIdLoaded) {
                    androidIdLoaded = true;
                }
            }
            return androidId;
        }
    }

    public static String getImei(Context context) {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        if (imeiLoaded) {
            return imei;
        }
        synchronized (DeviceIds.class) {
            if (imeiLoaded) {
                return imei;
            }
            if (context == null) {
                return imei;
            }
            // Without the permission the lookup is retried on the next call
            try {
                if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return imei;
                }
            } catch (Throwable ignored) {
            }
            try {
                // "phone" is Context.TELEPHONY_SERVICE; a null manager leaves the value unchanged
                // but still marks it loaded.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    // From API 26 getImei is tried first, and getDeviceId is used only when that
                    // gives null or empty; older releases use getDeviceId alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = telephonyManager.getImei();
                        if (TextUtils.isEmpty(imei)) {
                            imei = telephonyManager.getDeviceId();
                        }
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                }
            } catch (Throwable ignored) {
                imei = "";
            } finally {
                if (!imeiLoaded) {
                    imeiLoaded = true;
                }
            }
            return imei;
        }
    }

    public static String getMeid(Context context) {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        if (meidLoaded) {
            return meid;
        }
        synchronized (DeviceIds.class) {
            if (meidLoaded) {
                return meid;
            }
            if (context == null) {
                return meid;
            }
            try {
                if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return meid;
                }
            } catch (Throwable ignored) {
            }
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Calls getMeid with slot index 0 through reflection; a missing method or
                        // a failed invoke lands in the catch and is cached as an empty string.
                        // Below API 26 the value comes from the ril.cdma.meid system property.
                        meid = (String) telephonyManager.getClass().getMethod("getMeid", Integer.TYPE).invoke(telephonyManager, 0);
                    } else {
                        meid = SystemProps.getSystemProperty("ril.cdma.meid");
                    }
                }
            } catch (Throwable ignored) {
                meid = "";
            } finally {
                if (!meidLoaded) {
                    meidLoaded = true;
                }
            }
            return meid;
        }
    }

    public static String getSubscriberId(Context context) {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        if (subscriberIdLoaded) {
            return subscriberId;
        }
        synchronized (DeviceIds.class) {
            if (subscriberIdLoaded) {
                return subscriberId;
            }
            if (context == null) {
                return subscriberId;
            }
            try {
                if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return subscriberId;
                }
            } catch (Throwable ignored) {
            }
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    subscriberId = telephonyManager.getSubscriberId();
                }
            } catch (Throwable ignored) {
                subscriberId = "";
            } finally {
                if (!subscriberIdLoaded) {
                    subscriberIdLoaded = true;
                }
            }
            return subscriberId;
        }
    }
}
