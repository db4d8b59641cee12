package com.youku.android.paysdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.android.paysdk.payManager.entity.PayParams;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Works out the pages a cashier opens: the weex page with the cashier's parameters in its query,
 * and the H5 page to fall back to. The results come as a map with the keys "weexUrl" and
 * "degradeToH5Url".
 */
public class PayUiManager {

    /**
     * How a cashier is shown. The router dispatches on the ordinal: 1 a dialog, 2 an inline view,
     * 5 the H5 page, 0 and 3 nothing, any other the weex pay center; keep this order.
     */
    public enum PayUIEnum {
        NONE,
        DIALOG,
        NATIVE_VIEW,
        UNSUPPORTED,
        WEEX,
        WEB
    }

    private static final PayUiManager INSTANCE = new PayUiManager();

    public static PayUiManager getInstance() {
        return INSTANCE;
    }

    /**
     * The weex url is WEEX_URL with "params" (the cashier parameters as JSON), "pageKey" and
     * "fromPage" added as query parameters, then WEEX_URL_PARAMS appended as given. The fallback is
     * DEGRADE_H5_URL, or H5_URL without one.
     */
    public HashMap<String, String> getEntityUrls(Context context, PayParamsEntity entity) {
        HashMap<String, String> result = new HashMap<>();
        Map<PayParamsEnum, Object> params = entity == null ? null : entity.getParamsEnum();
        if (params == null) {
            return result;
        }
        String weexUrl = stringOf(params.get(PayParamsEnum.WEEX_URL));
        if (!TextUtils.isEmpty(weexUrl)) {
            Uri.Builder builder = Uri.parse(weexUrl).buildUpon();
            appendIfPresent(builder, "params", params.get(PayParamsEnum.PARAMS));
            appendIfPresent(builder, "pageKey", params.get(PayParamsEnum.PAGEKEY));
            appendIfPresent(builder, "fromPage", params.get(PayParamsEnum.FROM_PAGE));
            String url = builder.build().toString();
            String extra = stringOf(params.get(PayParamsEnum.WEEX_URL_PARAMS));
            result.put("weexUrl", extra == null ? url : url + extra);
        }
        String degrade = stringOf(params.get(PayParamsEnum.DEGRADE_H5_URL));
        if (TextUtils.isEmpty(degrade)) {
            degrade = stringOf(params.get(PayParamsEnum.H5_URL));
        }
        if (!TextUtils.isEmpty(degrade)) {
            result.put("degradeToH5Url", degrade);
        }
        return result;
    }

    public HashMap<String, String> getPayUrlParams(Context context, PayParamsEntity entity) {
        return getEntityUrls(context, entity);
    }

    /** The old cashier's pages, with its extras added to the weex url's query. */
    public Map<String, Object> getParamsUrls(Context context, PayParams payParams) {
        Map<String, Object> result = new HashMap<>();
        if (payParams == null) {
            return result;
        }
        String weexUrl = payParams.getWEEX_URL();
        if (!TextUtils.isEmpty(weexUrl)) {
            Uri.Builder builder = Uri.parse(weexUrl).buildUpon();
            if (payParams.getExtr() != null) {
                for (Map.Entry<String, String> e : payParams.getExtr().entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.appendQueryParameter(e.getKey(), e.getValue());
                    }
                }
            }
            result.put("weexUrl", builder.build().toString());
        }
        result.put("degradeToH5Url", payParams.getWEEX_DEGRADE_H5_URL());
        return result;
    }

    private static void appendIfPresent(Uri.Builder builder, String key, Object value) {
        String s = stringOf(value);
        if (!TextUtils.isEmpty(s)) {
            builder.appendQueryParameter(key, s);
        }
    }

    private static String stringOf(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
