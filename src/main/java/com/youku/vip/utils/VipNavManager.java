/*
 * Rewrites payment deep links on an outgoing Intent before navigation and reports whether the
 * caller should go ahead with it. navTo returns false when the caller should not navigate: either
 * a payment link came within 500 ms of the last accepted one, or the payment view was shown in
 * place. Otherwise it returns true, possibly after replacing the intent's data URI. The static
 * lastClickTime is the only shared state, so the throttle applies across all instances. Any
 * exception is swallowed and navigation proceeds.
 */
package com.youku.vip.utils;

import android.content.Intent;
import android.net.Uri;

import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import vip.pay.intent.AutoPayIntentHandler;
import app.pay.vippopup.VipPayManager;
import app.pip.state.ResponsiveIntelligence;

public final class VipNavManager {
    /**
     * Static, so one throttle covers every instance; it is set only when a payment link is
     * accepted, and starting at 0 lets the first one through.
     */
    private static long lastClickTime = 0;

    public VipNavManager() {
    }

    public boolean navTo(Intent intent) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - lastClickTime;
            // Payment pages open at most once within 500 ms
            boolean clickAllowed = false;
            // Example: last accepted at 1000 ms and now at 1400 ms gives 400, which is not above
            // 500, so the link is blocked; exactly 500 is blocked too.
            if (elapsed > 500) {
                clickAllowed = true;
            }
            Uri uri = intent.getData();
            if (uri != null) {
                String uriString = uri.toString();
                // buildUpon keeps the existing query parameters and appends
                // sceneType=simpleScreen, so a half-screen link becomes a vipcenter/payment link;
                // it is not run through the vipcenter branch in the same call.
                if (uriString.startsWith("youku://payment/halfscreen")) {
                    if (clickAllowed) {
                        lastClickTime = currentTimeMillis;
                        intent.setData(uri.buildUpon().scheme("youku").authority("vipcenter").path("payment").appendQueryParameter("sceneType", "simpleScreen").build());
                    } else {
                        return false;
                    }
                } else if (uriString.startsWith("youku://vipcenter/payment")) {
                    if (clickAllowed) {
                        lastClickTime = currentTimeMillis;
                        String queryParameter = uri.getQueryParameter("sceneType");
                        // A "view" scene shows the pay view in place and returns false so the
                        // caller does not navigate; scheme, authority and path are stripped from
                        // the intent data.
                        if ("view".equalsIgnoreCase(queryParameter)) {
                            VipPayManager.instance.showPayView(null, uri);
                            intent.setData(uri.buildUpon().scheme(null).authority(null).path(null).build());
                            return false;
                        } else if ((DeviceUtils.isPad() && "true".equals(RemoteConfig.getConfig("yk_pay_sdk_common_config", "use_unic_view", "false"))) || (ResponsiveIntelligence.isResponsiveSupported() && "true".equals(RemoteConfig.getConfig("yk_pay_sdk_common_config", "use_unic_view_for_responsive", "false")))) {
                            intent.setData(uri.buildUpon().scheme("youku").authority("vipcenter").path("payment_unic").build());
                        }
                    } else {
                        return false;
                    }
                } else if (uriString.startsWith("youku://vipcenter/vip_pay")) {
                    // vip_pay links skip the throttle and the handler's result is returned as is.
                    return new AutoPayIntentHandler().handleIntent(uriString, intent);
                }
            }
        } catch (Exception unused) {
        }
        // Also reached after any swallowed exception, with whatever data had been set by then.
        return true;
    }

}
