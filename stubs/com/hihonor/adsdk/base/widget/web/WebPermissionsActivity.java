// Stand-in for the Honor ad SDK's info page (com.hihonor.adsdk.base.widget.web): opens one of an
// ad's pages (1 privacy agreement, 2 app permissions, 3 developer home page, 4 app introduction)
// in the device's browser. The SDK shows them in its own web page, which is not here.
package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

public class WebPermissionsActivity extends Activity {
    private static final String TAG = "WebPermissionsActivity";

    /** The address of the page type for the ad, or null. */
    public static String pageUrl(BaseAd baseAd, int pageType) {
        if (baseAd == null) {
            return null;
        }
        switch (pageType) {
            case 1:
                return baseAd.getPrivacyAgreementUrl();
            case 2:
                return baseAd.getPermissionsUrl();
            case 3:
                return baseAd.getHomePage();
            case 4:
                return baseAd.getIntroUrl();
            default:
                return null;
        }
    }

    public static void startWebPage(BaseAd baseAd, int pageType) {
        String url = pageUrl(baseAd, pageType);
        Context context = HnAds.get().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            HiAdsLog.w(TAG, "no page for type %d", pageType);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HiAdsLog.w(TAG, "no browser for type %d", pageType);
        }
    }

    public static void openPermissions(BaseAd baseAd, int pageType) {
        startWebPage(baseAd, pageType);
    }

    public static void hnadsb(BaseAd baseAd, int pageType) {
        startWebPage(baseAd, pageType);
    }
}
