// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.model.config): the device's country code
// (from its locale), "UNKNOWN" when there is none. enableNetworkCountry would also ask the network
// operator; the SIM's country is used then when it has one.
package com.mobile.sdk.net.grs.model.config;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryCodeFilter {
    public final String pluginCountryCode;

    public CountryCodeFilter(Context context, boolean enableNetworkCountry) {
        String code = null;
        if (enableNetworkCountry && context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            code = tm == null ? null : tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        pluginCountryCode = TextUtils.isEmpty(code) ? "UNKNOWN" : code.toUpperCase(Locale.ROOT);
    }
}
