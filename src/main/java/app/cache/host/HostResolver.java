/*
 * Works out a two-letter upper-case country code and uses it to ask GrsHostClient for the
 * app-market server URL. The code comes from the first source that gives a usable value: a stored
 * vendor value or system properties, then the SIM's country, then the device locale. The host is
 * cached in the two static fields together with the country it was fetched for. Later calls with
 * the same country skip the lookup. A failed or empty lookup returns the built-in fallback host.
 */
package app.cache.host;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.cache.grs.GrsHostClient;
import app.cache.ui.DialogManager;
import app.log.ReflectInvoker;

import com.honor.updater.upsdk.d.e_2;

import java.util.Locale;

public class HostResolver {
    public static volatile String cachedHost;
    public static volatile String cachedCountry;

    /**
     * Returned as a string built from these bytes with the platform default charset when the
     * lookup yields no host; it is never put in the cache.
     */
    public static final byte[] fallbackHost = {104, 116, 116, 112, 115, 58, 47, 47, 97,
            112, 112, 109, 97, 114, 107, 101, 116, 45, 100, 105, 115, 116, 97, 112, 105, 45, 100,
            114, 99, 110, 46, 104, 105, 115, 112, 97, 99, 101, 46, 104, 105, 104, 111, 110, 111,
            114, 99, 108, 111, 117, 100, 46, 99, 111, 109};
    public static final byte[] segmentBytes = {45, 100, 105, 115, 116, 97, 112, 105, 45};
    public static final byte[] longSegmentBytes = {45, 100, 105, 115, 116, 97, 112, 105, 45, 116, 101, 115, 116, 45};

    public static String resolveHost(Context context) {
        String countryCode;
        // A value read from the system properties is kept in DialogManager.packageName, so the
        // properties are not read again once a non-empty value has been found.
        if (!TextUtils.isEmpty(DialogManager.packageName)) {
            countryCode = DialogManager.packageName;
        } else {
            countryCode = DialogManager.getSystemProperty("msc.sys.country", "");
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = DialogManager.getSystemProperty("ro.hw.country", "");
            }
            DialogManager.packageName = countryCode;
        }
        boolean bool;
        // "eu" and "la" are cleared, because they name no single country, so the SIM and locale
        // sources decide instead; "uk" is rewritten as "gb".
        if (!"eu".equalsIgnoreCase(countryCode)) {
            bool = "la".equalsIgnoreCase(countryCode);
        } else {
            bool = true;
        }
        if (bool) {
            countryCode = "";
        } else if ("uk".equalsIgnoreCase(countryCode)) {
            countryCode = "gb";
        }
        // Any other value that is not exactly two characters long, for example "usa", is
        // discarded.
        if (!TextUtils.isEmpty(countryCode))
            if (countryCode.length() != 2) {
                countryCode = "";
            }
        ReflectInvoker.logDebug("DeviceUtils", "getVendorCountryCode=" + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            try {
                // Any failure reading the SIM country, such as a missing telephony service, is
                // logged and treated as empty.
                countryCode = ((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getSimCountryIso();
            } catch (Throwable e) {
                ReflectInvoker.logException("DeviceUtils", "get country iso error", e);
                countryCode = "";
            }
            ReflectInvoker.logDebug("DeviceUtils", "getSimCountryIso=" + countryCode);
        }
        if (TextUtils.isEmpty(countryCode)) {
            // On API 28 and later the default locale's country is used. Earlier versions use the
            // region property, or else the text after the last dash of the locale property, so
            // "zh-CN" gives "CN".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                countryCode = Locale.getDefault().getCountry();
            } else {
                countryCode = DialogManager.getSystemProperty("ro.product.locale.region", "");
                if (TextUtils.isEmpty(countryCode)) {
                    String locale = DialogManager.getSystemProperty("ro.product.locale", "");
                    if (!TextUtils.isEmpty(locale)) {
                        int dashIndex = locale.lastIndexOf("-");
                        if (dashIndex != -1) {
                            countryCode = locale.substring(dashIndex + 1);
                        }
                    }
                }
            }
            ReflectInvoker.logDebug("DeviceUtils", "getLocaleCountryCode=" + countryCode);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            // Upper-casing with Locale.ENGLISH keeps the result the same whatever language the
            // device is set to.
            countryCode = countryCode.toUpperCase(Locale.ENGLISH);
        }
        // The lookup runs only when nothing is cached or the country differs from the one the
        // cached host was fetched for.
        if ((TextUtils.isEmpty(cachedCountry)) || (TextUtils.isEmpty(cachedHost)) || (!cachedCountry.equals(countryCode))) {
            String host = null;
            try {
                ReflectInvoker.logInfo("HostRequest", "get grs host for appstore api, " + countryCode);
                e_2 localQueryOption = new e_2(context);
                localQueryOption.n = "systemappsupdater";
                localQueryOption.c_4 = countryCode;
                GrsHostClient grsBaseInfo = new GrsHostClient(context, localQueryOption);
                host = grsBaseInfo.getUrl("com.hihonor.upsdk.appmarket.server", "ROOT");
            } catch (Throwable e) {
                ReflectInvoker.logWarn("HostRequest", "get grs host error " + e);
            }
            if (TextUtils.isEmpty(host)) {
                ReflectInvoker.logWarn("HostRequest", "grs host is empty");
                // The fallback is not cached, so the next call tries the lookup again.
                return new String(fallbackHost);
            }
            cachedHost = host;
            cachedCountry = countryCode;
        }
        return cachedHost;
    }
}
