package app.ad.click;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.platform.api.config.RemoteConfig;

import com.taobao.android.nav.Nav;

import java.util.Map;

/**
 * Opens the landing page of a clicked ad.
 */
public class AdClickHandler {

    /**
     * Navigates to url, handing the tracking params (spm and the like) and the extras to the page
     * that opens. An empty url does nothing.
     */
    public static void handleClick(Context context, String title, String url, Bundle extras,
                                   Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        Nav.c(context).withExtras(bundle).toUri(url);
    }

    /**
     * Opens an ad's landing page in the app's web page: the ad's impression id goes along as
     * "impid" with the tracking params.
     */
    public static void openWebView(Context context, String impId, String url, Bundle extras,
                                   Map<String, String> params) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        if (!TextUtils.isEmpty(impId)) {
            bundle.putString("impid", impId);
        }
        handleClick(context, null, url, bundle, params);
    }

    /**
     * Whether the deep link's scheme is on the ad SDK's deep-link allowlist: the comma-separated
     * schemes of its system config's DpWhiteList, where "*" allows every scheme.
     */
    public static boolean isInWhiteList(String deepLinkUrl) {
        String scheme = TextUtils.isEmpty(deepLinkUrl) ? null : Uri.parse(deepLinkUrl).getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        for (String allowed : RemoteConfig.getConfig("yk_adsdk_syscfg", "DpWhiteList", "").split(",")) {
            String item = allowed.trim();
            if ("*".equals(item) || scheme.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /** Shows text (an app's permission list and the like) in a dialog under title, closed by its button. */
    public static void showTextDialog(Context context, String title, String text) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
