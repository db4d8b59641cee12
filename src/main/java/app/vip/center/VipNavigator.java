/*
 * Static helpers that open VIP center pages. openUrlWithParams is the shared path: it appends
 * URL-encoded query parameters to an app-scheme URL and hands the result to the app's URL opener.
 * The identity details, payment and weex page helpers each fill a map and call it. openNavUrl
 * routes plain URLs through Nav, and callPhone opens the dialer.
 */
package app.vip.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;

import app.common.helpers.MiscUtils;
import app.core.base.api.util.ToastUtil2;
import vip.http.api.EnvMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class VipNavigator {

    public static void callPhone(Activity context, String phoneNumber) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as a device with no phone, so nothing is opened.
        int phoneType = tm != null ? tm.getPhoneType() : TelephonyManager.PHONE_TYPE_NONE;

        if (!TextUtils.isEmpty(phoneNumber) && TelephonyManager.PHONE_TYPE_NONE != phoneType) {
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, android.net.Uri.parse(MiscUtils.concatUri("tel:", phoneNumber)));
            // NEW_TASK lets the dialer start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openUrlWithParams(Context context, String url, Bundle bundle, Map<String, String> params) {
        if (!TextUtils.isEmpty(url)) {
            // A null or empty params map leaves the url unchanged; an empty url opens nothing at
            // all.
            if (params != null && params.size() > 0) {
                StringBuilder buffer = new StringBuilder(MiscUtils.concat(url, "?"));
                int index = 0;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The "&" goes before every entry except the first; entries come in the map's
                    // own iteration order, which HashMap does not fix.
                    if (index != 0) {
                        buffer.append("&");
                    }
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String encodedKey = null;
                    if (key != null) {
                        try {
                            encodedKey = URLEncoder.encode(key, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            encodedKey = null;
                        }
                    }
                    String encodedValue = null;
                    if (value != null) {
                        try {
                            encodedValue = URLEncoder.encode(value, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            encodedValue = null;
                        }
                    }
                    // StringBuilder appends a null as the text "null"; for example, {k: null}
                    // yields "k=null".
                    buffer.append(encodedKey).append("=").append(encodedValue);
                    index++;
                }
                url = buffer.toString();
            }
            MiscUtils.openUrl(context, bundle, url);
        }
    }

    public static void openIdentityDetails(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        ToastUtil2.checkDebug();
        // The weex URL comes from the remote config key weexUserInfoUrl, with the built-in address
        // used as the default.
        map.put("weexUrl", OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "weexUserInfoUrl",
                "https://activity.vendor.example/app/vip_rax/IdentityDetails/pages/index?wh_weex=true&hideNavigatorBar=true&hideTitleBar=true"));
        map.put("title", "身份详情");
        openUrlWithParams(context, "vendorapp://vipcenter/aliweex", null, map);
    }

    public static void openPaymentPage(Context context, String fromChannelName) {
        HashMap<String, String> map = null;
        // The channel is never set, so the payment page opens without parameters.
        String channel = null;
        if (!TextUtils.isEmpty(channel)) {
            map = new HashMap<>();
            map.put("fromChannel", channel);
        }
        openUrlWithParams(context, "vendorapp://vipcenter/payment", null, map);
    }

    public static void openNavUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String uri = url;
            if (!EnvMode.isProduction() && uri.startsWith("https")) {
                uri = uri.replaceFirst("https", "http");
            }
            Nav nav = new Nav(context);
            nav.k(uri);
        }
    }

    public static void openWeexPage(Context context, String weexJsPath, String weexUrl, String title, String jsonData, String fromPageName,
                                    String degradeToH5Url, String pageSystem, String appEnterBackGround) {
        HashMap<String, String> map = new HashMap<>();
        // Empty optional fields are left out, so they never appear as bare "key=" pairs.
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(weexJsPath)) {
            map.put("weexJsPath", weexJsPath);
        }
        if (!TextUtils.isEmpty(weexUrl)) {
            map.put("weexUrl", weexUrl);
        }
        if (!TextUtils.isEmpty(jsonData)) {
            map.put("jsonData", jsonData);
        }
        if (!TextUtils.isEmpty(degradeToH5Url)) {
            map.put("degradeToH5Url", degradeToH5Url);
        }
        if (!TextUtils.isEmpty(pageSystem)) {
            map.put("pageSystem", pageSystem);
        }
        if (!TextUtils.isEmpty(appEnterBackGround)) {
            map.put("appEnterBackGround", appEnterBackGround);
        }
        // fromPage is always added; a null name reaches the URL as "fromPage=null".
        map.put("fromPage", fromPageName);
        openUrlWithParams(context, "vendorapp://vipcenter/aliweex", null, map);
    }
}
