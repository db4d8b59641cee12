package app.core.cashier.web.util;

import android.net.Uri;
import android.text.TextUtils;

import lib.core.pay.sdk.manager.PayConfigCenter;
import pay.router.VipPayConfig;

/**
 * Addresses of the member cashier's weex pages: the cashier with its order parameters, and the
 * pay-success page with its H5 fallback.
 */
public class VICUtils {

    /**
     * The cashier page (VipPayConfig's pay page) with "params" (the cashier parameters as JSON),
     * "pageKey" (the render code) and "fromPage" added as query parameters; empty values are left out.
     */
    public static String buildCashierUrl(String params, String pageKey, String fromPage) {
        Uri.Builder builder = Uri.parse(VipPayConfig.getBpPayPageUrl()).buildUpon();
        if (!TextUtils.isEmpty(params)) {
            builder.appendQueryParameter("params", params);
        }
        if (!TextUtils.isEmpty(pageKey)) {
            builder.appendQueryParameter("pageKey", pageKey);
        }
        if (!TextUtils.isEmpty(fromPage)) {
            builder.appendQueryParameter("fromPage", fromPage);
        }
        return builder.build().toString();
    }

    /** The weex pay-success page (it carries a query, so callers append "&videoid="). */
    public static String getPaySuccessUrl() {
        return VipPayConfig.getPaySuccessPageUrl();
    }

    /** The H5 page shown when the weex pay-success page can't be (callers append "?videoid="). */
    public static String getPaySuccessFallbackUrl() {
        return PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "paySuccessPageH5Url",
                "https://h5.vip.example/paysuccess");
    }
}
